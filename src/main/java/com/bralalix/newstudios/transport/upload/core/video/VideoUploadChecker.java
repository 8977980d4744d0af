package com.bralalix.newstudios.transport.upload.core.video;

import com.google.gson.JsonElement;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * Checks with the server, before a private upload is picked, that the private space still has room
 * for a video of the given size in bytes (0 when the size is not known yet).
 */
public final class VideoUploadChecker {

    private VideoUploadChecker() {
    }

    public static Promise<MagicApiResponse<JsonElement>> check(long videoSize) {
        return VideoUploader.checkPrivateSpace(videoSize);
    }
}
