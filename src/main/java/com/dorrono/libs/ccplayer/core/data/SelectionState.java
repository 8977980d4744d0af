package com.dorrono.libs.ccplayer.core.data;

/**
 * Play record of one video (vid) for the time the player lives: the saved position (ms) and whether
 * the video was watched to the end, after which the viewer may seek freely.
 */
public class SelectionState {
    private final String vid;
    private int position;
    private boolean finished;

    public SelectionState(String vid, int position) {
        this.vid = vid;
        this.position = position;
    }

    public String getVid() {
        return vid;
    }

    public int getPosition() {
        return position;
    }

    public void savePosition(int position) {
        this.position = position;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean canSeek() {
        return finished;
    }
}
