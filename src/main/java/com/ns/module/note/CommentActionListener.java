/*
 * Callbacks a comment list raises. The per-comment actions (delete, like, long click, send) carry
 * the item's position and a possibly null comment. The navigation callbacks carry a nullable id, a
 * nullable scheme string or rich text content, so implementers must handle null.
 */
package com.ns.module.note;

import com.ns.module.common.bean.NoteNativeCommentBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentActionListener {
    void onCommentDelete(int position, @Nullable NoteNativeCommentBean comment);

    void onCommentLike(int position, @Nullable NoteNativeCommentBean comment);

    void onCommentLongClick(int position, @Nullable NoteNativeCommentBean comment);

    void onCommentSend(int position, @Nullable NoteNativeCommentBean comment);

    void onCommentRichTextClick(@NotNull String content);

    void onCommentStartVipPage();

    void onStartUserInfoPage(@Nullable Long userId);

    void onStartTopicDetail(@Nullable Long topicId);

    void onStartRelateVideoDetail(@Nullable Long videoId);

    void onStartRelateBookmarkDetail(@Nullable Long bookmarkId);

    void onSchemeClick(@Nullable String scheme);
}
