/*
 * Plays a DASH manifest and maps its video renditions to quality levels. prepareSource checks the
 * URL, caps the DefaultTrackSelector's maximum video bitrate from initialBitrate, sets an MPD
 * media item, then prepares, seeks and plays as configured. It then attaches two listeners: one
 * rebuilds the track list on each track change and records the selected format, and the other maps
 * a new video size to a listed level. A manual choice caps the bitrate at the chosen rank;
 * setAutoQualityState lifts the cap. Both update autoQualityEnabled and fire autoQualityEvent.
 */
package com.dorrono.libs.player2.player.coreplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoListener;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.utils.QualityUtils;

import java.util.ArrayList;
import java.util.List;

public class DashCorePlayer extends BaseCorePlayer {
    /**
     * True while the track selector has no bitrate cap, so the selector chooses the rendition
     * itself.
     */
    private boolean autoQualityEnabled;

    public DashCorePlayer(Context context, SimpleExoPlayer player) {
        super(context, player);
    }

    @Override
    protected void prepareSource() {
        // Relies on setSource having assigned source before this posted call runs.
        NSPlayerSource finalPlayerSource = this.source.getPlayerSource();

        if (finalPlayerSource == null) {
            reportError();
            return;
        }

        String url = finalPlayerSource.url;
        if (url == null) {
            reportError();
            return;
        }
        // Set before the player is prepared, so any setQualityById call from here on goes through
        // selectQuality instead of changing initialBitrate.
        sourceReady = true;

        // The cast assumes the player was built with a DefaultTrackSelector; any other selector
        // type throws ClassCastException here.
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) player.getTrackSelector();
        if (trackSelector != null) {
            DefaultTrackSelector.ParametersBuilder builder = trackSelector.getParameters().buildUpon();

            DefaultTrackSelector.Parameters parameters;
            // 3200000 表示自动码率
            if (initialBitrate == 3200000) {
                autoQualityEnabled = true;
                parameters = builder.setMaxVideoBitrate(Integer.MAX_VALUE).build();
            } else {
                // The cap is in bits per second: initialBitrate 1500000 limits selection to
                // renditions at or below 1.5 Mbit/s. A value that was never set is 0 and is passed
                // on as it is.
                autoQualityEnabled = false;
                parameters = builder.setMaxVideoBitrate(initialBitrate).build();
            }
            trackSelector.setParameters(parameters);
        }

        // A playId of 42 gives the id "trace-42". A negative playId falls back to the item count
        // plus one, so "1" for an empty player.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(url)
                .setMimeType(MimeTypes.APPLICATION_MPD)
                .setMediaId(source.getPlayId() >= 0 ? "trace-" + source.getPlayId() : String.valueOf(player.getMediaItemCount() + 1))
                .build();

        player.setMediaItem(mediaItem);
        player.prepare();

        // The seek is made after prepare and then cleared, so a stored position is applied once.
        if (seekPosition != 0) {
            player.seekTo(seekPosition);
            seekPosition = 0;
        }

        if (autoPlay) {
            player.play();
        }

        // Only track group 0 is read, and its formats are taken as the quality renditions. Each
        // format becomes one level, with its bitrate as rank.
        com.google.android.exoplayer2.Player.EventListener eventListener = new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                List<QualityLevel> qualityLevelList = new ArrayList<>();
                if (trackGroups != null) {
                    if (!trackGroups.isEmpty()) {
                        TrackGroup trackGroup = trackGroups.get(0);
                        if (trackGroup.length != 0) {
                            for (int i = 0; i < trackGroup.length; i++) {
                                Format format = trackGroup.getFormat(i);
                                QualityLevel qualityLevel = new QualityLevel();
                                qualityLevel.rank = format.bitrate;
                                qualityLevel.frameRate = format.frameRate;
                                qualityLevel.width = format.width;
                                qualityLevel.height = format.height;
                                qualityLevelList.add(qualityLevel);
                            }
                        }
                    }
                }

                // Called even when the list is empty, so a change with no tracks publishes an
                // empty list.
                updateTracks(qualityLevelList);

                // Selection 0 is the one for renderer 0; its selected format is the rendition
                // being played, which becomes both the target and the displayed level.
                if (trackSelections.length != 0) {
                    ExoTrackSelection trackSelection = (ExoTrackSelection) trackSelections.get(0);
                    if (trackSelection != null) {
                        Format selectedFormat = trackSelection.getSelectedFormat();
                        QualityLevel realPlay = new QualityLevel();
                        realPlay.rank = selectedFormat.bitrate;
                        realPlay.frameRate = selectedFormat.frameRate;
                        realPlay.width = selectedFormat.width;
                        realPlay.height = selectedFormat.height;

                        Logger2.debug("bba", "level : " + QualityUtils.toLogString(realPlay));

                        applyTargetQuality(realPlay);
                        updateSelectedQuality(realPlay);
                    }
                }
            }
        };


        player.addListener(eventListener);
        _register(Disposables.onDispose(() -> {
            player.removeListener(eventListener);
        }));

        // Matches the new resolution against the listed levels and takes the first match. If two
        // levels share 1280x720, the one earlier in the descending list wins. Sizes not in the
        // list change nothing.
        VideoListener videoListener = new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (trackList != null) {
                    List<QualityLevel> quality = trackList.getQualityLevels();
                    if (quality != null && !quality.isEmpty()) {
                        for (QualityLevel qualityLevel : trackList.getQualityLevels()) {
                            if (qualityLevel.width == width && qualityLevel.height == height) {
                                applyTargetQuality(qualityLevel);
                                updateSelectedQuality(qualityLevel);
                                break;
                            }
                        }
                    }
                }
            }
        };

        player.addVideoListener(videoListener);
        _register(Disposables.onDispose(() -> {
            player.removeVideoListener(videoListener);
        }));
    }

    @Override
    public boolean isAutoQualityState() {
        return autoQualityEnabled;
    }

    @Override
    public boolean isSupportAuto() {
        // DASH renditions can always be left to the track selector, so automatic mode is offered.
        return true;
    }

    /**
     * Turns off automatic mode and fires false on every call, even if it was already off. It then
     * caps the selector at the level's rank: rank 800000 lets it pick the best rendition at or
     * below 800000 bit/s.
     */
    @Override
    protected void selectQuality(@NonNull QualityLevel qualityLevel) {
        autoQualityEnabled = false;
        autoQualityNotifier.fire(false);

        applyTargetQuality(qualityLevel);

        DefaultTrackSelector trackSelector = (DefaultTrackSelector) player.getTrackSelector();
        if (trackSelector != null) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            trackSelector.setParameters(parameters.buildUpon().setMaxVideoBitrate(qualityLevel.rank).build());
        }
    }

    /**
     * The cap is lifted before true is fired, so listeners see the new state only once the
     * selector is free to adapt.
     */
    @Override
    public void setAutoQualityState() {
        autoQualityEnabled = true;

        DefaultTrackSelector trackSelector = (DefaultTrackSelector) player.getTrackSelector();
        if (trackSelector != null) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            trackSelector.setParameters(parameters.buildUpon()
                    .setMaxVideoBitrate(Integer.MAX_VALUE)
                    .build());
        }

        autoQualityNotifier.fire(true);
    }
}
