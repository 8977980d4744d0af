/*
 * Singleton that turns a hex color string into an opaque ARGB integer, or returns null when the
 * text is not usable.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ColorParser {
    public static final int $stable = 0;
    @NotNull
    public static final ColorParser INSTANCE = new ColorParser();

    private ColorParser() {
    }

    // Accepts "#RRGGBB", "0xRRGGBB" or "RRGGBB" and returns it as an opaque ARGB color.
    @Nullable
    public final Integer parseColor(@Nullable String value) {
        String pureHex;
        // Trims, strips one leading '#', '0x' or '0X', then requires exactly six hex digits as the
        // whole string, so ' #1a2B3c ' passes but '#FFF' or eight digits give null.
        if (value == null || (pureHex = new Regex("^(#|0[xX])").replace(StringsKt.trim((CharSequence) value).toString(), "")) == null || !new Regex("[0-9a-fA-F]{6}").matches(pureHex)) {
            return null;
        }
        // OR-ing in 0xFF000000 forces alpha to 255. For example, "00FF00" becomes 0xFF00FF00,
        // which is negative as an int.
        return Integer.parseInt(pureHex, CharsKt.checkRadix(16)) | 0xFF000000;
    }
}
