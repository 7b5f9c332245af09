/*
 * A guest start screen with two buttons. Login routes through LoginRouter into
 * GridLoginRegisterActivity with the configured login template. Register opens
 * GridRegisterActivity directly. The page reports a fixed name and does not require a signed-in
 * user.
 */
package com.tuya.smart.login.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import unnamed.AppConfigManager;
import unnamed.BaseLoginActivity;
import unnamed.LoginRouter;
import unnamed.R;

/** The guest's first screen: log in, or create an account. */
public class GridGuideActivity extends BaseLoginActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_guide_grid);
        findViewById(R.id.btn_guide_login).setOnClickListener(this);
        findViewById(R.id.btn_guide_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guide_login) {
            // The template argument is AppConfigManager's login page name, "login_grid", which
            // GridLoginRegisterActivity later resolves as a layout name. The remaining arguments
            // are passed through to LoginRouter unchanged.
            LoginRouter.startLogin(GridLoginRegisterActivity.class, this, getString(R.string.login),
                    AppConfigManager.getInstance().getConfig().getLogin().getName(), "", new HashMap<String, Object>(),
                    false, false, "style2", 0);
        } else if (v.getId() == R.id.btn_guide_register) {
            // Register skips LoginRouter and starts the activity with a plain intent, so no
            // template extra is set here.
            startActivity(new Intent(this, GridRegisterActivity.class));
        }
    }

    @Override
    public String getPageName() {
        // This is a literal name rather than getClass().getSimpleName(), so a subclass would still
        // report "GridGuideActivity".
        return "GridGuideActivity";
    }

    @Override
    public boolean needLogin() {
        // Overrides BaseLoginActivity's default of true.
        return false;
    }
}
