package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** A login page that is told each cloud result (its "what" codes are those of its presenter). */
public interface ILoginHelperView {

    void modelResult(int what, Result result);
}
