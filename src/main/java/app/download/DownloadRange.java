/*
 * Mutable holder of a download range: start and end positions plus a float ratio. The constructor
 * sets all three, and the setters can change them with no checks or links between them.
 */
package app.download;

public final class DownloadRange {
    private long start;
    private long end;
    /**
     * Stored as given; nothing here derives it from start and end.
     */
    private float ratio;

    public DownloadRange(long start, long end, float ratio) {
        this.start = start;
        this.end = end;
        this.ratio = ratio;
    }

    public long getStart() {
        return start;
    }

    public float getRatio() {
        return ratio;
    }

    public long getEnd() {
        return end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
