package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Opens a web page (the agreement and help links) or an app route in the viewer Android offers. */
public class WebPageNavigator {

    public static void open(Context context, String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static RouteRequest createRoute(Context context, String target) {
        return new RouteRequest(context, target);
    }

    public static void open(RouteRequest request) {
        request.open();
    }
}
