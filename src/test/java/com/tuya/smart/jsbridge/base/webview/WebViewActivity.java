package com.tuya.smart.jsbridge.base.webview;

import android.app.Activity;

/** A page named in ExcludedPages, without a WebView of its own. */
public class WebViewActivity extends Activity {
}
