package com.ns.module.common.play;

import androidx.annotation.NonNull;

import com.dorrono.libs.player2.player.NSPlayer;

/**
 * Represents an exclusive lease on a pooled {@link NSPlayer} instance.
 *
 * <p>The pool may invalidate a lease when it reclaims the player for another owner;
 * call {@link #isValid()} to check.
 */
public final class PlayerLease implements AutoCloseable {
    /**
     * A lease is valid only while its entry still points at this exact object with the same id. A
     * reclaimed lease therefore stays invalid even after the entry is leased again.
     */
    private final PlayerPool.PoolEntry entry;
    private final long leaseId;

    PlayerLease(@NonNull PlayerPool.PoolEntry entry, long leaseId) {
        this.entry = entry;
        this.leaseId = leaseId;
    }

    long getLeaseId() {
        return leaseId;
    }

    /**
     * Returns the underlying player.
     * The returned player is disposed after {@link #close()}.
     * Do not use stored player references after close.
     */
    @NonNull
    public NSPlayer getPlayer() {
        return entry.player;
    }

    PlayerPool.PoolEntry getEntry() {
        return entry;
    }

    /**
     * Releases this lease; does nothing if it is no longer valid.
     */
    @Override
    public void close() {
        // Releasing disposes the player. A second close finds the lease invalid and does nothing.
        PlayerPool.releaseLease(this, "lease_close");
    }

    /**
     * Returns {@code true} if this lease is still the current lease of its pool entry.
     */
    public boolean isValid() {
        return PlayerPool.isLeaseValid(this);
    }

    /**
     * Transfers this lease to a new owner and purpose without releasing the underlying player.
     * Does nothing if this lease is no longer valid.
     */
    public void transferTo(@NonNull String owner, @NonNull String purpose) {
        // Owner and purpose change, but the lease object and id stay the same, so it remains
        // valid.
        PlayerPool.transferLease(this, owner, purpose);
    }

    private static final class PoolEntryAlias {
    }
}
