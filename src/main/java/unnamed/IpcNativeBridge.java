package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the native camera statistics library: values are kept in memory, reports are logged. */
public class IpcNativeBridge {
    private static final String TAG = "IpcNativeBridge";
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void putValue(String k, Object v) {
        VALUES.put(k, String.valueOf(v));
    }

    public static synchronized void setIntValue(int k, String v) {
        VALUES.put(String.valueOf(k), v);
    }

    public static synchronized String getValue(String k) {
        return VALUES.get(k);
    }

    public static synchronized void clearCache(String k) {
        VALUES.remove(k);
    }

    public static void reportStat(String k, String v) {
        Log.i(TAG, "stat " + k + "=" + v);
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
