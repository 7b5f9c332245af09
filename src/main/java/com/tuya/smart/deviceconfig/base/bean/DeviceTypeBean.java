package com.tuya.smart.deviceconfig.base.bean;

import java.util.List;

/** A device type as the cloud describes it: the link modes it pairs with and its help pages. */
public class DeviceTypeBean {
    private List<Integer> linkModes;
    private DisplayBean display;

    public List<Integer> getLinkModes() { return linkModes; }

    public void setLinkModes(List<Integer> linkModes) { this.linkModes = linkModes; }

    public DisplayBean getDisplay() { return display; }

    public void setDisplay(DisplayBean display) { this.display = display; }

    public static class DisplayBean {
        private String ezHelpUrl;
        private String apHelpUrl;

        public String getEzHelpUrl() { return ezHelpUrl; }

        public void setEzHelpUrl(String ezHelpUrl) { this.ezHelpUrl = ezHelpUrl; }

        public String getApHelpUrl() { return apHelpUrl; }

        public void setApHelpUrl(String apHelpUrl) { this.apHelpUrl = apHelpUrl; }
    }
}
