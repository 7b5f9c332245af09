/*
 * Shows a join-or-decline dialog for a family invitation. Both buttons send the answer to the
 * SDK's processInvitation. On success a refresh event is posted and the callback is told; on
 * failure the error is toasted and forwarded. The callback may be null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/** Asks whether to join a family the user is invited to; either answer reloads the home. */
public class FamilyBusinessServiceImpl extends AbsFamilyBusinessService {

    @Override
    public void showInviteDialog(final Activity activity, final long homeId, String homeName, final IResultCallback callback) {
        // One listener serves both buttons. The choice is taken from which.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button counts as accepting. Any other button declines.
                TuyaHomeSdk.getMemberInstance().processInvitation(homeId, which == DialogInterface.BUTTON_POSITIVE, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(activity, error);
                        // The toast appears whether or not a callback was given. The null check
                        // applies only to the forward.
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The refresh event is posted before the caller's onSuccess, for an
                        // accepted or a declined invitation alike.
                        CtrlEventHelper.postRefreshEvent();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        };
        // The family name fills the invite message.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.family_invite_join, homeName))
                .setPositiveButton(R.string.family_invite_accept, answer)
                .setNegativeButton(R.string.family_invite_decline, answer)
                .show();
    }
}
