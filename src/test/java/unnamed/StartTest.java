/*
 * Starts the app from LauncherActivity as a launch would and checks that a guest lands on
 * GridGuideActivity. On that page the login and register buttons open their pages. start follows
 * one hop: it rebuilds the launcher's first started intent as a live activity, or keeps the
 * launcher if nothing was started. show lays the screen out at 1080×1920, prints its visible texts
 * and writes a PNG under target.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.login.grid.activity.GridGuideActivity;
import com.tuya.smart.login.grid.activity.GridLoginRegisterActivity;
import com.tuya.smart.login.grid.activity.GridRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The start: the README runs this test to start the app, print its screen's texts and save a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        // A reset cloud has no signed-in user, which the guest test relies on.
        TuyaCloud.reset();
    }

    /** Starts the launcher as Android does and follows it to the screen it opens. */
    static Activity start() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // A launcher that started nothing is itself the screen to return.
        if (next == null) {
            return launcher;
        }
        try {
            // The class is loaded from the intent's component name. The intent itself is passed so
            // its extras reach the new activity. An intent without a component would throw here.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class named by the intent but not on the classpath fails the test.
            throw new AssertionError(e);
        }
    }

    /** Prints the texts the screen shows and writes it to target/screen-NAME.png. */
    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // The decor view is measured and laid out at exact sizes before drawing. Without this its
        // views would have no size and the bitmap would stay blank. The class's NATIVE graphics
        // mode is what makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs does nothing if target already
        // exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed; the method recurses through every child of a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void guestStartsOnTheGuideWhoseButtonsOpenLoginAndRegistration() throws IOException {
        Activity guide = start();
        assertTrue(guide instanceof GridGuideActivity);
        show(guide, "start");

        guide.findViewById(R.id.btn_guide_login).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(GridLoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // Login is opened with the "login_grid" template name as an extra.
        assertEquals("login_grid", login.getStringExtra("_template_name_"));

        guide.findViewById(R.id.btn_guide_register).performClick();
        assertEquals(GridRegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
