package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
    private final Geocoder geocoder;
    private LocationInfo locationInfo = new LocationInfo();

    public MapPresenter(BaseMapActivity view) {
        this.view = view;
        locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(view);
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
            onLocationChanged(last);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        List<Address> addresses = lookUp(location.getLatitude(), location.getLongitude(), null);
        locationInfo.setLat(location.getLatitude());
        locationInfo.setLng(location.getLongitude());
        locationInfo.setAddress(addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0));
        view.showAddress(locationInfo.getAddress());
        view.setSearchText(locationInfo.getAddress());
    }

    /** Moves the place to the first address found for the text typed in. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<Address> addresses = lookUp(0, 0, keyword);
        if (!addresses.isEmpty()) {
            Address address = addresses.get(0);
            locationInfo.setLat(address.getLatitude());
            locationInfo.setLng(address.getLongitude());
            locationInfo.setAddress(address.getAddressLine(0));
            view.showAddress(locationInfo.getAddress());
        }
    }

    private List<Address> lookUp(double lat, double lng, String name) {
        try {
            List<Address> addresses = name == null ? geocoder.getFromLocation(lat, lng, 1) : geocoder.getFromLocationName(name, 1);
            return addresses == null ? Collections.<Address>emptyList() : addresses;
        } catch (IOException e) {
            L.e(TAG, "geocoder: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    public void onDestroy() {
        locationManager.removeUpdates(this);
    }
}
