package com.tuya.smart.personal.config.bean;

/** A configured link of the personal centre. */
public class LinkBean {
    private final String link;

    public LinkBean(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
