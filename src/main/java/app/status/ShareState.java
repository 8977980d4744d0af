/*
 * Mutable record of an item's share state: a shared flag, a link and a count.
 * StatusBus.postPrivateShare fills the id, link and count.
 */
package app.status;

public class ShareState {
    private long itemId;
    private boolean shared;
    private String link;
    private int count;

    /**
     * Returns the same flag as isShared. StatusBus.postPrivateShare never sets it, so on that path
     * both stay false.
     */
    public boolean isVisible() {
        return shared;
    }
    public boolean isShared() {
        return shared;
    }
    public String getLink() {
        return link;
    }
    public int getCount() {
        return count;
    }
    public long getItemId() {
        return itemId;
    }
    public void setShared(boolean shared) {
        this.shared = shared;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
