/*
 * Builds the displayed speech text from a stream of partial and final recognition results. Final
 * results are merged into committedText, and the latest partial replaces partialText. update and
 * getText combine the two, and reset drops both between sessions.
 */
package com.bralalix.newstudios.ai.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SpeechTextAccumulator {
    public static final int $stable = 8;

    @NotNull
    private String committedText = "";
    @NotNull
    private String partialText = "";

    public final void reset() {
        committedText = "";
        partialText = "";
    }

    @Nullable
    public final String update(@Nullable String rawText, boolean isFinal) {
        String cleanText = rawText != null ? StringsKt.trim((CharSequence) rawText).toString() : null;
        if (cleanText == null) {
            cleanText = "";
        }
        // Blank or null input returns null and leaves both texts unchanged.
        if (StringsKt.isBlank(cleanText)) {
            return null;
        }

        if (isFinal) {
            committedText = mergeTexts(committedText, cleanText);
            partialText = "";
        } else {
            partialText = cleanText;
        }
        return mergeText();
    }

    @NotNull
    public final String getText() {
        return mergeText();
    }

    private final String mergeText() {
        if (StringsKt.isBlank(partialText)) {
            return committedText;
        }
        if (StringsKt.isBlank(committedText)) {
            return partialText;
        }
        // A partial that already includes the committed text is shown alone, so committed "hello"
        // and partial "hello world" give "hello world" rather than a doubled prefix.
        if (StringsKt.contains(partialText, committedText, false)) {
            return partialText;
        }
        return committedText + partialText;
    }

    private final String mergeTexts(String prefix, String suffix) {
        // A final "hello world" after "hello" replaces it, while a final "bc" after "abc" is
        // dropped because it is already present.
        if (StringsKt.isBlank(prefix) || StringsKt.contains(suffix, prefix, false)) {
            return suffix;
        }
        if (StringsKt.endsWith(prefix, suffix, false)) {
            return prefix;
        }
        return prefix + suffix;
    }
}
