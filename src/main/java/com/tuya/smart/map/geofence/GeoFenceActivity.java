/*
 * Map screen for picking a geofence centre, radius and address on top of BaseMapActivity, whose
 * presenter holds the LocationInfo. initLocationFromIntent parses an incoming location into the
 * presenter. The location button asks the presenter to locate after a permission check, and every
 * edit of the search field goes to presenter.search. The toolbar action returns lat, lng, radius
 * and address with result code 56789 and finishes, but only when the presenter holds a nonzero
 * radius and a non-empty address. Tapping the search field switches to a search mode whose back
 * icon restores the map content.
 */
package com.tuya.smart.map.geofence;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.LocationInfo;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseMapActivity;
import unnamed.R;
import unnamed.ThemeProvider;
import unnamed.ToastUtil;

public class GeoFenceActivity extends BaseMapActivity {

    private FrameLayout mMainContent;
    private TextView mTvSave;
    private EditText mEtSearch;
    private TextView mTvShowLocation;
    private View mSearchIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mapLayout = LayoutInflater.from(this).inflate(R.layout.geofence_map_layout, containerView, false);
        mTvShowLocation = mapLayout.findViewById(R.id.tv_show_location);
        Drawable drawable= ContextCompat.getDrawable(this, R.drawable.map_show_location_pop);
        // Drawable.setTint exists only from API 21, so older versions keep the untinted popup
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ThemeProvider.INSTANCE.getTintColor());
        }
        ViewCompat.setBackground(mTvShowLocation, drawable);
        ViewCompat.setBackgroundTintMode(mTvShowLocation, PorterDuff.Mode.SRC_IN);
        containerView.addView(mapLayout);
        mMainContent = mapLayout.findViewById(R.id.main_content);
        mSearchIcon = mapLayout.findViewById(R.id.geofence_search_icon);
        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_geofence_maptitle));
        setToolBarColor(ThemeProvider.INSTANCE.getToolbarStyle().getBackgroundColor());
        // The handler checks the presenter's data itself. A tap does nothing until radius and
        // address are set, whatever colour setSaveEnabled has given the button.
        mTvSave = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (presenter.getLocationInfo().getGeoFenceRadius() != 0
                        && !TextUtils.isEmpty(presenter.getLocationInfo().getAddress())) {
                    Intent data = new Intent();
                    data.putExtra("lat", presenter.getLocationInfo().getLat());
                    data.putExtra("lng", presenter.getLocationInfo().getLng());
                    data.putExtra("radius", presenter.getLocationInfo().getGeoFenceRadius());
                    data.putExtra("address", presenter.getLocationInfo().getAddress());
                    setResult(56789, data);
                    GeoFenceActivity.this.finish();
                }

            }
        });
        mTvSave.setText(getString(R.string.next));
        mTvSave.setTextColor(ThemeProvider.INSTANCE.getDisabledTextColor());
        mTvSave.setContentDescription(getString(R.string.ty_tool_integration_tip));
        mEtSearch = findViewById(R.id.geofence_search);
        mEtSearch.setFocusable(false);
        mEtSearch.setEnabled(false);

        ImageView locationButton = mapLayout.findViewById(R.id.iv_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // When checkLocationPermission returns false because it has just requested
                // background access, onLocationPermissionDenied still runs while that request is
                // pending.
                if (checkLocationPermission()) {
                    presenter.startLocation();
                } else {
                    onLocationPermissionDenied();
                }

            }
        });

    }

    @Override
    public boolean checkLocationPermission() {
        // On Android 10 and later, granted fine location is not enough. If background location is
        // denied, it is requested with code 20 and false is returned; otherwise the base check
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    20);
            return false;
        } else {
            return super.checkLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the background-location request with code 20 is handled here, and a grant leads to
        // no further action in this method.
        if (requestCode == 20) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A rationale being showable means the user can still be asked again, so the
                    // screen closes with a toast. Otherwise the denial is treated as permanent.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        ToastUtil.showToast(this, R.string.ty_request_location_permission_fail);
                        finish();
                    } else {
                        onPermissionDeniedForever();
                    }
                }
            }
        }
    }

    @Override
    public boolean initLocationFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            LocationInfo locationInfo = new LocationInfo();
            // Missing extras default to 0, which the checks below treat as absent.
            int radius = intent.getIntExtra("radius", 0);
            double lat = intent.getDoubleExtra("lat", 0);
            double lng = intent.getDoubleExtra("lng", 0);
            locationInfo.setLat(lat);
            locationInfo.setLng(lng);
            locationInfo.setGeoFenceRadius(radius);
            locationInfo.setAddress(intent.getStringExtra("address"));
            // Radii outside 100 to 1000 fall back to 100. For example, 50, 1500 and a missing
            // radius of 0 all become 100, while 600 is kept.
            if (radius < 100 || radius > 1000) {
                locationInfo.setGeoFenceRadius(100);
            }
            // Returns true when no usable position came in, and a latitude or longitude of exactly
            // 0 counts as missing. A valid position is handed to the presenter and false is
            // returned.
            if (lat == 0 || lng == 0) {
                return true;
            } else {
                presenter.setLocationInfo(locationInfo);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                mMainContent.setVisibility(View.GONE);
                mSearchIcon.setBackgroundResource(R.drawable.tysmart_back);
                mSearchIcon.setContentDescription(getString(R.string.ty_back));
                showKeyboardDelayed(GeoFenceActivity.this, mEtSearch);
                // Each search tap installs a fresh back listener. It restores the search icon and
                // the content, makes the field non-focusable again and closes the keyboard.
                mSearchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        mSearchIcon.setBackgroundResource(R.drawable.ic_search);
                        mSearchIcon.setContentDescription(null);
                        mMainContent.setVisibility(View.VISIBLE);
                        mEtSearch.setFocusable(false);
                        hideKeyboard(GeoFenceActivity.this);

                    }
                });
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every change, including the programmatic setText in setSearchText, and
                // always sends the field's full current text.
                presenter.search(mEtSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showAddress(String address) {
        super.showAddress(address);
        mTvShowLocation.setVisibility(View.VISIBLE);
        mTvShowLocation.setText(address);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSearchText(String content) {
        super.setSearchText(content);
        mEtSearch.setText(content);
        // Puts the cursor at the end of the new text. The setText above also triggers the text
        // watcher, so presenter.search runs with this content.
        mEtSearch.setSelection(mEtSearch.getText().toString().length());
    }

    public void showKeyboardDelayed(final Context context, final EditText editText) {

        // One-shot 200 ms delay. The task cancels its own timer so that timer thread ends, and it
        // posts the focus and keyboard work to the UI thread. The context must be an Activity
        // because of the cast.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Focusability is restored here because the field is made non-focusable in
                        // onCreate and again when search mode is left.
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    public void hideKeyboard(Activity activity) {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's token closes the keyboard no matter which view in the window
            // holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    @Override
    public void setSaveEnabled(boolean enable) {
        super.setSaveEnabled(enable);
        // Only the text colour changes here; whether saving goes through is decided by the save
        // handler.
        mTvSave.setTextColor(enable ? ThemeProvider.INSTANCE.getEnabledTextColor() : ThemeProvider.INSTANCE.getDisabledTextColor());
    }

}
