/*
 * Supplies the optional params argument of markUploadCompleted.
 */
package com.bralalix.newstudios.dndshare;

public final class MarkUploadCompletedHelper {
    public static int markUploadCompletedDefaults(DndShareTransferDao __this,
                                                  String id, long generation,
                                                  String session, long updatedAt,
                                                  String params, int mask, Object marker) {
        // A non-null marker is rejected outright.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markUploadCompleted");
        }
        // When bit 4 of mask (value 16) is set, null replaces params and the query's COALESCE
        // keeps the stored value. Mask 16 drops params; mask 0 passes it through.
        return __this.markUploadCompleted(id, generation,
                session, updatedAt, (mask & 1 << 4) != 0 ? null : params);
    }
}
