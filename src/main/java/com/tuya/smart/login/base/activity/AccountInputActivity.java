package com.tuya.smart.login.base.activity;

import com.tuya.smart.login.grid.activity.GridLoginRegisterActivity;

import unnamed.AppConfigManager;

/** The account-input template page (SMS login): it sends a code to the account. */
public class AccountInputActivity extends GridLoginRegisterActivity {

    @Override
    protected String defaultTemplate() {
        return AppConfigManager.getInstance().getConfig().getFoundPassword().getName();
    }
}
