/*
 * Null-tolerant text checks for form fields, exposed as static methods on a singleton.
 */
package com.bralalix.newstudios.form;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class FormTextChecks {
    public static final int $stable = 0;

    @NotNull
    public static final FormTextChecks INSTANCE = new FormTextChecks();

    private FormTextChecks() {
    }

    @JvmStatic
    public static final boolean hasContent(@Nullable String text, @Nullable String alternative) {
        // True when text is non-empty, even if it is only whitespace, or else when alternative has
        // a non-whitespace character; for example ("", " ") gives false and (" ", null) gives
        // true.
        return !(text == null || text.length() == 0) || (alternative != null && StringsKt.isBlank(alternative) ^ true);
    }

    @JvmStatic
    public static final boolean isFallbackTitleUsable(int formType, @Nullable String title, @Nullable String fallbackTitle) {
        // Only form type 6 qualifies, and only when title is null or empty and fallbackTitle is
        // not blank; XOR with true negates isBlank.
        return formType == 6 && (title == null || title.length() == 0) && fallbackTitle != null && StringsKt.isBlank(fallbackTitle) ^ true;
    }
}
