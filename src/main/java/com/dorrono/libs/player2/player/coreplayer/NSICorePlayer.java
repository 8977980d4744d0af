/*
 * Defines a disposable core player: setters for playback configuration, quality control by id or
 * in automatic mode, and setSource, which starts preparation.
 */
package com.dorrono.libs.player2.player.coreplayer;

import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.source.PlayerMediaSource;

public interface NSICorePlayer extends IDisposable {
    void seekTo(long position);

    /**
     * 重置播放器
     */
    void reset();

    /**
     * 设置是否自动播放
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * 根据id设置码率
     */
    void setQualityById(String id);

    /**
     * 自定义请求referer
     */
    void setCustomReferer(String referrer);

    /**
     * 自定义userAgent
     */
    void setCustomUserAgent(String userAgent);

    /**
     * 设置初始码率
     *
     * @param bitrate 初始码率
     */
    void setInitialBitrate(int bitrate);

    boolean isAutoQualityState();

    /**
     * Tells whether setAutoQualityState may be called; the progressive player returns false and
     * throws.
     */
    boolean isSupportAuto();

    void setAutoQualityState();

    void setSource(PlayerMediaSource source);
}
