/*
 * Tracks, by object identity, when each message first entered a list and which messages changed,
 * then reports the changes to a list update callback in position order. Insertions get a running
 * sequence number and a timestamp. markChanged queues a change, and dispatchChanges maps each
 * queued change to its current position, merges duplicates and sends batched events.
 */
package com.bralalix.newstudios.main.message;

import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

public final class MessageDiffTracker<T> {
    private final IdentityHashMap<T, Long> insertionOrder = new IdentityHashMap<>();
    private final IdentityHashMap<T, Long> insertionTimestamps = new IdentityHashMap<>();
    /**
     * True means the change needs a full rebind and is sent with a null payload; false sends the
     * prefetch payload.
     */
    private final IdentityHashMap<T, Boolean> pendingChanges = new IdentityHashMap<>();
    private long nextSequence;

    static <T> int insertAndNotify(List<T> messages,
                                   ToIntFunction<T> insertOne,
                                   ListUpdateCallback callback) {
        // Batching merges adjacent inserts, so positions 3, 4 and 5 in that order reach the
        // callback as one insert of three items.
        BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(callback);
        int inserted = 0;
        for (T message : messages) {
            int position = insertOne.applyAsInt(message);
            // A negative position from insertOne means the message was not inserted, so it is
            // neither reported nor counted.
            if (position >= 0) {
                batchingCallback.onInserted(position, 1);
                inserted++;
            }
        }
        batchingCallback.dispatchLastEvent();
        return inserted;
    }

    public void clear() {
        clearPendingChanges();
        insertionOrder.clear();
        insertionTimestamps.clear();
    }

    public void clearPendingChanges() {
        pendingChanges.clear();
    }

    public int compareInsertionOrder(T first, T second) {
        Long firstOrder = insertionOrder.get(first);
        Long secondOrder = insertionOrder.get(second);
        if (firstOrder != null && secondOrder != null) {
            return Long.compare(firstOrder, secondOrder);
        }
        // When only one side is tracked, the tracked message sorts after the untracked one; when
        // neither is tracked, the result is a tie.
        if (firstOrder != null) {
            return 1;
        }
        if (secondOrder != null) {
            return -1;
        }
        return 0;
    }

    public boolean containsMessage(T message) {
        return insertionOrder.containsKey(message);
    }

    public void dispatchChanges(ToIntFunction<T> positionOf,
                                ListUpdateCallback callback,
                                Object prefetchPayload) {
        TreeMap<Integer, Boolean> positionChanges = new TreeMap<>();
        for (Map.Entry<T, Boolean> entry : pendingChanges.entrySet()) {
            int position = positionOf.applyAsInt(entry.getKey());
            if (position >= 0) {
                // Two messages at the same position merge into one event, and a rebind request
                // from either one wins.
                positionChanges.put(
                        position,
                        entry.getValue()
                                || Boolean.TRUE.equals(positionChanges.get(position))
                );
            }
        }
        // Pending changes are cleared even for messages with no current position, so those changes
        // are dropped.
        pendingChanges.clear();

        BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(callback);
        for (Map.Entry<Integer, Boolean> change : positionChanges.entrySet()) {
            batchingCallback.onChanged(
                    change.getKey(),
                    1,
                    change.getValue() ? null : prefetchPayload
            );
        }
        batchingCallback.dispatchLastEvent();
    }

    public void markChanged(T message, boolean needsPrefetch) {
        pendingChanges.put(
                message,
                needsPrefetch || Boolean.TRUE.equals(pendingChanges.get(message))
        );
    }

    public void recordInsertions(List<T> messages, long timestamp) {
        for (T message : messages) {
            // A message already recorded keeps its first sequence number and timestamp.
            if (!insertionOrder.containsKey(message)) {
                insertionOrder.put(message, nextSequence++);
                insertionTimestamps.put(message, timestamp);
            }
        }
    }

    public Long getInsertionTimestamp(T message) {
        return insertionTimestamps.get(message);
    }
}
