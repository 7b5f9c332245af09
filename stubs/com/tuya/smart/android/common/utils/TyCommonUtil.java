// Stand-in for the Tuya SDK's common helpers.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public class TyCommonUtil {
    public static boolean isZh(Locale locale) {
        return locale != null && "zh".equals(locale.getLanguage());
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
