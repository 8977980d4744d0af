// Stand-in for the CC (bokecc) video SDK (not served here; its player is native ijkplayer and its
// videos come from CC's servers): a player that has nothing to play. prepareAsync reports a play
// error through OnDreamWinErrorListener (posted to the main thread, as the SDK calls back later), it
// never becomes prepared or plays, and its position and duration stay 0.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWIjkMediaPlayer implements IMediaPlayer {
    public static final int NORMAL_DEFINITION = 10;

    /** Reported by prepareAsync: the CC play service is not available here. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnDreamWinErrorListener dreamWinErrorListener;
    private OnSubtitleMsgListener subtitleMsgListener;

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        this.dreamWinErrorListener = listener;
    }

    public void setOnQaMsgListener(OnQAMsgListener listener) {
    }

    public void setOnVisitMsgListener(OnVisitMsgListener listener) {
    }

    public void setOnExercisesMsgListener(OnExercisesMsgListener listener) {
    }

    public void setOnAuthMsgListener(OnAuthMsgListener listener) {
    }

    public void setOnHotspotListener(OnHotspotListener listener) {
    }

    public void setOnSubtitleMsgListener(OnSubtitleMsgListener listener) {
        this.subtitleMsgListener = listener;
    }

    public OnSubtitleMsgListener getOnSubtitleMsgListener() {
        return subtitleMsgListener;
    }

    public void setCustomId(String customId) {
    }

    public void setClientId(String clientId) {
    }

    public void setDRMServerPort(int port) {
    }

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
    }

    public void setDataSource(String path) throws IOException {
    }

    public void setSurface(Surface surface) {
    }

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
    }

    public void setAudioPlay(boolean audioPlay) {
    }

    public void setSpeed(float speed) {
    }

    public void setDefaultDefinition(int definition) {
    }

    /** Switching definition loads the video again, which fails like prepareAsync. */
    public void setDefinition(Context context, int definition) throws IOException {
        prepareAsync();
    }

    public void prepareAsync() {
        final OnDreamWinErrorListener listener = dreamWinErrorListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onPlayError(
                    new HuodeException(ERROR_NOT_AVAILABLE, "CC play service not available")));
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void pauseWithoutAnalyse() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void release() {
    }

    public void seekTo(long positionMs) {
    }

    public boolean isPlaying() {
        return false;
    }

    public long getCurrentPosition() {
        return 0L;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public PlayInfo getPlayInfo() {
        return null;
    }

    public Map<String, Integer> getDefinitions() {
        return null;
    }
}
