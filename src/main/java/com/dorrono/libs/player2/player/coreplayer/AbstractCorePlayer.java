/*
 * Holds the state every core player shares: the three quality events, the requested and the
 * displayed quality level, the current track list, and whether a source has been prepared.
 */
package com.dorrono.libs.player2.player.coreplayer;

import com.dorrono.libs.disposable.BaseDisposable;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.player2.player.PlayList;
import com.dorrono.libs.player2.player.QualityLevel;

public abstract class AbstractCorePlayer extends BaseDisposable implements NSICorePlayer {
    public Event<Boolean> autoQualityEvent;
    public Event<QualityLevel> qualityEvent;
    public Event<PlayList> trackListEvent;
    public QualityLevel targetQuality;
    public QualityLevel selectedQuality;
    public boolean sourceReady = false;
    public PlayList trackList;
}
