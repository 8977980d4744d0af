/*
 * Lets one holder in at a time. acquire returns a new ticket number only while the gate is free,
 * and tryRelease frees it only for the ticket currently held, so a stale ticket can't free a later
 * acquisition. The state-changing methods are synchronized; isBusy reads the volatile flag without
 * the lock.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class TransferTicketGate {
   public static final int $stable = 8;
   private int ticket;
   private volatile boolean busy;

   @Nullable
   public final synchronized Integer acquire() {
      if (this.busy) {
         return null;
      }
      this.busy = true;
      return ++this.ticket;
   }

   public final synchronized void release() {
      // Bumping the ticket makes any outstanding ticket stop matching, so a later tryRelease with
      // it returns false.
      ++this.ticket;
      this.busy = false;
   }

   public final synchronized boolean tryRelease(int ticket) {
      if (this.busy && ticket == this.ticket) {
         this.busy = false;
         return true;
      } else {
         return false;
      }
   }

   public final boolean isBusy() {
      return this.busy;
   }
}
