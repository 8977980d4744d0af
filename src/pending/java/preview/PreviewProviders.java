/*
 * Helpers for Compose preview parameter providers: one counts the values a provider yields, and
 * the other gives a preview name for a position, which is null for every position.
 */
package preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.Nullable;

public final class PreviewProviders {
    public static int countValues(PreviewParameterProvider receiver) {
        // Counting walks the whole value sequence, so every value is produced once per call.
        return SequencesKt.count(receiver.getValues());
    }

    @Nullable
    public static String previewNameAt(PreviewParameterProvider receiver, int position) {
        // Returns null for every provider and position.
        return null;
    }

    /**
     * Delegates to countValues with the same provider.
     */
    public static int countPreviewValues(PreviewParameterProvider provider) {
        return countValues(provider);
    }

    /**
     * Delegates to previewNameAt, so the result is null.
     */
    public static String previewNameOf(PreviewParameterProvider provider, int position) {
        return previewNameAt(provider, position);
    }
}
