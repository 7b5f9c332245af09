/*
 * Implements the grid family list by creating one GridHomeFuncManager on first use and reusing it
 * until onDestroy releases it and drops the reference.
 */
package com.tuya.smart.familylist.grid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.familylist.api.AbsGridFamilyListService;

public class GridFamilyListImpl extends AbsGridFamilyListService {

    private GridHomeFuncManager funcManager;

    @Override
    public void onDestroy() {
        if (funcManager != null) {
            funcManager.release();
            funcManager = null;
        }
    }

    @Override
    public void showFamilyList(Context context, Activity activity, String title, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener) {
        // The context, activity and listeners from the first call are kept. Later calls only set a
        // new title, which also reloads the family list.
        if (funcManager == null) {
            funcManager = new GridHomeFuncManager(context, activity, cancelListener, showListener);
        }
        funcManager.setTitle(title);
    }
}
