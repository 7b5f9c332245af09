/*
 * startLocation listens for GPS fixes and also replays the last known one. The first fix removes
 * the listener, so each start yields at most one place. Fixes and searches go through lookUp,
 * which asks the Geocoder for a single match and answers on the UI thread. The answer is written
 * into the shared locationInfo and then shown. onDestroy stops updates that never got a fix.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.map.bean.LocationInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** The place of a map screen: locates the user (LocationManager) and looks addresses up (Geocoder). */
public class MapPresenter implements LocationListener {
    private static final String TAG = "MapPresenter";
    private final BaseMapActivity view;
    private final LocationManager locationManager;
    final Geocoder geocoder;
    private LocationInfo locationInfo = new LocationInfo();

    public MapPresenter(BaseMapActivity view) {
        this.view = view;
        locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(view);
        // Each LocationInfo made here starts with a geofence radius of 100; one given to
        // setLocationInfo keeps its own, and later fixes and searches write into it.
        locationInfo.setGeoFenceRadius(100);
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /** Needs the location permission: the screen checks it first. */
    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            // A cached fix is used at once, and onLocationChanged then removes the updates just
            // requested; without one, the presenter waits for GPS.
            onLocationChanged(last);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        locationInfo.setLat(location.getLatitude());
        locationInfo.setLng(location.getLongitude());
        lookUp(location.getLatitude(), location.getLongitude(), null, addresses -> {
            // With no match the address becomes null, and both the view and the search text get
            // null.
            locationInfo.setAddress(addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0));
            view.showAddress(locationInfo.getAddress());
            view.setSearchText(locationInfo.getAddress());
        });
    }

    /** Moves the place to the first address found for the text typed in. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The coordinates are ignored here because a name is given.
        lookUp(0, 0, keyword, addresses -> {
            // No match leaves the current place unchanged.
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                locationInfo.setLat(address.getLatitude());
                locationInfo.setLng(address.getLongitude());
                locationInfo.setAddress(address.getAddressLine(0));
                view.showAddress(locationInfo.getAddress());
            }
        });
    }

    private interface Found {
        void onFound(List<Address> addresses);
    }

    /** The addresses at a point, or (name given) of a name, answered on the UI thread; before Android 13 looked up off it. */
    private void lookUp(double lat, double lng, String name, Found found) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The callback moves to the UI thread before touching the view.
            Geocoder.GeocodeListener listener = addresses -> view.runOnUiThread(() -> found.onFound(addresses));
            if (name == null) {
                geocoder.getFromLocation(lat, lng, 1, listener);
            } else {
                geocoder.getFromLocationName(name, 1, listener);
            }
            return;
        }
        // Before Android 13 the Geocoder calls block, so each lookup runs on its own thread.
        new Thread(() -> {
            try {
                List<Address> addresses = name == null ? geocoder.getFromLocation(lat, lng, 1) : geocoder.getFromLocationName(name, 1);
                // A null result becomes an empty list, so callbacks only test isEmpty.
                view.runOnUiThread(() -> found.onFound(addresses == null ? Collections.<Address>emptyList() : addresses));
            } catch (IOException e) {
                // On IOException the callback never runs, and the screen keeps its previous
                // address.
                L.e(TAG, "geocoder: " + e.getMessage());
            }
        }).start();
    }

    public void onDestroy() {
        locationManager.removeUpdates(this);
    }
}
