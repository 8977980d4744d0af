/*
 * Holds static default handlers for the bookmark, bookmark-edit, award and follow-creator clicks
 * of OnHolderItemUserActionClickListener. Each method takes the listener first, then the data and
 * the item position. All four bodies are empty, so a call has no effect.
 */
package com.bralalix.newstudios.viewholder;

import com.ns.module.common.bean.AwardBean;
import com.ns.module.common.bean.BookmarkBean;

/**
 * 统一维护 {@link OnHolderItemUserActionClickListener} 默认行为分发。
 */
public final class UserActionClickDispatch {

    public static void dispatchBookmarkClick(OnHolderItemUserActionClickListener listener, BookmarkBean bean, int position) {
    }

    public static void dispatchBookmarkEditClick(OnHolderItemUserActionClickListener listener, BookmarkBean bean, int position) {
    }

    public static void dispatchAwardClick(OnHolderItemUserActionClickListener listener, AwardBean bean, int position) {
    }

    public static void dispatchFollowCreatorClick(OnHolderItemUserActionClickListener listener, long creatorId, int position) {
    }
}
