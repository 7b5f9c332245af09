package unnamed;

import android.util.Log;

/** Analytics: a plain stand-in that only logs (the tracker is outside code). */
public class TrackUtil {

    public static void track(String event) {
        Log.d("Track", event);
    }
}
