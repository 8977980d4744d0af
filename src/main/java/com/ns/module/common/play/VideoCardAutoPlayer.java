/*
 * Drives one NSPlayer for a video card and saves or restores its position in PlaybackCache under
 * progressKey. Instances built with an external player set pooled to false and only play when
 * keepPlaying allows. Instances built from a Context create and configure their own player, keep
 * it in playerHolder and leave pooled true. pausePlayer stores the position and playPlayer, on a
 * pooled instance, seeks back to the stored position before playing.
 */
package com.ns.module.common.play;

import android.content.Context;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerOptions;

public class VideoCardAutoPlayer implements IAutoPlayer {

    private static final String TAG = "video_card";

    private NSPlayer player;

    private String progressKey;

    private VideoCardBean card;

    /**
     * True only for instances built by the Context constructor.
     */
    private boolean pooled = true;
    /**
     * 只用于非 pooled 播放器，用来标记 playPlayer 时是否需要播放
     */
    private boolean keepPlaying = true;


    /**
     * Holds the player this instance created; destroyPlayer sets it to null.
     */
    private final MutableDisposable<NSPlayer> playerHolder = new MutableDisposable<>();

    public VideoCardAutoPlayer(NSPlayer player, String progressKey, VideoCardBean card) {
        // Delegating with shouldPlay true sends this constructor down the external-player path as
        // well, so pooled ends up false.
        this(player, progressKey, card, true);
    }

    /**
     * 使用外部传入的播放器，不归本实例持有
     */
    public VideoCardAutoPlayer(NSPlayer player, String progressKey, VideoCardBean card, boolean shouldPlay) {
        this.progressKey = progressKey;
        this.card = card;
        this.player = player;

        // playerHolder is never set on this path, so destroyPlayer only drops references and never
        // touches the caller's player.
        this.pooled = false;
        this.keepPlaying = shouldPlay;
    }

    public VideoCardAutoPlayer(Context context, String progressKey, VideoCardBean card, boolean playWhenReady, int volume) {
        this.progressKey = progressKey;
        this.card = card;

        NSPlayer player = new NSPlayer(context);

        PlayerOptions options = new PlayerOptions();

        options.loop = false;
        options.preload = true;
        options.autoPlay = playWhenReady;
        options.volume = volume;
        options.qualityId = MagicSession.getInstance().getUserAgent();
        // Without a card the referer is the base URL; with one it is the base URL followed by
        // "/article/" and the card id.
        options.referer = card == null ? ApiConfig.HTTP_BASE_URL :  ApiConfig.HTTP_BASE_URL + "/article/" + card.getId();

        player.configOptions(options);

        this.player = player;
        // Only this constructor puts a player into playerHolder.
        playerHolder.setCurrent(this.player);
    }

    private void clearReferences() {
        this.player = null;
        this.card = null;
        this.progressKey = null;
    }

    private String getCardTitle() {
        if (card == null) {
            return "";
        }
        return card.getTitle();
    }

    /**
     * Has no effect for self-created players, which are cleared by destroyPlayer instead.
     */
    public void releaseIfNotPooled() {
        if (pooled) {
            return;
        }

        this.clearReferences();
    }

    @Override
    public void destroyPlayer() {
        if (pooled) {
            playerHolder.setCurrent(null);
        }

        clearReferences();
    }

    @Override
    public NSPlayer getPlayer() {
        return player;
    }

    @Override
    public void pausePlayer() {
        if (player == null) {
            return;
        }

        player.pause();

        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();

        // A finished video, or one whose duration is still 0, is saved as position 0, so the next
        // play starts from the beginning.
        if (currentPos >= duration) {
            currentPos = 0;
        }

        // If references were already cleared, progressKey is null and putLocalProgress ignores the
        // write.
        PlaybackCache.putLocalProgress(progressKey, currentPos);
    }

    @Override
    public void playPlayer() {
        if (player == null) {
            return;
        }
        if (pooled) {
            // A paused player with a position above 0 was still attached; it seeks to the cached
            // position if that is below the duration and to 0 otherwise.
            if (player.isPaused() && player.getCurrentPosition() > 0) {
                long cachedPos =  PlaybackCache.getLocalProgress(progressKey);
                long playPos = cachedPos < player.getDuration() ? cachedPos : 0;
                player.seekTo(playPos);
                player.play();
                Logger2.log(TAG, "说明是还没滑出屏幕的重新滑回来继续播放 : " + progressKey);
            } else {
                long cachedPos = PlaybackCache.getLocalProgress(progressKey);
                // A cached value of 0 means no entry or a saved start, so playback continues from
                // the player's current position without a seek.
                if (cachedPos == 0) {
                    player.play();
                    Logger2.log(TAG, "说明是第一次来播放 : " + getCardTitle());
                } else {
                    long cachedPos2 = PlaybackCache.getLocalProgress(progressKey);
                    long duration = player.getDuration();
                    // A duration of 0 means it is not known yet, so the cached position is used as
                    // is; for example, cached 90000 against duration 60000 becomes 0.
                    if (duration != 0 && cachedPos2 >= duration) {
                        cachedPos2 = 0;
                    }
                    player.seekTo(cachedPos2);
                    player.play();
                    Logger2.log(TAG, "说明是 从 池子中恢复出来的 : " + getCardTitle() + ", position : " + PlaybackCache.getLocalProgress(progressKey));
                }
            }
            return;
        }

        // External players only start when the caller asked for playback and the player is not
        // already playing.
        if (keepPlaying && !player.isPlaying()) {
            player.play();
        }
    }
}
