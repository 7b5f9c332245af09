// Stand-in for the Tuya home SDK's member API: lists and adds the members of a home, and answers
// invitations, in the in-memory TuyaCloud. Callbacks arrive on the main thread, as the SDK delivers them.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class TuyaHomeMember {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void queryMemberList(final long homeId, final ITuyaGetMemberListCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<MemberBean> members = TuyaCloud.members(homeId);
                if (members == null) {
                    callback.onError("HOME_NOT_EXISTS", "The home does not exist");
                } else {
                    callback.onSuccess(members);
                }
            }
        });
    }

    public void addMember(final long homeId, final String account, final String name,
                          final boolean admin, final ITuyaMemberResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MemberBean member = TuyaCloud.addMember(homeId, account, name, admin);
                if (member == null) {
                    callback.onError("HOME_NOT_EXISTS", "The home does not exist");
                } else {
                    callback.onSuccess(member);
                }
            }
        });
    }

    /** Joins (accept) or turns down the signed-in user's invitation to a home. */
    public void processInvitation(final long homeId, final boolean accept, final IResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TuyaCloud.answerInvitation(homeId, accept)) {
                    callback.onSuccess();
                } else {
                    callback.onError("INVITATION_NOT_EXISTS", "There is no invitation to this home");
                }
            }
        });
    }
}
