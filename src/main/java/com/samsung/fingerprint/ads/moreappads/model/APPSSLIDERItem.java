/*
 * Immutable pair holding a slider image link and the URL it points to, passed to
 * AppCustomPagerAdapter for the pagers.
 */
package com.samsung.fingerprint.ads.moreappads.model;

public class APPSSLIDERItem {

    private String imgLink;
    private String redirectUrl;

    public APPSSLIDERItem(String imgLink, String redirectUrl) {
        this.imgLink = imgLink;
        this.redirectUrl = redirectUrl;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

}
