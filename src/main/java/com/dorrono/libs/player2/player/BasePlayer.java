/*
 * Abstract player base that holds the public Event fields on which playback changes are announced:
 * errors, playing, pause and play, buffering, seeking, quality, volume, video size, first frame,
 * network, end and play list. It adds no behaviour beyond BaseDisposable. The fields start null
 * here and are assigned elsewhere.
 */
package com.dorrono.libs.player2.player;

import com.dorrono.libs.disposable.BaseDisposable;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.player2.view.VideoSize;

public abstract class BasePlayer extends BaseDisposable implements NSIPlayer, NSPlayerControlTarget {

    public Event<NSMediaError> onError;

    public Event<Boolean> onPlaying;

    public Event<Boolean> onPlayWhenReadyChanged;


    public Event<Boolean> onBufferingStateChanged;

    public Event<Boolean> onAutoChanged;

    public Event<QualityLevel> onQualityChanged;

    public Event<QualityLevel> onQualityRequested;

    public Event<Boolean> onSeekStateChanged;

    public Event<Integer> onVolumeChanged;

    public Event<Boolean> onPaused;
    public Event<Object> onPlay;

    public Event<VideoSize> onVideoSize;

    public Event<Object> onFirstFrameRendered;

    public Event<Object> onNoNetwork;

    public Event<Object> onMobileConnected;

    public Event<Object> onEnd;

    public Event<PlayList> onPlayListChanged;
    
    /**
     * These four overrides return the fields themselves, so a listener attached through
     * NSPlayerControlTarget sees the same Event as one that reads the public field.
     */
    @Override
    public Event<Boolean> onBufferingStateChanged() {
        return onBufferingStateChanged;
    }

    @Override
    public Event<NSMediaError> onError() {
        return onError;
    }

    @Override
    public Event<Boolean> onPlayWhenReadyChanged() {
        return onPlayWhenReadyChanged;
    }

    @Override
    public Event<Boolean> onPlaying() {
        return onPlaying;
    }
}
