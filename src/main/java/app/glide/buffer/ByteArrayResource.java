/*
 * Wraps a byte array as a Glide Resource so raw bytes can move through Glide's resource pipeline,
 * reporting the array length as the size.
 */
package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]>{

    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // checkNotNull throws on a null array, so get and getSize never see null.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        // A 1024-byte array reports 1024.
        return bytes.length;
    }

    /**
     * Recycling releases nothing.
     */
    @Override
    public void recycle() { }
}
