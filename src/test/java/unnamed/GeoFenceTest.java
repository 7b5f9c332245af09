/*
 * Drives the geofence map page under Robolectric: the map route's start-for-result, the Save
 * action in the toolbar, address lookup through the presenter's geocoder, and the two-stage
 * location permission flow. Addresses come from a shadow Geocoder that feed loads before the page
 * looks them up. The save helper picks the toolbar's last child as the Save view. Permission tests
 * call onRequestPermissionsResult themselves because Robolectric only records requests and never
 * answers them. Request code 10 is used for fine location and 20 for background location.
 */
package unnamed;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.tuya.smart.map.geofence.GeoFenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceTest {
    /**
     * Grant results for a single denied permission, matching a one-element permission array.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private static GeoFenceActivity open(Intent intent) {
        return Robolectric.buildActivity(GeoFenceActivity.class, intent).setup().get();
    }

    /**
     * Relies on Save being the toolbar's last child view; any view added after it would be picked
     * instead.
     */
    private static TextView save(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_top_view);
        return (TextView) toolbar.getChildAt(toolbar.getChildCount() - 1);
    }

    /**
     * Loads one UK-locale address with the given line and coordinates into the presenter's shadow
     * geocoder, so the page's next lookup returns it.
     */
    private static void feed(GeoFenceActivity activity, String line, double lat, double lng) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        shadowOf(activity.presenter.geocoder).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void routeOpensTheMapForAResultAndSaveReturnsThePlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle place = new Bundle();
        place.putDouble("lat", -33.8);
        place.putDouble("lng", 151.2);
        // A radius of 5000 is sent in; the result below must still come back as 100, while lat,
        // lng and address return unchanged.
        place.putInt("radius", 5000);
        place.putString("address", "1 George St");
        Router.open(host, "tuyaSmart://map_geofence", place, 8);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);

        GeoFenceActivity map = open(started.intent);
        // Save is clicked straight away, so the page must already hold a place taken from the
        // start intent.
        save(map).performClick();
        Intent data = shadowOf(map).getResultIntent();
        // The page finishes with result code 56789 rather than RESULT_OK, so callers must check
        // for that code.
        assertEquals(56789, shadowOf(map).getResultCode());
        assertEquals(100, data.getIntExtra("radius", 0));
        assertEquals(-33.8, data.getDoubleExtra("lat", 0), 0);
        assertEquals(151.2, data.getDoubleExtra("lng", 0), 0);
        assertEquals("1 George St", data.getStringExtra("address"));
    }

    @Test
    public void saveWaitsForAnAddressFromTheSearchBox() {
        // With an empty intent there is no place yet: Save is ignored and drawn in the theme's
        // disabled colour.
        GeoFenceActivity map = open(new Intent());
        save(map).performClick();
        assertFalse(map.isFinishing());
        assertEquals(ThemeProvider.INSTANCE.getDisabledTextColor(), save(map).getCurrentTextColor());

        // The address is fed before the search text changes, so the lookup started by typing
        // "Downing" finds it and fills the label.
        feed(map, "10 Downing St", 51.5, -0.12);
        ((EditText) map.findViewById(R.id.geofence_search)).setText("Downing");
        assertEquals("10 Downing St", ((TextView) map.findViewById(R.id.tv_show_location)).getText().toString());
        assertEquals(ThemeProvider.INSTANCE.getEnabledTextColor(), save(map).getCurrentTextColor());
        // Once an address is shown Save turns enabled, and clicking it returns the fed latitude
        // 51.5.
        save(map).performClick();
        assertEquals(51.5, shadowOf(map).getResultIntent().getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void locateButtonFindsTheUserWithPermission() {
        // Both permissions are granted on the application before opening, so the locate button
        // works without a request round.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        GeoFenceActivity map = open(new Intent());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-37.8);
        here.setLongitude(144.9);
        // The GPS fix and the fed address share coordinates; locating must fill both the search
        // box and the label with "5 Collins St".
        shadowOf(map.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        feed(map, "5 Collins St", -37.8, 144.9);
        map.findViewById(R.id.iv_location).performClick();
        assertEquals("5 Collins St", ((EditText) map.findViewById(R.id.geofence_search)).getText().toString());
        assertEquals("5 Collins St", ((TextView) map.findViewById(R.id.tv_show_location)).getText().toString());
    }

    @Test
    public void openingAsksForForegroundThenBackgroundLocation() {
        // Nothing is granted, so opening asks for fine location with code 10; after the grant is
        // reported, the next request is for background location.
        GeoFenceActivity map = open(new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The grant is recorded on the shadow before the callback, so any permission check made
        // inside the callback sees it granted.
        shadowOf(map).grantPermissions(ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ACCESS_BACKGROUND_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deniedBackgroundLocationToastsAndCloses() {
        // With only fine location granted, the locate button asks for background location with
        // code 20.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        GeoFenceActivity map = open(new Intent());
        map.findViewById(R.id.iv_location).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertEquals(20, request.requestCode);
        assertEquals(ACCESS_BACKGROUND_LOCATION, request.requestedPermissions[0]);
        // A rationale of true marks the denial as not permanent, which must lead to the failure
        // toast and the page finishing.
        shadowOf(map.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION, true);
        map.onRequestPermissionsResult(20, request.requestedPermissions, DENIED);
        assertEquals(map.getString(R.string.ty_request_location_permission_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void permanentDenialOpensTheAppSettings() {
        GeoFenceActivity map = open(new Intent());
        // No rationale is set, so a code-20 denial counts as permanent: the app details settings
        // screen opens and the page stays open.
        map.onRequestPermissionsResult(20, new String[]{ACCESS_BACKGROUND_LOCATION}, DENIED);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        assertFalse(map.isFinishing());
    }
}
