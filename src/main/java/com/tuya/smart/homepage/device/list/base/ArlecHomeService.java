/*
 * Abstract home service base that adds nothing to BaseHomeService.
 */
package com.tuya.smart.homepage.device.list.base;

import unnamed.BaseHomeService;

public abstract class ArlecHomeService extends BaseHomeService {
}
