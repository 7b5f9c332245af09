/*
 * Builds a deep-link intent for an app page and starts it. Callers chain withParam to add query
 * pairs to the URI, may set a request code and extras, and then open sends one VIEW intent built
 * from the state at that moment. WebPageNavigator creates and opens these requests.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** A route to an app page ("tuyaSmart://target?params"), opened for a result when it has a request code. */
public class RouteRequest {
    private final Context context;
    private final Uri.Builder uri;
    /**
     * -1 means no result is wanted, and open treats every negative value the same way.
     */
    private int requestCode = -1;
    private Bundle extras = new Bundle();

    RouteRequest(Context context, String target) {
        this.context = context;
        this.uri = new Uri.Builder().scheme("tuyaSmart").authority(target);
    }

    public RouteRequest withParam(String key, String value) {
        uri.appendQueryParameter(key, value);
        return this;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Replaces the extras set before rather than merging with them.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.putExtras(extras);
        // A result is requested only from an Activity; any other context, or a negative code,
        // starts the page plainly.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
