/*
 * Connects a SimpleExoPlayer to the shared core-player state and leaves the format-specific work
 * to subclasses. The constructor attaches an event logger, exposes the three emitters as public
 * events and arranges for reset to run on dispose. The setters only store configuration, which a
 * subclass reads in prepareSource; setSource posts prepareSource to the handler. updateTracks
 * sorts and publishes the quality list, applyTargetQuality records the requested level, and
 * updateSelectedQuality records the level actually shown, firing qualityEvent only when it
 * changes.
 */
package com.dorrono.libs.player2.player.coreplayer;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.player2.player.PlayList;
import com.dorrono.libs.player2.player.PlayerLogger;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.utils.QualityUtils;

import java.util.Collections;
import java.util.List;

public abstract class BaseCorePlayer extends AbstractCorePlayer {
    public static final String APP_NAME = "NSMPlayer";
    /**
     * Created with the looper of the constructing thread, so prepareSource always runs on that
     * thread.
     */
    protected final Handler handler = new Handler();
    protected final SimpleExoPlayer player;
    /**
     * 播放位置
     */
    protected long seekPosition;
    protected boolean autoPlay;
    protected Context context;
    protected DataSource.Factory dataSourceFactory;
    protected PlayerMediaSource source;
    /**
     * referrer
     */
    protected String referer;
    /**
     * userAgent
     */
    protected String userAgent;
    /**
     * 初始化码率
     * 播放器起转时候会去加载这个值.
     * 子类自己决定是否使用
     */
    protected int initialBitrate;
    /**
     * Emitters behind the public events; they are registered so that disposing the player also
     * disposes them.
     */
    protected Emitter<PlayList> trackListNotifier = _register(new Emitter<>());
    protected Emitter<QualityLevel> qualityNotifier = _register(new Emitter<>());
    protected Emitter<Boolean> autoQualityNotifier = _register(new Emitter<>());
    protected String defaultUserAgent;

    public BaseCorePlayer(Context context, SimpleExoPlayer player) {
        // Only the application context is kept, so an Activity passed in is not held for the
        // player's lifetime.
        this.context = context.getApplicationContext();
        EventLogger eventLogger = new EventLogger(null);
        player.addAnalyticsListener(eventLogger);
        // The logger is detached on dispose, so the SimpleExoPlayer instance does not keep logging
        // for a disposed core player.
        _register(Disposables.onDispose(() -> {
            player.removeAnalyticsListener(eventLogger);
        }));

        defaultUserAgent = Util.getUserAgent(this.context, APP_NAME);
        trackListEvent = trackListNotifier.event;
        _register(trackListNotifier);

        qualityEvent = qualityNotifier.event;
        _register(qualityNotifier);

        autoQualityEvent = autoQualityNotifier.event;
        _register(autoQualityNotifier);

        // On dispose, reset clears sourceReady and trackList, and also runs any subclass override.
        _register(Disposables.onDispose(this::reset));

        this.player = player;
    }


    private DataSource.Factory createDataSourceFactory() {
        return new DefaultDataSourceFactory(context, defaultUserAgent);
    }

    protected HttpDataSource.Factory createHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(defaultUserAgent);
    }

    /**
     * Returns null when there is no track list, the list is empty or the index is out of range;
     * with three levels, index 3 or -1 gives null.
     */
    protected QualityLevel getQualityAt(int index) {
        if (trackList == null) {
            return null;
        }
        List<QualityLevel> qualityLevels = trackList.getQualityLevels();
        if (qualityLevels == null || qualityLevels.isEmpty()) {
            return null;
        }
        if (index < 0 || index >= qualityLevels.size()) {
            return null;
        }
        return qualityLevels.get(index);
    }

    protected void reportError() {
        PlayerLogger.log("nsplayer", "setError");
    }

    protected abstract void selectQuality(@NonNull QualityLevel qualityLevel);

    /**
     * Only records the requested level and fires no event; the displayed level is set separately
     * by updateSelectedQuality.
     */
    protected void applyTargetQuality(@NonNull QualityLevel qualityLevel) {
        if (!isSameQuality(qualityLevel, targetQuality)) {
            targetQuality = qualityLevel;
        }
    }

    /**
     * 更新清晰度列表(码率变更事件)
     */
    protected void updateTracks(List<QualityLevel> qualityLevelList) {
        // Sorting and then reversing leaves the list in the reverse of QualityLevel's natural
        // order. The caller's list is changed in place.
        Collections.sort(qualityLevelList);
        Collections.reverse(qualityLevelList);

        // The existing PlayList is reused; it is recreated only after reset has set it to null.
        if (trackList == null) {
            trackList = new PlayList();
        }
        trackList.setQualityLevels(qualityLevelList);
        trackListNotifier.fire(trackList);
    }

    /**
     * 更新清晰度（显示效果）
     */
    protected void updateSelectedQuality(@NonNull QualityLevel realPlay) {
        // Repeated callbacks with an equal level fire nothing, so listeners hear only real
        // changes.
        if (!isSameQuality(realPlay, selectedQuality)) {
            selectedQuality = realPlay;
            qualityNotifier.fire(realPlay);
        }
    }

    /**
     * Null-safe equality: two nulls count as the same, one null counts as different, and otherwise
     * QualityLevel.equals decides.
     */
    private boolean isSameQuality(QualityLevel qualityLevel, QualityLevel selected) {
        if (qualityLevel == null && selected == null) {
            return true;
        }

        if (qualityLevel == null) {
            return false;
        }

        if (selected == null) {
            return false;
        }

        return qualityLevel.equals(selected);
    }

    protected abstract void prepareSource();

    @CallSuper
    @Override
    public void reset() {
        sourceReady = false;
        trackList = null;
    }

    /**
     * Only stores the position; subclasses apply it after prepare and then zero it.
     */
    @Override
    public void seekTo(long position) {
        seekPosition = position;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setCustomReferer(String referrer) {
        this.referer = referrer;
    }

    @Override
    public void setCustomUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void setInitialBitrate(int bitrate) {
        this.initialBitrate = bitrate;
    }

    /**
     * An unknown id reports an error. Before the source is ready, the level's rank becomes
     * initialBitrate so that prepareSource starts at it; afterwards, the switch is made at once.
     */
    @Override
    public void setQualityById(String id) {
        QualityLevel qualityLevel = QualityUtils.findById(id);
        if (qualityLevel == null) {
            reportError();
            return;
        }

        if (sourceReady) {
            selectQuality(qualityLevel);
            return;
        }

        // 设置初始值
        setInitialBitrate(qualityLevel.rank);
    }

    @CallSuper
    @Override
    public void setSource(PlayerMediaSource source) {
        this.source = source;
        // Posting instead of calling directly lets setters that run in the same message after
        // setSource, such as setAutoPlay, still take effect. Removing the callback on dispose
        // stops a disposed player from preparing.
        Runnable r = this::prepareSource;
        handler.post(r);
        _register(Disposables.onDispose(() -> {
            handler.removeCallbacks(r);
        }));
    }
}
