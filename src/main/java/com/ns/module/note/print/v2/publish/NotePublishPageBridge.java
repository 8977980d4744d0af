/*
 * Declares the contract a note-publishing page implements, so shared publishing logic can read its
 * context, build and bind form state, collect arguments, check for unsaved edits and close the
 * page. It also lets that logic push picked images, a video, or a related article or bookmark into
 * the page. Defaults gives Java callers static entry points to the matching functions in
 * NotePublishPageBridgeKt.
 */
package com.ns.module.note.print.v2.publish;

import android.content.Context;

import com.ns.module.common.bean.Note2PickVideoData;
import com.ns.module.note.image.pick.PickImageData;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.note.publish.NotePublishArgs;
import app.note.publish.NotePublishFormState;
import app.note.publish.NotePublishPageBridgeKt;

public interface NotePublishPageBridge {

    @NotNull
    Context getPageContext();

    /**
     * Takes a Kotlin Continuation, so callers outside Kotlin must follow the suspend convention:
     * the form state may be delivered through the continuation rather than as the return value.
     */
    @Nullable
    Object buildInitialFormState(@NotNull Continuation<? super NotePublishFormState> continuation);

    void bindUI(@NotNull NotePublishFormState state);

    @NotNull
    NotePublishArgs buildArgs();

    boolean hasUnsavedChanges();

    void finishPage();

    void bindImages(@Nullable List<? extends PickImageData> items);

    void bindVideo(@Nullable Note2PickVideoData video);

    void bindRelateArticle(@Nullable Long id, @Nullable String title, @Nullable String cover, boolean needCover);

    void bindRelateBookmark(@Nullable Long id, @Nullable String title, @Nullable String cover, boolean needCover);

    public final class Defaults {
        /**
         * Forwards every argument unchanged, mask and handler included, to the function of the
         * same name in NotePublishPageBridgeKt.
         */
        public static void bindRelateArticleWithDefaults(NotePublishPageBridge bridge, Long id, String title, String cover, boolean needCover, int mask, Object handler) {
            NotePublishPageBridgeKt.bindRelateArticleWithDefaults(bridge, id, title, cover, needCover, mask, handler);
        }

        public static void bindRelateBookmarkWithDefaults(NotePublishPageBridge bridge, Long id, String title, String cover, boolean needCover, int mask, Object handler) {
            NotePublishPageBridgeKt.bindRelateBookmarkWithDefaults(bridge, id, title, cover, needCover, mask, handler);
        }
    }
}
