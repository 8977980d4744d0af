/*
 * Plays progressive files where each quality is a separate URL from source.getSources().
 * prepareSource turns those sources into the track list, picks the start index from initialBitrate
 * or falls back to 0, and builds one MediaItem per level. It hands the chosen item to ExoPlayer
 * either as a ProgressiveMediaSource over a cache-aware or custom HTTP data source, or as a plain
 * media item. Switching quality goes through selectIndex, which replaces the media source or
 * appends the new item and seeks to the old position. The displayed quality changes on the next
 * first rendered frame, and perf events are logged when the source has a perf tag.
 */
package com.dorrono.libs.player2.player.coreplayer;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.utils.QualityUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressiveCorePlayer extends BaseCorePlayer {
    private static final String PERF_TAG = "LandscapeFeedPerf";
    /**
     * Per-quality sources read from the current source at prepare time; updateTracks turns them
     * into levels.
     */
    private List<NSPlayerSource> sources;
    /**
     * Indexes into trackList's levels: the starting fallback, the level whose first frame was last
     * drawn, and the level currently chosen. -1 means none yet.
     */
    private int defaultIndex = -1;
    private int renderedIndex = -1;
    private int selectedIndex = -1;
    /**
     * Parallel to trackList's levels, so index i here is the item for level i.
     */
    private final List<MediaItem> mediaItems = new ArrayList<>();

    public ProgressiveCorePlayer(Context context, SimpleExoPlayer player) {
        super(context, player);
    }

    /**
     * Caching sources get a tracked cache factory. Otherwise a plain HTTP factory is used: a
     * userAgent of "App/1.0" gives the header "App/1.0 ExoPlayerLib 2.12.0".
     */
    private DataSource.Factory createDataSourceFactory() {
        if (source != null && source.shouldCache()) {
            return PlayerCacheUtil.createTrackedCacheFactory(context, userAgent, referer, source.useMediaSource(),
                    source.getPerfTag(), source.getSwitchStartTime());
        }
        String finalUserAgent = String.format("%s %s %s", userAgent, "ExoPlayerLib", "2.12.0");
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(finalUserAgent);

        // 所有请求都带上 Range 和 Referer 头
        HttpDataSource.RequestProperties dataSources = dataSourceFactory.getDefaultRequestProperties();
        dataSources.set("Range", "bytes=0-");
        dataSources.set("Referer", referer);

        return dataSourceFactory;
    }

    /**
     * When caching is on, the cache key is PlayerCacheUtil.stripQueryAndFragment of the URL
     * instead of the full URL.
     */
    private MediaItem createMediaItem(String url) {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(url);
        if (source != null && source.shouldCache()) {
            builder.setCustomCacheKey(PlayerCacheUtil.stripQueryAndFragment(url));
        }
        return builder.build();
    }

    /**
     * Decides which path is used: with useMediaSource alone and no shouldCache, a
     * ProgressiveMediaSource is still built, but createDataSourceFactory then returns the plain
     * HTTP factory.
     */
    private boolean isCacheEnabled() {
        return source != null && (source.useMediaSource() || source.shouldCache());
    }

    /**
     * Same id rule as the DASH player: "trace-" plus playId when it is zero or more, otherwise the
     * item count plus one.
     */
    private String createMediaId() {
        long currentPlayId = source == null ? -1 : source.getPlayId();
        if (currentPlayId >= 0) {
            return "trace-" + currentPlayId;
        }
        return String.valueOf(player.getMediaItemCount() + 1);
    }

    /**
     * Does nothing without a perf tag. costSwitch is the milliseconds since the switch start time,
     * so a start of 1000 with the clock at 1350 logs 350. A start time of zero or less logs -1.
     */
    private void logPerf(String event, String detail) {
        if (source == null || TextUtils.isEmpty(source.getPerfTag())) {
            return;
        }
        long costSwitch = source.getSwitchStartTime();
        String message = source.getPerfTag()
                + " event=" + event
                + " layer=core"
                + " costSwitch=" + (costSwitch > 0 ? (SystemClock.elapsedRealtime() - costSwitch) : -1);
        if (!TextUtils.isEmpty(detail)) {
            message += " " + detail;
        }
        Logger2.debug(PERF_TAG, message);
    }

    /**
     * Picking the index already chosen is a no-op, so repeated requests do not reload the stream.
     */
    private void selectIndex(int index) {
        if (index == selectedIndex) {
            return;
        }

        selectedIndex = index;

        // Assigned directly from trackList, so an index outside the list leaves targetQuality null
        // and ends in an error before any media change.
        targetQuality = getQualityAt(index);

        if (targetQuality == null) {
            reportError();
            return;
        }

        // Read before the switch, so the new item can resume where the old one was.
        long currentPlayPos = player.getCurrentPosition();
        MediaItem mediaItem = mediaItems.get(selectedIndex)
                .buildUpon()
                .setMediaId(createMediaId())
                .build();

        // resetPosition false asks ExoPlayer to keep the current position when the source is
        // replaced.
        if (isCacheEnabled()) {
            if (dataSourceFactory == null) {
                dataSourceFactory = createDataSourceFactory();
            }

            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem);

            player.setMediaSource(mediaSource, false);
            return;
        }

        // Appending grows the playlist by one item per switch. With two items and the position at
        // 12000 ms, the seek goes to item 1 at 12000.
        player.addMediaItem(mediaItem);
        player.seekTo(player.getMediaItemCount() - 1, currentPlayPos);
    }

    @Override
    protected void prepareSource() {
        sources = source.getSources();

        logPerf("core_onInit_start",
                "cacheEnabled=" + source.shouldCache());

        /**
         * 初始化默认码率，最高码率
         */
        defaultIndex = 0;

        // 初始化流信息
        updateTracks(new ArrayList<>());

        // 根据码率找到索引
        selectedIndex = QualityUtils.findInitialIndex(trackList, initialBitrate);
        // A not-found result of -1 falls back to index 0.
        if (selectedIndex == -1) {
            selectedIndex = defaultIndex;
        }

        QualityLevel qualityLevel = QualityUtils.getLevelAt(trackList, selectedIndex);
        applyTargetQuality(qualityLevel);
        // If no level exists at the index, preparation stops here and sourceReady stays false.
        if (targetQuality == null) {
            reportError();
            return;
        }

        // Set before the media is loaded, so setQualityById from here on switches through
        // selectQuality.
        sourceReady = true;

        if (trackList == null) {
            return;
        }

        List<QualityLevel> qualityLevelList = trackList.getQualityLevels();
        if (qualityLevelList == null || qualityLevelList.isEmpty()) {
            return;
        }

        // The level's id holds its URL, which is set in updateTracks below.
        for (int i = 0; i < qualityLevelList.size(); i++) {
            MediaItem mediaItem = createMediaItem(qualityLevelList.get(i).id);
            mediaItems.add(mediaItem);
        }
        MediaItem mediaItem = mediaItems.get(selectedIndex)
                .buildUpon()
                .setMediaId(createMediaId())
                .build();

        if (isCacheEnabled()) {
            String url = qualityLevelList.get(selectedIndex).id;
            // Checked here as well as in logPerf, so that the cache sizes and hashes are only
            // computed when logging is on.
            if (!TextUtils.isEmpty(source.getPerfTag())) {
                logPerf("core_cache_probe",
                        "cachedBytes=" + PlayerCacheUtil.getCachedBytes2(context, url)
                                + " contiguousBytes=" + PlayerCacheUtil.getCachedLength2(context, url)
                                + " probeBytes=2097152 urlHash=" + PlayerCacheUtil.toHashHex(url));
            }

            // Created once and kept, so selectIndex reuses the same factory for later switches.
            if (dataSourceFactory == null) {
                logPerf("core_data_source_factory_start", null);
                dataSourceFactory = createDataSourceFactory();
                logPerf("core_data_source_factory_success", null);
            }

            logPerf("core_set_media_source_start",
                    "urlHash=" + PlayerCacheUtil.toHashHex(qualityLevelList.get(selectedIndex).id)
                            + " cacheKeyHash=" + PlayerCacheUtil.toHashHex(PlayerCacheUtil.stripQueryAndFragment(qualityLevelList.get(selectedIndex).id)));
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem);

            long start = SystemClock.elapsedRealtime();
            // resetPosition true starts from the default position; any stored seek is applied
            // after prepare.
            player.setMediaSource(mediaSource, true);
            logPerf("core_set_media_source_finish",
                    "cost=" + (SystemClock.elapsedRealtime() - start));
        } else {
            logPerf("core_set_media_item_start",
                    "urlHash=" + PlayerCacheUtil.toHashHex(qualityLevelList.get(selectedIndex).id)
                            + " cacheKeyHash=" + PlayerCacheUtil.toHashHex(PlayerCacheUtil.stripQueryAndFragment(qualityLevelList.get(selectedIndex).id)));
            player.setMediaItem(mediaItem);
            logPerf("core_set_media_item_finish", null);
        }

        // Fires on the first frame after each load or switch. Only then does the target become the
        // displayed quality, so the UI does not change before the new stream is visible.
        VideoListener videoListener = new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                renderedIndex = selectedIndex;
                updateSelectedQuality(targetQuality);
            }
        };

        player.addVideoListener(videoListener);
        _register(Disposables.onDispose(() -> {
            player.removeVideoListener(videoListener);
        }));

        logPerf("core_prepare_start", null);
        long start = SystemClock.elapsedRealtime();
        player.prepare();
        logPerf("core_prepare_return",
                "cost=" + (SystemClock.elapsedRealtime() - start));

        // Applied once after prepare and then cleared, as in the DASH player.
        if (seekPosition != 0) {
            player.seekTo(seekPosition);
            seekPosition = 0;
        }

        if (autoPlay) {
            logPerf("core_auto_play_call", null);
            player.play();
        }
    }

    @Override
    public boolean isAutoQualityState() {
        return false;
    }

    /**
     * Each quality is a separate file, so there is no adaptive mode; setAutoQualityState throws.
     */
    @Override
    public boolean isSupportAuto() {
        return false;
    }

    /**
     * Finds the index by matching the level's rank in trackList. An index outside the list makes
     * selectIndex report an error.
     */
    @Override
    protected void selectQuality(@NonNull QualityLevel qualityLevel) {
        applyTargetQuality(qualityLevel);
        int index = QualityUtils.findIndex(trackList, qualityLevel.rank);
        selectIndex(index);
    }

    /**
     * Adds one level per source to the given list: the URL becomes the id, the bitrate becomes the
     * rank, and the frame rate is 0. The base class then sorts, so the order of the sources does
     * not matter.
     */
    @Override
    protected void updateTracks(List<QualityLevel> qualityLevelList) {
        if (sources != null && !sources.isEmpty()) {
            for (NSPlayerSource source : sources) {
                QualityLevel qualityLevel = new QualityLevel();
                qualityLevel.id = source.url;
                qualityLevel.frameRate = 0;
                qualityLevel.rank = source.bitrate;
                qualityLevel.width = source.width;
                qualityLevel.height = source.height;
                qualityLevelList.add(qualityLevel);
            }
        }

        super.updateTracks(qualityLevelList);
    }

    @Override
    public void setAutoQualityState() {
        // Throws instead of ignoring the call; callers should check isSupportAuto first.
        throw new IllegalArgumentException("Progressive Player not support auto!");
    }
}
