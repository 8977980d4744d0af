/*
 * Holds display data for an author card and derives its formatted text lazily, so each value is
 * computed once on first access. Counts pass through CommonUtils.formatPlayCount and the update
 * time through CommonUtils.formatTimeAgo before being wrapped in HTML or plain labels. loadedState
 * starts false, and only AuthorCoverListener sets it to true, when Glide delivers the cover image,
 * so bindings can react to it.
 */
package com.ns.module.card.holder.data

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.utils.CommonUtils

class AuthorCardData2(
    val title: String = "",
    val from: String = "",
    val recommendedRequestId: String = "",
    val coverUrl: ObservableField<String>,
    val viewedCount: String = "",
    val articleCount: String = "",
    val subscribeCount: Long = 0,
    val worksCount: Long = 0,
    val articleTitle: String = "",
    val subscribeCountV2String: String = "",
    val updateTime: Long = 0
) {

    val loadedState by lazy { ObservableBoolean(false) }

    // Marks the cover as loaded once Glide delivers the image.
    val coverListener: RequestListener<Drawable> by lazy { AuthorCoverListener(this) }
    /**
     * Joins the works and subscriber segments with a bar padded by three non-breaking spaces on
     * each side. For example, counts formatted as A and B give
     * "A<b>…</b>&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;B<b>…</b>", and Html.fromHtml then renders
     * the labels in bold.
     */
    val combinedText: Spanned by lazy {
        val infoText = listOf(
            "${CommonUtils.formatPlayCount(worksCount)}<b>部作品</b>",
            "${CommonUtils.formatPlayCount(subscribeCount)}<b>人订阅</b>"
        )
        Html.fromHtml(infoText.joinToString(separator = "&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;"))
    }
    val worksText: Spanned by lazy {
        Html.fromHtml("${CommonUtils.formatPlayCount(worksCount)}<b>部作品</b>")
    }
    val subscribeText by lazy {
        "${CommonUtils.formatPlayCount(subscribeCount)}人订阅"
    }
    val worksCountText by lazy {
        CommonUtils.formatPlayCount(worksCount).toString()
    }
    val updateText by lazy {
        "${CommonUtils.formatTimeAgo(updateTime)}更新"
    }

    /**
     * Returning false from both callbacks leaves Glide to apply the image, or its own failure
     * handling, to the target; a failed load leaves loadedState false.
     */
    class AuthorCoverListener(private val item: AuthorCardData2) : RequestListener<Drawable> {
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
