// Stand-in for the Tuya SDK's app config bean (agreement links).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String privacy;
    private String faq;

    public String getPrivacy() { return privacy; }

    public void setPrivacy(String privacy) { this.privacy = privacy; }

    public String getFaq() { return faq; }

    public void setFaq(String faq) { this.faq = faq; }
}
