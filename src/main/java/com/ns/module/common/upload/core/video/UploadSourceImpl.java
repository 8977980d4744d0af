/*
 * ProgressRequestBody with static factories for a byte array, a file or file range, a stream, a
 * content Uri and a URL. Each factory sets one source, the MIME type, the offset clamped to at
 * least 0, and the size. writeTo opens the input with the inherited openStream and routes the
 * output through a new ProgressSink. It copies exactly contentLength bytes when that is positive
 * and everything otherwise, then closes the input. If openStream returns null, nothing is written.
 */
package com.ns.module.common.upload.core.video;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class UploadSourceImpl extends ProgressRequestBody {

    public static ProgressRequestBody fromBytes(byte[] bytes, String mimeType, long offset, long size) {
        UploadSourceImpl body = new UploadSourceImpl();
        body.bytes = bytes;
        body.mimeType = mimeType;
        // Math.max clamps a negative offset to 0, for example -5 becomes 0.
        body.offset = Math.max(offset, 0);
        body.size = size;
        return body;
    }

    public static ProgressRequestBody fromFile(File file, String mimeType) {
        // Whole-file form of fromFileRange, with offset 0 and size Long.MAX_VALUE.
        return fromFileRange(file, mimeType, 0, Long.MAX_VALUE);
    }

    public static ProgressRequestBody fromFileRange(File file, String mimeType, long offset, long size) {
        UploadSourceImpl body = new UploadSourceImpl();
        body.file = file;
        body.mimeType = mimeType;
        body.offset = Math.max(offset, 0);
        body.size = size;
        return body;
    }

    public static ProgressRequestBody fromStream(InputStream stream, File file, String mimeType, long offset, long size) {
        UploadSourceImpl body = new UploadSourceImpl();
        body.stream = stream;
        body.mimeType = mimeType;
        body.file = file;
        body.offset = Math.max(offset, 0);
        body.size = size;
        return body;
    }

    public static ProgressRequestBody fromUri(Uri uri, ContentResolver cr, String mimeType, long offset, long size) {
        UploadSourceImpl body = new UploadSourceImpl();
        body.uri = uri;
        body.resolver = cr;
        body.mimeType = mimeType;
        body.offset = Math.max(offset, 0);
        body.size = size;
        return body;
    }

    public static ProgressRequestBody fromUrl(URL url, String mimeType, long offset, long size) {
        UploadSourceImpl body = new UploadSourceImpl();
        body.url = url;
        body.mimeType = mimeType;
        body.offset = Math.max(offset, 0);
        body.size = size;
        return body;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream input = openStream();
        BufferedSource source = null;
        if (input != null) {
            try {
                source = Okio.buffer(Okio.source(input));
                long bytesLength = contentLength();
                // Stored in the inherited field so MultipartUpload.writeTo can close it
                // afterwards. Because a new sink is made on each call, a repeated writeTo counts
                // again from zero.
                progressSink = new ProgressSink(sink, bytesLength, listener);
                BufferedSink bufferedSink = Okio.buffer(progressSink);
                if (bytesLength > 0) {
                    // Reads exactly bytesLength bytes; Okio throws EOFException if the input ends
                    // sooner.
                    bufferedSink.write(source, bytesLength);
                } else {
                    bufferedSink.writeAll(source);
                }

                // Flushing pushes the last buffered bytes through ProgressSink, so they are
                // counted and reach the real sink before the input is closed.
                bufferedSink.flush();
            } finally {
                if (source != null) {
                    Util.closeQuietly(source);
                }
                if (input != null) {
                    Util.closeQuietly(input);
                }
            }
        }
    }
}
