/*
 * Extends the tracker's bean with a package-visible name field and its getter.
 */
package unnamed;

import com.tuya.android.tracker.core.TrackInfoBean;

public class PageTrackInfo extends TrackInfoBean {


    String name;

    public String getName() {
        return name;
    }
}
