/*
 * Compares the app's signature owner with its package name. When they are equal or no owner is
 * found, it runs a second security check that shows a toast and logs on failure.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.security.callback.ICheckCallback;

public final class SignatureChecker {

    public static void check(final Application application) {

        String signature = PackageUtils.getSignatureOwner(application);
        boolean isUnexpected = TextUtils.equals(signature, application.getPackageName())
                || TextUtils.isEmpty(signature);
        if (isUnexpected) {
            SecurityChecker.check(new ICheckCallback() {
                @Override
                public void onCheck(ICheckCallback.CheckResult checkResult) {
                    if (checkResult == ICheckCallback.CheckResult.CHECK_FAILED) {
                        Resources resources = application.getResources();
                        // The message is looked up by resource name at run time; an id of 0 means
                        // the string is absent, so no toast is shown.
                        int signatureTipsID = resources.getIdentifier("ty_app_siganature_illegal", "string", application.getPackageName());
                        if (signatureTipsID != 0) {
                            ToastUtil.show(application, signatureTipsID);
                        }
                        L.d("SecretToolUtil", "--signature is illegal--");
                    }
                }
            });
        }
    }
}
