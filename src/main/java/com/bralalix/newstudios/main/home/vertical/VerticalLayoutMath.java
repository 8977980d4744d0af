/*
 * Stateless helpers for vertical layout sizes: gated sums and differences that are clamped so that
 * none of them goes below zero, plus boolean pass-throughs.
 */
package com.bralalix.newstudios.main.home.vertical;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 1
)
public final class VerticalLayoutMath {
   public static final int $stable = 0;
   @NotNull
   public static final VerticalLayoutMath INSTANCE = new VerticalLayoutMath();

   private VerticalLayoutMath() {
   }

   /**
    * Returns 0 when hidden; otherwise a negative total is lifted to 0, so first -5 and second 3
    * give 0, while 4 and 3 give 7.
    */
   @JvmStatic
   public static final int clampedSum(boolean hidden, int first, int second) {
      return hidden ? 0 : RangesKt.coerceAtLeast(first + second, 0);
   }

   @JvmStatic
   public static final boolean isAlwaysFalse() {
      return false;
   }

   @JvmStatic
   public static final boolean isEnabled(boolean enabled) {
      return enabled;
   }

   @JvmStatic
   public static final boolean isActive(boolean active) {
      return active;
   }

   @JvmStatic
   public static final boolean isInactive(boolean active) {
      return !active;
   }

   @JvmStatic
   public static final int overlayProgress(boolean hidden, int value) {
      return hidden ? 0 : RangesKt.coerceAtLeast(value, 0);
   }

   /**
    * Uses the same clamp as clampedSum but gates the other way: the sum is used only when active
    * is true.
    */
   @JvmStatic
   public static final int sum(boolean active, int first, int second) {
      return active ? RangesKt.coerceAtLeast(first + second, 0) : 0;
   }

   @JvmStatic
   public static final float overlayProgress(int value) {
      return RangesKt.coerceAtLeast(value, 0);
   }

   /**
    * Both inputs are clamped at 0 before subtracting, so (10, -4) gives 10 and (3, 8) gives 0
    * rather than a negative value.
    */
   @JvmStatic
   public static final int overlayProgress(int larger, int smaller) {
      return RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(larger, 0) - RangesKt.coerceAtLeast(smaller, 0), 0);
   }
}
