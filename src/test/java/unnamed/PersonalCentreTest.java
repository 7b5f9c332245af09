/*
 * Checks the personal-centre screen of MyPersonalActivity for a signed-in user whose phone code
 * decides what it shows. For code "44" the regional rows are hidden; for "61" they are shown, the
 * banner has three pages and each row starts an intent with its own data string. Every test builds
 * a new activity through open, which signs in first. The last test checks only that a GridMsgBean
 * holding a banner list can be Java-serialized.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.grid.Banner;
import com.tuya.smart.personal.grid.activity.MyPersonalActivity;
import com.tuya.smart.personal.grid.bean.GridMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * The four views whose visibility follows the account's phone code. Both visibility tests loop
     * over this array, so an id added here is checked in both.
     */
    private static final int[] REGIONAL = {R.id.personal_banner, R.id.llt_im, R.id.media_divider, R.id.llt_install};

    /**
     * Sign-in has to come before buildActivity, because setup() runs the activity's creation and
     * the page must see that user already signed in.
     */
    private static MyPersonalActivity open(String phoneCode) {
        TestAccounts.signIn(phoneCode);
        return Robolectric.buildActivity(MyPersonalActivity.class).setup().get();
    }

    /**
     * Reads the fill colour of an ImageView inside a page. The casts throw ClassCastException if
     * the view is not an ImageView or its drawable is not a GradientDrawable.
     */
    private static int color(View page, int imageId) {
        return ((GradientDrawable) ((ImageView) page.findViewById(imageId)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void ukUsersSeeNoBannerImOrInstallRows() {
        MyPersonalActivity activity = open("44");
        for (int id : REGIONAL) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void othersSeeTheBannerPagesWithTwoImagesEach() {
        MyPersonalActivity activity = open("61");
        for (int id : REGIONAL) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        Banner banner = activity.findViewById(R.id.personal_banner);
        // Positions are zero-based, so instantiateItem(banner, 2) makes the adapter build the last
        // of the three pages. Its two images are then checked by colour.
        assertEquals(3, banner.getAdapter().getCount());
        View last = (View) banner.getAdapter().instantiateItem(banner, 2);
        assertEquals(0xFF43A047, color(last, R.id.iv_top));
        assertEquals(0xFF2A7DE1, color(last, R.id.iv_btm));
    }

    @Test
    public void everyRowRoutesWhereItsClickSays() {
        MyPersonalActivity activity = open("61");
        Object[][] rows = {
                {R.id.tv_learn_more, "https://brand.example/"},
                {R.id.tv_findout_more, "https://shop.example/our-range/build-a-smart-home/compatible-products"},
                {R.id.llt_help, "tuyaSmart://helpCenter"},
                {R.id.clt_prof, "tuyaSmart://personal_info"},
                {R.id.llt_loc_room, "tuyaSmart://family_manage"},
                {R.id.llt_scenes, "tuyaSmart://houseScene"},
        };
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes and returns the oldest recorded intent, so each click
            // is matched against its own intent. A row that starts nothing gives null here and
            // fails with an exception.
            assertEquals(row[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // The back icon starts nothing; it only finishes the page.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageWithBannersSerializes() throws Exception {
        GridMsgBean msg = new GridMsgBean();
        msg.setBanners(new ArrayList<>());
        msg.getBanners().add(new GridMsgBean.GridBanner());
        // This test has no assertion: it passes when writeObject does not throw. It would throw
        // NotSerializableException if the message or a banner in its list could not be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(msg);
    }
}
