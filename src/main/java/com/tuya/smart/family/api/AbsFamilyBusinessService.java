package com.tuya.smart.family.api;

import android.app.Activity;

import com.tuya.smart.sdk.api.IResultCallback;

/** Family business: answering an invitation to join a family. */
public abstract class AbsFamilyBusinessService {

    public abstract void showInviteDialog(Activity activity, long homeId, String homeName, IResultCallback callback);
}
