package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * A map screen: the subclass puts its map layout into containerView; the presenter holds the place
 * (LocationInfo), finds the user with Android's LocationManager and addresses with its Geocoder.
 */
public class BaseMapActivity extends BaseActivity {
    protected FrameLayout containerView;
    protected MapPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getLayoutId stays 0 here, so BaseActivity sets no layout; map_activity_base is the
        // content and the init steps start in onPostCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_base);
        containerView = findViewById(R.id.map_container);
        presenter = new MapPresenter(this);
    }

    /** After the subclass has built its views: listeners, the search box (the plain map is ready at once), the place. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListeners();
        findViewById(R.id.geofence_search).setEnabled(true);
        // false: the intent gave the place, so only its address is shown. true: locate the user
        // now if permitted, else wait for the permission result.
        if (!initLocationFromIntent()) {
            showAddress(presenter.getLocationInfo().getAddress());
        } else if (checkLocationPermission()) {
            presenter.startLocation();
        }
    }

    /** Takes the place from the intent; true when there is none and the user is to be located. */
    public boolean initLocationFromIntent() {
        return true;
    }

    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 10 is the one onRequestPermissionsResult checks for a denial.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any granted result starts location, whatever its request code; the second check returns
        // true without a new request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && checkLocationPermission()) {
            presenter.startLocation();
        } else if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // The rationale flag is false after "never ask again", so that case goes to the
            // settings page.
            if (shouldShowRequestPermissionRationale(permissions[0])) {
                onLocationPermissionDenied();
            } else {
                onPermissionDeniedForever();
            }
        }
    }

    public void onLocationPermissionDenied() {
        ToastUtil.showToast(this, R.string.map_location_permission_tip);
    }

    /** The user said "never ask again": only the app's settings page can grant it now. */
    public void onPermissionDeniedForever() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The presenter found the address of the place: it may be saved once it has one. */
    public void showAddress(String address) {
        // A null or empty address turns saving off.
        setSaveEnabled(!TextUtils.isEmpty(address));
    }

    /** The presenter located the user: the subclass puts the address into its search box. */
    public void setSearchText(String content) {
    }

    /** The subclass shows whether the place may be saved. */
    public void setSaveEnabled(boolean enable) {
    }
}
