// Stand-in for the Tuya home SDK's add-member callback.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

public interface ITuyaMemberResultCallback {
    void onSuccess(MemberBean memberBean);

    void onError(String errorCode, String error);
}
