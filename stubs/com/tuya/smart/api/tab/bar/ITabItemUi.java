// Stand-in for Tuya's tab bar API: one item of the bottom tab bar.
package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    View getContentView();
}
