/*
 * Tests the template-driven login pages. Views are found by the tag strings the template gives
 * them, and pages are opened with a template name and a serializable data map in the intent. setUp
 * resets the fake cloud, registers one account through RegisterTest and opens a fresh login_grid
 * page for every test. Login runs through a LoadingActivity built from the intent the login page
 * starts. Its finish result, success or result code 54321 with an error extra, is passed back to
 * the login page with receiveResult. Time moves with RegisterTest.idle; tests that depend on
 * wall-clock timers also sleep the thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RegisterTest.idle;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.GridPasswordInputActivity;
import com.tuya.smart.login.base.activity.QRCodeOverTimeActivity;
import com.tuya.smart.login.grid.activity.GridForgetPasswordActivity;
import com.tuya.smart.login.grid.activity.GridLoginRegisterActivity;
import com.tuya.smart.login.grid.activity.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The login template page, its loading screens, and the account-input pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Reassigned inside the first test when a second page is opened; helpers always act on the
     * current value.
     */
    private GridLoginRegisterActivity page;

    @Before
    public void setUp() {
        TuyaCloud.reset();
        RegisterTest.signUp("me@example.com", "secret1");
        page = open(GridLoginRegisterActivity.class, "login_grid", new HashMap<String, Object>());
    }

    /**
     * The data is copied into a HashMap so the extra is stored as a Serializable map; template may
     * be null, as the forgot-password and account tests pass.
     */
    private static <T extends Activity> T open(Class<T> type, String template, Map<String, Object> data) {
        Intent intent = new Intent().putExtra("_template_name_", template).putExtra("_template_data_", new HashMap<>(data));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks through the whole decor view for a view whose tag equals this exact string, so every
     * part and its order must match the template.
     */
    private static <T extends View> T node(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private void type(String account, String password) {
        ((EditText) node(page, "display:edtUsername;change:onChange;key:username;text:username")).setText(account);
        ((EditText) node(page, "display:edtPassword;change:onChange;key:password")).setText(password);
    }

    /** Taps Login; returns the loading screen it opens, or null. */
    private Intent tapLogin() {
        // Returns null when the button started nothing, which is how the test detects a disabled
        // login.
        node(page, "display:onLoginButtonView;click:onLogin").performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void loginIsEnabledOnlyForAWellFormedAccountPasswordAndTickedPrivacy() {
        // A malformed email, an empty password and an unticked privacy box must each start
        // nothing; ticking again then starts the loading screen.
        type("me@example", "secret1");
        assertNull(tapLogin());
        type("me@example.com", "");
        assertNull(tapLogin());
        type("me@example.com", "secret1");
        node(page, "display:checkImage;click:check").performClick();
        assertNull(tapLogin());
        node(page, "display:checkImage;click:check").performClick();
        assertEquals(LoadingActivity.class.getName(), tapLogin().getComponent().getClassName());

        // The box is unticked on the old page, yet a newly opened page logs in at once, so each
        // page starts with the box ticked.
        node(page, "display:checkImage;click:check").performClick();
        page = open(GridLoginRegisterActivity.class, "login_grid", new HashMap<String, Object>());
        type("me@example.com", "secret1");
        assertEquals(LoadingActivity.class.getName(), tapLogin().getComponent().getClassName());
    }

    @Test
    public void aGoodPasswordLogsInAndTheAppStartsSignedIn() throws InterruptedException {
        type("me@example.com", "secret1");
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, tapLogin()).setup();
        // Sleeps real time and idles each round, up to 600 × 50 ms = 30 s, since this login
        // finishes on wall-clock time rather than the looper's clock.
        for (int i = 0; i < 600 && !loading.get().isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(loading.get().isFinishing());
        loading.pause().stop().destroy();
        idle();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        // After the loading screen is gone, the login page is expected to start the launcher with
        // the user signed in.
        assertEquals(LauncherActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordComesBackAs54321AndShowsTheError() {
        type("me@example.com", "wrong-one");
        Intent request = tapLogin();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request).setup().get();
        idle();
        assertTrue(loading.isFinishing());
        // A wrong password finishes the loading screen with 54321; feeding that result back must
        // show the error text and a dialog and leave the user signed out.
        assertEquals(54321, shadowOf(loading).getResultCode());
        shadowOf(page).receiveResult(request, 54321, shadowOf(loading).getResultIntent());
        idle();
        assertEquals("Incorrect account or password",
                ((TextView) node(page, "display:tvErrorMsg;text:errorMsg")).getText().toString());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(!TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void theIconsClearAndShowThePasswordAndTheLinksOpenTheirPages() {
        type("me@example.com", "secret1");
        EditText password = node(page, "display:edtPassword;change:onChange;key:password");
        // The eye icon switches the field to visible text, and the clear icon empties it.
        node(page, "display:passwordSecure;click:switchPassword").performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        node(page, "display:imgClearPassword;click:clearPassword").performClick();
        assertEquals("", password.getText().toString());

        node(page, "click:forgetPassword").performClick();
        Intent forget = shadowOf(page).getNextStartedActivity();
        assertEquals(GridForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        // The forgot-password page receives the typed account as "username" in its template data.
        assertEquals("me@example.com", ((Map<?, ?>) forget.getSerializableExtra("_template_data_")).get("username"));
        node(page, "click:smsLogin").performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountInputActivity.class.getName(), sms.getComponent().getClassName());
        // The SMS link opens the account page with mode 3, and that page shows the
        // verification-code title.
        assertEquals(3, ((Map<?, ?>) sms.getSerializableExtra("_template_data_")).get("mode"));
        AccountInputActivity smsPage = Robolectric.buildActivity(AccountInputActivity.class, sms).setup().get();
        assertEquals("Log in with verification code", ((TextView) node(smsPage, "display:onTvTitle")).getText().toString());
    }

    @Test
    public void forgotPasswordSendsACodeAndTheNewPasswordLogsIn() {
        Map<String, Object> data = new HashMap<>();
        data.put("username", "me@example.com");
        data.put("countryCode", "61");
        data.put("countryName", "Australia");
        GridForgetPasswordActivity forget = open(GridForgetPasswordActivity.class, null, data);
        // Next sends a code and starts the password page, whose "obj" map carries mode 3.
        node(forget, "display:onNextButtonView;click:onNext").performClick();
        idle();
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(3, ((Map<?, ?>) next.getSerializableExtra("obj")).get("mode"));

        GridPasswordInputActivity input = Robolectric.buildActivity(GridPasswordInputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.edt_verification)).setText(TuyaCloud.lastCode("me@example.com", 3));
        ((EditText) input.findViewById(R.id.edt_password)).setText("newsecret");
        input.findViewById(R.id.btn_complate).performClick();
        idle();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertNull(TuyaCloud.login("61", "me@example.com", "newsecret").errorCode);
    }

    @Test
    public void anUnknownAccountIsRefusedOnTheAccountPage() {
        Map<String, Object> data = new HashMap<>();
        data.put("username", "nobody@example.com");
        AccountInputActivity sms = open(AccountInputActivity.class, null, data);
        // An unknown account starts nothing and shows the error in the tvErrorMsg view.
        node(sms, "display:onNextButtonView;click:onNext").performClick();
        idle();
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertEquals("The account does not exist", ((TextView) node(sms, "display:tvErrorMsg")).getText().toString());
    }

    @Test
    public void thePasswordPageCountsDownResendsAndHelps() throws InterruptedException {
        // A code is sent first so the resend below can be compared with it.
        TuyaCloud.sendVerifyCode("61", "me@example.com", 3);
        Map<String, Object> obj = new HashMap<>();
        obj.put("mode", 3);
        obj.put("countryCode", "61");
        obj.put("isPhoneType", false);
        obj.put("username", "me@example.com");
        Intent intent = new Intent().putExtra("obj", new HashMap<>(obj));
        ActivityController<GridPasswordInputActivity> controller = Robolectric.buildActivity(GridPasswordInputActivity.class, intent).setup();
        GridPasswordInputActivity input = controller.get();
        try {
            // After 1.5 s of real time the retry label reads as a countdown such as "58s",
            // matching 5, one digit and "s".
            Thread.sleep(1500);
            idle();
            TextView retry = input.findViewById(R.id.tv_retry);
            assertTrue(retry.getText().toString().matches("5\\ds"));
            String first = TuyaCloud.lastCode("me@example.com", 3);
            // Tapping retry during the countdown must leave the last sent code unchanged.
            retry.performClick();
            idle();
            assertEquals(first, TuyaCloud.lastCode("me@example.com", 3));

            input.findViewById(R.id.tv_not_receive).performClick();
            assertEquals(input.getString(R.string.not_receive_email_url), shadowOf(input).getNextStartedActivity().getDataString());
        } finally {
            // Torn down in finally so the page's timer is stopped even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theBaseLoadingScreenFinishesWithTheLoginResult() {
        ActivityController<com.tuya.smart.login.base.activity.LoadingActivity> controller =
                Robolectric.buildActivity(com.tuya.smart.login.base.activity.LoadingActivity.class).setup();
        // A login failure reported with code 1 must finish the base loading screen with 54321 and
        // the message in "error_result".
        LoginManager.getInstance().onLoginFailure(1, new Result("USER_PASSWD_WRONG", "Incorrect account or password"));
        idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(54321, shadowOf(controller.get()).getResultCode());
        assertEquals("Incorrect account or password", shadowOf(controller.get()).getResultIntent().getStringExtra("error_result"));
        // restartFast(null) then stop on a new LoadingView must run without throwing.
        com.tuya.smart.login.base.widget.LoadingView fresh = new com.tuya.smart.login.base.widget.LoadingView(controller.get());
        fresh.restartFast(null);
        fresh.stop();
        controller.pause().stop().destroy();
    }

    @Test
    public void theQrCodePageShowsItsTitle() {
        QRCodeOverTimeActivity qr = Robolectric.buildActivity(QRCodeOverTimeActivity.class).setup().get();
        // The QR page's toolbar title must show the login_qr_app_info string.
        assertEquals(qr.getString(R.string.login_qr_app_info), ((TextView) qr.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
