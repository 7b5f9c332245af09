/*
 * Gives the JVM's default locale at the moment of the call.
 */
package unnamed;

import java.util.Locale;

public class LocaleUtil {

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
