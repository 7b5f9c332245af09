/*
 * Carries one control event posted on the bus: the UI id of a device or group, an optional DP id,
 * group and admin flags, a type and optional icon-font markup.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

public class DpControlEventModel {
    private String uiId;
    private String dpId;
    private boolean isGroup;
    private boolean isAdmin;
    /**
     * Defaults to 1, the data-point type; CtrlEventHelper sets 0 for device-level events.
     */
    private int type = 1;
    private String iconFont;

    public String getIconFont() {
        return iconFont;
    }

    /**
     * Parses iconFont as HTML on every call, so each call returns a new Spanned built from the
     * current string.
     */
    public Spanned getIconFontHtml() {
        return Html.fromHtml(iconFont);
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * Lists every field, including type, for logging and debugging.
     */
    @Override
    public String toString() {
        return "DpControlEventModel{" +
                "uiId='" + uiId + '\'' +
                ", dpId='" + dpId + '\'' +
                ", isGroup=" + isGroup +
                ", isAdmin=" + isAdmin +
                ", iconFont='" + iconFont + '\'' +
                ", type=" + type +
                '}';
    }
}
