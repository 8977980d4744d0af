/*
 * Static hooks with the shape of snapshot observer callbacks. Each ignores its arguments and does
 * nothing; the lookup always returns null.
 */
package snapshot;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotInstanceObservers;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SnapshotObserverHooks {
   /**
    * Does nothing; the snapshot and the set of read objects are ignored.
    */
   public static void observeReads(SnapshotObserver observer, @NotNull Snapshot snapshot, @NotNull Set<? extends Object> set) {
   }

   /**
    * Always returns null, whatever the arguments, so callers must handle having no instance
    * observers.
    */
   @Nullable
   public static SnapshotInstanceObservers findInstanceObservers(SnapshotObserver observer, @Nullable Snapshot snapshot, boolean flag) {
      return null;
   }

   /**
    * Does nothing; no observers are attached to the snapshot.
    */
   public static void attachObservers(SnapshotObserver observer, @NotNull Snapshot snapshot, @Nullable Snapshot previousSnapshot, @Nullable SnapshotInstanceObservers observers) {
   }

   /**
    * Does nothing; the snapshot keeps whatever observation it had.
    */
   public static void detachObservation(SnapshotObserver observer, @NotNull Snapshot snapshot) {
   }
}
