/*
 * Stand-in for the Douyin open SDK, which no registry here serves; the Douyin app is not here
 * either. Only the members that DYApplication uses.
 */
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import java.util.ArrayList;

public class Share {

    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
        public String mState;
    }
}
