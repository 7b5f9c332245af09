/*
 * Declares an empty interface in the grid family list package.
 */
package com.tuya.smart.familylist.grid;

public interface TitleChangeListener {
}
