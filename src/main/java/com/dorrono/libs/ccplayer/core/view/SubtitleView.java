package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtitle line under the video. A video has up to two subtitle tracks (first, second); the
 * selected one (0 = first, 1 = second, 2 = both, 3 = none) is shown for the current position.
 * Tracks are filled through addCue when the player delivers them; a video without subtitles shows
 * nothing.
 */
public class SubtitleView extends AppCompatTextView {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int BOTH = 2;
    public static final int NONE = 3;

    private static class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private final List<Cue> firstCues = new ArrayList<>();
    private final List<Cue> secondCues = new ArrayList<>();
    private String firstSubName;
    private String secondSubName;
    private int selectedSubtitle = FIRST;
    private DWIjkMediaPlayer player;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setShadowLayer(2, 1, 1, 0xFF000000);
        setLandScape(false);
    }

    public void bindPlayer(DWIjkMediaPlayer player) {
        this.player = player;
    }

    /** Adds a line to track 0 (first) or 1 (second), shown from start to end (ms). */
    public void addCue(int track, String trackName, long start, long end, String text) {
        if (track == FIRST) {
            firstSubName = trackName;
            firstCues.add(new Cue(start, end, text));
        } else {
            secondSubName = trackName;
            secondCues.add(new Cue(start, end, text));
        }
    }

    public int getSelectedSubtitle() {
        return selectedSubtitle;
    }

    public String getFirstSubName() {
        return firstSubName;
    }

    public String getSecondSubName() {
        return secondSubName;
    }

    public void setSubtitle(int subtitle) {
        this.selectedSubtitle = subtitle;
        if (subtitle == NONE) {
            setText("");
        }
    }

    private static String textAt(List<Cue> cues, long position) {
        for (Cue cue : cues) {
            if (position >= cue.start && position <= cue.end) {
                return cue.text;
            }
        }
        return null;
    }

    /** Shows the selected track's line at position (ms). */
    public void refreshSubtitle(long position) {
        String first = selectedSubtitle == FIRST || selectedSubtitle == BOTH ? textAt(firstCues, position) : null;
        String second = selectedSubtitle == SECOND || selectedSubtitle == BOTH ? textAt(secondCues, position) : null;
        StringBuilder text = new StringBuilder();
        if (first != null) {
            text.append(first);
        }
        if (second != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(second);
        }
        setText(text);
    }

    /** Drops the tracks of the previous video. */
    public void resetSubtitle() {
        firstCues.clear();
        secondCues.clear();
        firstSubName = null;
        secondSubName = null;
        selectedSubtitle = FIRST;
        setText("");
    }

    /** Larger text in landscape full screen. */
    public void setLandScape(boolean landScape) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, landScape ? 18 : 14);
    }
}
