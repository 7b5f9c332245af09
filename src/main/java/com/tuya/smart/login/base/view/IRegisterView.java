package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;

public interface IRegisterView {

    void updateCountryInfo(String countryName, String countryCode, String localLanguageName, boolean needServer);

    void onAgreementResult(boolean result, String errorMsg, String url, int type);

    /** 12: the code was sent; 13: the cloud refused (result holds why). */
    void onResult(int result, Result msg);

    void updateServer(Region.Server currentServer);
}
