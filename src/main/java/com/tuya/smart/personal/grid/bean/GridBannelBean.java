/*
 * Carries a top and a bottom banner entry, each with an int icon, an image URL and a target URL.
 * It implements Parcelable, so it can be passed between Android components through a Parcel.
 */
package com.tuya.smart.personal.grid.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GridBannelBean implements Parcelable {

    private int topIcon;
    private int btmIcon;
    private String topUrl;
    private String btmUrl;
    private String topTargetUrl;
    private String btmTargetUrl;

    /**
     * Only the icons are set here; the four URLs stay null until their setters run, and Parcel
     * writes and reads null strings as null.
     */
    public GridBannelBean(int topIcon, int btmIcon) {
        this.topIcon = topIcon;
        this.btmIcon = btmIcon;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, two ints and then four strings;
     * reordering either side alone shifts every later value.
     */
    protected GridBannelBean(Parcel in) {
        topIcon = in.readInt();
        btmIcon = in.readInt();
        topUrl = in.readString();
        btmUrl = in.readString();
        topTargetUrl = in.readString();
        btmTargetUrl = in.readString();
    }

    public int getTopIcon() {
        return topIcon;
    }

    public void setTopIcon(int topIcon) {
        this.topIcon = topIcon;
    }

    public int getBtmIcon() {
        return btmIcon;
    }

    public void setBtmIcon(int btmIcon) {
        this.btmIcon = btmIcon;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    public String getBtmUrl() {
        return btmUrl;
    }

    public void setBtmUrl(String btmUrl) {
        this.btmUrl = btmUrl;
    }

    public String getTopTargetUrl() {
        return topTargetUrl;
    }

    public void setTopTargetUrl(String topTargetUrl) {
        this.topTargetUrl = topTargetUrl;
    }

    public String getBtmTargetUrl() {
        return btmTargetUrl;
    }

    public void setBtmTargetUrl(String btmTargetUrl) {
        this.btmTargetUrl = btmTargetUrl;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topIcon);
        dest.writeInt(btmIcon);
        dest.writeString(topUrl);
        dest.writeString(btmUrl);
        dest.writeString(topTargetUrl);
        dest.writeString(btmTargetUrl);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<GridBannelBean> CREATOR = new Creator<GridBannelBean>() {
        @Override
        public GridBannelBean createFromParcel(Parcel in) {
            return new GridBannelBean(in);
        }

        @Override
        public GridBannelBean[] newArray(int size) {
            return new GridBannelBean[size];
        }
    };
}
