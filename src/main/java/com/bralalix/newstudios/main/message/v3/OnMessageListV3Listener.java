package com.bralalix.newstudios.main.message.v3;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowBodyExpBean;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.bean.MessageV3Bean;

/**
 * These are callbacks from message rows to the screen. Holders can be given a null listener; the
 * user-liked holder checks for null before calling.
 */
public interface OnMessageListV3Listener {
    /**
     * 短评卡片的点击监听
     *
     * @param message 对应的消息模型
     * @param exp     点击的短评
     */
    void onExpClick(MessageV3Bean message, FollowBodyExpBean exp, String categoryId, long emitterId, String content);

    /**
     * 文章卡片的点击监听
     *
     * @param message 对应的消息模型
     * @param video   点击的文章
     */
    void onArticleClick(MessageV3Bean message, VideoCardBean video, String categoryId, long emitterId, String content, boolean isCoAuthor, boolean isCoVideo);

    /**
     * 笔记卡片的点击监听
     *
     * @param message 对应的消息模型
     * @param note    点击的笔记
     */
    void onNoteClick(MessageV3Bean message, NoteBean note, String categoryId, long emitterId, String content);

    /**
     * 用户卡片的点击监听
     *
     * @param message 对应的消息模型
     * @param user    点击的用户
     */
    void onUserClick(MessageV3Bean message, CreatorCardBean user, String source);

    /**
     * 跳转到自己的用户详情
     */
    void onSelfUserClick(MessageV3Bean message);

    /**
     * Per the trailing comment, one callback serves both like and unlike, with isLike telling
     * which. adapterPosition identifies the row that was acted on.
     */
    void onFastLike(int adapterPosition, MessageV3Bean message, long id, boolean isLike, String content);  // 点赞，取消点赞

    /**
     * 快捷评论回复
     *
     * @param id    消息id
     * @param replyId reply id
     * @param value 评论的回复内容
     */
    void onFastReply(int adapterPosition, MessageV3Bean message, long id, long replyId, String value);   // 评论，回复

    /**
     * 收藏列表卡片的点击监听
     *
     * @param message 对应的消息模型
     * @param bookmark    点击的收藏列表
     */
    void onBookmarkClick(MessageV3Bean message, BookmarkBean bookmark, String categoryId, long emitterId, String content);

    /**
     * 快捷评论收藏回复
     */
    void onBookmarkReply(int adapterPosition, MessageV3Bean message, long id, long replyId, String value);

    /**
     * 共同创作空间的点击监听
     */
    void onCooperateClick();
}
