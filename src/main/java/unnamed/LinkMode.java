/*
 * Maps a pairing type number to its mode and that mode's title string.
 */
package unnamed;

/** A device's pairing modes, by the type number the cloud gives them. */
public enum LinkMode {
    EZ(1, R.string.config_mode_ez),
    AP(2, R.string.config_mode_ap),
    CAMERA(4, R.string.config_mode_camera),
    BLUETOOTH(7, R.string.config_mode_bluetooth),
    WIRED(8, R.string.config_mode_wired);

    private final int type;
    private final int titleRes;

    LinkMode(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Searches the five modes in order. A number with no mode, such as 3, returns null, so callers
     * must check the result.
     */
    public static LinkMode of(int type) {
        for (LinkMode mode : values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return null;
    }
}
