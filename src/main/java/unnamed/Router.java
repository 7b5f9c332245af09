/*
 * register maps a target name to its route service. open parses the url: http and https go to
 * WebPageNavigator. For any other url the target is the authority, or the whole string when there
 * is no scheme, and query parameters are laid over a copy of the caller's extras. A registered
 * service gets the route; otherwise a view intent is started. init must run first for open(url) to
 * have a context.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens app routes ("tuyaSmart://target?key=value") with the route service registered for the
 * target, web addresses in the browser, and other routes as a view intent Android may answer.
 */
public class Router {
    private static final Map<String, BaseRouteService> SERVICES = new HashMap<>();
    /**
     * The resumed activity; it is cleared only when that same activity is destroyed.
     */
    private static Activity current;

    /** Follows the resumed activity: open(url) routes from it. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    public static void register(String target, BaseRouteService service) {
        SERVICES.put(target, service);
    }

    public static String buildUrl(Context context, String target) {
        return "tuyaSmart://" + target;
    }

    public static void open(String url) {
        open(current, url);
    }

    public static void open(Context context, String url) {
        open(context, url, new Bundle(), 0);
    }

    public static void open(Context context, String url, Bundle extras, int requestCode) {
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            WebPageNavigator.open(context, url, extras);
            return;
        }
        String target = uri.getScheme() == null ? url : uri.getAuthority();
        // A copy keeps the caller's Bundle unchanged; query values replace extras with the same
        // key.
        Bundle bundle = new Bundle(extras);
        // Query parameters can only be read from hierarchical URIs, so opaque ones such as mailto:
        // add nothing.
        if (uri.getScheme() != null && uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        BaseRouteService service = SERVICES.get(target);
        if (service != null) {
            service.route(context, target, bundle, requestCode);
            return;
        }
        try {
            Uri page = uri.getScheme() == null || "tuyaSmart".equals(uri.getScheme()) ? Uri.parse(buildUrl(context, target)) : uri;
            context.startActivity(new Intent(Intent.ACTION_VIEW, page).putExtras(bundle));
        } catch (ActivityNotFoundException e) {
            // With no activity to handle the url, it is only logged and the caller gets no error.
            Log.w("Router", "no page for " + url);
        }
    }
}
