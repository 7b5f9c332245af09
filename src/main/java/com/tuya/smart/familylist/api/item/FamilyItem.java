/*
 * Immutable entry of the family switcher; all four values are fixed in the constructor and only
 * read afterward.
 */
package com.tuya.smart.familylist.api.item;

/** A family of the switcher. status: 1 invited (not joined yet), 2 joined. */
public class FamilyItem implements IHomeFuncItem {
    private final long homeId;
    private final String homeName;
    private final int status;
    private final boolean current;

    public FamilyItem(long homeId, String homeName, int status, boolean current) {
        this.homeId = homeId;
        this.homeName = homeName;
        this.status = status;
        // Marks the home the user is in now; nothing in this class keeps only one item current.
        this.current = current;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCurrent() {
        return current;
    }
}
