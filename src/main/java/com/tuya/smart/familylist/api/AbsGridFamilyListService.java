/*
 * Declares the contract for a service that shows a titled family picker with cancel and show
 * callbacks and frees its resources in onDestroy.
 */
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import unnamed.BaseFamilyService;

public abstract class AbsGridFamilyListService extends BaseFamilyService {

    public abstract void showFamilyList(Context context, Activity activity, String title, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener);

    @Override
    public abstract void onDestroy();
}
