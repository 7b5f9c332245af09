package com.tuya.smart.login.grid.activity;

import unnamed.AppConfigManager;

/** Forgot password: the account-input template, which sends a reset code. */
public class GridForgetPasswordActivity extends GridLoginRegisterActivity {

    @Override
    protected String defaultTemplate() {
        return AppConfigManager.getInstance().getConfig().getFoundPassword().getName();
    }
}
