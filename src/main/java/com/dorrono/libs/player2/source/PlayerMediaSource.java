package com.dorrono.libs.player2.source;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a player needs to play one work: the DASH source and/or the progressive sources
 * (one per quality), whether to play through the disk cache, and tracing tags.
 */
public class PlayerMediaSource {
    private NSPlayerSource dashSource;
    private List<NSPlayerSource> sources = new ArrayList<>();
    private boolean cacheEnabled;
    private boolean disableRange;
    private boolean disableRangeWhenZeroPosition;
    private String tag;
    private String title;
    private String traceInfo;
    private long startTime;
    private long playbackGeneration = -1L;
    private boolean preload;
    private long createTime;
    @Nullable
    private com.dorrono.libs.player2.player.NSMediaError error;

    /** Set when the source could not be built; such a source is not handed on (cast, playback). */
    public void setError(@Nullable com.dorrono.libs.player2.player.NSMediaError error) {
        this.error = error;
    }

    @Nullable
    public com.dorrono.libs.player2.player.NSMediaError getError() {
        return error;
    }

    public void setDashSource(@Nullable NSPlayerSource dashSource) {
        this.dashSource = dashSource;
    }

    public void setSources(@Nullable List<NSPlayerSource> sources) {
        this.sources = sources == null ? new ArrayList<>() : sources;
    }

    public void setProgressiveSources(@Nullable List<NSPlayerSource> sources) {
        setSources(sources);
    }

    /** The progressive sources, one per quality. */
    public List<NSPlayerSource> getSources() {
        return sources;
    }

    /** The DASH source when there is one, else the first progressive source. */
    @Nullable
    public NSPlayerSource getPlayerSource() {
        if (dashSource != null) {
            return dashSource;
        }
        return sources == null || sources.isEmpty() ? null : sources.get(0);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean shouldCache() {
        return cacheEnabled;
    }

    public boolean isCacheRequested() {
        return cacheEnabled;
    }

    public void setDisableRange(boolean disableRange) {
        this.disableRange = disableRange;
    }

    public void setDisableRangeWhenZeroPosition(boolean disable) {
        this.disableRangeWhenZeroPosition = disable;
    }

    /**
     * Play through a ProgressiveMediaSource whose HTTP source sends no Range header for a read
     * from position 0.
     */
    public boolean useMediaSource() {
        return disableRange || disableRangeWhenZeroPosition;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Tag of the performance log lines for this source; empty means no such logging. */
    public String getPerfTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** When the switch to this source started (for the switch-cost log). */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSwitchStartTime() {
        return startTime;
    }

    public long getSwitchStartMs() {
        return startTime;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setPlaybackGeneration(long playbackGeneration) {
        this.playbackGeneration = playbackGeneration;
    }

    public long getTraceGeneration() {
        return playbackGeneration;
    }

    /** Id of this playback for traces; -1 when none was given. */
    public long getPlayId() {
        return playbackGeneration;
    }

    @Nullable
    public NSPlayerSource getDashSource() {
        return dashSource;
    }

    /** Built ahead, for a player that prepares it before it is shown. */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    /** Generation tagging for pooled playback; turning it off clears the generation (-1). */
    public void setGenerationEnabled(boolean enabled) {
        if (!enabled) {
            this.playbackGeneration = -1L;
        }
    }

    /** The playback generation (setPlaybackGeneration) under the name the feed players use. */
    public void setGeneration(long generation) {
        this.playbackGeneration = generation;
    }

    public long getGeneration() {
        return playbackGeneration;
    }

    /** When the source was built (elapsed realtime, ms). */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Free text for the logs; kept as the trace info. */
    public void setDebugInfo(String debugInfo) {
        this.traceInfo = debugInfo;
    }

    public String getDebugInfo() {
        return traceInfo;
    }
}
