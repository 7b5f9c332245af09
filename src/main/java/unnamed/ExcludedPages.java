/*
 * Holds a fixed set of three fully qualified class names, filled once in a static block, and
 * answers whether a given name is in it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ExcludedPages {
    private static List<String> excludedClassNames = new ArrayList<>();

    static {
        excludedClassNames.add("com.tuya.smart.jsbridge.base.webview.WebViewActivity");
        excludedClassNames.add("com.tuya.smart.jsbridge.base.webview.WebViewFragment");
        excludedClassNames.add("com.tuya.smart.tuyamall.MallFragment");
    }

    /**
     * Matches exact strings only; a null name returns false.
     */
    public static boolean isExcluded(String canonicalName) {
        return excludedClassNames.contains(canonicalName);
    }
}
