/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.tuya.smart.personal.grid.listener;

public interface GridMsgListener {
}
