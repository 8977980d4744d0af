/*
 * Pairs a presenter interface, which takes a refresh for a resource and user with an order key
 * plus paging and praise calls, with a view interface that receives loading and error visibility
 * and the first-page, next-page and praise results.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;

class BookmarkCommentContract {

    public static final String ORDER_BY_HOT = "hot";
    public static final String ORDER_BY_ID = "id";

    interface BookmarkCommentPresenter {

        void refresh(long resourceId, long userId, String orderBy);

        boolean hasMore();

        void loadMore();

        void commentPraise(int index, CommentBean item);
    }

    interface BookmarkCommentView {

        void setLoadingDataViewVisibility(boolean visible);

        void setErrorViewVisibility(boolean visible, Exception e);

        void onFetchedFirstComment(CommentListResult result);

        void onFetchedNextComment(CommentListResult result);

        void onFetchedCommentPraise(int index, CommentBean item);
    }
}
