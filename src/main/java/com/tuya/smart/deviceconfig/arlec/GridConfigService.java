/*
 * Abstract service whose subclasses supply the grid configuration through getGridConfig.
 */
package com.tuya.smart.deviceconfig.arlec;

import unnamed.BaseService;
import unnamed.GridConfig;

public abstract class GridConfigService extends BaseService {
    /**
     * 获取配置
     */
    public abstract GridConfig getGridConfig();
}
