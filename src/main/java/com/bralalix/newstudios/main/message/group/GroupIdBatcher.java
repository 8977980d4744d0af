/*
 * Sends ids one batch at a time, and each batch starts only from the previous batch's callback, so
 * batches never overlap. A single accumulator list is shared by every batch and handed to the
 * final callback.
 */
package com.bralalix.newstudios.main.message.group;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 将 id 去重后按每批 {@link #BATCH_SIZE} 个依次发送；某批出错即停止，并回传已收集的结果。
 */
final class GroupIdBatcher {

    static final int BATCH_SIZE = 20;

    interface IdBatchSender<T> {
        void send(List<String> batch, BatchResultCallback<T> callback);
    }

    interface BatchResultCallback<T> {
        void onComplete(List<T> results, Exception error);
    }

    static <T> void batchSend(
            List<String> uniqueIds,
            IdBatchSender<T> sender,
            BatchResultCallback<T> callback
    ) {
        // LinkedHashSet drops duplicates but keeps first-occurrence order; empty input completes
        // at once with an empty list and a null error.
        sendFrom(new ArrayList<>(new LinkedHashSet<>(uniqueIds)), 0, new ArrayList<>(), sender, callback);
    }

    private static <T> void sendFrom(
            List<String> uniqueIds,
            int offset,
            List<T> accumulated,
            IdBatchSender<T> sender,
            BatchResultCallback<T> callback
    ) {
        if (offset >= uniqueIds.size()) {
            callback.onComplete(accumulated, null);
            return;
        }
        // Example: 45 ids are sent as slices 0-20, 20-40 and 40-45.
        int end = Math.min(offset + BATCH_SIZE, uniqueIds.size());
        List<String> batchIds = new ArrayList<>(uniqueIds.subList(offset, end));
        // Results from a failing batch are still added before stopping, so the error callback gets
        // everything gathered up to that point.
        sender.send(batchIds, (batchResults, error) -> {
            if (batchResults != null) {
                accumulated.addAll(batchResults);
            }
            if (error != null) {
                callback.onComplete(accumulated, error);
                return;
            }
            sendFrom(uniqueIds, end, accumulated, sender, callback);
        });
    }
}
