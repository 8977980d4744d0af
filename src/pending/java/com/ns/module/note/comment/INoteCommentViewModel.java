/*
 * Declares the view model contract behind a note's comment list. Refreshing, paging, sending,
 * replying, deleting and liking return nothing, and their outcomes and the loading, error and
 * empty states are published through SingleLiveData getters instead. hasMore and
 * isDataValidSinceLastCalled let the view decide whether to page further or reuse its data.
 */
package com.ns.module.note.comment;

import com.ns.module.common.bean.MultiUserStausBean;
import com.ns.module.common.bean.NoteNativeCommentBean;
import com.ns.module.common.bean.NoteNativeCommentListResult;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface INoteCommentViewModel {

    /**
     * 刷新评论
     */
    void refreshComment(long commentId);

    /**
     * 加载更多
     */
    void loadMoreComment();

    /**
     * 设置当前用户
     */
    void setUser(@NotNull String userId, @NotNull List<NoteNativeCommentBean> comments,
                 @Nullable MultiUserStausBean multiUserStatus);

    /**
     * 发送评论
     *
     * @param postId  当前笔记 ID
     * @param content 评论内容
     */
    void sendComment(@Nullable Long postId, @NotNull String content);


    /**
     * 回复评论
     *
     * @param commentId 评论id
     * @param replyId   回复id
     * @param content   内容
     */
    void replyComment(@Nullable Long commentId, @Nullable Long replyId, @NotNull String content);


    /**
     * Refresh and load-more results come through separate streams, keeping a refreshed list apart
     * from a page fetched by loadMoreComment.
     */
    @NotNull
    SingleLiveData<NoteNativeCommentListResult> getRefreshData();

    @NotNull
    SingleLiveData<NoteNativeCommentListResult> getLoadMoreData();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();


    @NotNull
    SingleLiveData<Boolean> getLikeState();

    @NotNull
    SingleLiveData<Boolean> getDeleteState();

    @NotNull
    SingleLiveData<Boolean> getSendState();

    /**
     * 是否可加载更多
     */
    boolean hasMore();

    /**
     * 获取当前数据是否有效
     *
     * @return true 数据有效，反之false
     */
    boolean isDataValidSinceLastCalled();

    /**
     * 删除评论
     */
    void deleteComment(@Nullable Long commentId, @Nullable Long replyId);

    /**
     * 喜欢评论，取消喜欢
     *
     * @param like true: 喜欢，false: 取消喜欢
     */
    void likeComment(@Nullable Long commentId, @Nullable Long replyId, boolean like);
}
