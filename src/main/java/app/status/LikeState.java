/*
 * Mutable snapshot of whether one item is liked and its update time. StatusBus.postLikeState
 * builds it, and StatusBus.isLikeChanged checks it against a given item id and like flag.
 */
package app.status;

public class LikeState {
    private long itemId;
    private boolean liked;
    private long updatedAt;

    public long getUpdatedAt() {
        return updatedAt;
    }
    public long getItemId() {
        return itemId;
    }
    public boolean isLiked() {
        return liked;
    }
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setLiked(boolean liked) {
        this.liked = liked;
    }
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
