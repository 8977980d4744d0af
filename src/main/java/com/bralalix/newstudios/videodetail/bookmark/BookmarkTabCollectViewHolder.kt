/*
 * Binds one bookmark-folder row: an avatar, a title "<user> 将作品收藏到 <folder> 收藏夹", a count line and
 * a subscribe button. onBindData stores the bookmark for the click listeners and rebuilds the
 * styled title on every bind. The title is clickable as a whole and also holds a ClickableSpan
 * over the username. A touch listener therefore sends taps on the span to the span and lets other
 * taps reach the title's own click listener. The subscribe button is hidden when the session
 * reports the folder owner's id as its user.
 */
package com.bralalix.newstudios.videodetail.bookmark

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.databinding.ItemBookmarkTabCollectBinding
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.util.ThemeDimUtil
import com.bralalix.newstudios.videodetail.bookmark.BookmarkTabCollectAdapter.OnBookmarkItemClickListener
import helper.AudioPermissionHelper

@SuppressLint("ClickableViewAccessibility")
class BookmarkTabCollectViewHolder(
    val binding: ItemBookmarkTabCollectBinding,
    val clickListener: OnBookmarkItemClickListener?
) : BaseViewBindingViewHolder<ItemBookmarkTabCollectBinding>(binding), OnHolderBindDataListener<BookmarkBean> {
    /**
     * Stays null until the first bind. Until then the root click only reports tracking.
     */
    private var bookmark: BookmarkBean? = null

    init {
        binding.root.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            if(bookmark == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // layoutPosition is the row's position in the current layout, which can lag the
            // adapter during pending updates.
            clickListener?.onItemClickListener(layoutPosition, bookmark)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // LinkMovementMethod is needed for the ClickableSpan to respond. The transparent highlight
        // hides the pressed-span background.
        binding.title.movementMethod = LinkMovementMethod.getInstance()
        binding.title.highlightColor = Color.TRANSPARENT
        binding.title.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            // Unlike the root listener, this forwards the call even when no bookmark is bound yet.
            clickListener?.onItemClickListener(layoutPosition, bookmark)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Returning true over a span consumes the whole gesture, so the title's click listener
        // does not fire. Returning false lets the TextView handle the touch, which runs that
        // listener.
        binding.title.setOnTouchListener { view, motionEvent ->
            val widget = view as? TextView ?: return@setOnTouchListener false
            val text = widget.text as? Spanned ?: return@setOnTouchListener false
            val layout = widget.layout ?: return@setOnTouchListener false

            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates. For example, a tap at x=50 with 16px left padding and no scroll gives
            // x=34.
            val x = (motionEvent.x - widget.totalPaddingLeft + widget.scrollX).toInt()
            val y = (motionEvent.y - widget.totalPaddingTop + widget.scrollY).toInt()

            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range returns the spans that cover the character nearest the touch.
            val spans = text.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // The span runs only on release. Down and move events are consumed without
                    // acting.
                    spans[0].onClick(widget)
                }
                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }
    }

    private fun buildTitle(username: String, folderName: String, bookmark: BookmarkBean): CharSequence {
        // The spans below find the folder name by the length of this fixed wording, so the two
        // must stay in step.
        val fullText = "$username 将作品收藏到 $folderName 收藏夹"

        val ssb = SpannableStringBuilder(fullText)

        val neutralColor = itemView.context.resources.getColor(R.color.grey800)

        // With the username "abc", the bold, coloured, clickable span covers characters 0 to 3.
        if (username.isNotEmpty()) {
            val start = 0
            val end = username.length

            ssb.setSpan(
                ForegroundColorSpan(neutralColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The click reads the bookmark passed in at build time, not the field. It opens the
            // user list only when the context is an Activity and the user id is present and above
            // 0. Tracking is reported on every exit.
            ssb.setSpan(
                object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        val ctx = itemView.context
                        val activity = ctx as? Activity ?: run {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            return
                        }
                        val userId = bookmark.user_info?.id ?: run {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            return
                        }
                        if (userId <= 0) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            return
                        }
                        AppRouter.openUserList(activity, userId, "被收藏")
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        // Without this, ClickableSpan's default state would underline the name and
                        // use the link colour.
                        ds.color = neutralColor
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (folderName.isNotEmpty()) {
            // " 将作品收藏到 " is 8 characters. For the username "abc", the folder name starts at 11,
            // and the end is clamped to the text length. With an empty username it starts at 8,
            // which still matches because fullText begins with the space.
            val baseLen = username.length + " 将作品收藏到 ".length
            val start = maxOf(0, baseLen)
            val end = minOf(ssb.length, start + folderName.length)

            if (end > start) {
                ssb.setSpan(
                    ForegroundColorSpan(neutralColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return ssb
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindData(position: Int, detail: BookmarkBean) {
        bookmark = detail

        ImageLoader2.loadAvatar(itemView.context, detail.avatar, binding.avatar)
        // The mask is applied to the avatar view right after the load is started.
        ThemeDimUtil.applyDarkMask(binding.avatar)

        val username = detail.user_info?.username.orEmpty()
        val folderName = detail.name.orEmpty()
        binding.title.text = buildTitle(username, folderName, detail)

        val descParts = mutableListOf<String>()
        // A null count shows as 0. The subscription count is added only when it is above 0. For
        // example, 5 works and 12 subscriptions give "作品 5 | 订阅 12", with a coloured bar between
        // them.
        descParts.add("作品 ${detail.count_article ?: 0}")
        if ((detail.subscribed_total ?: 0L) > 0L) {
            descParts.add("订阅 ${detail.subscribed_total ?: 0}")
        }
        // Html.fromHtml turns the &nbsp; entities into spaces and applies the font colour to the
        // separator.
        binding.description.text = Html.fromHtml(
            descParts.joinToString("&nbsp;&nbsp;<font color='#E5E7EB'>|</font>&nbsp;&nbsp;")
        )

        // This changes the bean itself: true gives 1, and null or false gives 0. It is set before
        // the button's bind below, which receives the same bean.
        detail.subscribe_status = if (detail.is_subscribed == true) 1 else 0

        // A missing owner id is checked as -1.
        if (MagicSession.getInstance().isUser(detail.user_info?.id ?: -1L)) {
            binding.subscribeButton.isVisible = false
        } else {
            binding.subscribeButton.isVisible = true
            binding.subscribeButton.bind(detail)
        }
    }
}
