package com.ns.module.note.comment

import com.bralalix.newstudios.bean.MultiUserStausBean
import com.ns.module.common.bean.NoteNativeCommentBean
import com.ns.module.common.bean.NoteNativeCommentListResult
import com.ns.module.common.utils.SingleLiveData



/**
 * Contract for the comment list screen. Results and UI flags come back through the SingleLiveData
 * getters, not through return values.
 */
interface INoteCommentViewModel {

    /**
     * 刷新评论
     */
    fun refreshComment(commentId: Long)

    /**
     * 加载更多
     */
    fun loadMoreComment()

    /**
     * 设置当前用户
     */
    fun setUser(userId: String, comments: List<NoteNativeCommentBean>, multiUserStatus: MultiUserStausBean?)

    /**
     * 发送评论
     *
     * @param postId  当前笔记 ID
     * @param content 评论内容
     */
    fun sendComment(postId: Long?, content: String)


    /**
     * 回复评论
     *
     * @param commentId 评论id
     * @param replyId   回复id
     * @param content   内容
     */
    fun replyComment(commentId: Long?, replyId: Long?, content: String)


    /**
     * Refresh results and load-more results arrive on separate streams, so an observer has to
     * watch both to see every page.
     */
    val refreshData: SingleLiveData<NoteNativeCommentListResult>
    val loadMoreData: SingleLiveData<NoteNativeCommentListResult>
    val errorMsg: SingleLiveData<String>
    val errorState: SingleLiveData<Boolean>
    val emptyState: SingleLiveData<Boolean>
    val loadingState: SingleLiveData<Boolean>


    /**
     * Like, delete and send each report their outcome on their own Boolean stream.
     */
    val likeState: SingleLiveData<Boolean>
    val deleteState: SingleLiveData<Boolean>
    val sendState: SingleLiveData<Boolean>

    /**
     * 是否可加载更多
     */
    fun hasMore(): Boolean

    /**
     * 获取当前数据是否有效
     *
     * @return true 数据有效，反之false
     */
    fun isDataValidSinceLastCalled(): Boolean

    /**
     * 删除评论
     */
    fun deleteComment(commentId: Long?, replyId: Long?)

    /**
     * 喜欢评论，取消喜欢
     *
     * @param like true: 喜欢，false: 取消喜欢
     */
    fun likeComment(commentId: Long?, replyId: Long?, like: Boolean)
}
