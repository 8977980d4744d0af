package com.bralalix.newstudios.transport.upload.queue;

import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;

/**
 * Queue of video uploads for screens outside the transport package: add(operateType, formToken,
 * formRequest, form) queues one upload in the process-wide UploadControlImpl.
 */
public final class UploadQueue {

    private UploadQueue() {
    }

    public static UploadControlImpl getInstance() {
        return UploadControlImpl.getInstance();
    }
}
