/*
 * Okio forwarding sink that counts the bytes passing through and reports progress to a listener,
 * limiting how often it reports. A report is made when more than 1 MiB has been written since the
 * last report, when that amount is more than 1% of totalBytes, or when the count reaches
 * totalBytes. For example, with a total of 10,000,000, a 150,000-byte step reports because
 * 15,000,000 is greater than 10,000,000.
 */
package com.ns.module.common.upload.core.video;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ProgressSink extends ForwardingSink {
    private long totalBytes;
    private long bytesWritten = 0L;
    private long lastReported = 0L;
    private final UploadRequestProgressListener listener;

    public ProgressSink(Sink delegate, long totalBytes, UploadRequestProgressListener listener) {
        super(delegate);
        this.totalBytes = totalBytes;
        this.listener = listener;
    }


    private void notifyProgress() {
        if (listener != null) {
            long diff = bytesWritten - lastReported;
            if (diff > 1024 * 1024 || diff * 100 > totalBytes || bytesWritten == totalBytes) {
                lastReported = bytesWritten;
                listener.onProgress(bytesWritten, totalBytes);
            }
        }
    }

    long getBytesWritten() {
        return bytesWritten;
    }

    void addBytes(long writtenBytes) {
        bytesWritten += writtenBytes;
        notifyProgress();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Bytes are counted only after the delegate write returns, so a write that throws is not
        // counted.
        super.write(source, byteCount);
        addBytes(byteCount);
    }
}
