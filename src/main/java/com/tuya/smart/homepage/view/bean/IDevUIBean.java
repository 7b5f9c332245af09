/*
 * A type with no members; HomeItemUIBean implements it.
 */
package com.tuya.smart.homepage.view.bean;

public interface IDevUIBean {
}
