/*
 * Queues work on the main thread; post defers it every time, even when called from the main thread
 * itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
