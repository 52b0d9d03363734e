/*
 * Stand-in for the Douyin open SDK, which no registry here serves; the Douyin app is not here
 * either. Only the members that DYApplication uses.
 */
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
