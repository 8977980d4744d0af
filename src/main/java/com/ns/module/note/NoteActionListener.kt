/*
 * Callback interface for user actions on note feed cards: likes, comments, shares, page
 * navigation, following creators, image taps, and scheme and ad clicks. Members with an empty body
 * default to doing nothing; every implementer must override the others.
 */
package com.ns.module.note

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.Note2AdBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.VideoCardBean

interface NoteActionListener {
    fun onLike(position: Int, note: NoteDetailBean?)
    fun onComment(note: NoteDetailBean?)
    fun onShare(note: NoteDetailBean?)
    fun onStartDetailPage(note: NoteDetailBean?)
    fun onStartVipPage()
    fun onStartUserInfoPage(note: NoteDetailBean?)

    fun onArticleDetailPage(video: VideoCardBean?)
    fun onArticleUserInfoPage(video: VideoCardBean?)
    fun onBookmarkDetailPage(bookmark: BookmarkBean?)
    fun onRecommendClick(recommend: NoteRecommendBean?)
    fun onFollowCreatorClick(idCreator: Long, position: Int, creator: CreatorCardBean?)

    /**
     * Defaults to doing nothing; both the creator card and the recommendation result may be null.
     */
    fun onFollowCreatorClickWithRecommend(
        creatorId: Long,
        relatedRecommendIndex: Int,
        creatorCardBean: CreatorCardBean?,
        recommendResult: FollowRecommendCreatorsResult?
    ) {}

    /**
     * Must be implemented; it gets the card position, the card's image string list, the tapped
     * index and the hosting RecyclerView.
     */
    fun onImageContainerClick(
        cardPos: Int,
        imagePos: MutableList<String>?,
        imgIndex: Int,
        rootView: RecyclerView,
        moduleId: Int
    )

    /**
     * Variant that takes the tapped ImageView instead of the RecyclerView, and defaults to doing
     * nothing.
     */
    fun onImageContainerClick2(
        cardPos: Int,
        imagePos: MutableList<String>?,
        imgIndex: Int,
        imageView: ImageView,
        moduleId: Int
    ) {}

    fun onSchemeClick(scheme: String?) {}
    fun onNote2AdClick(ad: Note2AdBean?) {}
    
    fun onDoubleTap() {}
    /**
     * Must be implemented, unlike onDoubleTap above it.
     */
    fun onImageLongClick(imageUrl: String?)
}
