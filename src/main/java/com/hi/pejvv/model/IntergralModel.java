/*
 * Plain bean for the integral grand-prize float's data. All four values are strings, including the
 * collected-integral total, so nothing here parses or checks numbers.
 */
package com.hi.pejvv.model;

/**
 * 积分大奖浮窗
 */
public class IntergralModel {
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    private String sumCollectIntegral;
    private String coverPic;
    private String grandPrixUrl;
    private String grandPrixTitle;

    public String getSumCollectIntegral() {
        return sumCollectIntegral;
    }

    public void setSumCollectIntegral(String sumCollectIntegral) {
        this.sumCollectIntegral = sumCollectIntegral;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getGrandPrixUrl() {
        return grandPrixUrl;
    }

    public void setGrandPrixUrl(String grandPrixUrl) {
        this.grandPrixUrl = grandPrixUrl;
    }

    public String getGrandPrixTitle() {
        return grandPrixTitle;
    }

    public void setGrandPrixTitle(String grandPrixTitle) {
        this.grandPrixTitle = grandPrixTitle;
    }
}
