/*
 * An IHomeUIItem that carries no state; its type alone is what it holds.
 */
package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

public class HomeUILastTip implements IHomeUIItem {
}
