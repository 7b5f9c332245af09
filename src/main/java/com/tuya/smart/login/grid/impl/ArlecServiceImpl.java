/*
 * Provides the ArlecService hook, returning GridGuideActivity as its service class.
 */
package com.tuya.smart.login.grid.impl;

import com.tuya.smart.login.base.arlec.ArlecService;
import com.tuya.smart.login.grid.activity.GridGuideActivity;

public class ArlecServiceImpl extends ArlecService {

    @Override
    public Class getServiceClass() {
        return GridGuideActivity.class;
    }
}
