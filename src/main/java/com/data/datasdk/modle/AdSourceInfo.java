/*
 * Mutable holder for three ad-source ids, passed to the splash and native click calls; the test
 * expects thirdId, set there to "9", to arrive on the server as third_id.
 */
package com.data.datasdk.modle;

/**
 * 广告源信息
 */
public class AdSourceInfo {
    private String souceAdsId;
    private String thirdUnique;
    private String thirdId;

    public String getSouceAdsId() {
        return souceAdsId;
    }

    public void setSouceAdsId(String souceAdsId) {
        this.souceAdsId = souceAdsId;
    }

    public String getThirdUnique() {
        return thirdUnique;
    }

    public void setThirdUnique(String thirdUnique) {
        this.thirdUnique = thirdUnique;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
