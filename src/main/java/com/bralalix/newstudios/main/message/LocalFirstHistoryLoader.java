package com.bralalix.newstudios.main.message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the newest page of a chat's history local-first: a seed snapshot (if any) and then the
 * local store are shown at once through {@link Listener#onLocal}, then the cloud page follows
 * through {@link Listener#onCloud} with its oldest message (the anchor for the next older page)
 * and whether more history may exist (a full page). A local page whose messages are the ones
 * already shown is not delivered again. {@link #cancel()} and {@link #reset()} drop every answer
 * still on its way, and nothing is delivered while the host reports itself inactive.
 */
public final class LocalFirstHistoryLoader<T> {

    /** Hands a loaded page (or the error that stopped it) back to the loader, from any thread. */
    public interface Callback<T> {
        void complete(@Nullable List<T> messages, @Nullable Exception error);
    }

    /** Loads one page: from the local store when localFirst, else from the cloud, older than lastMessage. */
    public interface PageLoader<T> {
        void load(boolean localFirst, @Nullable T lastMessage, Callback<T> callback);
    }

    public interface Listener<T> {
        void onLocal(List<T> messages);

        void onCloud(List<T> messages, @Nullable T lastMessage, boolean hasMore);

        void onError(Exception error);
    }

    public interface KeyOf<T> {
        String keyOf(T item);
    }

    /** True when the first message is older than the second. */
    public interface OlderThan<T> {
        boolean isOlder(T message, T reference);
    }

    public interface ActiveCheck {
        boolean isActive();
    }

    public interface Poster {
        void post(Runnable runnable);
    }

    private final PageLoader<T> pageLoader;
    private final Listener<T> listener;
    private final KeyOf<T> keyOf;
    private final OlderThan<T> olderThan;
    private final ActiveCheck activeCheck;
    private final int pageSize;
    private final Poster mainPoster;
    private final Poster uiPoster;

    private int generation;
    private List<String> shownKeys = Collections.emptyList();

    public LocalFirstHistoryLoader(
            PageLoader<T> pageLoader,
            Listener<T> listener,
            KeyOf<T> keyOf,
            OlderThan<T> olderThan,
            ActiveCheck activeCheck,
            int pageSize,
            Poster mainPoster,
            Poster uiPoster) {
        this.pageLoader = pageLoader;
        this.listener = listener;
        this.keyOf = keyOf;
        this.olderThan = olderThan;
        this.activeCheck = activeCheck;
        this.pageSize = pageSize;
        this.mainPoster = mainPoster;
        this.uiPoster = uiPoster;
    }

    /** Starts a load; initialMessages (a cached snapshot, may be empty) are shown first. */
    public void start(@Nullable List<T> initialMessages) {
        final int gen = ++generation;
        shownKeys = Collections.emptyList();
        if (initialMessages != null && !initialMessages.isEmpty()) {
            final List<T> seed = new ArrayList<>(initialMessages);
            deliver(gen, () -> showLocal(seed));
        }
        pageLoader.load(true, null, (messages, error) -> deliver(gen, () -> {
            if (error == null && messages != null && !messages.isEmpty()) {
                showLocal(messages);
            }
            mainPoster.post(() -> {
                if (gen == generation) {
                    loadCloud(gen);
                }
            });
        }));
    }

    private void loadCloud(final int gen) {
        pageLoader.load(false, null, (messages, error) -> deliver(gen, () -> {
            if (error != null || messages == null) {
                listener.onError(error != null ? error : new IllegalStateException("history page missing"));
                return;
            }
            T oldest = null;
            for (T message : messages) {
                if (oldest == null || olderThan.isOlder(message, oldest)) {
                    oldest = message;
                }
            }
            shownKeys = keysOf(messages);
            listener.onCloud(messages, oldest, messages.size() >= pageSize);
        }));
    }

    private void showLocal(List<T> messages) {
        List<String> keys = keysOf(messages);
        if (keys.equals(shownKeys)) {
            return;
        }
        shownKeys = keys;
        listener.onLocal(messages);
    }

    private List<String> keysOf(List<T> messages) {
        List<String> keys = new ArrayList<>(messages.size());
        for (T message : messages) {
            keys.add(keyOf.keyOf(message));
        }
        return keys;
    }

    private void deliver(final int gen, final Runnable action) {
        uiPoster.post(() -> {
            if (gen == generation && activeCheck.isActive()) {
                action.run();
            }
        });
    }

    /** Drops every answer still on its way. */
    public void cancel() {
        generation++;
    }

    /** Drops every answer still on its way and forgets what was shown. */
    public void reset() {
        generation++;
        shownKeys = Collections.emptyList();
    }
}
