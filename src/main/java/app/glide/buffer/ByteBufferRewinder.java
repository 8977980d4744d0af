/*
 * Lets Glide reread one ByteBuffer from its start: each rewindAndGet resets the position to 0 and
 * hands back the same buffer, and the nested factory builds one rewinder for each buffer of
 * ByteBuffer data.
 */
package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer>{

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position moves; a buffer read up to position 500 comes back at 0 with its limit
     * unchanged. The cast binds the call to Buffer.position rather than the ByteBuffer override.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Nothing is released on cleanup.
     */
    @Override
    public void cleanup() { }

    public static class ByteBufferRewinderFactory implements Factory<ByteBuffer>{

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
