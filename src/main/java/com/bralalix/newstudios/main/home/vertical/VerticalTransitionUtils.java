/*
 * Stateless helpers that map transition state to alpha values, a color resource and a fraction.
 */
package com.bralalix.newstudios.main.home.vertical;

import androidx.annotation.ColorRes;
import androidx.compose.runtime.internal.StabilityInferred;

import com.bralalix.newstudios.R;

import kotlin.jvm.JvmStatic;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 1
)
public final class VerticalTransitionUtils {
   public static final int $stable = 0;
   @NotNull
   public static final VerticalTransitionUtils INSTANCE = new VerticalTransitionUtils();

   private VerticalTransitionUtils() {
   }

   @JvmStatic
   public static final boolean hasProgress(float progress) {
      return progress > 0.0F;
   }

   @JvmStatic
   @ColorRes
   public static final int getActiveColorRes() {
      return R.color.red6;
   }

   /**
    * Opposite of the active flag: 0 when active, 1 otherwise.
    */
   @JvmStatic
   public static final float alphaWhenIdle(boolean active) {
      if (active) {
         return 0.0F;
      }
      return 1.0F;
   }

   /**
    * True once the clamped progress reaches 0.5 and the two states differ; progress 0.7 with equal
    * states still gives false.
    */
   @JvmStatic
   public static final boolean shouldSwitchState(boolean current, boolean target, float progress) {
      return RangesKt.coerceIn(progress, 0.0F, 1.0F) >= 0.5F && current != target;
   }

   @JvmStatic
   public static final boolean forwardKey(boolean alphaPresent, boolean alphaAbsent) {
      return alphaPresent && !alphaAbsent;
   }

   @JvmStatic
   public static final boolean inverse(boolean value) {
      return !value;
   }

   /**
    * Returns 1 only when both flags are false, and 0 otherwise.
    */
   @JvmStatic
   public static final float alphaWhenInteractingElseReverse(boolean alphaPresent, boolean alphaAbsent, float a) {
      if (!alphaPresent && !alphaAbsent) {
         return 1.0F;
      }
      return 0.0F;
   }

   /**
    * Gives 1 minus the offset's share of the total: interval 30 of total 100 gives 0.7. Results
    * under 0.1, such as interval -95 giving 0.05, drop to 0. Paging or a non-positive total gives
    * 0, which also keeps the division from running with a total of 0.
    */
   @JvmStatic
   public static final float stateToFraction(boolean paging, int interval, int total) {
      if (paging) {
         return 0.0F;
      }
      if (total <= 0) {
         return 0.0F;
      }
      float f = 1.0F - (float) Math.abs(interval) / total;
      if (f < 0.1F) {
         return 0.0F;
      }
      return RangesKt.coerceIn(f, 0.0F, 1.0F);
   }

   @JvmStatic
   public static final boolean isEnabled(boolean enabled) {
      return enabled;
   }
}
