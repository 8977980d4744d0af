/*
 * Collects pending refresh requests, either a full refresh or individual peer ids, and signals
 * them through a growing version number. Each accepted request adds one to version and posts it to
 * refreshVersion, so observers learn only that something changed. To find out what changed, a
 * consumer can call consumeFullRefresh first, because a full refresh also discards queued peer
 * ids, and then drainPendingPeerIds. Every method locks on the class object, so the flag, the id
 * set and the counter change together.
 */
package com.bralalix.newstudios.message;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PendingRefreshTracker {
    private static boolean pendingFullRefresh;
    /**
     * Counter behind refreshVersion; it only grows and is read and written under the class lock.
     */
    private static long version;
    @NotNull
    public static final PendingRefreshTracker INSTANCE = new PendingRefreshTracker();
    @NotNull
    private static final MutableLiveData<Long> refreshVersion = new MutableLiveData();
    /**
     * Keeps first-insertion order and drops duplicates: adding "a", "b", "a" leaves [a, b],
     * although each of the three adds still raises version.
     */
    @NotNull
    private static final LinkedHashSet<String> pendingPeerIds = new LinkedHashSet();
    public static final int $stable = 8;

    private PendingRefreshTracker() {
    }

    @NotNull
    public static final MutableLiveData<Long> getRefreshVersion() {
        return refreshVersion;
    }

    @JvmStatic
    public static void getRefreshVersion$annotations() {
    }

    @JvmStatic
    public static final void requestFullRefresh() {
        synchronized (PendingRefreshTracker.class) {
            pendingFullRefresh = true;
            long version = PendingRefreshTracker.version + 1L;
            PendingRefreshTracker.version = version;
            // postValue can be called from any thread; several posts before the main thread runs
            // may reach observers as only the last version, which is still enough to signal a
            // change.
            refreshVersion.postValue(version);
        }
    }

    @JvmStatic
    public static final void addPendingPeerId(@Nullable String peerUid) {
        synchronized (PendingRefreshTracker.class) {
            // Null, empty or whitespace-only ids are ignored and leave version unchanged.
            if (peerUid != null && !StringsKt.isBlank(peerUid)) {
                pendingPeerIds.add(peerUid);
                long l = version + 1L;
                version = l;
                refreshVersion.postValue(l);
            }
        }
    }

    @JvmStatic
    public static final boolean hasPendingRefresh() {
        synchronized (PendingRefreshTracker.class) {
            return pendingFullRefresh || !pendingPeerIds.isEmpty();
        }
    }

    @JvmStatic
    public static final boolean consumeFullRefresh() {
        synchronized (PendingRefreshTracker.class) {
            // Returns true once per full request; it also empties the peer ids, so a drain right
            // after returns an empty list.
            if (!pendingFullRefresh) return false;
            pendingFullRefresh = false;
            pendingPeerIds.clear();
            return true;
        }
    }

    @JvmStatic
    @NotNull
    public static final ArrayList<String> drainPendingPeerIds() {
        synchronized (PendingRefreshTracker.class) {
            // The copy is taken under the lock, so the caller gets a snapshot in insertion order
            // that later adds cannot change.
            ArrayList<String> currentPeerIds = new ArrayList<>(pendingPeerIds);
            pendingPeerIds.clear();
            return currentPeerIds;
        }
    }
}
