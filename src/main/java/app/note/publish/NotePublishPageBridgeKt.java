package app.note.publish;

import com.ns.module.note.print.v2.publish.NotePublishPageBridge;

/**
 * Default-argument helpers for {@link NotePublishPageBridge}; each set bit of the mask selects the default value
 * of the matching argument.
 */
public final class NotePublishPageBridgeKt {

    /**
     * Mask bits: 1 is l, 2 is str, 4 is str2, 8 is z. For example, i = 9 passes null for l and
     * false for z, and keeps str and str2. A non-null obj always throws.
     */
    public static void bindRelateArticleWithDefaults(NotePublishPageBridge notePublishPageBridge, Long l, String str, String str2, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindRelateArticle");
        } else {
            notePublishPageBridge.bindRelateArticle((i & 1) != 0 ? null : l, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? false : z);
        }
    }

    /**
     * Uses the same mask layout as bindRelateArticleWithDefaults.
     */
    public static void bindRelateBookmarkWithDefaults(NotePublishPageBridge notePublishPageBridge, Long l, String str, String str2, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindRelateBookmark");
        } else {
            notePublishPageBridge.bindRelateBookmark((i & 1) != 0 ? null : l, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? false : z);
        }
    }
}
