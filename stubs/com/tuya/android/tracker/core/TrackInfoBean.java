// Stand-in for Tuya's tracker page info bean: the tracker only logs here, so it carries nothing.
package com.tuya.android.tracker.core;

public class TrackInfoBean {
}
