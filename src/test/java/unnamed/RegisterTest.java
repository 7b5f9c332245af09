/*
 * Drives registration through GridRegisterActivity and then GridPasswordInputActivity against
 * TuyaCloud, which setUp resets before each test so accounts and codes do not carry over. The
 * tests cover four things: when the register button is enabled, a new account going through the
 * code and password page, an existing account being offered login, and the country picker and
 * agreement links. Results of clicks that wait on the main looper are read only after idle() has
 * run the queued work. signUp and registerAs are helpers that set up state or perform the click
 * sequence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.GridPasswordInputActivity;
import com.tuya.smart.login.grid.activity.GridLoginRegisterActivity;
import com.tuya.smart.login.grid.activity.GridRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Registration: the account page, then the code and password page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private GridRegisterActivity page;
    private EditText account;
    private Button register;

    @Before
    public void setUp() {
        TuyaCloud.reset();
        page = Robolectric.buildActivity(GridRegisterActivity.class).setup().get();
        account = page.findViewById(R.id.edt_account);
        register = page.findViewById(R.id.btn_register);
    }

    /**
     * Runs the tasks already due on the main looper, so posted callbacks finish before the test
     * reads their effects.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates an account through the cloud with the code it sends. */
    static void signUp(String name, String password) {
        // The same type argument, 1, goes to sendVerifyCode and lastCode so that the code read
        // back is the one just sent. Logging out afterwards leaves the account registered but no
        // one signed in.
        TuyaCloud.sendVerifyCode("61", name, 1);
        TuyaCloud.register("61", name, password, TuyaCloud.lastCode(name, 1));
        TuyaCloud.logout();
    }

    @Test
    public void registerNeedsAWellFormedAccountAndTheTickedAgreement() {
        account.setText("new@example.com");
        assertFalse(register.isEnabled());
        page.findViewById(R.id.ll_tgl_agree).performClick();
        assertTrue(register.isEnabled());
        account.setText("new@example");
        assertFalse(register.isEnabled());
        account.setText("0412345678");
        assertTrue(register.isEnabled());
        page.findViewById(R.id.ll_tgl_agree).performClick();
        assertFalse(register.isEnabled());
    }

    /**
     * Ticks the agreement with a single click, so it assumes the box starts unticked and should be
     * called once per page. Returns null when the click started no activity.
     */
    private Intent registerAs(String name) {
        account.setText(name);
        page.findViewById(R.id.ll_tgl_agree).performClick();
        register.performClick();
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aNewAccountGetsACodeAndThePasswordPageCreatesIt() {
        Intent next = registerAs("new@example.com");
        assertEquals(GridPasswordInputActivity.class.getName(), next.getComponent().getClassName());
        // The page hands its data on as a serializable map under "obj": mode 1, the typed account
        // and the country code.
        Map<?, ?> obj = (Map<?, ?>) next.getSerializableExtra("obj");
        assertEquals(1, obj.get("mode"));
        assertEquals("new@example.com", obj.get("username"));
        assertEquals("1", obj.get("countryCode")); // the test locale is en-US

        // The next two lines type a code certain to be wrong: "000000", or "111111" when "000000"
        // is the code actually sent. They also type a password.
        GridPasswordInputActivity input = Robolectric.buildActivity(GridPasswordInputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.edt_verification)).setText("000000".equals(TuyaCloud.lastCode("new@example.com", 1)) ? "111111" : "000000");
        ((EditText) input.findViewById(R.id.edt_password)).setText("secret1");
        input.findViewById(R.id.btn_complate).performClick();
        idle();
        // A wrong code shows this error and leaves no one signed in, so the retry below on the
        // same page must still succeed.
        assertEquals("Incorrect verification code", ((TextView) input.findViewById(R.id.tv_error_msg)).getText().toString());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        ((EditText) input.findViewById(R.id.edt_verification)).setText(TuyaCloud.lastCode("new@example.com", 1));
        input.findViewById(R.id.btn_complate).performClick();
        idle();
        assertEquals("new@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
        // On success the user is signed in, the page opens LauncherActivity and it finishes
        // itself.
        assertEquals(LauncherActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        assertTrue(input.isFinishing());
    }

    @Test
    public void anExistingAccountIsOfferedTheLoginPage() {
        signUp("old@example.com", "secret1");
        // Because signUp already created this account, the register click starts no activity; it
        // shows an AlertDialog instead.
        assertNull(registerAs("old@example.com"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(GridLoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // Its positive button opens the login page and passes the typed account in the
        // "_template_data_" map.
        assertEquals("old@example.com", ((Map<?, ?>) login.getSerializableExtra("_template_data_")).get("username"));
    }

    @Test
    public void theCountryRowChoosesTheCountryAndTheLinksOpenTheAgreements() {
        page.findViewById(R.id.rl_country_code).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test picks the third list item and expects "United Kingdom", so reordering the
        // country list breaks this assertion.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("United Kingdom", ((TextView) page.findViewById(R.id.tv_country_info)).getText().toString());

        TextView links = page.findViewById(R.id.tv_privacy_agreement);
        // The agreement text must carry exactly two ClickableSpans. The first opens the service
        // agreement and the second opens the privacy agreement. Each onClick is called directly
        // and followed by idle() before its intent is read.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        idle();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains("agreement/service"));
        spans[1].onClick(links);
        idle();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains("agreement/privacy"));
    }
}
