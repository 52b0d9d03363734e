/*
 * Shares a video or image picked from the gallery to Douyin through the Douyin open SDK, as a
 * chain of static steps over shared state. onCreate initializes the SDK with the ClientKey from
 * params.properties, and initShare stores the activity and API client later steps use, so it must
 * run before dyShareVideo. dyShareVideo records the media type and requests storage permissions;
 * the host activity must forward onRequestPermissionsResult, which opens the gallery, and
 * onActivityResult, which stores the picked file's path and calls startShare. startShare builds
 * the request from mType, mPaths and hashtags, sends it, then calls DGServerHelper.startShare.
 */
package com.data.datasdk.util.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.SDKUtil;

import java.util.ArrayList;

public class DYApplication {

    static DouYinOpenApi douYinOpenApi;
    static final int PHOTO_REQUEST_GALLERY = 10;
    private static Activity mActivity;
    /**
     * Shared by every share; callers fill it before sharing, and when it is empty the request's
     * hashtag list is left unset.
     */
    public static ArrayList<String> hashtags = new ArrayList<>();
    /**
     * Holds only the path from the latest gallery result; the share request is given this same
     * list object.
     */
    private static ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Chooses both the gallery MIME type and the media object in startShare; values other than 1
     * and 2 open no gallery.
     */
    static int mType = 1; // 1 video 2 photo

    /**
     * The order matters: onRequestPermissionsResult reads result 0 as write and result 1 as read.
     */
    static String[] mPermissionList = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static void onCreate(Context c) {
        DouYinOpenConfig config = new DouYinOpenConfig(SDKUtil.getConfigParam(c, "ClientKey"));
        DouYinOpenApiFactory.init(config);
    }

    public static void initShare(Activity activity) {
        mActivity = activity;
        douYinOpenApi = DouYinOpenApiFactory.create(activity);
    }

    public static void dyShareVideo(int type) {
        mType = type;
        // Request code 100 must match the check in onRequestPermissionsResult, which is the only
        // place the gallery is opened from.
        ActivityCompat.requestPermissions(mActivity, mPermissionList, 100);
    }

    /**
     * activity回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes do nothing, so no share is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                // 从相册返回的数据
                Uri uri = data.getData();
                // 可能是视频也可能是照片。 获取到选择的视频、照片的真实路径
                String filePath = UriUtil.convertUriToPath(mActivity, uri);
                // Cleared first so each share carries only the newly picked file.
                mPaths.clear();
                mPaths.add(filePath);
                startShare();
            }
        }
    }

    private static void openSystemGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        switch (mType) {
            case 1:
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
            case 2:
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            boolean write = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean read = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // The gallery opens only when both permissions are granted; otherwise a toast is shown
            // on the stored activity.
            if (grantResults.length > 0 && write && read) {
                openSystemGallery();
            } else {
                Toast.makeText(mActivity, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void startShare() {
        Share.Request request = new Share.Request();

        switch (mType) {
            case 1:
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = mPaths;
                MediaContent content = new MediaContent();
                content.mMediaObject = videoObject;
                request.mMediaContent = content;
                if (hashtags != null && hashtags.size() > 0) {
                    request.mHashTagList = hashtags;
                }
                // mState is set only for video shares.
                request.mState = "ss";
                break;
            case 2:
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = mPaths;
                MediaContent content1 = new MediaContent();
                content1.mMediaObject = imageObject;
                request.mMediaContent = content1;
                if (hashtags != null && hashtags.size() > 0) {
                    request.mHashTagList = hashtags;
                }
                break;
        }
        douYinOpenApi.share(request);
        // The server helper is called right after the request is handed to the SDK.
        DGServerHelper.startShare(mActivity);

    }
}
