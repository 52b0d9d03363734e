/*
 * A popup whose content is a VideoView built in initView; startVideo resumes playback, and dismiss
 * stops it before closing the window.
 */
package com.data.datasdk.view;

import android.app.Activity;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.data.datasdk.util.DGResUtil;

/**
 * 播放 res/raw/dgyx_video 的视频弹窗
 */
public class VideoPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private VideoView mVideoView;

    public VideoPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        mActivity = activity;
    }

    public void initView() {
        mVideoView = new VideoView(mActivity);
        mVideoView.setVideoURI(Uri.parse("android.resource://" + mActivity.getPackageName() + "/"
                + DGResUtil.getResId("dgyx_video", "raw")));
        setContentView(mVideoView);
        mVideoView.start();
    }

    /**
     * 回到前台时继续播放
     */
    public void startVideo() {
        // Does nothing before initView has run.
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void dismiss() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.dismiss();
    }
}
