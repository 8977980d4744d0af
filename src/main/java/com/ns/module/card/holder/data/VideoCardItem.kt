/*
 * Holds display data for a video card and derives labels and flags from it lazily, so each value
 * is computed once on first access. infoText picks one of six formats from isLocked, typeId, and
 * which of commentCount and duration are empty. Observable fields such as countText, followState,
 * collectState, loadedState and loadingState carry mutable UI state. VideoCoverListener sets
 * loadedState to true when Glide delivers the cover.
 */
package com.ns.module.card.holder.data

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.RankBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.CommonUtils

class VideoCardItem(
    val typeId: Int? = 0,
    val videoCard: VideoCardBean? = null,
    val title: String = "",
    val from: String = "",
    val position: Int = -1,
    val recommendedRequestId: String = "",
    val seqNum: Long = 0,
    val mId: String = "",
    val isEnabled: Boolean = false,
    val coverUrl: ObservableField<String>,
    val duration: String = "",
    val viewedCount: String = "",
    val commentCount: String = "",
    val scoreCount: String = "",
    val isPinned: Boolean = false,
    val isSelected: Boolean = false,
    val rankIndex: Int = 0,
    val zpt: String = "",
    val extraText: String? = null,
    val badge: String = "",
    val isLocked: Boolean = false,
    val fromData: CardFromData = CardFromData()
) {

    /**
     * Unlocked items get an empty string, and only locked ones get counts. For example, typeId 108
     * with scoreCount "5", viewedCount "9", an empty commentCount and duration "03:20" gives "5
     * 人气丨9 观看丨03:20".
     */
    val infoText: String by lazy {
        if (!isLocked) ""
        else if (typeId == 108) {
            if (commentCount.isEmpty()) {
                if (duration.isEmpty()) {
                    String.format("%s 人气丨%s 观看", scoreCount, viewedCount)
                } else {
                    String.format(
                        "%s 人气丨%s 观看丨%s",
                        scoreCount,
                        viewedCount,
                        duration
                    )
                }
            } else {
                if (duration.isEmpty()) {
                    String.format(
                        "%s 人气丨%s 评论丨%s 观看",
                        scoreCount,
                        commentCount,
                        viewedCount
                    )
                } else {
                    String.format(
                        "%s 人气丨%s 评论丨%s 观看丨%s",
                        scoreCount,
                        commentCount,
                        viewedCount,
                        duration
                    )
                }
            }
        } else if (duration.isEmpty()) {
            // Any typeId other than 108, including null, uses the dot-separated format, and
            // commentCount is ignored there.
            String.format("%s人气 · %s 观看", scoreCount, viewedCount)
        } else {
            String.format(
                "%s人气 · %s 观看丨%s",
                scoreCount,
                viewedCount,
                duration
            )
        }
    }
    val countText: ObservableField<String> by lazy { ObservableField() }
    val coverBitmap: ObservableField<Bitmap> by lazy { ObservableField() }
    val followState by lazy {
        ObservableField(
            false
        )
    }
    val collectState by lazy {
        ObservableField(
            false
        )
    }
    /**
     * Reads CommonUtils.isWxInstalled for the application context once; because the lazy value is
     * cached, later changes are not reflected.
     */
    val isWifi by lazy {
        CommonUtils.isWxInstalled(NSApplication.context)
    }
    /**
     * Likewise cached once, from CommonUtils.isQqInstalled for the application context.
     */
    val isOnline by lazy {
        CommonUtils.isQqInstalled(NSApplication.context)
    }
    val loadedState by lazy { ObservableBoolean(false) }

    /** The cover's loading bar (card_vertical_cover_layout and card_big_cover_layout bind its visibility). */
    val loadingState by lazy { ObservableField(false) }

    // Marks the cover as loaded once Glide delivers the image.
    val coverListener: RequestListener<Drawable> by lazy { VideoCoverListener(this) }
    /**
     * True only when zpt is non-empty and fromData reports neither isRecommend nor isFollow.
     */
    val isShowZpt by lazy {
        zpt.isNotEmpty() && !fromData.isRecommend() && !fromData.isFollow()
    }
    /**
     * Null when videoCard is null; otherwise it holds the value videoCard.ranks had at first
     * access.
     */
    val ranks: List<RankBean>? by lazy {
        videoCard?.ranks
    }

    /**
     * Returning false from both callbacks lets Glide apply the drawable, or its failure handling,
     * to the target; on a failure loadedState stays false.
     */
    class VideoCoverListener(private val item: VideoCardItem) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            item.loadedState.set(true)
            return false
        }

    }
}
