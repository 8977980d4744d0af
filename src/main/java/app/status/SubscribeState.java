package app.status;

/**
 * Value posted through StatusBus when a subscription changes. isSubscribeChanged reads only itemId
 * and status.
 */
public class SubscribeState {
    private long itemId;
    private int status;

    public long getItemId() {
        return itemId;
    }
    public int getStatus() {
        return status;
    }
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
