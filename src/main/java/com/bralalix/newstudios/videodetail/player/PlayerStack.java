/*
 * Keeps a process-wide stack of owners and the player leases they hold; later acquires sit above
 * earlier ones. acquire pushes an entry, using either a handed-in lease or one from PlayerPool.
 * park pauses and mutes the lease and marks it parked. recordPlayback saves the video id and
 * position that resume later returns, and resume acquires a new pool lease if the old one is gone
 * or invalid. release and finish remove the owner's entry and close its lease unless keepLease is
 * set. Every step logs through Logger2 with the player's hash code.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.play.PlayerPool;
import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.List;

final class PlayerStack {

  private static final String TAG = "DetailPlayerStack";
  /**
   * All access goes through static synchronized methods, so the class lock guards this list. The
   * end of the list is the top of the stack.
   */
  private static final List<StackEntry> ENTRIES = new ArrayList<>();

  private PlayerStack() {}

  static synchronized @Nullable PlayerLease acquire(
      @NonNull android.content.Context context,
      @NonNull String owner,
      @Nullable PlayerLease preferredLease,
      boolean externalRoot) {
    // Entries are only added here, after the owner's earlier entry has been removed and its lease
    // closed, so each owner appears at most once.
    removeEntry(owner, false, "duplicate_acquire");
    PlayerLease lease = preferredLease != null
        ? preferredLease
        : PlayerPool.acquire(context, owner, "detail_current");
    if (lease == null) {
      logEvent("acquire_denied", owner, null, "externalRoot=" + externalRoot);
      return null;
    }
    // Tags the lease with this owner and the "detail_current" stage, whether it came from the
    // caller or from the pool.
    lease.transferTo(owner, "detail_current");
    ENTRIES.add(new StackEntry(owner, lease, externalRoot));
    logEvent(
        preferredLease == null ? "acquire_pool" : "acquire_external",
        owner,
        lease,
        "externalRoot=" + externalRoot + " depth=" + ENTRIES.size());
    return lease;
  }

  static synchronized void release(@NonNull String owner, boolean keepLease) {
    removeEntry(owner, keepLease, "destroy");
  }

  static synchronized void park(@NonNull String owner) {
    StackEntry entry = findEntry(owner);
    // Parking is a no-op for unknown owners and for leases that are missing or no longer valid.
    if (entry == null || entry.lease == null || !entry.lease.isValid()) {
      return;
    }
    // The player is paused, muted and kept from auto-playing, so it stays idle until resume.
    entry.lease.getPlayer().pause();
    entry.lease.getPlayer().setMuted(true);
    entry.lease.getPlayer().setAutoPlay(false);
    entry.lease.transferTo(owner, "detail_parked");
    entry.parked = true;
    logEvent("park", owner, entry.lease, "depth=" + ENTRIES.size());
  }

  static synchronized void replaceLease(@NonNull String owner, @NonNull PlayerLease nextLease) {
    StackEntry entry = findEntry(owner);
    if (entry == null || entry.lease == nextLease || !nextLease.isValid()) {
      return;
    }
    PlayerLease previous = entry.lease;
    // Every entry holding the same lease object is switched, not only this owner's, so entries
    // that share a player keep following it.
    for (StackEntry stackEntry : ENTRIES) {
      if (stackEntry.lease == previous) {
        stackEntry.lease = nextLease;
      }
    }
    nextLease.transferTo(owner, "detail_current");
    entry.parked = false;
    // The old lease is closed only after no entry still refers to it, and only if it is still
    // valid.
    if (previous != null && previous.isValid()) {
      previous.close();
    }
    logEvent(
        "replace_lease",
        owner,
        nextLease,
        "previousPlayerHash=" + (previous == null ? -1 : previous.getPlayer().hashCode()));
  }

  @NonNull
  static synchronized ResumeResult resume(@NonNull android.content.Context context,
      @NonNull String owner) {
    StackEntry entry = findEntry(owner);
    if (entry == null) {
      logEvent("resume_miss", owner, null, "reason=no_entry");
      return ResumeResult.NONE;
    }
    // restoreSource is true when the stored lease was lost or invalidated. A fresh pool lease
    // replaces it, and the flag is returned so the caller can tell it apart from the original
    // player.
    boolean restoreSource = entry.lease == null || !entry.lease.isValid();
    boolean wasParked = entry.parked;
    if (restoreSource) {
      entry.lease = PlayerPool.acquire(context, owner, "detail_current");
    }
    // PlayerPool.acquire can return null or a lease that is no longer usable; both cases report
    // NONE.
    if (entry.lease == null || !entry.lease.isValid()) {
      logEvent("resume_miss", owner, entry.lease, "reason=pool_exhausted");
      return ResumeResult.NONE;
    }
    entry.lease.transferTo(owner, "detail_current");
    entry.parked = false;
    logEvent(
        "resume",
        owner,
        entry.lease,
        "restoreSource="
            + restoreSource
            + " wasParked="
            + wasParked
            + " vid="
            + entry.savedVid
            + " position="
            + entry.savedPosition
            + " shouldResume="
            + entry.savedShouldResume);
    // The saved values come from the latest recordPlayback call; if there was none, they are null,
    // 0 and false.
    return new ResumeResult(
        entry.lease,
        restoreSource,
        wasParked,
        entry.savedVid,
        entry.savedPosition,
        entry.savedShouldResume);
  }

  static synchronized void finish(@NonNull String owner, boolean keepLease) {
    removeEntry(owner, keepLease, "finish");
  }

  static synchronized boolean hasPlayingLease(@NonNull String owner) {
    StackEntry entry = findEntry(owner);
    return entry != null && entry.lease != null && entry.lease.isValid();
  }

  static synchronized boolean isParked(@NonNull String owner) {
    StackEntry entry = findEntry(owner);
    return entry != null && entry.parked;
  }

  static synchronized boolean isExternalRoot(@NonNull String owner) {
    StackEntry entry = findEntry(owner);
    return entry != null && entry.externalRoot;
  }

  static synchronized void recordPlayback(
      @NonNull String owner, @Nullable String vid, long position, boolean shouldResume) {
    StackEntry entry = findEntry(owner);
    if (entry == null) {
      return;
    }
    entry.savedVid = vid;
    // Negative positions are stored as 0, so -1 becomes 0.
    entry.savedPosition = Math.max(0L, position);
    entry.savedShouldResume = shouldResume;
    logEvent(
        "pause",
        owner,
        entry.lease,
        "vid=" + vid + " position=" + entry.savedPosition + " shouldResume=" + shouldResume);
  }

  private static @Nullable StackEntry findEntry(@NonNull String owner) {
    int index = indexOfEntry(owner);
    return index < 0 ? null : ENTRIES.get(index);
  }

  // Searches from the top of the stack so the most recent entry for an owner wins.
  private static int indexOfEntry(@NonNull String owner) {
    for (int i = ENTRIES.size() - 1; i >= 0; i--) {
      if (owner.equals(ENTRIES.get(i).owner)) {
        return i;
      }
    }
    return -1;
  }

  private static void removeEntry(@NonNull String owner, boolean keepLease, @NonNull String reason) {
    int index = indexOfEntry(owner);
    if (index < 0) {
      return;
    }
    StackEntry removedEntry = ENTRIES.remove(index);
    if (!keepLease && removedEntry.lease != null && removedEntry.lease.isValid()) {
      removedEntry.lease.close();
    }
    // After removal, the new top entry is logged as returnOwner, or null when the stack is empty.
    StackEntry topEntry = ENTRIES.isEmpty() ? null : ENTRIES.get(ENTRIES.size() - 1);
    logEvent(
        reason,
        owner,
        removedEntry.lease,
        "returnOwner="
            + (topEntry == null ? null : topEntry.owner)
            + " externalRoot="
            + removedEntry.externalRoot
            + " keepLease="
            + keepLease
            + " depth="
            + ENTRIES.size());
  }

  private static void logEvent(
      @NonNull String event,
      @NonNull String owner,
      @Nullable PlayerLease lease,
      @NonNull String details) {
    Logger2.log(
        TAG,
        "event="
            + event
            + " owner="
            + owner
            + " playerHash="
            + (lease == null ? -1 : lease.getPlayer().hashCode())
            + (details.isEmpty() ? "" : " " + details));
  }

  static final class ResumeResult {
    /**
     * Shared result for every miss: no lease, position 0, and all flags false.
     */
    private static final ResumeResult NONE = new ResumeResult(null, false, false, null, 0L, false);

    final @Nullable PlayerLease lease;
    final boolean restoreSource;
    final boolean wasParked;
    final @Nullable String vid;
    final long position;
    final boolean shouldResume;

    ResumeResult(
        @Nullable PlayerLease lease,
        boolean restoreSource,
        boolean wasParked,
        @Nullable String vid,
        long position,
        boolean shouldResume) {
      this.lease = lease;
      this.restoreSource = restoreSource;
      this.wasParked = wasParked;
      this.vid = vid;
      this.position = position;
      this.shouldResume = shouldResume;
    }
  }

  private static final class StackEntry {
    final @NonNull String owner;
    /**
     * Not final because resume and replaceLease swap in a new lease.
     */
    @Nullable PlayerLease lease;
    final boolean externalRoot;
    boolean parked;
    @Nullable String savedVid;
    long savedPosition;
    boolean savedShouldResume;

    StackEntry(
        @NonNull String owner, @NonNull PlayerLease lease, boolean externalRoot) {
      this.owner = owner;
      this.lease = lease;
      this.externalRoot = externalRoot;
    }
  }
}
