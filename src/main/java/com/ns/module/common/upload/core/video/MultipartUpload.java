/*
 * RequestBody that wraps a multipart/form-data body made of text form fields, in insertion order,
 * followed by one file part. The file part's content is an UploadSourceImpl built from a file
 * range, a stream or a byte array. Set a source with setFile, setStream or setBytes, add fields,
 * then call buildBody. contentLength, contentType and writeTo all read body, which stays null
 * until buildBody runs. setProgressListener only has an effect once a source exists. After
 * writing, the progress sink that the source created is closed.
 */
package com.ns.module.common.upload.core.video;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;

import org.jetbrains.annotations.NotNull;

public class MultipartUpload extends RequestBody {
    /**
     * LinkedHashMap keeps fields in the order they were added; adding a key that is already
     * present replaces its earlier value.
     */
    private final Map<String, String> formFields = new LinkedHashMap<>();
    private String partName;
    private String fileName;
    ProgressRequestBody source;
    MultipartBody body;

    public long getSourceLength() {
        // Returns 0 when no source has been set yet.
        return source != null ? source.getLength() : 0;
    }

    /**
     * Snapshot of the fields and source at call time; later setter calls do not change body until
     * buildBody is called again.
     */
    public void buildBody() {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MediaType.parse("multipart/form-data"));
        for (Map.Entry<String, String> entry : formFields.entrySet()) {
            bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        bodyBuilder.addFormDataPart(partName, fileName, source);
        body = bodyBuilder.build();
    }

    public void addFormFields(Map<String, String> fields) {
        if (fields != null) {
            formFields.putAll(fields);
        }
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * A null partName keeps the previously set name. An empty mimeType is derived from the file
     * extension, for example "clip.mp4" gives "mp4", which MimeTypeMap looks up and may return
     * null for an unknown extension.
     */
    public void setFile(String mimeType, String partName, String fileName, File file, long offset, long size) {
        if (partName != null) {
            this.partName = partName;
        }
        this.fileName = fileName;
        if (TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        source = UploadSourceImpl.fromFileRange(file, mimeType, offset, size);
    }

    /**
     * Unlike setFile, the mimeType is used as given, with no lookup from the extension.
     */
    public void setStream(String mimeType, String partName, String fileName, File file, InputStream stream, long offset, long size) throws IOException {
        if (partName != null) {
            this.partName = partName;
        }
        this.fileName = fileName;
        source = UploadSourceImpl.fromStream(stream, file, mimeType, offset, size);
    }

    public void setBytes(String mimeType, String partName, String fileName, byte[] bytes, long offset, long size) {
        if (partName != null) {
            this.partName = partName;
        }
        this.fileName = fileName;
        source = UploadSourceImpl.fromBytes(bytes, mimeType, offset, size);
    }

    public void setProgressListener(UploadRequestProgressListener listener) {
        if (source != null) {
            source.setListener(listener);
        }
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        try {
            body.writeTo(sink);
        } finally {
            // progressSink is set by the source while it writes, and stays null if the source
            // wrote nothing; closeQuietly swallows any exception raised while closing it.
            ProgressSink progressSink = source.progressSink;
            if (progressSink != null) {
                Util.closeQuietly(progressSink);
            }
        }
    }
}
