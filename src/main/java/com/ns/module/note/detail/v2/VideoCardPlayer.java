/*
 * Wraps an NSPlayer for one video card and saves its position per video URL in PlaybackCache so
 * playback can resume. The constructor configures and holds the player; pausePlayer saves the
 * position, and playPlayer seeks to the saved position before playing. destroyPlayer drops the
 * player and the key, so neither pause nor play may be called after it.
 */
package com.ns.module.note.detail.v2;

import android.content.Context;

import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.IAutoPlayer;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.ApiConfig;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerOptions;

public class VideoCardPlayer implements IAutoPlayer {

  private static final String TAG = "video_card";

  private final MutableDisposable<NSPlayer> playerHolder = new MutableDisposable<>();

  private NSPlayer player;

  private String cardKey;

  public VideoCardPlayer(Context context, String videoUrl, Long articleId, boolean autoPlay, int progressInterval) {
    // The video URL is the key for saved positions in PlaybackCache.
    cardKey = videoUrl;
    NSPlayer player = new NSPlayer(context);

    PlayerOptions playerOptions = new PlayerOptions();
    playerOptions.loop = false;
    playerOptions.preload = true;
    playerOptions.autoPlay = autoPlay;
    playerOptions.volume = progressInterval;
    playerOptions.qualityId = MagicSession.getInstance().getUserAgent();
    // The referer points at the article page built from the API base URL and articleId.
    playerOptions.referer = ApiConfig.HTTP_BASE_URL + "/article/" + articleId;
    player.configOptions(playerOptions);
    this.player = player;
    playerHolder.setCurrent(player);
  }

  @Override
  public void destroyPlayer() {
    playerHolder.setCurrent(null);
    player = null;
    cardKey = null;
  }

  @Override
  public NSPlayer getPlayer() {
    return player;
  }

  @Override
  public void pausePlayer() {
    player.pause();
    long position = player.getCurrentPosition();
    long duration = player.getDuration();
    // A position at or past the end is saved as 0, so a finished video starts over: position 10000
    // of 10000 saves 0.
    long playbackPosition = position >= duration ? 0L : position;
    PlaybackCache.putLocalProgress(
      cardKey,
      playbackPosition
    );
  }

  @Override
  public void playPlayer() {
    // The first branch covers a player that isn't paused or is at position 0 or less; it resumes
    // from the saved position when one exists. The else branch covers a paused player with
    // progress, seeking to the saved position, or to 0 when that position is not below the
    // duration.
    if (!player.isPaused() || player.getCurrentPosition() <= 0) {
      if (PlaybackCache.getLocalProgress(cardKey) != 0) {
        long localProgress = PlaybackCache.getLocalProgress(cardKey);
        // A duration of 0 is treated as unknown and keeps the saved position; otherwise a saved
        // position of 12000 with duration 10000 resets to 0.
        if (player.getDuration() == 0 || localProgress < player.getDuration()) {

        } else {
          localProgress = 0;
        }

        player.seekTo(localProgress);
        player.play();
      } else {
        player.play();
      }
    } else {
      long localProgress = PlaybackCache.getLocalProgress(cardKey);
      long duration = player.getDuration();
      long seekPosition = localProgress < duration ? localProgress : 0L;
      player.seekTo(seekPosition);
      player.play();
      Logger2.log(TAG, "说明是还没滑出屏幕的重新滑回来继续播放 : " + cardKey);
    }
  }
}
