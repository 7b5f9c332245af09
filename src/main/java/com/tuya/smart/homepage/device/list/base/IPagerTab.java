/*
 * Empty marker interface with no methods for pager tab types.
 */
package com.tuya.smart.homepage.device.list.base;

public interface IPagerTab {
}
