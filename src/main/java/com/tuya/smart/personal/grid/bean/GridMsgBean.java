/*
 * Holds a catalogue string, an install quote and a list of product and image banners. Both it and
 * the nested banner type are Serializable, so the whole object can be serialized in one piece.
 */
package com.tuya.smart.personal.grid.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GridMsgBean implements Serializable {

    String catalogue;
    String installQuote;
    /**
     * Null until setBanners is called; the getter returns the stored list itself, not a copy.
     */
    ArrayList<GridBanner> banners;

    public ArrayList<GridBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<GridBanner> banners) {
        this.banners = banners;
    }

    public String getInstallQuote() {
        return installQuote;
    }

    public void setInstallQuote(String installQuote) {
        this.installQuote = installQuote;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public static class GridBanner implements Serializable {
        public String product;
        public String image;
    }
}
