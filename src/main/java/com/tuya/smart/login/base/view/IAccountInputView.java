/*
 * Extends ILoginHelperView, so implementations also get modelResult callbacks along with the
 * account, country and loading calls.
 */
package com.tuya.smart.login.base.view;

public interface IAccountInputView extends ILoginHelperView {

    void setCountryInfo(String name, String countryCode, String regionLetter, boolean popActivity);

    String getAccount();

    String getCountryCode();

    void btnLoading(boolean isLoading);

    void gotoVerifyCodeActivity();
}
