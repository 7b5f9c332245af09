/*
 * Login page view: it takes the chosen country and keeps separate loading states for general work
 * and for the login action itself.
 */
package com.tuya.smart.login.base.view;

public interface ILoginView extends ILoginHelperView {

    void setCountry(String country, String code, String source, boolean refresh);

    void initCountryForSocialLogin();

    void showLoading();

    void hideLoading();

    void showLoginLoading();

    void hideLoginLoading();
}
