/*
 * Hands out one pending request token at a time, with 0 meaning refused or invalid. activate
 * enables the tracker, cancelRequests disables it and clears the pending token, and
 * completeRequest accepts only the current token, once.
 */
package com.bralalix.newstudios.videodetail.comment;

final class RequestTracker {
    private long sequence;
    private long pendingRequestId;
    private boolean enabled;

    long beginRequest() {
        if (!enabled || pendingRequestId != 0L) {
            return 0L;
        }
        pendingRequestId = ++sequence;
        return pendingRequestId;
    }

    void cancelRequests() {
        enabled = false;
        pendingRequestId = 0L;
        sequence++;
    }

    boolean completeRequest(long requestId) {
        if (!enabled || requestId == 0L || pendingRequestId != requestId) {
            return false;
        }
        pendingRequestId = 0L;
        return true;
    }

    void activate() {
        sequence++;
        pendingRequestId = 0L;
        enabled = true;
    }
}
