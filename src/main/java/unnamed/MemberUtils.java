package unnamed;

import android.content.Context;

/** Whether adding and linking members is blocked in this app (an app setting), and its tip. */
public class MemberUtils {

    public static boolean isBlocked() {
        return TuyaApp.getContext().getResources().getBoolean(R.bool.family_member_blocked);
    }

    public static void showBlockTip(Context context) {
        ToastUtil.showToast(context, R.string.family_member_blocked_tip);
    }
}
