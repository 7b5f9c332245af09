/*
 * Renders a Mist template chosen at runtime. onCreate reads the template name and its initial data
 * from the intent, falling back to defaultTemplate(), renders the matching layout resource and
 * keeps the item's controller. Activity results and destruction are then forwarded to that
 * controller. Subclasses such as GridForgetPasswordActivity change only defaultTemplate().
 */
package com.tuya.smart.login.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;

import unnamed.AppConfigManager;
import unnamed.BaseLoginActivity;

/**
 * A login template page on the Mist engine: the template named by the "_template_name_" extra (a
 * layout), its controller, and the "_template_data_" it starts with.
 */
public class GridLoginRegisterActivity extends BaseLoginActivity {
    /**
     * Set in onCreate. onActivityResult and onDestroy use it without a null check, so it must be
     * assigned before either of them runs.
     */
    private ItemController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String template = getIntent().getStringExtra("_template_name_");
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(template)) {
            template = defaultTemplate();
        }
        // The template data is whatever Serializable the caller put under "_template_data_". It
        // may be null if the extra is absent.
        MistItem item = new MistItem(this, getIntent().getSerializableExtra("_template_data_"));
        // The name is looked up as a layout in this app's package. getIdentifier returns 0 when no
        // layout has that name, and that 0 is what render then receives.
        setContentView(item.render(getResources().getIdentifier(template, "layout", getPackageName()), null));
        // The controller is only read after render has run on the item.
        controller = item.getController();
    }

    /**
     * Gives "login_grid" here and "account_input" in GridForgetPasswordActivity, via
     * AppConfigManager.
     */
    protected String defaultTemplate() {
        return AppConfigManager.getInstance().getConfig().getLogin().getName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pages the template opened reach its controller after the platform's own
        // handling.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The controller is torn down before the activity's own teardown in super.onDestroy().
        controller.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // Uses the runtime class, so each subclass reports its own simple name.
        return getClass().getSimpleName();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
