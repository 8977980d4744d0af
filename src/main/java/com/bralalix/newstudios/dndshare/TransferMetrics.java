/*
 * Immutable snapshot of a transfer made of four longs: bytes, total, bytesPerSecond and sampledAt.
 * Changed snapshots come from copy or copyWithDefaults and never mutate the original. equals and
 * hashCode cover all four fields, so two snapshots with the same numbers are interchangeable as
 * map keys or in sets. Each field has two getters returning the same value, the get... and
 * get...Value forms. toString prints the label DndShareTransferMetrics rather than the class name.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
   parameters = 1
)
public final class TransferMetrics {
   public static final int $stable = 0;
   private final long bytes;
   private final long total;
   private final long bytesPerSecond;
   private final long sampledAt;

   public TransferMetrics(long bytes, long total, long bytesPerSecond, long sampledAt) {
      this.bytes = bytes;
      this.total = total;
      this.bytesPerSecond = bytesPerSecond;
      this.sampledAt = sampledAt;
   }

   // Each set bit in mask takes that value from metrics instead of the argument
   public static TransferMetrics copyWithDefaults(TransferMetrics metrics, long bytes, long total, long bytesPerSecond, long sampledAt, int mask, Object marker) {
      if ((mask & 1) != 0) {
         bytes = metrics.bytes;
      }

      if ((mask & 2) != 0) {
         total = metrics.total;
      }

      if ((mask & 4) != 0) {
         bytesPerSecond = metrics.bytesPerSecond;
      }

      if ((mask & 8) != 0) {
         sampledAt = metrics.sampledAt;
      }

      // Example: mask 5 (bits 1 and 4) keeps bytes and bytesPerSecond from metrics and takes total
      // and sampledAt from the arguments; mask 0 uses only the arguments.
      return metrics.copy(bytes, total, bytesPerSecond, sampledAt);
   }

   public final long getBytes() {
      return this.bytes;
   }

   public final long getTotal() {
      return this.total;
   }

   public final long getBytesPerSecond() {
      return this.bytesPerSecond;
   }

   public final long getSampledAt() {
      return this.sampledAt;
   }

   @NotNull
   public final TransferMetrics copy(long bytes, long total, long bytesPerSecond, long sampledAt) {
      return new TransferMetrics(bytes, total, bytesPerSecond, sampledAt);
   }

   /**
    * All four fields must be equal. The class is final, so the instanceof test admits only
    * TransferMetrics itself and the comparison stays symmetric.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransferMetrics)) {
         return false;
      } else {
         TransferMetrics metrics = (TransferMetrics)other;
         if (this.bytes != metrics.bytes) {
            return false;
         } else if (this.total != metrics.total) {
            return false;
         } else if (this.bytesPerSecond != metrics.bytesPerSecond) {
            return false;
         } else {
            return this.sampledAt == metrics.sampledAt;
         }
      }
   }

   /**
    * Returns the same field as getBytes; the other ...Value getters likewise mirror their get...
    * counterparts.
    */
   public final long getBytesValue() {
      return this.bytes;
   }

   public final long getBytesPerSecondValue() {
      return this.bytesPerSecond;
   }

   public int hashCode() {
      // Folds the four field hashes with the multiplier 31 in field order, using the same fields
      // as equals, so equal snapshots hash alike.
      return (((Long.hashCode(this.bytes) * 31 + Long.hashCode(this.total)) * 31 + Long.hashCode(this.bytesPerSecond)) * 31 + Long.hashCode(this.sampledAt));
   }

   public final long getSampledAtValue() {
      return this.sampledAt;
   }

   public final long getTotalValue() {
      return this.total;
   }

   @NotNull
   public String toString() {
      return "DndShareTransferMetrics(bytes=" + this.bytes + ", total=" + this.total + ", bytesPerSecond=" + this.bytesPerSecond + ", sampledAt=" + this.sampledAt + ")";
   }
}
