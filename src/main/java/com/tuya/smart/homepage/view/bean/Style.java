package com.tuya.smart.homepage.view.bean;

/** The device list's look: a few big rows or many grid cells. */
public enum Style {
    TYPE_FEW, TYPE_MULTI
}
