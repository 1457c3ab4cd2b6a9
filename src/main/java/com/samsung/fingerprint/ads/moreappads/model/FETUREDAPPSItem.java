/*
 * Immutable record of one listed app: its link, image, rate, title, description and button text.
 * AppAdapter shows lists of these in the app and featured screens. The fields are set once in the
 * constructor and only read afterwards through getters.
 */
package com.samsung.fingerprint.ads.moreappads.model;

public class FETUREDAPPSItem {

    private String redirectUrl;
    private String imgLink;
    private int rate;
    private String tittle, desc, btntxt;

    public FETUREDAPPSItem(String redirectUrl, String imgLink, int rate, String tittle, String desc, String btntxt) {
        this.redirectUrl = redirectUrl;
        this.imgLink = imgLink;
        this.rate = rate;
        this.tittle = tittle;
        this.desc = desc;
        this.btntxt = btntxt;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getImgLink() {
        return imgLink;
    }

    public int getRate() {
        return rate;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtntxt() {
        return btntxt;
    }

}
