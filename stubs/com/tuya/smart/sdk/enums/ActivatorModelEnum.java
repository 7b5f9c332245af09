// Stand-in for the Tuya SDK's pairing modes: EZ (quick), AP (the device's hotspot), wired (found on the LAN).
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP, TY_WIRED
}
