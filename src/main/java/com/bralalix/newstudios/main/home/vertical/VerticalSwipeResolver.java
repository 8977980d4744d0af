/*
 * Maps a touch movement and two direction flags to a boolean; only a clearly horizontal movement
 * can yield false.
 */
package com.bralalix.newstudios.main.home.vertical;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 1
)
public final class VerticalSwipeResolver {
   public static final int $stable = 0;
   @NotNull
   public static final VerticalSwipeResolver INSTANCE = new VerticalSwipeResolver();

   private VerticalSwipeResolver() {
   }

   public final boolean resolveSwipe(float dx, float dy, int touchSlop, boolean rightToLeft, boolean leftToRight) {
      float absDx = Math.abs(dx);
      float absDy = Math.abs(dy);
      // Movement within the slop (a negative slop counts as 0), or movement not more horizontal
      // than vertical, gives true; otherwise dx > 0 returns rightToLeft. With slop 8: (4, 3) gives
      // true, (10, 10) gives true and (20, 5) gives rightToLeft.
      return !(Math.max(absDx, absDy) <= RangesKt.coerceAtLeast(touchSlop, 0)) && absDy < absDx ? (dx > 0.0F ? rightToLeft : leftToRight) : true;
   }
}
