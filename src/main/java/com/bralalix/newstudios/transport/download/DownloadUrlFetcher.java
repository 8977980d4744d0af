package com.bralalix.newstudios.transport.download;

import me.galterix.utils.async.Promise;

/**
 * Resolves the url a quality is downloaded from (DownloadHelper): the original quality from its
 * download url, the others from their download token.
 */
public final class DownloadUrlFetcher {

    private DownloadUrlFetcher() {
    }

    public static boolean isDirectQuality(String quality) {
        return DownloadHelper.isOriginalQuality(quality);
    }

    public static Promise<String> resolveUrl(String downloadUrl) {
        return DownloadHelper.getOriginalDownloadUrl(downloadUrl);
    }

    public static Promise<String> resolveToken(String token) {
        return DownloadHelper.getDownloadUrlByToken(token);
    }
}
