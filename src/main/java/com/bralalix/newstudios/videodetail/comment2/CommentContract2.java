/*
 * Splits the comment list into a presenter side and a view side. The presenter side takes requests
 * to refresh for a video and optional comment id, page further, and praise a comment at a list
 * position. The view side receives loading, error and visibility changes, the praise result, and
 * the first and later page results.
 */
package com.bralalix.newstudios.videodetail.comment2;

import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;

public class CommentContract2 {

    //接口 -> 数据层
    public interface Presenter {
        //获取评论列表
        void refresh(String videoId, long commentId, String source);

        void loadMore();

        boolean hasMore();

        //获取点赞数据
        void commentPraise(int position, CommentBean item);
    }

    //接口 -> 视图层
    public interface View {
        //设置Loading视图可见性
        void setLoadingDataViewVisibility(boolean show);

        //设置Error视图可见性
        void setErrorViewVisibility(boolean show, Exception error);

        //设置评论视图可见性
        void setCommentViewVisibility(boolean show);


        //请求点赞成功，回调
        void onFetchedCommentPraise(int position, CommentBean commentBean);

        //显示评论列表
        void onFetchedFirstComment(CommentListResult vModel);

        //显示更多评论列表
        void onFetchedNextComment(CommentListResult vModel);
    }
}
