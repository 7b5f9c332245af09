/*
 * Writes analytics events to Logcat under the "Track" tag; the instance methods format their
 * arguments into one line and hand it to the static track.
 */
package unnamed;

import android.util.Log;

/** Analytics: a plain stand-in that only logs (the tracker is outside code). */
public class TrackUtil {

    public static void track(String event) {
        Log.d("Track", event);
    }

    private static final TrackUtil INSTANCE = new TrackUtil();

    public static TrackUtil getInstance() {
        return INSTANCE;
    }

    public static void trackExit() {
        track("exit");
    }

    public void trackEvent(TrackParam param) {
        // String.valueOf gives "key=value" through TrackParam.toString, or "null" for a null
        // param.
        track(String.valueOf(param));
    }

    public void trackEvent(String eventId, Object... params) {
        // eventId "login" with params ("a", 1) logs "login [a, 1]".
        track(eventId + " " + java.util.Arrays.toString(params));
    }

    public void trackEvents(Object[] params) {
        track(java.util.Arrays.toString(params));
    }
}
