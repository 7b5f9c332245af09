package com.tuya.smart.familylist.api.item;

/** A row of the family switcher. */
public interface IHomeFuncItem {
}
