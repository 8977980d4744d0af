/*
 * Reacts to error and state events from one ExoPlayer instance used for live-photo playback,
 * stopping playback when it fails or reaches the end. Each callback first asks the activity
 * whether this player and generation are still current, so events from a replaced player are
 * dropped. The UI work is posted to the gesture view so it runs on that view's thread.
 */
package com.bralalix.newstudios.main.message;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

class AudioPlayerListener implements Player.EventListener {
    final MessageChatActivity activity;
    /**
     * Generation captured when the player was created; isCurrentPlayer compares it to tell a stale
     * player from the active one.
     */
    final long generation;
    final com.google.android.exoplayer2.SimpleExoPlayer player;

    AudioPlayerListener(MessageChatActivity activity, SimpleExoPlayer player, long generation) {
        this.activity = activity;
        this.player = player;
        this.generation = generation;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (!activity.isCurrentPlayer(player, generation)) {
            return;
        }
        activity.livePhotoGestureView.post(() -> {
            // Playback is stopped before the finishing check, so it stops even while the activity
            // closes; only the toast is skipped.
            activity.stopLivePhotoPlayback();
            if (activity.isFinishing()) {
                return;
            }
            activity.showToast("\u5b9e\u51b5\u5185\u5bb9\u4e0d\u53ef\u64ad\u653e");
        });
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_ENDED matters here; buffering, ready and idle changes are ignored.
        if (playbackState != Player.STATE_ENDED || !activity.isCurrentPlayer(player, generation)) {
            return;
        }
        activity.livePhotoGestureView.post(() -> activity.stopLivePhotoPlayback());
    }
}
