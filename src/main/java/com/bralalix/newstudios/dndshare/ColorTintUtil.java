/*
 * Color helpers on packed ARGB ints. tintDarkColor replaces the RGB of a dark color with another
 * color's RGB. blendByBrightness mixes two card colors channel by channel through lerpChannel,
 * weighted by the source's average brightness. Both keep the alpha byte of their first argument.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ColorTintUtil {
   public static final int $stable = 0;
   @NotNull
   public static final ColorTintUtil INSTANCE = new ColorTintUtil();

   private ColorTintUtil() {
   }

   // Dark means: brightest channel below 160 and channel spread (max - min) at most 80
   private final boolean isDarkColor(int color) {
      int r = color >>> 16 & 255;
      int g = color >>> 8 & 255;
      int b = color & 255;
      return Math.max(r, Math.max(g, b)) < 160 && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) <= 80;
   }

   // Interpolates the 8-bit channel at the given shift between two colors and moves it back into place
   private static int lerpChannel(int from, int to, float fraction, int shift) {
      int start = from >>> shift & 255;
      // With fraction in 0..1 the value lies between the two channels, so it stays within 0..255
      // and cannot spill into the next channel after the shift; the cast truncates toward zero.
      return (int)(start + ((to >>> shift & 255) - start) * fraction) << shift;
   }

   public final int tintDarkColor(int target, int color) {
      // Example: target 0xFF202020 is dark (max 32, spread 0), so with color 0x00FF8800 the result
      // is 0xFFFF8800. A bright or strongly saturated target is returned unchanged.
      return isDarkColor(target) ? target & -16777216 | color & 16777215 : target;
   }

   public final int blendByBrightness(int source, int mediaCard, int transparentCard) {
      int r = source >>> 16 & 255;
      int g = source >>> 8 & 255;
      int b = source & 255;
      float brightness = (float)(r + g + b) / 3.0F;
      // An average of 40 or below gives t 0 (pure mediaCard) and 244 or above gives 1 (pure
      // transparentCard); an average of 142 gives (142-40)/204 = 0.5.
      float t = RangesKt.coerceIn((brightness - 40.0F) / 204.0F, 0.0F, 1.0F);
      return source & -16777216 | lerpChannel(mediaCard, transparentCard, t, 16) | lerpChannel(mediaCard, transparentCard, t, 8) | lerpChannel(mediaCard, transparentCard, t, 0);
   }
}
