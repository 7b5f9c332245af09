/*
 * Empty interface that declares no methods.
 */
package com.tuya.smart.homepage.device.list.widget;

public interface IHomeHeadView {
}
