/*
 * Exercises the family-member pages under Robolectric. It checks that routes opened through Router
 * start the right activity with the right extras, and that the add-member page either stores a new
 * member and finishes with RESULT_OK or refuses an empty account. Each test signs in again in
 * setUp, takes the first home's id and builds a bare host Activity, whose started intents are then
 * read back through its shadow. The open helper drains the main looper so queued work runs before
 * the intent is read. The members helper builds a FamilyMemberActivity from an intent and hands
 * back its member list adapter for row checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {
    /**
     * Id of the first home TuyaCloud lists once signed in; routes, extras and member lookups all
     * use it.
     */
    private long homeId;
    private Activity host;

    @Before
    public void setUp() {
        TestAccounts.signIn("61");
        homeId = TuyaCloud.homes().get(0).homeId;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Routes the url from the host, runs all queued main-looper tasks, then returns the next
     * started intent, or null when nothing was started.
     */
    private Intent open(String url, Bundle extras, int requestCode) {
        Router.open(host, url, extras, requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds a fresh FamilyMemberActivity on every call, so the adapter shows the members stored
     * at that moment; calling it twice builds two separate pages.
     */
    private static ListAdapter members(Intent intent) {
        FamilyMemberActivity page = Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) page.findViewById(R.id.lv_members)).getAdapter();
    }

    @Test
    public void eachRouteOpensItsMemberPage() {
        Bundle extras = new Bundle();
        // The same bundle is reused for the add route below, so that start also carries homeId
        // alongside familyName and role.
        extras.putLong("homeId", homeId);
        Intent list = open("tuyaSmart://family_member", extras, 0);
        assertEquals(FamilyMemberActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(homeId, list.getLongExtra("homeId", 0));

        extras.putString("familyName", "My Home");
        extras.putInt("role", 2);
        open("tuyaSmart://add_member", extras, 5);
        // The add route starts for a result, so the test reads it through the for-result list and
        // checks that request code 5 came through.
        IntentForResult add = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, add.requestCode);
        assertEquals(AddMemberActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("My Home", add.intent.getStringExtra("familyName"));
        assertEquals(2, add.intent.getIntExtra("role", 0));

        // Here homeId travels only in the query string with an empty bundle; the started intent
        // must carry it as a long equal to homeId, plus an "rn" flag set to true.
        Intent rn = open("tuyaSmart://tysh_family_add_member_rn?homeId=" + homeId, new Bundle(), 6);
        assertEquals(homeId, rn.getLongExtra("homeId", 0));
        assertTrue(rn.getBooleanExtra("rn", false));

        MemberBean owner = TuyaCloud.members(homeId).get(0);
        // Routing to the owner with role=2 must give a one-row list.
        Intent info = open("tuyaSmart://member_info?homeId=" + homeId + "&memberId=" + owner.getMemberId() + "&role=2", new Bundle(), 0);
        assertEquals(1, members(info).getCount());
        // Each row joins three newline-separated parts; for the owner the first two both read as
        // the account email and the last reads "Owner".
        assertEquals("ann@example.com\nann@example.com\nOwner", members(info).getItem(0));

        MemberBean bob = TuyaCloud.addMember(homeId, "bob@example.com", "Bob", false);
        Bundle link = new Bundle();
        link.putLong("memberId", bob.getMemberId());
        // memberId comes from the bundle while homeId comes from the query; the page then lists
        // only the linked member, Bob, labelled "Member".
        Intent linked = open("tuyaSmart://tysh_family_link_member_rn?homeId=" + homeId, link, 0);
        assertEquals(FamilyMemberActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals(1, members(linked).getCount());
        assertEquals("Bob\nbob@example.com\nMember", members(linked).getItem(0));
    }

    @Test
    public void badHomeIdOpensNothing() {
        // A homeId that isn't a number ("home") must stop the route before any activity is
        // started.
        assertNull(open("tuyaSmart://rn_add_member?homeId=home", new Bundle(), 6));
    }

    @Test
    public void addedMemberIsListed() {
        Intent intent = new Intent(host, AddMemberActivity.class).putExtra("homeId", homeId);
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_member_account)).setText("bob@example.com");
        ((EditText) add.findViewById(R.id.et_member_name)).setText("Bob");
        // Idling after the click lets the add request finish before the result code and finishing
        // state are read.
        add.findViewById(R.id.btn_member_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        // The list intent carries only homeId; Bob is appended after the owner, so there are 2
        // rows and he sits at index 1.
        ListAdapter list = members(new Intent().putExtra("homeId", homeId));
        assertEquals(2, list.getCount());
        assertEquals("Bob\nbob@example.com\nMember", list.getItem(1));
    }

    @Test
    public void emptyAccountIsRefused() {
        Intent intent = new Intent(host, AddMemberActivity.class).putExtra("homeId", homeId);
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_member_name)).setText("Bob");
        add.findViewById(R.id.btn_member_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the account left empty, the page toasts, stays open, and the home still has only
        // its owner.
        assertEquals("Enter the member's account", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, TuyaCloud.members(homeId).size());
    }
}
