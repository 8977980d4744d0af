/*
 * Mutable holder for a byte array with a hash string, an offset and a tag. TaskHolder carries one
 * as its extra.
 */
package app.task;

public class Payload {
    private String hash;

    /**
     * The array reference is stored and returned as is, so all holders share, and can change, the
     * same bytes.
     */
    private byte[] data;

    private long offset;

    private String tag;

    public long getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    public String getHash() {
        return hash;
    }

    public String getTag() {
        return tag;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
