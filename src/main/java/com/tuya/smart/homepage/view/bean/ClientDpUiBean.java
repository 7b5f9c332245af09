/*
 * Immutable holder of one data point's shown values: all three are set once in the constructor and
 * only read afterward. HomeItemUIBean keeps these in deviceUiBeanList, and a non-empty list is
 * what makes its hasSubItems() true.
 */
package com.tuya.smart.homepage.view.bean;

/** One data point of a device as the list shows it. */
public class ClientDpUiBean {
    private final String parentId;
    private final String id;
    private final String iconFontContent;

    public ClientDpUiBean(String parentId, String id, String iconFontContent) {
        this.parentId = parentId;
        this.id = id;
        this.iconFontContent = iconFontContent;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }
}
