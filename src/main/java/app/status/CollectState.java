/*
 * Plain mutable snapshot of whether one item is collected and when it changed.
 * StatusBus.postCollectState fills it, and StatusBus.isCollectChanged compares against it.
 */
package app.status;

import java.util.List;

/**
 * 数据类，用于存储收藏状态
 */
public class CollectState {
    private long itemId;
    private boolean collected;
    private long updatedAt;
    /**
     * Public, and never set by StatusBus, so it stays null unless a caller fills it.
     */
    public List<String> tags;

    public long getUpdatedAt() {
        return updatedAt;
    }
    public long getItemId() {
        return itemId;
    }
    public boolean isCollected() {
        return collected;
    }
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
