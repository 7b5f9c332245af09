// Stand-in for the Tuya SDK's device control handle.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** Sends data points (a JSON object of dp id to value) to the device. */
    void publishDps(String dps, IResultCallback callback);
}
