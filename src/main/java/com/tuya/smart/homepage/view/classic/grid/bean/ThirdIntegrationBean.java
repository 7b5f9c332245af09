/*
 * Serializable record describing one entry: icon variants, a URL, name and attribute keys, a
 * group, a remark, an attribute sign and an id. Each field has only a plain getter and setter,
 * with no validation and no derived values.
 */
package com.tuya.smart.homepage.view.classic.grid.bean;

import java.io.Serializable;

/**
 * 第三方接入信息实体类
 */

public class ThirdIntegrationBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping fields stops instances serialized before the change from being read back.
     */
    private String iconV2;
    private String remark;
    private String attributeKey;
    private String url;
    private String iconMini;
    private String iconShow;
    private String group;
    private String nameKey;
    /**
     * The two int fields read 0 until set, while the String fields read null.
     */
    private int attributeSign;
    private int id;

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconMini() {
        return iconMini;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public String getIconShow() {
        return iconShow;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
