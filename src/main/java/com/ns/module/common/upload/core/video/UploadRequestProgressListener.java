/*
 * Receives the written byte count and the expected total from ProgressSink.
 */
package com.ns.module.common.upload.core.video;

public interface UploadRequestProgressListener {

    void onProgress( long current, long total);
}
