/*
 * A FrameLayout card that shows one VideoCardBean (cover with badges, title, categories, creator
 * and team count) over a loading or error overlay. It starts in the loading state, and bindVideo
 * fills every section and then switches to READY. showError and showLoading drop the bound video
 * and unhook the click handlers. The three click callbacks live in fields, so they can be set
 * before or after bindVideo. The error overlay's retry button goes back to loading and then calls
 * the retry callback, which is expected to end in bindVideo or showError.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ViewAiChatArticleViewBinding
import app.theme.ThemeSettings
import kotlin.math.min
import kotlin.math.roundToInt

class NSAIChatArticleCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * READY hides both overlays, so only LOADING and ERROR have a view of their own.
     */
    enum class LoadState {
        READY, LOADING, ERROR,
    }

    private val binding: ViewAiChatArticleViewBinding =
        ViewAiChatArticleViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null only from bindVideo until the next showError or showLoading; the listener setters
     * rebind only while it is set.
     */
    private var video: VideoCardBean? = null

    /**
     * The click lambdas read these fields when the click happens, so replacing or nulling a
     * callback takes effect on the next click.
     */
    private var cardClickListener: ((VideoCardBean) -> Unit)? = null
    private var cardLongClickListener: ((VideoCardBean) -> Unit)? = null
    private var creatorClickListener: ((CreatorCardBean) -> Unit)? = null
    private var onErrorRetryClick: (() -> Unit)? = null

    init {
        // A null theme value counts as light, because the comparison uses == true.
        if (ThemeSettings.isDarkTheme.value == true) {
            binding.root.setBackgroundColor(context.resources.getColor(R.color.transparent))
        }
        binding.errorTry.setOnClickListener {
            // Retry acts only while the error overlay is showing; after the first tap the state is
            // LOADING, so further taps do not call the callback again.
            if (binding.error.visibility == VISIBLE) {
                showState(LoadState.LOADING)
                onErrorRetryClick?.invoke()
            }
        }
        // Until bindVideo is called the card shows only the loading overlay.
        showState(LoadState.LOADING)
    }

    fun bindVideo(video: VideoCardBean) {
        this.video = video
        bindCover(video)
        bindTitle(video)
        bindCategories(video)
        bindAuthor(video)
        bindClickListeners(video)
        // READY is set last, so the overlays hide only after every section has been filled.
        showState(LoadState.READY)
    }

    // Width follows the measured height at the card's fixed aspect ratio, within the width spec.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val h = measuredHeight
        // A zero height, as in a pass before layout, keeps super's measurement unchanged.
        if (h <= 0) {
            return
        }
        // For example, h = 462 gives 462 * 240 / 231 = 480; under AT_MOST 300 that becomes 300,
        // and under EXACTLY the spec size wins.
        var width = (h * CARD_WIDTH_RATIO / CARD_HEIGHT_RATIO).roundToInt()
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        when (wSpecMode) {
            MeasureSpec.UNSPECIFIED -> {}
            MeasureSpec.EXACTLY -> width = wSpecSize
            MeasureSpec.AT_MOST -> width = min(width, wSpecSize)
        }
        // setMeasuredDimension is skipped when super already produced this width.
        if (width != measuredWidth) {
            setMeasuredDimension(width, h)
        }
    }

    fun showError() {
        // Clearing video stops the listener setters from rebinding handlers for a card that is no
        // longer shown.
        video = null
        clearClickListeners()
        showState(LoadState.ERROR)
    }

    fun showLoading() {
        video = null
        clearClickListeners()
        showState(LoadState.LOADING)
    }

    fun setOnCardClickListener(listener: ((VideoCardBean) -> Unit)?) {
        cardClickListener = listener
        // With no video bound, only the field is stored, and the listener is attached at the next
        // bindVideo.
        video?.let { bindClickListeners(it) }
    }

    fun setOnCardLongClickListener(listener: ((VideoCardBean) -> Unit)?) {
        cardLongClickListener = listener
        video?.let { bindClickListeners(it) }
    }

    fun setOnCreatorClickListener(listener: ((CreatorCardBean) -> Unit)?) {
        creatorClickListener = listener
        video?.let { bindClickListeners(it) }
    }

    fun setOnErrorRetryClickListener(listener: (() -> Unit)?) {
        onErrorRetryClick = listener
    }

    private fun bindCover(video: VideoCardBean) {
        ArticleCardHolder.INSTANCE.bindCoverView(binding.cover, video.cover)
        BadgeHelper.bindBadge(binding.coverBadge, video.badge, video.ranks, video)
        ArticleCardHolder.INSTANCE.bindDurationView(binding.coverDuration, video.duration)
        // A null attr counts as not an advertisement and hides the marker.
        binding.coverAd.visibility = if (video.attr?.isIs_advertisement == true) VISIBLE else GONE
        binding.coverVr.visibility = if (video.isVr) VISIBLE else GONE
        // The resolution match ignores case, so "2k" also shows the 2K icon; null or any other
        // value hides it.
        if ("2K".equals(video.resolution_type, ignoreCase = true)) {
            binding.coverK.visibility = VISIBLE
            binding.coverK.setImageResource(R.mipmap.videocard_2k)
        } else if ("4K".equals(video.resolution_type, ignoreCase = true)) {
            binding.coverK.visibility = VISIBLE
            binding.coverK.setImageResource(R.mipmap.videocard_4k)
        } else {
            binding.coverK.visibility = GONE
        }
    }

    private fun bindTitle(video: VideoCardBean) {
        binding.title.text = video.title
    }

    private fun bindCategories(video: VideoCardBean) {
        val categories: String? = CategoryTextUtils.joinCategoryNamesHtml(video.categories)
        // isEmpty treats both null and "" as no categories and hides the row.
        if (TextUtils.isEmpty(categories)) {
            binding.cate.visibility = GONE
        } else {
            binding.cate.visibility = VISIBLE
            // The joined string is parsed as HTML markup, so it can carry formatting.
            binding.cate.text = Html.fromHtml(categories)
        }
    }

    private fun bindAuthor(video: VideoCardBean) {
        val creator: CreatorCardBean? = video.author?.userinfo
        bindCreator(creator)
        bindCreatorName(creator)
        bindTeamCount(video.team_user_count)
    }

    private fun bindCreator(creator: CreatorCardBean?) {
        if (creator == null) {
            binding.creatorAvatar.visibility = GONE
            return
        }
        // Creators flagged isIs_dorrono_migrate_user get no avatar, and the mode and image load
        // run only when the avatar is visible.
        binding.creatorAvatar.visibility = if (!creator.isIs_dorrono_migrate_user) VISIBLE else GONE
        if (binding.creatorAvatar.visibility == VISIBLE) {
            val flag = UserInfoFormatter.getFlagsForLevel(creator.getVUIType())
            binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, flag))
            ImageLoader2.loadAvatar(context, creator.avatar, binding.creatorAvatar.avatar)
        }
    }

    private fun bindCreatorName(creator: CreatorCardBean?) {
        if (creator == null) {
            // With no creator, an empty name is bound so that text from an earlier bindVideo is
            // replaced.
            binding.creatorName.bindNameLabel("", null, null, null, null, null, false, null, false, false, null, 0)
            return
        }
        binding.creatorName.bindCreatorCardWithType(creator, null, null, false, false)
    }

    private fun bindTeamCount(teamCount: Long) {
        // For example, teamCount 3 becomes "<font color=N>3</font>", where N is the int from
        // getColor, inserted into the string resource and parsed as HTML; 0 hides the row.
        if (teamCount != 0L) {
            binding.otherCreator.visibility = VISIBLE
            val span = "<font color=" + context.resources.getColor(R.color.grey2) + ">" + teamCount + "</font>"
            binding.otherCreator.text = Html.fromHtml(
                context.getString(R.string.video_card_creators_name_text, span)
            )
        } else {
            binding.otherCreator.visibility = GONE
        }
    }

    private fun bindClickListeners(video: VideoCardBean) {
        binding.cardResult.setOnClickListener { v ->
            cardClickListener?.invoke(video)
        }
        binding.cardResult.setOnLongClickListener {
            cardLongClickListener?.invoke(video)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        val creator = video.author?.userinfo
        if (creator != null) {
            // Both the avatar and the name report the same creator captured at bind time.
            binding.creatorAvatar.setOnClickListener { v -> creatorClickListener?.invoke(creator) }
            binding.creatorName.setOnClickListener { v -> creatorClickListener?.invoke(creator) }
        } else {
            // With no creator, the handlers are removed so taps do not report a creator from an
            // earlier binding.
            binding.creatorAvatar.setOnClickListener(null)
            binding.creatorName.setOnClickListener(null)
        }
    }

    private fun clearClickListeners() {
        binding.cardResult.setOnClickListener(null)
        binding.cardResult.setOnLongClickListener(null)
        binding.creatorAvatar.setOnClickListener(null)
        binding.creatorName.setOnClickListener(null)
    }

    private fun showState(state: LoadState) {
        // At most one overlay is visible at a time, and READY shows neither.
        binding.loading.visibility = if (state == LoadState.LOADING) VISIBLE else GONE
        binding.error.visibility = if (state == LoadState.ERROR) VISIBLE else GONE
    }

    companion object {
        /**
         * Together with CARD_HEIGHT_RATIO this gives a 240:231 width-to-height ratio used by
         * onMeasure.
         */
        private const val CARD_WIDTH_RATIO = 240f
        private const val CARD_HEIGHT_RATIO = 231f
    }
}
