/*
 * Stand-in for the Douyin open SDK, which no registry here serves; the Douyin app is not here
 * either. Only the members that DYApplication uses.
 */
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    /** A VideoObject or an ImageObject. */
    public Object mMediaObject;
}
