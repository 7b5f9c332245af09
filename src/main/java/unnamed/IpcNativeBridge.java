/*
 * Every value lives in one static map that the synchronized methods read and write under the class
 * lock. Each report call becomes one info log line under a fixed tag.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the native camera statistics library: values are kept in memory, reports are logged. */
public class IpcNativeBridge {
    private static final String TAG = "IpcNativeBridge";
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void putValue(String key, Object value) {
        // Values are stored as String.valueOf text, so a null value is stored as "null".
        VALUES.put(key, String.valueOf(value));
    }

    public static synchronized void setIntValue(int key, String value) {
        // Int keys are stored as their decimal text, so setIntValue(5, v) and getValue("5") share
        // an entry.
        VALUES.put(String.valueOf(key), value);
    }

    public static synchronized String getValue(String key) {
        return VALUES.get(key);
    }

    public static synchronized void clearCache(String key) {
        VALUES.remove(key);
    }

    public static void reportStat(String key, String value) {
        Log.i(TAG, "stat " + key + "=" + value);
    }

    public static void reportEvent(String modeCode) {
        Log.i(TAG, "event " + modeCode);
    }

    public static void reportDetail(String modeCode, String opType, Object extra, String source, String filePath, long length) {
        Log.i(TAG, "detail " + modeCode + " " + opType + " " + extra + " " + source + " " + filePath + " " + length);
    }

    public static void reportData(String key, Map<String, Object> map) {
        Log.i(TAG, "data " + key + " " + map);
    }
}
