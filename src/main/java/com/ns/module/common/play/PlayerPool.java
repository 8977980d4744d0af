/*
 * Process-wide pool that lends out a small, capacity-limited set of NSPlayer instances as
 * PlayerLease objects, with all state guarded by the INSTANCE monitor. An acquire first reuses the
 * oldest idle entry, then creates one while under capacity, then takes a preload lease away (for
 * non-preload purposes), then a parked detail lease (for detail_current only), and otherwise
 * returns null. A lease counts as valid only while its entry still points at that exact lease
 * object with the same id; reclaiming an entry invalidates the old holder's lease. Releasing a
 * lease disposes the player and removes the entry, and memory callbacks dispose idle entries.
 * initialize runs on the first acquire or getCapacity and registers the callbacks once.
 */
package com.ns.module.common.play;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.player.NSPlayer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PlayerPool implements ComponentCallbacks2 {
    private static final String TAG = "PlayerPool";
    private static final PlayerPool INSTANCE = new PlayerPool();

    /**
     * Preload leases are skipped by deactivation and are the first to be reclaimed when a
     * screen-owning request finds the pool full.
     */
    public static final String PURPOSE_LIST_PRELOAD = "list_preload";
    public static final String PURPOSE_DETAIL_CURRENT = "detail_current";
    public static final String PURPOSE_FULLSCREEN_CURRENT = "fullscreen_current";
    public static final String PURPOSE_DETAIL_PARKED = "detail_parked";

    // Low RAM (≤128 MB memory class): 1. Otherwise: 2.
    private static final int DEFAULT_CAPACITY = 2;
    /** 128 MB: memory class at or below which a low-RAM device gets a pool of 1. */
    private static final int VERY_LOW_MEMORY_CLASS_MB = 128;

    /**
     * An entry whose lease is null is idle; doAcquire only adds an entry while size is below
     * capacity.
     */
    private final List<PoolEntry> entries = new ArrayList<>();
    /**
     * Null until the first initialize, and that null check is also what makes initialize run only
     * once.
     */
    private Context appContext;
    private int capacity = DEFAULT_CAPACITY;
    /**
     * Incremented under the lock on every acquire, so a stale PlayerLease left on a reused entry
     * fails the id check in isLeaseValid.
     */
    private long leaseCounter;

    private PlayerPool() {
    }

    /**
     * Returns null when no entry can be reused, created or reclaimed for this purpose.
     */
    @Nullable
    public static PlayerLease acquire(@NonNull Context context, @NonNull String owner, @NonNull String purpose) {
        return INSTANCE.doAcquire(context, owner, purpose);
    }

    /**
     * Takes the INSTANCE monitor; the nested isLeaseValid call takes it again, which works because
     * Java monitors are reentrant.
     */
    @Nullable
    public static PlayerLease findLease(@Nullable NSPlayer player) {
        synchronized (INSTANCE) {
            if (player == null) {
                return null;
            }
            for (PoolEntry entry : INSTANCE.entries) {
                if (entry.player == player && entry.lease != null && PlayerPool.isLeaseValid(entry.lease)) {
                    return entry.lease;
                }
            }
            return null;
        }
    }

    /**
     * Has the side effect of initializing the pool, so the first call fixes capacity and registers
     * memory callbacks.
     */
    public static int getCapacity(@NonNull Context context) {
        synchronized (INSTANCE) {
            INSTANCE.initialize(context);
            return INSTANCE.capacity;
        }
    }

    /**
     * Also called from logEvent while the lock is already held, which is fine because the monitor
     * is reentrant.
     */
    public static int countLeased() {
        synchronized (INSTANCE) {
            int count = 0;
            for (PoolEntry entry : INSTANCE.entries) {
                if (entry.lease != null && PlayerPool.isLeaseValid(entry.lease)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * As an instance synchronized method it locks the same monitor as the static
     * synchronized(INSTANCE) blocks, since INSTANCE is the only instance.
     */
    @Nullable
    private synchronized PlayerLease doAcquire(@NonNull Context context,
                                               @NonNull String owner,
                                               @NonNull String purpose) {
        initialize(context);

        PoolEntry entry = findIdleEntry();
        // For example, with capacity 2 and two leased entries, nothing is created and the reclaim
        // steps run next.
        if (entry == null && entries.size() < capacity) {
            entry = new PoolEntry(new NSPlayer(appContext));
            entries.add(entry);
            logEvent("create", entry, "");
        }

        // If nothing is idle/creatable, try to reclaim a resident preload lease to make room.
        if (entry == null && !PURPOSE_LIST_PRELOAD.equals(purpose)) {
            // A preload request never takes another preload's player; it is simply denied when the
            // pool is full.
            entry = reclaimPreload(owner);
        }

        // Only detail_current may take a parked detail player; fullscreen_current and preload
        // requests cannot.
        if (entry == null && PURPOSE_DETAIL_CURRENT.equals(purpose)) {
            entry = reclaimDetailParked(owner);
        }

        if (entry == null) {
            Logger2.log(TAG, "event=acquire_denied owner=" + owner
                    + " purpose=" + purpose
                    + " capacity=" + capacity
                    + " leased=" + countLeased());
            return null;
        }

        // Keep screen-owning players single-active; preload leases are left out of this deactivation pass.
        if (!PURPOSE_LIST_PRELOAD.equals(purpose)) {
            // The chosen entry already has a null lease here (idle or just reclaimed), so it is
            // not paused by this pass.
            deactivateOthers(owner, null);
        }

        // A fresh id is stamped on the entry before the lease is built, so the new lease matches
        // and any older lease on this entry stops being valid.
        entry.leaseId = ++leaseCounter;
        entry.owner = owner;
        entry.purpose = purpose;
        entry.lastUsedAt = System.currentTimeMillis();
        entry.lease = new PlayerLease(entry, entry.leaseId);
        // Every new lease starts muted and without autoplay; the holder must unmute and start
        // playback itself.
        entry.player.setAutoPlay(false);
        entry.player.setMuted(true);
        logEvent("acquire", entry, "");
        return entry.lease;
    }

    /**
     * Pauses and mutes every leased entry except except and preload entries. Callers already hold
     * the lock.
     */
    private void deactivateOthers(@NonNull String nextOwner, @Nullable PoolEntry except) {
        for (PoolEntry entry : entries) {
            if (entry == except || entry.lease == null || PURPOSE_LIST_PRELOAD.equals(entry.purpose)) {
                continue;
            }
            entry.player.pause();
            entry.player.setMuted(true);
            logEvent("deactivate", entry, "nextOwner=" + nextOwner);
        }
    }

    /** Disposes all idle entries. */
    private synchronized void disposeIdle(@NonNull String reason) {
        // Snapshot to allow safe iteration while removing from the live list.
        for (PoolEntry entry : new ArrayList<>(entries)) {
            // Leased entries are kept, so on a full pool with every entry leased this disposes
            // nothing.
            if (entry.lease == null) {
                entries.remove(entry);
                entry.player.dispose();
                logEvent("dispose_idle", entry, "reason=" + reason);
            }
        }
    }

    /**
     * Returns the idle entry with the smallest lastUsedAt, or null when every entry is leased; on
     * ties the earlier entry in the list wins.
     */
    @Nullable
    private PoolEntry findIdleEntry() {
        PoolEntry oldestIdle = null;
        for (PoolEntry entry : entries) {
            if (entry.lease == null && (oldestIdle == null || entry.lastUsedAt < oldestIdle.lastUsedAt)) {
                oldestIdle = entry;
            }
        }
        return oldestIdle;
    }

    /**
     * Keeps the application context, not the caller's context, because the pool outlives any
     * single screen.
     */
    private void initialize(@NonNull Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Both conditions are needed for a capacity of 1: a low-RAM device reporting a memory
        // class of 192 MB still gets 2.
        if (activityManager != null
                && activityManager.isLowRamDevice()
                && activityManager.getMemoryClass() <= VERY_LOW_MEMORY_CLASS_MB) {
            capacity = 1;
        } else {
            capacity = DEFAULT_CAPACITY;
        }
        // Guarded by the appContext check above, so the callbacks are registered only once.
        appContext.registerComponentCallbacks(this);
        Logger2.log(TAG, "event=initialize"
                + " capacity=" + capacity
                + " memoryClass=" + (activityManager == null ? -1 : activityManager.getMemoryClass())
                + " lowRam=" + (activityManager != null && activityManager.isLowRamDevice()));
    }

    /**
     * Requires both the same object and the same id; a reclaim sets entry.lease to null, so the
     * old lease fails the first check.
     */
    static boolean isLeaseValid(@NonNull PlayerLease lease) {
        synchronized (INSTANCE) {
            PoolEntry entry = lease.getEntry();
            return entry.lease == lease && entry.leaseId == lease.getLeaseId();
        }
    }

    /**
     * Calls countLeased, which takes the INSTANCE monitor; callers already hold it, so it is
     * re-entered.
     */
    private static void logEvent(@NonNull String event, @NonNull PoolEntry entry, @NonNull String extra) {
        Logger2.log(TAG, "event=" + event
                + " playerHash=" + entry.player.hashCode()
                + " leaseId=" + entry.leaseId
                + " owner=" + entry.owner
                + " purpose=" + entry.purpose
                + " capacity=" + INSTANCE.capacity
                + " created=" + INSTANCE.entries.size()
                + " leased=" + countLeased()
                + (extra.isEmpty() ? "" : " " + extra));
    }

    /**
     * Resets a player to a clean state so it can be safely reused in a new context.
     *
     * <p>Resets: position, mute, autoPlay, loop, then calls {@link NSPlayer#reset()}.
     */
    private static void resetPlayer(@NonNull NSPlayer player) {
        // Pausing before the seek and the reset means the player stops and is rewound before its
        // state is reset.
        player.pause();
        player.seekTo(0);
        player.setMuted(true);
        player.setAutoPlay(false);
        player.setLoop(false);
        player.reset();
    }

    /**
     * The entry is removed and its player disposed instead of being kept idle, so the next acquire
     * creates a new player. The previous owner and purpose are captured first because the fields
     * are cleared before logging.
     */
    private void releaseEntryLease(@NonNull PoolEntry entry, @NonNull String reason) {
        String previousOwner = entry.owner;
        String previousPurpose = entry.purpose;
        entry.lease = null;
        entry.owner = null;
        entry.purpose = null;
        entry.lastUsedAt = System.currentTimeMillis();
        entries.remove(entry);
        entry.player.dispose();
        logEvent("release_dispose", entry,
                "reason=" + reason
                        + " previousOwner=" + previousOwner
                        + " previousPurpose=" + previousPurpose);
    }

    /**
     * Picks the parked lease with the smallest lastUsedAt, resets its player and drops the lease,
     * so the parked holder's lease turns invalid while the entry is handed to the new owner.
     */
    @Nullable
    private PoolEntry reclaimDetailParked(@NonNull String nextOwner) {
        PoolEntry parked = null;
        for (PoolEntry entry : entries) {
            if (entry.lease == null || !PURPOSE_DETAIL_PARKED.equals(entry.purpose)) {
                continue;
            }
            if (parked == null || entry.lastUsedAt < parked.lastUsedAt) {
                parked = entry;
            }
        }
        if (parked == null) {
            return null;
        }
        resetPlayer(parked.player);
        parked.lease = null;
        // Logged before owner and purpose are cleared so the log line still names the displaced
        // holder.
        logEvent("reclaim_detail_parked", parked, "nextOwner=" + nextOwner);
        parked.owner = null;
        parked.purpose = null;
        return parked;
    }

    /**
     * Takes the first preload entry in list order, not the least recently used one, and resets and
     * unleases it the same way as reclaimDetailParked.
     */
    @Nullable
    private PoolEntry reclaimPreload(@NonNull String nextOwner) {
        for (PoolEntry entry : entries) {
            if (entry.lease == null || !PURPOSE_LIST_PRELOAD.equals(entry.purpose)) {
                continue;
            }
            resetPlayer(entry.player);
            entry.lease = null;
            logEvent("reclaim_preload", entry, "nextOwner=" + nextOwner);
            entry.owner = null;
            entry.purpose = null;
            return entry;
        }
        return null;
    }

    /**
     * A stale or already released lease is a no-op, so close can be called more than once safely.
     */
    static void releaseLease(@NonNull PlayerLease lease, @NonNull String releaserReason) {
        synchronized (INSTANCE) {
            if (!isLeaseValid(lease)) {
                return;
            }
            PoolEntry entry = lease.getEntry();
            INSTANCE.releaseEntryLease(entry, releaserReason);
        }
    }

    /**
     * Disposes every pool entry.
     */
    public static void releaseAll(@NonNull String reason) {
        // Iterates over a copy because entries are removed from the live list inside the loop;
        // leased entries are disposed too, so every outstanding lease becomes invalid.
        synchronized (INSTANCE) {
            for (PoolEntry entry : new ArrayList<>(INSTANCE.entries)) {
                String previousOwner = entry.owner;
                String previousPurpose = entry.purpose;
                entry.lease = null;
                entry.owner = null;
                entry.purpose = null;
                INSTANCE.entries.remove(entry);
                entry.player.dispose();
                logEvent("release_all_dispose", entry,
                        "reason=" + reason
                                + " previousOwner=" + previousOwner
                                + " previousPurpose=" + previousPurpose);
            }
        }
    }

    /**
     * Resolves {@code player} to its lease and releases it. No-op if the player is not in the pool as currently leased.
     */
    public static boolean releasePlayer(@Nullable NSPlayer player, @NonNull String reason) {
        // Returns true only when the player belongs to a currently valid lease and that lease was
        // released.
        synchronized (INSTANCE) {
            PlayerLease lease = findLease(player);
            if (lease == null) {
                return false;
            }
            releaseLease(lease, reason);
            return true;
        }
    }

    /**
     * Keeps the same leaseId and lease object, so the existing PlayerLease stays valid under its
     * new owner and purpose.
     */
    static void transferLease(@NonNull PlayerLease lease,
                              @NonNull String nextOwner,
                              @NonNull String nextPurpose) {
        synchronized (INSTANCE) {
            if (!isLeaseValid(lease)) {
                return;
            }
            PoolEntry entry = lease.getEntry();
            // Moving to a screen-owning purpose pauses and mutes the other active players; moving
            // to preload or parked does not, and the entry itself is always excluded.
            if (!PURPOSE_LIST_PRELOAD.equals(nextPurpose) && !PURPOSE_DETAIL_PARKED.equals(nextPurpose)) {
                INSTANCE.deactivateOthers(nextOwner, entry);
            }
            entry.owner = nextOwner;
            entry.purpose = nextPurpose;
            entry.lastUsedAt = System.currentTimeMillis();
            logEvent("transfer", entry, "");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels at or above TRIM_MEMORY_RUNNING_LOW, such as running critical, UI hidden and the
        // background levels, all drop idle players.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            disposeIdle("trim_" + level);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        disposeIdle("low_memory");
    }

    /**
     * A null lease marks the entry idle; owner, purpose and leaseId describe the current or most
     * recent lease.
     */
    static final class PoolEntry {
        final NSPlayer player;
        String owner;
        String purpose;
        long leaseId;
        long lastUsedAt;
        PlayerLease lease;

        PoolEntry(@NonNull NSPlayer player) {
            this.player = player;
        }
    }
}
