/*
 * Stand-in for the Douyin open SDK, which no registry here serves; the Douyin app is not here
 * either. share hands the request's media paths and hashtags on in an ACTION_SEND_MULTIPLE
 * intent, and answers true when the request carries media paths and false otherwise.
 */
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;

import java.util.ArrayList;

public class DouYinOpenApi {
    public static final String EXTRA_CLIENT_KEY = "douyin.client_key";
    public static final String EXTRA_MEDIA_PATHS = "douyin.media_paths";
    public static final String EXTRA_HASHTAGS = "douyin.hashtags";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean share(Share.Request request) {
        Object media = request.mMediaContent == null ? null : request.mMediaContent.mMediaObject;
        ArrayList<String> paths = null;
        String type = null;
        if (media instanceof VideoObject) {
            paths = ((VideoObject) media).mVideoPaths;
            type = "video/*";
        } else if (media instanceof ImageObject) {
            paths = ((ImageObject) media).mImagePaths;
            type = "image/*";
        }
        if (paths == null || paths.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(type);
        intent.putExtra(EXTRA_CLIENT_KEY, clientKey);
        intent.putStringArrayListExtra(EXTRA_MEDIA_PATHS, new ArrayList<>(paths));
        if (request.mHashTagList != null) {
            intent.putStringArrayListExtra(EXTRA_HASHTAGS, new ArrayList<>(request.mHashTagList));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
