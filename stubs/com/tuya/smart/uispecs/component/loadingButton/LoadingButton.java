// Stand-in for Tuya's UI kit loading button: a button that is disabled and shows "..." while loading.
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {
    private CharSequence idleText;
    private boolean loading;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        if (loading == this.loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            idleText = getText();
            setText("...");
        } else {
            setText(idleText);
        }
        setClickable(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
