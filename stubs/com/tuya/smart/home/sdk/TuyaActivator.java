// Stand-in for the Tuya SDK's activator (TuyaHomeSdk.getActivatorInstance()), the device side of pairing:
// a token is made for a home of TuyaCloud; an activator started with it finds, after a short delay, a
// device built from what the app sent (SSID, mode, token), then binds it into that home, step by step.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * No radio or device takes part: the device is made up from the builder's SSID, model and token
 * (the token also becomes its productId), and it is found after 1.5 seconds and bound into the
 * token's home after 3 seconds on fixed timers, not when hardware answers; stop only drops timers
 * not yet run.
 */
public class TuyaActivator {
    public static final String STEP_FOUND = "device_find";
    public static final String STEP_BOUND = "device_bind_success";
    public static final long STEP_DELAY = 1500;
    private static final Map<String, Long> TOKENS = new HashMap<>();

    public void getActivatorToken(final long homeId, final ITuyaActivatorGetToken callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TuyaCloud.home(homeId) == null) {
                callback.onFailure("HOME_NOT_EXIST", "The home does not exist");
                return;
            }
            String token = "AY" + homeId + "T" + TuyaCloud.newId();
            synchronized (TOKENS) {
                TOKENS.put(token, homeId);
            }
            callback.onSuccess(token);
        });
    }

    public ITuyaActivator newActivator(final ActivatorBuilder builder) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new ITuyaActivator() {
            @Override
            public void start() {
                Long homeId;
                synchronized (TOKENS) {
                    homeId = TOKENS.get(builder.token);
                }
                final TuyaCloud.Home home = homeId == null ? null : TuyaCloud.home(homeId);
                if (home == null) {
                    handler.postDelayed(() -> builder.listener.onError("TOKEN_INVALID", "The token is invalid or expired"), STEP_DELAY);
                    return;
                }
                final DeviceBean device = new DeviceBean();
                device.devId = "vdev" + TuyaCloud.newId();
                device.name = builder.model == ActivatorModelEnum.TY_WIRED ? "Wired device" : "Device (" + builder.ssid + ")";
                device.category = builder.model.name().substring(3).toLowerCase();
                device.productId = builder.token;
                device.homeId = home.homeId;
                device.roomId = home.rooms.isEmpty() ? 0 : home.rooms.get(0).getRoomId();
                handler.postDelayed(() -> builder.listener.onStep(STEP_FOUND, device), STEP_DELAY);
                handler.postDelayed(() -> {
                    synchronized (TuyaCloud.class) {
                        home.devices.add(device);
                    }
                    builder.listener.onStep(STEP_BOUND, device);
                    builder.listener.onActiveSuccess(device);
                }, 2 * STEP_DELAY);
            }

            @Override
            public void stop() {
                handler.removeCallbacksAndMessages(null);
            }
        };
    }
}
