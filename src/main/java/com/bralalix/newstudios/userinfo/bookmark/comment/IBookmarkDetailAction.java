/*
 * Lets comment code read bookmark detail state, such as resource and author ids, like status,
 * comment permission, first comment and first data, and update the comment count.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.BookmarkDetailListResult;

public interface IBookmarkDetailAction {

    long getResourceId();

    long getAuthorId();

    int getLikeStatus();

    boolean isAuthor();

    boolean isAllowComment();

    @Nullable
    String getFirstCommentIdStatus();

    @Nullable
    BookmarkDetailListResult getFirstData();

    long getFirstCommentId();

    long getCommentCount();

    void changeCommentCount(long count);

}
