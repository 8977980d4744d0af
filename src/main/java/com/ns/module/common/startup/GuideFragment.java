/*
 * Plays a bundled video muted and cropped to fill its view inside the startup flow, then hands
 * control back to StartupModule when the user taps skip or playback reaches its end. The ExoPlayer
 * is built, bound to the PlayerView and started in onViewCreated. It is paused and resumed around
 * onPause and onResume through the resumeAfterPause flag, and released in onDestroyView. The
 * superclass sizes the logo and notifies StartupModule once the view exists, before any of this
 * runs.
 */
package com.ns.module.common.startup;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 引导页
 */
public class GuideFragment extends StartupFragment {

    public static final String TAG = "GuideFragment";

    public static final String GUIDE_PREFERENCE = "GuidePreference";

    public static boolean shouldShowGuide(Context context) {
        return false;
    }

    public static final String GUIDE_VERSION_SP = "guide_version";
    public static final String GUIDE_VERSION_NAME_SP = "guide_version_name";
    /**
     * Set only when onPause actually stopped a playing player. onResume therefore restarts
     * playback only in that case, and not after the video has ended or before it has started.
     */
    private boolean resumeAfterPause = false;

    PlayerView playerView;
    View skipButton;

    static String[] GUIDE_VERSION_FOR_TEST = new String[0];
    static String[] GUIDE_VERSION_FOR_RELEASE = new String[]{"1.0.0"};
    /**
     * Refers to the same array object as GUIDE_VERSION_FOR_RELEASE, not a copy.
     */
    static String[] LATEST_GUIDE_VERSION = GUIDE_VERSION_FOR_RELEASE;
    private ExoPlayer player;

    /**
     * Writes the player's own volume, leaving the device-wide STREAM_MUSIC volume untouched.
     * Muted always gives volume 0.
     */
    private void setAudioMuted(boolean muted) {
        player.setVolume(muted ? 0f : 1f);
    }

    /**
     * Reached both from the skip button through skipGuide and from the player listener on
     * STATE_ENDED. StartupModule decides what comes after the guide.
     */
    void finishGuide() {
        StartupModule.get(getActivity()).guideFinish();
    }

    void skipGuide() {
        finishGuide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.Layout2.fragment_guide);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Relies on player having been built in onViewCreated, which the fragment lifecycle runs
        // before onPause.
        if (player.isPlaying()) {
            player.pause();
            resumeAfterPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resumeAfterPause) {
            player.play();
            resumeAfterPause = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ui.bindView(true);
        playerView = getView().findViewById(ResourceIds.Id.launch_video);
        skipButton = getView().findViewById(ResourceIds.Id.guide_skip);

        // A tap reports the click to both click trackers around skipGuide, which ends the guide
        // the same way the video's end does.
        getView().findViewById(ResourceIds.Id.guide_skip).setOnClickListener((v) -> {
            ViewClickTracker.trackClick(v);
            skipGuide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A fresh player is built for each view. onDestroyView releases it, so a re-created view
        // never reuses a released instance.
        player = new ExoPlayer.Builder(getContext()).build();
        // The listener is registered before prepare and play, so the transition to STATE_ENDED
        // cannot be missed.
        player.addListener(playerListener);
        playerView.setPlayer(player);
        playerView.setVisibility(View.VISIBLE);
        // Mutes by setting the player volume to 0 before playback starts.
        setAudioMuted(true);
        // RESIZE_MODE_ZOOM fills the whole view and crops the video's edges instead of
        // letterboxing it.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // Build the media item.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse("asset:///guide.mp4"))
                .build();
        // Set the media item to be played.
        player.setMediaItem(mediaItem);
        // Prepare the player.
        player.prepare();
        // Start the playback.
        player.play();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the view unbound before release, so no callback from the
        // released player reaches finishGuide and the PlayerView keeps no reference to it.
        player.removeListener(playerListener);
        playerView.setPlayer(null);
        player.release();
        super.onDestroyView();
    }

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                finishGuide();
            }
        }
    };
}
