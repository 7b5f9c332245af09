/*
 * Routes the url "map_geofence" to GeoFenceActivity, copying the request bundle into the intent's
 * extras and starting it for a result with the caller's request code; any other url is ignored.
 */
package com.tuya.smart.map.geofence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.ActivityStarter;
import unnamed.BaseRouteService;

public class MapGeoFenceModuleApp extends BaseRouteService {
    @Override
    public void route(final Context context, String url, Bundle requestData, int requestCode) {
        if (TextUtils.equals(url, "map_geofence")) {
            Intent intent = new Intent(context, GeoFenceActivity.class);
            intent.putExtras(requestData);
            ActivityStarter.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        }
    }
}
