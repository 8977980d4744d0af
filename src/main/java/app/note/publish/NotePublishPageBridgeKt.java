package app.note.publish;

import com.ns.module.note.print.v2.publish.NotePublishPageBridge;

/**
 * Default-argument helpers for {@link NotePublishPageBridge}; each set bit of the mask selects the default value
 * of the matching argument.
 */
public final class NotePublishPageBridgeKt {

    /**
     * Mask bits: 1 is id, 2 is title, 4 is cover, 8 is needCover. For example, mask = 9 passes null for id and
     * false for needCover, and keeps title and cover. A non-null handler always throws.
     */
    public static void bindRelateArticleWithDefaults(NotePublishPageBridge notePublishPageBridge, Long id, String title, String cover, boolean needCover, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindRelateArticle");
        } else {
            notePublishPageBridge.bindRelateArticle((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : cover, (mask & 8) != 0 ? false : needCover);
        }
    }

    /**
     * Uses the same mask layout as bindRelateArticleWithDefaults.
     */
    public static void bindRelateBookmarkWithDefaults(NotePublishPageBridge notePublishPageBridge, Long id, String title, String cover, boolean needCover, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindRelateBookmark");
        } else {
            notePublishPageBridge.bindRelateBookmark((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : cover, (mask & 8) != 0 ? false : needCover);
        }
    }
}
