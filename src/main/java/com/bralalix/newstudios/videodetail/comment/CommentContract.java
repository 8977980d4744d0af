package com.bralalix.newstudios.videodetail.comment;

import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.VideoDetailBean;

public class CommentContract {
    /**
     * View side of the comment list: list pages, praise results and visibility toggles are pushed
     * to it.
     */
    interface CommentView {
        void onFetchedCommentPraise(int position, CommentBean bean);

        void onFetchedFirstComment(CommentListResult result);

        void onFetchedNextComment(CommentListResult result);

        /**
         * 控制 评论列表 的显示
         * @param enable true显示 false不显示
         */
        void setCommentViewVisibility(boolean enable);

        /**
         * 控制 视频详情加载失败视图 的显示
         * @param enable true显示 false不显示
         * @param e Exception
         */
        void setErrorViewVisibility(boolean enable, Exception e);

        /**
         * 控制 当视频详情还在加载时的显示
         * @param enable true显示 false不显示
         */
        void setLoadingDataViewVisibility(boolean enable);

        void onFetchFinished();

        /**
         * 加载视频详情成功回调
         */
        void onFetchedVideoDetail(VideoDetailBean detailBean, long requestId, String lastPlayUrl);

    }

    /**
     * Presenter side: refresh loads the first page for a post, and loadMore requests the next
     * page.
     */
    interface CommentPresenter {

        /**
         * 刷新评论列表数据
         * @param detailApi 详情url
         * @param postId 视频id long型
         * @param userId 用户id
         */
        void refresh(String detailApi, long postId, String userId);

        /**
         * 下一页 评论列表数据
         */
        void loadMore();

        /**
         * 该评论 点赞 或 取消点赞
         * @param position 该评论的位置
         * @param commentBean 该评论
         */
        void commentPraise(int position, CommentBean commentBean);

        /**
         * 是否还有更多
         */
        boolean hasMore();
    }
}
