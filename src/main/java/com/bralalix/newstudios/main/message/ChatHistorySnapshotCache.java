/*
 * Caches message lists per key for one account at a time, in access order, so the least recently
 * used entry is evicted once the capacity is passed. beginFetch hands out a token when a fetch is
 * needed, waitFor queues callbacks on a pending entry, and completeFetch with the matching token
 * stores the result and completes every waiter. A call from beginFetch, waitFor or getSnapshot
 * with another account clears the cache first, and removed or cleared entries complete their
 * waiters with null. Every public method synchronizes on the cache, so callbacks run while its
 * lock is held.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Account-isolated LRU cache of chat history snapshots; callers waiting on a pending fetch
 * of the same key are completed together.
 */
public final class ChatHistorySnapshotCache<T> {
    public interface Callback<T> {
        void complete(@Nullable List<T> messages);
    }

    private final int capacity;
    private final long ttl;
    /**
     * With access order set to true, get and put move a key to the end, so iterator().next()
     * returns the least recently used key.
     */
    private final LinkedHashMap<String, Entry<T>> entries = new LinkedHashMap<>(8, .75f, true);
    private String account;
    private long generation;

    public ChatHistorySnapshotCache(int capacity, long ttlMs) {
        this.capacity = capacity;
        ttl = ttlMs;
    }

    /**
     * Returns -1 when the same revision is still pending or was fetched less than ttl ago, and a
     * new token otherwise. For example, with ttl 60000, a fetch at 1000 and now 30000 with the
     * same revision, the result is -1; a changed revision gets a new token even while a fetch is
     * pending.
     */
    public synchronized long beginFetch(String account, String key, String revision, long now) {
        switchAccount(account);
        Entry<T> entry = entries.get(key);
        if (entry != null && Objects.equals(entry.revision, revision)
                && (entry.pending || now - entry.fetchedAt < ttl)) return -1;
        if (entry == null) entry = new Entry<>();
        // The new token makes completeFetch ignore any earlier fetch still running for this key;
        // generation only grows, so no token repeats.
        entry.token = ++generation;
        entry.revision = revision;
        entry.pending = true;
        entries.put(key, entry);
        // Evicted entries complete their waiters with null through remove.
        while (entries.size() > capacity)
            remove(entries.keySet().iterator().next());
        return entry.token;
    }

    public synchronized void clear() {
        List<Entry<T>> obsolete = new ArrayList<>(entries.values());
        entries.clear();
        generation++;
        for (Entry<T> entry : obsolete) notifyCallbacks(entry, null);
    }

    public synchronized void completeFetch(String account, String key, long token,
                                           @Nullable List<T> messages, long now) {
        // Results arriving for another account are dropped.
        if (!Objects.equals(this.account, account)) return;
        Entry<T> entry = entries.get(key);
        if (entry == null || entry.token != token || !entry.pending) return;
        entry.pending = false;
        // A null list marks failure: the revision is reset to null so a later beginFetch with a
        // real revision fetches again, and the waiters receive null.
        if (messages != null) {
            entry.messages = new ArrayList<>(messages);
            entry.fetchedAt = now;
        } else {
            entry.revision = null;
        }
        notifyCallbacks(entry, messages);
    }

    public synchronized void remove(String key) {
        Entry<T> entry = entries.remove(key);
        if (entry != null) notifyCallbacks(entry, null);
    }

    public synchronized void removeMatching(Predicate<T> predicate) {
        ArrayList<String> keys = new ArrayList<>();
        for (Map.Entry<String, Entry<T>> item : entries.entrySet()) {
            Entry<T> entry = item.getValue();
            // Pending entries are removed whatever their content, which also completes their
            // waiters with null.
            if (entry.pending || entry.messages != null && entry.messages.stream().anyMatch(predicate)) {
                keys.add(item.getKey());
            }
        }
        for (String key : keys) remove(key);
    }

    /**
     * Returns false, without keeping the callback, when no fetch is pending for the key.
     */
    public synchronized boolean waitFor(String account, String key, Callback<T> callback) {
        switchAccount(account);
        Entry<T> entry = entries.get(key);
        if (entry == null || !entry.pending) return false;
        entry.waiters.add(callback);
        return true;
    }

    public synchronized List<T> getSnapshot(String account, String key, long now) {
        switchAccount(account);
        Entry<T> entry = entries.get(key);
        // Returns a copy, or an empty list when nothing is stored; entries older than ttl are
        // still returned.
        return entry == null || entry.messages == null ? Collections.emptyList()
                : new ArrayList<>(entry.messages);
    }

    private void switchAccount(String current) {
        if (!Objects.equals(account, current)) {
            // Switching to a different account empties the cache and completes every waiter with
            // null before the new account is recorded.
            clear();
            account = current;
        }
    }

    private void notifyCallbacks(Entry<T> entry, @Nullable List<T> messages) {
        // Waiters are copied and cleared before being called, and each receives its own copy of
        // the list, so changes made by one callback do not reach the others.
        ArrayList<Callback<T>> callbacks = new ArrayList<>(entry.waiters);
        entry.waiters.clear();
        for (Callback<T> callback : callbacks)
            callback.complete(messages == null ? null : new ArrayList<>(messages));
    }

    private static final class Entry<T> {
        long token;
        long fetchedAt;
        boolean pending;
        @Nullable String revision;
        @Nullable List<T> messages;
        final List<Callback<T>> waiters = new ArrayList<>();
    }
}
