// Stand-in for the Tuya SDK's cloud call base: requests are answered by the in-memory cloud
// (TuyaCloud) on the main thread, as the SDK delivers them.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.Map;

/**
 * Nothing goes over the network: the api name and params go to TuyaCloud.api, which answers only
 * the two config calls, so any other name fails locally with API_NOT_FOUND, and a listener is not
 * called once onDestroy has run.
 */
public class Business {
    private boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T t, String apiName);

        void onSuccess(BusinessResponse bizResponse, T t, String apiName);
    }

    public <T> void asyncRequest(final String apiName, final Map<String, Object> params, final Class<T> type,
                                 final ResultListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                Object answer = TuyaCloud.api(apiName, params);
                if (answer == null) {
                    listener.onFailure(new BusinessResponse(false, null, "API_NOT_FOUND", "unknown api " + apiName), null, apiName);
                    return;
                }
                String json = JSON.toJSONString(answer);
                T value = type == String.class ? type.cast(json) : JSON.parseObject(json, type);
                listener.onSuccess(new BusinessResponse(true, json, null, null), value, apiName);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
