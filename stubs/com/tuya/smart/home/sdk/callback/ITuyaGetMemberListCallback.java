// Stand-in for the Tuya home SDK's member list callback.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> memberBeanList);

    void onError(String errorCode, String error);
}
