/*
 * Tests small parts one at a time. It covers the IPC service from ServiceLocator,
 * PanelDisableDialog with its checkbox and buttons, and StatusOverlayView's per-state parts. It
 * also covers WebViewDetector on activities and fragments, and Router given a link that is not an
 * app route. Each test builds the activities, views or fragments it needs; fragment() hosts a
 * PageFragment in a new FragmentActivity so the detector can be run on a fragment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelDisableDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void ipcServiceKeepsAndDropsValues() {
        // The service is looked up by its class name. The cast fails if the locator returns
        // another type.
        AbsIpcDiffService ipc = (AbsIpcDiffService) ServiceLocator.getInstance().getService(AbsIpcDiffService.class.getName());
        ipc.putValue("fps", 15);
        ipc.setIntValue(7, "on");
        // putValue stores the int 15 and it reads back as the string "15". setIntValue(7, "on") is
        // filed under the key "7".
        assertEquals("15", ipc.getValue("fps"));
        assertEquals("on", ipc.getValue("7"));
        ipc.clearCache("fps");
        assertNull(ipc.getValue("fps"));
        assertEquals(42, ipc.normalize(42));
        ipc.loadLibrary("ipc_stat");
        // Loading a native library that cannot be found does not throw. It logs a line under the
        // tag "TuyaLibraryLoader", and get(0) expects it to be the first log under that tag.
        assertTrue(ShadowLog.getLogsForTag("TuyaLibraryLoader").get(0).msg.startsWith("cannot load ipc_stat"));
    }

    @Test
    public void panelDisableDialogPersistsTheBoxAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelDisableDialog dialog = new PanelDisableDialog(activity);
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] confirmed = {false};
        dialog.setDialogListener(() -> confirmed[0] = true);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The checkbox click sets the dialog's isChecked. The confirm click then calls the
        // listener and dismisses the dialog.
        shown.findViewById(R.id.checkbox_1).performClick();
        assertTrue(dialog.isChecked());
        shown.findViewById(R.id.tv_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(shown.isShowing());

        // The test keeps using shown, so it expects the second show() to display the same Dialog
        // instance, which cancel then dismisses.
        dialog.show();
        shown.findViewById(R.id.tv_cancel).performClick();
        assertFalse(shown.isShowing());
    }

    @Test
    public void statusOverlayShowsThePartOfEachState() {
        StatusOverlayView overlay = new StatusOverlayView(RuntimeEnvironment.getApplication());
        // Each pair gives a state number and the TextView that must show its message. States 3 and
        // 4 share the error text. State 2 is checked separately below because it hides the whole
        // overlay.
        int[][] shown = {{0, R.id.tv_wake_up}, {1, R.id.tv_loading}, {3, R.id.tv_loading_err}, {4, R.id.tv_loading_err}};
        for (int[] state : shown) {
            overlay.showState(state[0], "state " + state[0]);
            TextView text = overlay.findViewById(state[1]);
            assertEquals("state " + state[0], text.getText().toString());
            // The overlay's first three children are the per-state parts, and only the one holding
            // the state's text may be visible. For example, state 1 leaves only the parent of
            // tv_loading visible.
            for (int i = 0; i < 3; i++) {
                View part = overlay.getChildAt(i);
                assertEquals(part == text.getParent(), part.getVisibility() == View.VISIBLE);
            }
        }
        // The action label stays gone until showErrorWithAction gives it text.
        assertEquals(View.GONE, overlay.findViewById(R.id.tv_error).getVisibility());
        overlay.showErrorWithAction("offline", "Retry");
        assertEquals("Retry", ((TextView) overlay.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.tv_error).getVisibility());
        overlay.showState(2, null);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Adds a WebView only when arguments are set. So fragment(null) and fragment(new Bundle())
     * differ only in whether a WebView exists, and even an empty Bundle counts.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            if (getArguments() != null) {
                root.addView(new WebView(inflater.getContext()));
            }
            return root;
        }
    }

    private static Fragment fragment(Bundle args) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new PageFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists before the detector runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void webViewDetectorFindsWebViewsAndExcludedPages() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(WebViewDetector.hasWebView(plain));
        FrameLayout nested = new FrameLayout(plain);
        nested.addView(new WebView(plain));
        plain.setContentView(nested);
        // The WebView sits inside a nested FrameLayout, so the detector must search below the
        // content root.
        assertTrue(WebViewDetector.hasWebView(plain));
        assertTrue(WebViewDetector.hasWebView(Robolectric.buildActivity(WebViewActivity.class).setup().get()));

        assertFalse(WebViewDetector.hasWebView(fragment(null)));
        assertTrue(WebViewDetector.hasWebView(fragment(new Bundle())));
    }

    @Test
    public void routerHandsALinkOfAnotherSchemeToAndroid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A "tel:" link is not an app route, so Router starts an intent carrying the link
        // unchanged as its data.
        Router.open(activity, "tel:0299998888");
        assertEquals("tel:0299998888", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
