/*
 * Verification-code page view: it handles resend and send outcomes and step changes, and supplies
 * the hint and email address.
 */
package com.tuya.smart.login.base.view;

public interface IVertificationInputView {

    void onResendCode();

    void onSendSuccess();

    void onSendFailed();

    void onStepChanged(int last);

    void showError(String msg);

    String getHint();

    String getEmailAddress();
}
