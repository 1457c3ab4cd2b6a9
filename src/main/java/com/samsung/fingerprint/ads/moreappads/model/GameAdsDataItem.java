/*
 * Immutable pair holding a game ad's image link and redirect URL, which GamesAdapter shows in the
 * game grid.
 */
package com.samsung.fingerprint.ads.moreappads.model;

public class GameAdsDataItem {

    private String imgLink;
    private String redirectUrl;

    public GameAdsDataItem(String imgLink, String redirectUrl) {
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
