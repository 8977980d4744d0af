/*
 * Binds one ActivityFollowBody feed entry into the ItemFollow2JinqueBinding views and forwards
 * taps to an optional listener. The init block wires the click handlers once, while onBindData
 * stores the item in activityFollowBody and then runs the bind steps, each reading that shared
 * field. Every click handler sends layoutPosition and whatever item is currently stored, so it
 * acts on the last bound entry. A like tap first changes the model and redraws the like views
 * locally, then notifies the listener. Cover images load through Glide with a shared
 * RequestListener that reveals the cover overlay once a drawable is ready.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ActivityFollowBody
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2JinqueBinding

@SuppressLint("ClickableViewAccessibility")
class ItemFollowJinqueViewHolder(
    val binding: ItemFollow2JinqueBinding,
    val listener: Follow2InternalListener.FollowActivityListener?,
) : BaseViewBindingViewHolder<ItemFollow2JinqueBinding>(binding),
    OnHolderBindDataListener<ActivityFollowBody> {

    /**
     * Current item, replaced on each onBindData; null until the first bind, in which case handlers
     * pass null and bind steps fall back to defaults.
     */
    private var activityFollowBody: ActivityFollowBody? = null
    /**
     * One listener instance is reused for every cover load of this holder, so it always toggles
     * this holder's own coverScreen.
     */
    private var imageLoadListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide carry on with its normal failure handling;
                // coverScreen stays hidden because bindArticle hid it before the load.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The overlay is shown only after a cover drawable arrives, so a recycled row
                // never shows it over an empty or stale cover.
                binding.coverScreen.isVisible = true


                // Returning false lets Glide still set the drawable on the target itself.
                return false
            }
        }

    /**
     * Handlers are attached once per holder, not per bind, and read activityFollowBody when
     * tapped, so they follow whichever item was bound last.
     */
    init {

        binding.let {
            it.root.setOnClickListener { v ->
                onArticleClick(v)
            }
            it.userAvatar.setOnClickListener { v ->
                onCreateClick(v)
            }

            it.like.setOnClickListener { v ->
                onLikeClick(v)
            }

            it.comment.setOnClickListener { v ->
                onCommentClick(v)
            }

            it.share.setOnClickListener { v ->
                onShareClick(v)
            }

            it.activityName.setOnClickListener { v ->
                onActivityClick(v)
            }

        }
    }

    /**
     * The item is stored first because every bind step below reads activityFollowBody rather than
     * taking it as a parameter.
     */
    override fun onBindData(position: Int, item: ActivityFollowBody?) {
        activityFollowBody = item

        bindAvatar()
        bindUserName()
        bindActivityInfo()
        bindArticle()
        bindLike()
        bindComment()
        bindShare()

    }

    private fun bindArticle() {
        // Uses .let on a possibly null article rather than ?.let, so this block also runs when
        // there is no article; every field is then reset from defaults (zero counts, zero
        // duration, null title), clearing values left over from a recycled row.
        activityFollowBody?.article.let {
            binding.let { v ->

                v.description.text = CategoryTextUtils.joinCategoryNames(it?.categories)
                v.title.text = it?.title
                v.likedCount.text = CommonUtils.formatPlayCount(it?.count?.count_like ?: 0L)
                v.viewedCount.text = CommonUtils.formatPlayCount(it?.count?.count_view ?: 0L)
                v.duration.text = CommonUtils.formatDuration(it?.duration ?: 0L)
                // Hidden on every bind; imageLoadListener turns it back on only when the new cover
                // is ready.
                v.coverScreen.isVisible = false
                // Skip loading the cover when the hosting activity is already gone
                v.cover.let { cover ->
                    if (ActivityStateUtils.isActivityDestroyed(cover.context as? Activity)) {
                        // Leaves only the cover block; the badge binding below still runs for a
                        // destroyed activity.
                        return@let
                    }
                    val url = ImageUrlUtil.BUILDER_BIG_CARD.build(it?.cover)
                    ImageLoader2.loadCoverWithCrossFadeAndListener(cover.context, url, cover, imageLoadListener)
                }

                // 徽章
                BadgeHelper.bindBadge(v.coverBadge, it?.badge, it?.ranks, it)
            }
        }
    }

    /**
     * Shows the formatted comment count when it is above zero. For zero, negative or missing
     * counts, or when formatting yields null, the row shows the plain comment label instead.
     */
    private fun bindComment() {
        activityFollowBody?.article?.count?.let { count ->
            binding.commentText.text = if (count.count_comment > 0) {
                CommonUtils.formatPlayCount(count.count_comment)
                    ?: ResourceUtils.getStringById(R.string.comment)
            } else {
                ResourceUtils.getStringById(R.string.comment)
            }
        } ?: run {
            binding.commentText.text = ResourceUtils.getStringById(R.string.comment)
        }
    }

    private fun bindLike() {
        // Selection state follows isIs_approved; with no user_status it is reset to false so a
        // recycled row does not keep an old like state.
        activityFollowBody?.article?.user_status?.let {
            binding.likeText.isSelected = it.isIs_approved
        } ?: run {
            binding.likeText.isSelected = false
        }

        // Same rule as bindComment: count_like 0 shows the like label, and a positive count shows
        // its formatted value.
        activityFollowBody?.article?.count?.let { count ->
            binding.likeText.text = if (count.count_like > 0) {
                CommonUtils.formatPlayCount(count.count_like)
                    ?: ResourceUtils.getStringById(R.string.like)
            } else {
                ResourceUtils.getStringById(R.string.like)
            }
        } ?: run {
            binding.likeText.text = ResourceUtils.getStringById(R.string.like)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun bindActivityInfo() {
        binding.let {
            // A missing addtime is passed as -1L to formatRelativeDate; the separator is appended
            // after the relative date.
            it.publishTime.text =
                CommonUtils.formatRelativeDate(activityFollowBody?.addtime ?: -1L) + " · "
            it.publishTimeSuffix.run {
                // Gradient width is estimated as character count times text size, not measured.
                // For example, 4 characters at 30px text size gives 120px. CLAMP holds the end
                // colour past that width.
                val textWidth = text.length * paint.textSize
                val linearGradient = LinearGradient(
                    0f, 0f, textWidth, 0f,
                    Color.parseColor("#F9E4B2"),
                    Color.parseColor("#D9A763"),
                    Shader.TileMode.CLAMP
                )
                setTextColor(Color.parseColor("#F9E4B2"))
                paint.shader = linearGradient
            }

            //活动
            it.activityName.let { v ->
                val activity = activityFollowBody?.activity
                v.text = activity?.getActivityAllName() ?: ""

                val result = activity?.seat_result_code

                // Only for isJinQueJiang activities does seat_result_code pick the icon. An
                // unmatched code there yields 0, which removes the left drawable. Other activities
                // always get the generic icon.
                val drawableLeft = if (activity?.isJinQueJiang() == true) {
                    when (result) {
                        "win_1" -> R.mipmap.item_follow_activity_jinque_icon_2024_win1
                        "win_2" -> R.mipmap.item_follow_activity_jinque_icon_2024_win2
                        "win_3" -> R.mipmap.item_follow_activity_jinque_icon_2024_win3
                        else -> 0
                    }
                } else {
                    R.mipmap.item_follow_activity_jinque_icon
                }
                // Every case except isJinQueJiang with "win_2" or "win_3" uses the win1
                // background.
                val drawableBg = if (activity?.isJinQueJiang() == true) {
                    when (result) {
                        "win_1" -> R.drawable.item_follow_activity_jinque_win1_bg
                        "win_2" -> R.drawable.item_follow_activity_jinque_win2_bg
                        "win_3" -> R.drawable.item_follow_activity_jinque_win3_bg
                        else -> R.drawable.item_follow_activity_jinque_win1_bg
                    }
                } else {
                    R.drawable.item_follow_activity_jinque_win1_bg
                }
                // Only isJinQueJiang with "win_2" gets the second text colour; every other case
                // uses the same colour.
                val colorText = if (activity?.isJinQueJiang() == true) {
                    when (result) {
                        "win_1" -> Color.parseColor("#713F12")
                        "win_2" -> Color.parseColor("#29333B")
                        "win_3" -> Color.parseColor("#713F12")
                        else -> Color.parseColor("#713F12")
                    }
                } else {
                    Color.parseColor("#713F12")
                }
                // All three setters run on every bind so a recycled row never keeps the icon,
                // background or colour of a previous result code.
                v.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0)
                v.setBackgroundResource(drawableBg)
                v.setTextColor(colorText)
            }
        }
    }

    /**
     * Same count rule as bindComment, but the fallback label is a literal string rather than a
     * string resource.
     */
    private fun bindShare() {
        activityFollowBody?.article?.count?.let { count ->
            binding.shareText.text = if (count.count_share > 0) {
                CommonUtils.formatPlayCount(count.count_share)
                    ?: "分享"
            } else {
                "分享"
            }
        } ?: run {
            binding.shareText.text = "分享"
        }
    }

    /**
     * A null author falls back to vuiType 0 for the badge flags and passes a null avatar URL to
     * the loader.
     */
    private fun bindAvatar() {
        val author = activityFollowBody?.user
        val avatar = binding.userAvatar
        val mode = AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_40_V_12,
            UserInfoFormatter.getFlagsForLevel(author?.vuiType ?: 0)
        )
        avatar.setMode(mode)
        ImageLoader2.loadAvatar(avatar.context, author?.avatar, avatar.getAvatar())
    }

    private fun bindUserName() {
        val author = activityFollowBody?.user
        // Tapping the name opens the creator like the avatar does, while the second callback is a
        // no-op. A missing author gives userId -1L.
        binding.userName.bindNameLabel(
            // 用户名
            author?.uiUsername,
            // vip
            NSNameViewUtil.toVipType(author?.vip_flag ?: 0),
            null,
            // 徽章
            NSNameViewUtil.findCardGroupBadge(author),
            // 点击
            { openCreateFromUserName() },
            { noopAction() },
            false,
            null,
            vipWithVipColor = author?.isWithVipColor == true,
            vipIconCode = author?.vip_icon_code,
            userId = author?.id ?: -1L
        )
    }

    fun onCommentClick(view: View) {
        listener?.onComment(layoutPosition, activityFollowBody)
    }

    fun onActivityClick(view: View) {

        // Only isJinQueJiang activities react to a tap, passing their web_link to the listener;
        // other activities ignore it.
        activityFollowBody?.activity?.let {
            if (it.isJinQueJiang) {
                listener?.onStartNSActivityByWebView(activityFollowBody?.activity?.web_link)
            }
        }
    }

    fun onLikeClick(view: View) {
        // The model is changed before bindLike so the redrawn state and count, and the item handed
        // to the listener, already reflect the tap.
        activityFollowBody?.article?.changeLike()
        bindLike()
        listener?.onLikeClick(layoutPosition, activityFollowBody)
    }

    /**
     * Passed to bindNameLabel as a callback that intentionally does nothing.
     */
    private fun noopAction() {

    }

    /**
     * Shares the listener call used by the avatar tap, so the name and the avatar lead to the same
     * action.
     */
    private fun openCreateFromUserName() {
        listener?.onCreateClick(layoutPosition, activityFollowBody)
    }

    fun onArticleClick(view: View) {
        listener?.onArticleClick(layoutPosition, activityFollowBody)
    }

    fun onShareClick(view: View) {
        listener?.onShare(layoutPosition, activityFollowBody)
    }

    fun onCreateClick(view: View) {
        listener?.onCreateClick(layoutPosition, activityFollowBody)
    }
}
