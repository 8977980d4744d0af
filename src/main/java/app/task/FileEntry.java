/*
 * Plain mutable holder for an entry's count, index, tag, title, URL and enabled flag, with no
 * logic or validation. TaskHolder keeps one as its entry.
 */
package app.task;

public class FileEntry {

    private int count;
    private int index;
    private String tag;
    private String title;
    private String url;
    /**
     * Stays false until setEnabled is called, just as count and index default to 0 and the strings
     * to null.
     */
    private boolean enabled;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
