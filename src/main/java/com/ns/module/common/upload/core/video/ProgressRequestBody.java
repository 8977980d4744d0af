package com.ns.module.common.upload.core.video;

import android.content.ContentResolver;
import android.net.Uri;

import com.ns.module.common.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request body that sends one range of a source (bytes, a file, a stream, a content Uri or a
 * URL) and reports the bytes written to its listener. The source is opened only when the body is
 * written; UploadSourceImpl does the writing.
 */
public abstract class ProgressRequestBody extends RequestBody {

    byte[] bytes;
    File file;
    InputStream stream;
    Uri uri;
    ContentResolver resolver;
    URL url;
    String mimeType;
    long offset;
    /** Bytes to send from offset; Long.MAX_VALUE means up to the end of the source. */
    long size;
    UploadRequestProgressListener listener;
    /** The sink of the last write, kept so MultipartUpload can close it. */
    ProgressSink progressSink;

    public static ProgressRequestBody fromFileRange(File file, String mimeType, long offset, long size) {
        return UploadSourceImpl.fromFileRange(file, mimeType, offset, size);
    }

    public static ProgressRequestBody create(File file, String mimeType, long offset, long size) {
        return UploadSourceImpl.fromFileRange(file, mimeType, offset, size);
    }

    public static ProgressRequestBody create(Uri uri, ContentResolver resolver, String mimeType, long offset, long size) {
        return UploadSourceImpl.fromUri(uri, resolver, mimeType, offset, size);
    }

    public void setListener(UploadRequestProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressListener(UploadRequestProgressListener listener) {
        setListener(listener);
    }

    /**
     * The number of bytes this body sends: size, cut to what the source holds after offset when
     * that is known. -1 when the length can't be known before reading.
     */
    public long getLength() {
        long available = -1;
        if (bytes != null) {
            available = Math.max(bytes.length - offset, 0);
        } else if (file != null && file.exists()) {
            available = Math.max(file.length() - offset, 0);
        }
        if (size == Long.MAX_VALUE || size < 0) {
            return available;
        }
        return available >= 0 ? Math.min(size, available) : size;
    }

    @Override
    public long contentLength() {
        return getLength();
    }

    @Override
    public MediaType contentType() {
        return mimeType == null ? null : MediaType.parse(mimeType);
    }

    /**
     * Opens the source positioned at offset, or returns null when the body has no source. The
     * caller closes the stream.
     */
    protected InputStream openStream() throws IOException {
        InputStream input;
        if (bytes != null) {
            int start = (int) Math.min(offset, bytes.length);
            return new ByteArrayInputStream(bytes, start, bytes.length - start);
        } else if (stream != null) {
            input = stream;
        } else if (file != null) {
            input = new FileInputStream(file);
        } else if (uri != null && resolver != null) {
            input = resolver.openInputStream(uri);
        } else if (url != null) {
            input = url.openStream();
        } else {
            return null;
        }
        if (input != null) {
            try {
                skipFully(input, offset);
            } catch (IOException | RuntimeException e) {
                if (input != stream) {
                    IoUtils.closeQuietly(input);
                }
                throw e;
            }
        }
        return input;
    }

    private static void skipFully(InputStream input, long count) throws IOException {
        long left = count;
        while (left > 0) {
            long skipped = input.skip(left);
            if (skipped <= 0) {
                // skip may stop early; a read tells a slow stream from the end of the source.
                if (input.read() < 0) {
                    throw new IOException("source ends before offset " + count);
                }
                skipped = 1;
            }
            left -= skipped;
        }
    }
}
