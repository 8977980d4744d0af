package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Video ad shown while the course video is paused: the ad video (material) plays, looping, in a
 * box over the player, tapping it opens clickUrl, the close button dismisses it. In full screen the
 * box is larger.
 */
public class PauseVideoAdDialog extends Dialog {
    private boolean fullScreen;
    private final String material;
    private final String clickUrl;
    private VideoView videoView;
    private int pausedPosition;

    public PauseVideoAdDialog(Context context, boolean fullScreen, String material, String clickUrl) {
        super(context);
        this.fullScreen = fullScreen;
        this.material = material;
        this.clickUrl = clickUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        videoView = new VideoView(context);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoURI(Uri.parse(material));
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                openClickUrl();
            }
            return true;
        });
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        setCanceledOnTouchOutside(false);
        updateSize();
        videoView.start();
    }

    private void openClickUrl() {
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void updateSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = (int) (screenWidth * (fullScreen ? 0.5f : 0.7f));
        window.setLayout(width, width * 9 / 16);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateSize();
    }

    public void pauseAd() {
        if (videoView != null && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resumeAd() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.seekTo(pausedPosition);
            videoView.start();
        }
    }

    @Override
    public void dismiss() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.dismiss();
    }
}
