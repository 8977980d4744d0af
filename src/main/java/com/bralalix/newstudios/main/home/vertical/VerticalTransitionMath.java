/*
 * Stateless helpers for a page transition: boolean gates, plus mappings of a progress value,
 * clamped to 0..1, onto the 0 or 1 ends that two booleans stand for.
 */
package com.bralalix.newstudios.main.home.vertical;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 1
)
public final class VerticalTransitionMath {
   public static final int $stable = 0;
   public static final long DURATION_MS = 220L;
   @NotNull
   public static final VerticalTransitionMath INSTANCE = new VerticalTransitionMath();

   private VerticalTransitionMath() {
   }

   @JvmStatic
   public static final boolean isPageSwitch(boolean enabled, boolean blocked) {
      return enabled && !blocked;
   }

   /**
    * Maps false to 0 and true to 1 and blends linearly between them: from true to false at
    * progress 0.25 gives 1 + (0 - 1) * 0.25 = 0.75, and progress 1.5 is clamped to 1, which gives
    * 0.
    */
   @JvmStatic
   public static final float interpolateLinear(boolean from, boolean to, float progress) {
      float start;
      if (from) {
         start = 1.0F;
      } else {
         start = 0.0F;
      }

      return start + ((to ? 1.0F : 0.0F) - start) * RangesKt.coerceIn(progress, 0.0F, 1.0F);
   }

   /**
    * Passes the clamped progress through only when both flags hold, and returns 0 otherwise.
    */
   @JvmStatic
   public static final float gatedProgress(boolean first, boolean second, float progress) {
      if (first && second) {
         return RangesKt.coerceIn(progress, 0.0F, 1.0F);
      }

      return 0.0F;
   }

   @JvmStatic
   public static final boolean isDifferent(int first, int second) {
      return first != second;
   }

   @JvmStatic
   public static final boolean isForwardStep(boolean enabled, boolean blocked) {
      return enabled && !blocked;
   }

   @JvmStatic
   public static final boolean isChangedWhenEnabled(boolean enabled, boolean previous, boolean current) {
      return enabled && previous != current;
   }

   @JvmStatic
   public static final int firstOf(int first, int second) {
      return first;
   }

   /**
    * Snaps instead of blending: the target value appears once the clamped progress reaches 0.5, so
    * from false to true gives 0 at 0.4 and 1 at 0.6, while equal flags always give the from value.
    */
   @JvmStatic
   public static final float interpolateSwitch(boolean from, boolean to, float progress) {
      float fromValue = from ? 1.0F : 0.0F;
      float toValue = to ? 1.0F : 0.0F;
      if (from == to || !(RangesKt.coerceIn(progress, 0.0F, 1.0F) >= 0.5F)) {
         return fromValue;
      }

      return toValue;
   }
}
