package com.tuya.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

/** The icon font service: the typeface of the app's icon font. */
public abstract class AbsIconFontService {
    /**
     * Views set to this typeface draw the icon font's characters.
     */
    public abstract Typeface getTypeface();
}
