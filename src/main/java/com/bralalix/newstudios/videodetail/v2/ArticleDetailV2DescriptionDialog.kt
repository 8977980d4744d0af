/*
 * Shows a bottom-sheet dialog with the full description of one article, read from a parcelable in
 * the arguments. The dialog lists the title with an optional badge, stats, rich description,
 * stills, activity, category and tag chips, rank and award entries, related content, the user's
 * collect tags, and a paged grid of creators who viewed or liked the article. Collect tags stay in
 * sync from three sources: the bookmark LiveData, login and logout events, and a refetch of the
 * article detail. The creator grid is built from CreatorCardQueue in rows of nine, with a trailing
 * add button that loads further cards and pages.
 */
package com.bralalix.newstudios.videodetail.v2

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.ActivityBean
import com.ns.module.common.bean.ArticleRecentVisitResult
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RankBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.rich.RichTextHelper
import com.ns.module.common.rich.convertToHtml
import com.ns.module.common.utils.DeepLinkUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.VerticalCenteredImageSpan
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.common.views.dialog.sendDialogResult
import com.ns.module.transferee.transfer.Transferee
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.Logger2 as Logger
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleDetailV2DescriptionBinding
import com.bralalix.newstudios.main.discovery.v2.Discovery2Adapter
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.description.VideoDetailActivityAndAwardListDialog
import app.events.BookmarkLiveData
import app.status.CollectState
import com.ns.module.common.bean.StillsBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.route.ActionRouter
import app.route.WebRouter

/**
 * Arguments must hold the article under KEY_A_DETAIL and may hold a pixel height under KEY_HEIGHT;
 * the dialog dismisses itself at once when the article is missing.
 */
class ArticleDetailV2DescriptionDialog : NSNormalDialogFragment() {

    /**
     * Inflated in onCreateView, so it is available from onViewCreated until the view is destroyed.
     */
    internal lateinit var binding: DialogArticleDetailV2DescriptionBinding

    /**
     * Assigned in onViewCreated before any binding runs; every later method reads it, and the
     * collect-tag paths also change its user_collect_tags.
     */
    internal lateinit var article: VideoDetailBean
    internal val articleId by lazy { article.id }
    /**
     * Falls back to 600dp when the arguments lack KEY_HEIGHT; onStart asserts the result is
     * non-null.
     */
    private val dialogHeight by lazy { arguments?.getInt(KEY_HEIGHT, DensityUtil2.dp(context, 600f)) }

    /**
     * Spacing in pixels between nine 34dp avatars across the screen, after 24dp of margin, split
     * into eight gaps. Example: 1080px wide at density 3 gives (1080 - 9*102 - 72) / 8 = 90 / 8 =
     * 11 by integer division.
     */
    internal val columnWidth by lazy {
        (DensityUtil2.screenWidth(requireContext()) - DensityUtil2.dp(requireContext(), 34f) * 9 - DensityUtil2.dp(requireContext(), 24f)) / 8
    }

    /**
     * Released in onDestroyView if it was set.
     */
    internal var transferee: Transferee? = null
    /**
     * Token of the next page of creators; null or empty means no page is left to fetch, so
     * showRecentCreators renders only what is already queued.
     */
    internal var recentVisitToken: String? = null
    /**
     * Set while an add-button tap is being served so repeated taps are ignored; cleared when the
     * request completes, when queued cards render directly, or when the grid is reloaded.
     */
    internal var addingCreator: Boolean = false
    /**
     * The pending collect-tag refetch, kept so that a newer tag update or destroying the view can
     * cancel it.
     */
    private var collectTagsJob: Job? = null

    /**
     * Login and logout both drop the shown collect tags, because they belong to a user, and
     * refetch them for whoever is now logged in.
     */
    private val loginListener = object : MagicSession.UserEventLogin, MagicSession.UserEventLogout {
        override fun onUserLogin() { clearCollectTags() }
        override fun onUserLogout() { clearCollectTags() }
    }

    /**
     * The caller gets result 0 on every dismissal, including the early one when no article was
     * passed.
     */
    override fun dismiss() {
        sendDialogResult(this, 0)
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleDetailV2DescriptionBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    /**
     * Stops the login listener, the tag refetch and the image viewer, all of which touch views
     * that are about to go away.
     */
    override fun onDestroyView() {
        MagicSession.getInstance().removeEventListener(loginListener)
        collectTagsJob?.cancel()
        transferee?.destroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Pins the dialog to the bottom at full screen width, with the height from arguments and a
        // bottom slide animation.
        val dh = dialogHeight
        baseProxy.apply {
            setDialogAttr(DensityUtil2.screenWidth(context), dh!!, Gravity.BOTTOM)
            setTransitionAnim(R.style.DialogFragmentBottom)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.dialog_corner_12_bg)
        view.clipToOutline = true

        // A missing article leaves nothing to show, so the dialog closes and skips all binding.
        val detail = arguments?.getParcelable<VideoDetailBean>(KEY_A_DETAIL)
        if (detail == null) {
            dismiss()
            return
        }
        article = detail

        // bindHeader must run before updateCollectTags, because updateDescriptionSectionVisibility
        // reads the description, stills and tag visibilities that bindHeader sets.
        bindHeader()
        clearTagsHelper()
        updateCollectTags()

        MagicSession.getInstance().addEventListener(loginListener)
        // The value present at open is captured so the first value that observe delivers right
        // away is ignored; only later changes reach onCollectChanged.
        val currentCollect = BookmarkLiveData.isCollect().value
        BookmarkLiveData.isCollect().observe(viewLifecycleOwner) { state ->
            onCollectChanged(currentCollect, state)
        }

        bindRelatedContent()
        onContentBound()
        onSectionsBound()
        // Both switch drawables are recolored only in night mode; applyTint does nothing in day
        // mode.
        binding.recentSectionSwitch.trackDrawable?.let { applyTint(it, false) }
        binding.recentSectionSwitch.thumbDrawable?.let { applyTint(it, true) }
        binding.close.setOnClickListener { dismiss() }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun bindHeader() {
        // Fills the header and every chip container once; the containers are only appended to, so
        // calling this a second time would duplicate chips.
        val detail = article

        val spannable = android.text.SpannableStringBuilder()

        val badgeResId = BadgeHelper.getBadgeIcon(detail.badge, detail.ranks, detail)
        // A badge takes the first two characters of the title: a placeholder word is drawn as a
        // 20dp image, and a clickable span over the same range opens the badge page. The title
        // text follows after a space.
        if (badgeResId != 0) {
            val drawable = requireContext().resources.getDrawable(badgeResId)
            val size = DensityUtil2.dp(requireContext(), 20f)
            drawable.setBounds(0, 0, size, size)
            spannable.append("图标")
            spannable.setSpan(VerticalCenteredImageSpan(drawable), 0, 2, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(" ")
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BadgeHelper.openBadgePage(widget.context, detail)
                }
                // Overrides the default link styling, without calling super, so the badge range is
                // painted white instead of as a link.
                override fun updateDrawState(ds: TextPaint) {
                    ds.bgColor = Color.WHITE
                    ds.setARGB(255, 255, 255, 255)
                }
            }, 0, 2, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.title.movementMethod = LinkMovementMethod.getInstance()
        }
        spannable.append(detail.title)
        binding.title.text = spannable

        binding.shotlabCreationBadge.visibility = if (detail.showShotlabCreationBadge()) View.VISIBLE else View.GONE
        binding.shotlabCreationBadge.setOnClickListener { openAigc() }

        if (detail.showUsedXpcMaterial()) {
            binding.officialStock.visibility = View.VISIBLE
            binding.officialStock.setOnClickListener { openStock() }
        } else {
            binding.officialStock.visibility = View.GONE
        }

        binding.originTag.visibility = if (detail.isIs_original) View.VISIBLE else View.GONE
        // Missing counts show as zero, and the location is appended after two spaces only when
        // present.
        binding.hot.text = CommonUtils.formatPlayCount(detail.count?.score ?: 0L)
        binding.view.text = CommonUtils.formatPlayCount(detail.count?.count_view ?: 0L)
        var location = CommonUtils.formatDate(detail.publish_time)
        if (!detail.ip_location.isNullOrEmpty()) {
            location += "  ${detail.ip_location}"
        }
        binding.timeLocation.text = location

        binding.hot.setOnClickListener {
            // Opens the hot dialog for a result under request code 3435.
            ArticleDetailV2HotDialog().showForResult(this, 3435, false)
        }

        val desc = detail.content
        // The description is hidden when empty, but links inside the rich text stay clickable
        // through LinkMovementMethod; a link click is only logged here.
        binding.description.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.description.movementMethod = LinkMovementMethod.getInstance()
        val richHtml = convertToHtml(desc, detail.atUserMap, false)
        val richText = RichTextHelper.createRichText(
            requireContext(),
            richHtml,
            R.color.rich_text_blue500
        ) { url -> logRichClick(url) }
        binding.description.text = richText

        // Stills are shown only when the author has company or creator verification; otherwise the
        // list is treated as empty and hidden.
        var stills = detail.stills
        val showStills = detail.author?.userinfo?.let {
            it.isCompanyVerify || it.isCreatorVerify
        } ?: false
        if (!showStills) {
            stills = null
        }

        binding.stills.visibility = if (stills.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.stills.visibility == View.VISIBLE) {
            binding.stills.layoutManager = LinearLayoutManager(binding.stills.context, RecyclerView.HORIZONTAL, false)
            // Each still is told whether it is the last one, so the adapter can style the end of
            // the horizontal strip.
            val stillsData = stills!!.mapIndexed { index, item ->
                item.setLast(index == stills.lastIndex)
                AdapterData(147, item)
            }
            Discovery2Adapter().apply {
                setData(stillsData)
                // The click listener gets the stills list, this dialog and the RecyclerView so it
                // can open the images from the tapped position.
                setOnItemClickListener(ArticleDetailV2DescriptionDialogStillsClickListener(Ref.ObjectRef<MutableList<StillsBean>>().apply { element = stills }, this@ArticleDetailV2DescriptionDialog, binding.stills))
                binding.stills.adapter = this
            }
        }

        val activities = detail.activities
        // Activities with badge info come first, with a remote icon, and then those without, with
        // a local activity icon; within each group the original order is kept.
        if (!activities.isNullOrEmpty()) {
            val hasBadge = activities.filter { it.badgeInfo != null }
            val noBadge = activities.filter { it.badgeInfo == null }
            hasBadge.forEach {
                val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
                val icon = item.findViewById<ImageView>(R.id.item_article_detail_v2_tag_icon)
                val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
                ImageLoader2.loadUrl(requireContext(), it.badgeInfo?.iconUrl, icon)
                icon.visibility = View.VISIBLE
                text.text = it.title
                item.setOnClickListener { _ -> onActivityClick(it) }
                binding.tagContainer.addView(item)
            }
            noBadge.forEach {
                val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
                val icon = item.findViewById<ImageView>(R.id.item_article_detail_v2_tag_icon)
                val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
                icon.setImageResource(R.mipmap.video_detail_activity)
                icon.visibility = View.VISIBLE
                text.text = it.title
                item.setOnClickListener { _ -> onActivityClick(it) }
                binding.tagContainer.addView(item)
            }
        }

        val categories = detail.categories
        if (!categories.isNullOrEmpty()) {
            categories.forEach {
                val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
                val icon = item.findViewById<ImageView>(R.id.item_article_detail_v2_tag_icon)
                val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
                icon.visibility = View.GONE
                val categoryId = it.id.toString()
                // A subcategory is joined to its parent only when both names exist and differ.
                // Example: "Animation" with sub "3D" shows "Animation-3D"; a sub that is also
                // named "Animation" shows just "Animation".
                val categoryName = if (it.sub != null && it.category_name != null && it.category_name != it.sub.category_name) {
                    "${it.category_name}-${it.sub.category_name}"
                } else {
                    it.category_name
                }
                text.text = categoryName
                binding.tagContainer.addView(item)
                item.setOnClickListener { _ -> onCategoryClick(categoryId, it) }
            }
        }

        val tags = detail.tags
        if (!tags.isNullOrEmpty()) {
            tags.forEach {
                val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
                val icon = item.findViewById<ImageView>(R.id.item_article_detail_v2_tag_icon)
                val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
                icon.visibility = View.GONE
                text.text = it.name
                // The search uses the chip's displayed text, not the tag object.
                item.setOnClickListener { _ -> onTagClick(text) }
                binding.tagContainer.addView(item)
            }
        }

        // The chip row shows if any activity, category or tag chip was added; the shared
        // description section is then recomputed.
        binding.tagContainer.visibility = if (binding.tagContainer.childCount != 0) View.VISIBLE else View.GONE
        updateDescriptionSectionVisibility()

        val ranks = detail.ranks
        if (!ranks.isNullOrEmpty()) {
            ranks.forEach {
                val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_rank, null)
                val icon = item.findViewById<ImageView>(R.id.icon)
                val title = item.findViewById<TextView>(R.id.title)
                val code = it.code
                // Icon and title depend on the rank code. With index 3, a monthlyRanking entry
                // reads "year·3月·name", and any other code reads "year·第3期·name" with the category
                // icon as fallback.
                icon.setImageResource(
                    when (code) {
                        "staffPicks" -> R.mipmap.item_video_detail_recommend
                        "creative" -> R.mipmap.item_video_detail_creative_recommend
                        "monthlyRanking" -> R.mipmap.item_video_detail_month
                        else -> R.mipmap.item_video_detail_cate
                    }
                )
                title.text = if ("monthlyRanking" == code) {
                    "${it.year}·${it.index}月·${it.wrapperName}"
                } else {
                    "${it.year}·第${it.index}期·${it.wrapperName}"
                }
                item.setOnClickListener { _ -> onRankClick(it) }
                binding.rankAwardContainer.addView(item)
            }
        }

        // The award label follows the same verification rule as stills, and it adds a chip to the
        // rank row only when non-empty.
        var awardLabel: String? = detail.award
        val awardEnabled = detail.author?.userinfo?.let {
            it.isCompanyVerify || it.isCreatorVerify
        } ?: false
        if (!awardEnabled) {
            awardLabel = null
        }

        if (!awardLabel.isNullOrEmpty()) {
            val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
            val icon = item.findViewById<ImageView>(R.id.item_article_detail_v2_tag_icon)
            val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
            icon.visibility = View.GONE
            text.text = awardLabel
            item.setOnClickListener { _ -> onAwardClick(awardLabel) }
            binding.rankAwardContainer.addView(item)
        }

        // The rank and award block is hidden when neither a rank nor an award chip was added.
        binding.rankAwardLayout.visibility = if (binding.rankAwardContainer.childCount != 0) View.VISIBLE else View.GONE

        // The listener is attached before the switch is forced off; unchecked selects the viewers
        // grid and checked selects the likers grid.
        binding.recentSectionSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onRecentToggle(buttonView, isChecked)
        }
        binding.recentSectionSwitch.isChecked = false
    }

    private fun bindRelatedContent() {
        val detail = article
        // Only displayable entries count; a null or empty list hides the whole related-content
        // block.
        val relatedList = detail.articleRelateContent?.filter { it.isDisplayable() }.orEmpty()

        binding.articleRelateContentLayout.visibility = if (relatedList.isNotEmpty()) View.VISIBLE else View.GONE
        if (relatedList.isEmpty()) {
            return
        }

        binding.articleRelateContentList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ArticleDetailV2RelatedContentAdapter(relatedList)
        }
    }

    private fun openAigc() {
        WebRouter.openUrl(ApiConfig.AIGC_WEB_BASE_URL + "/", null, false)
    }

    private fun openStock() {
        // The stock page URL gets source parameters appended before it opens in the web router.
        val params = mapOf(
            "from" to "articleTag",
            "utm_source" to "xpcApp"
        )
        WebRouter.openUrl(StatisticsManager.appendParams(ApiConfig.STOCK_BASE_URL, params), null, false)
    }

    private fun onTagClick(view: TextView) {
        AppRouter.openSearchWithTransition(requireActivity(), null, false, view.text.toString(), null, "作品详情页-标签", "标签搜索")
    }

    private fun onRankClick(item: RankBean) {
        // The rank link is opened as a deep link with the source and the article id appended.
        val params = mapOf(
            "from" to "articleDetailView",
            "articleId" to articleId.toString()
        )
        DeepLinkUtils.openScheme(activity, StatisticsManager.appendParams(item.link, params), null)
    }

    private fun onAwardClick(awardLabel: String?) {
        // The award list dialog is opened in mode 2 with the award label as data, for a result
        // under request code 10001.
        val dialog = VideoDetailActivityAndAwardListDialog()
        val args = Bundle().apply {
            putInt("mode", 2)
            putString("data", awardLabel)
        }
        dialog.arguments = args
        dialog.showFromFragment(this, 10001)
    }

    /**
     * Switching grids resets everything shared between them: both containers are hidden, queued
     * cards are dropped and the add guard is cleared. Then only the chosen container is shown,
     * with its empty-state text, and reloaded.
     */
    private fun onRecentToggle(buttonView: CompoundButton?, isChecked: Boolean) {
        Logger.debug(TAG, isChecked.toString())

        binding.recentVisitSectionContainer.visibility = View.GONE
        binding.recentLikeSectionContainer.visibility = View.GONE
        CreatorCardQueue.clear()
        addingCreator = false

        if (isChecked) {
            binding.recentSectionEmpty.text = "还没有喜欢本片的创作人"
            binding.recentLikeSectionContainer.visibility = View.VISIBLE
            loadRecentVisit(false)
        } else {
            binding.recentSectionEmpty.text = "还没有看过本片的创作人"
            binding.recentVisitSectionContainer.visibility = View.VISIBLE
            loadRecentVisit(true)
        }
    }

    private fun logRichClick(url: String?) {
        Logger.debug(TAG, url)
    }

    private fun onActivityClick(activity: ActivityBean) {
        WebRouter.openUrl(activity.url, null, false)
    }

    private fun onCategoryClick(categoryId: String, categoryBean: CategoryBean) {
        ActionRouter.openArticlesV2(categoryId, categoryBean.category_name)
    }

    /**
     * Update collect tags state from LiveData response
     */
    private fun onCollectChanged(previousState: CollectState?, newState: CollectState?) {
        // Reacts only to a real change for this article. Tags replace the local copy and cancel
        // any refetch, so an older server reply cannot overwrite them, while null tags trigger a
        // clear and refetch.
        if (newState != null && newState != previousState) {
            if (newState.itemId == articleId) {
                val tags = newState.tags
                if (tags != null) {
                    collectTagsJob?.cancel()
                    article.user_collect_tags = ArrayList(tags)
                    updateCollectTags()
                } else {
                    clearCollectTags()
                }
            }
        }
    }

    /**
     * Clear collected tags and reload from server using article token
     */
    private fun clearCollectTags() {
        // The shown tags are cleared at once, so a logged-out user sees none even though no
        // request follows.
        collectTagsJob?.cancel()
        article.user_collect_tags = null
        updateCollectTags()
        val session = MagicSession.getInstance()
        if (!session.isLoggedIn) {
            return
        }
        val userId = session.userId
        // Runs in the view lifecycle scope, so it is cancelled with the view; request errors are
        // swallowed and leave the tags cleared.
        collectTagsJob = viewLifecycleOwner.lifecycleScope.launch {
            // The article detail is requested again with expanded fields and the article token, an
            // empty string when the token is null, and only user_collect_tags is taken from the
            // reply.
            val dataFormat = String.format(ApiConfig.ARTICLE_DETAIL, articleId)
            val token = article.token
            val request = ApiRequests.getBuilder(VideoDetailBean::class.java)
                .withGetUrl(dataFormat)
                .withParam("expand", "user_status,team_operating,stills")
                .withParam("token", token ?: "")
            request.asFlow()
                .catch { }
                .collect { result ->
                    // only apply the result while the same user is still logged in
                    if (session.isLoggedIn && session.userId == userId) {
                        article.user_collect_tags = result.user_collect_tags
                        updateCollectTags()
                    }
                }
        }
    }

    internal fun updateCollectTags() {
        // Rebuilt from scratch on every call, newest tag first because the stored list is
        // reversed; a logged-out session always shows none.
        binding.collectTagContainer.removeAllViews()
        val tags = if (MagicSession.getInstance().isLoggedIn()) article.user_collect_tags.orEmpty() else emptyList()
        tags.reversed().forEach { tag ->
            val item = View.inflate(requireContext(), R.layout.item_article_detail_v2_tag_label, null)
            val icon = item.findViewById<View>(R.id.item_article_detail_v2_tag_icon)
            icon.visibility = View.GONE
            val text = item.findViewById<TextView>(R.id.item_article_detail_v2_tag_text)
            text.text = tag
            item.setOnClickListener { _ -> onCollectTagClick(tag) }
            binding.collectTagContainer.addView(item)
        }
        binding.collectTagContainer.visibility = if (binding.collectTagContainer.childCount > 0) View.VISIBLE else View.GONE
        updateDescriptionSectionVisibility()
    }

    private fun onCollectTagClick(tag: String) {
        AppRouter.openSearchWithTransition(requireActivity(), null, false, tag, null, "作品详情页-标签", "标签搜索")
    }

    /**
     * The description section wraps four blocks and is hidden only when all four of them are
     * hidden.
     */
    private fun updateDescriptionSectionVisibility() {
        val hasDescription = binding.description.visibility == View.VISIBLE
        val hasStills = binding.stills.visibility == View.VISIBLE
        val hasTags = binding.tagContainer.visibility == View.VISIBLE
        val hasCollectTags = binding.collectTagContainer.visibility == View.VISIBLE
        binding.descriptionSection.visibility =
            if (hasDescription || hasStills || hasTags || hasCollectTags) View.VISIBLE else View.GONE
    }

    private fun clearTagsHelper() {
    }

    private fun onContentBound() {
    }

    private fun onSectionsBound() {
    }

    /**
     * Called from the add button; it works on the last row of whichever grid is visible.
     */
    private fun showRecentCreators() {
        val container = currentRecentContainer()
        val lastRow = container.getChildAt(container.childCount - 1) as LinearLayout
        val token = recentVisitToken
        // With a token, the next page is fetched first. onCompletion runs before catch, so the
        // flag is reset even when the request fails. The page's cards are queued and its next-page
        // token kept; rendering reads from CreatorCardQueue.
        if (!token.isNullOrEmpty()) {
            lifecycleScope.launch {
                ApiRequests.getBuilder(ArticleRecentVisitResult::class.java)
                    .withGetUrl(ApiConfig.HTTP_BASE_URL + recentVisitToken)
                    .asFlow()
                    .onCompletion { addingCreator = false }
                    .catch { }
                    .collect(RecentVisitCollector(this@ArticleDetailV2DescriptionDialog, Ref.ObjectRef<LinearLayout>().apply { element = lastRow }, container))
            }
            return
        }
        addingCreator = false
        renderRecentCreators(lastRow, container)
    }

    internal fun renderRecentCreators(lastRow: LinearLayout, container: LinearLayout) {
        // At most 18 cards, or two full rows, are shown per tap; an empty take leaves the grid and
        // its add button unchanged.
        val creators = CreatorCardQueue.takeCards(18)
        if (creators.isNullOrEmpty()) return
        var row = lastRow
        // drop the trailing add button, and the last row when its size is then a multiple of nine
        row.removeViewAt(row.childCount - 1)
        if (row.childCount % 9 == 0) {
            container.removeViewAt(container.childCount - 1)
        }
        creators.forEach { creator ->
            if (row.childCount % 9 == 0) {
                val newRow = LinearLayout(requireContext())
                newRow.orientation = LinearLayout.HORIZONTAL
                newRow.setPadding(0, 0, 0, columnWidth)
                container.addView(newRow)
                row = newRow
            }
            val item = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_article_detail_v2_visit_creator_item, row, false)
            // Each cell is one 34dp avatar plus one gap wide, and the divider inside fills the
            // gap.
            val itemParams = ViewGroup.LayoutParams(
                DensityUtil2.dp(requireContext(), 34f) + columnWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            item.layoutParams = itemParams
            row.addView(item)
            val avatar = item.findViewById<AvatarWithVView>(R.id.avatar)
            val divider = item.findViewById<View>(R.id.divider)
            val dividerParams = divider.layoutParams
            dividerParams.width = columnWidth
            divider.layoutParams = dividerParams
            val vuiType = UserInfoFormatter.getFlagsForLevel(creator.getVUIType())
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_32_V_10, vuiType))
            ImageLoader2.loadAvatar(requireContext(), creator.avatar, avatar.getAvatar())
            item.setOnClickListener { _ -> onCreatorClick(creator) }
        }
        // A new add button is appended only if the queue still has cards.
        addCreatorAddButton()
    }

    /**
     * Visibility decides the grid, so onRecentToggle must show the right container before anything
     * calls this.
     */
    private fun currentRecentContainer(): LinearLayout {
        return if (binding.recentVisitSectionContainer.visibility == View.VISIBLE)
            binding.recentVisitSectionContainer
        else
            binding.recentLikeSectionContainer
    }

    private fun loadRecentVisit(isVisit: Boolean) {
        val container = currentRecentContainer()
        // Reloading drops the old page token and clears the grid before the loader fills it for
        // the chosen mode.
        recentVisitToken = null
        container.removeAllViews()
        lifecycleScope.launch {
            RecentVisitLoader(isVisit, this@ArticleDetailV2DescriptionDialog, container).load()
        }
    }

    internal fun addCreatorAddButton() {
        val container = currentRecentContainer()
        // No button is added when the queue is used up or the grid has no rows yet.
        if (!CreatorCardQueue.hasCurrentNode() || container.childCount == 0) {
            return
        }
        var lastRow = container.getChildAt(container.childCount - 1) as LinearLayout
        // A full row, nine children, pushes the button into a new padded row, which
        // renderRecentCreators relies on when removing it.
        if (lastRow.childCount % 9 == 0) {
            lastRow = LinearLayout(requireContext())
            lastRow.orientation = LinearLayout.HORIZONTAL
            lastRow.setPadding(0, 0, 0, columnWidth)
            container.addView(lastRow)
        }
        val addButton = ImageView(requireContext())
        val buttonParams = ViewGroup.LayoutParams(
            DensityUtil2.dp(requireContext(), 34f),
            DensityUtil2.dp(requireContext(), 34f)
        )
        addButton.layoutParams = buttonParams
        addButton.setImageResource(R.mipmap.item_article_detail_v2_creator_add)
        applyTint(addButton.drawable, false)
        lastRow.addView(addButton)
        addButton.setOnClickListener {
            if (addingCreator) return@setOnClickListener
            addingCreator = true
            showRecentCreators()
        }
    }

    private fun applyTint(drawable: Drawable?, isDark: Boolean) {
        // Recoloring applies only in night mode; in day mode drawables keep their own colors.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (uiMode != Configuration.UI_MODE_NIGHT_YES) return
        val startColor = ContextCompat.getColor(requireContext(),
            if (isDark) R.color.grey300 else R.color.grey200)
        val endColor = ContextCompat.getColor(requireContext(),
            if (isDark) R.color.grey800 else R.color.article_description_tag_text)
        val end = if (isDark) intArrayOf(243, 244, 246) else intArrayOf(255, 255, 254)
        val start = if (isDark) intArrayOf(31, 41, 55) else intArrayOf(107, 114, 128)
        val rs = intArrayOf(Color.red(startColor), Color.green(startColor), Color.blue(startColor))
        val rt = intArrayOf(Color.red(endColor), Color.green(endColor), Color.blue(endColor))
        val matrix = FloatArray(20)
        // Builds a per-channel linear map that sends each value in the start triple to the end
        // color and each value in the end triple to the start color. out = scale * in + (rt -
        // scale * start), so in = start gives rt and in = end gives rs.
        for (i in 0..2) {
            val scale = (rs[i] - rt[i]).toFloat() / (end[i] - start[i])
            matrix[i * 5 + i] = scale
            matrix[i * 5 + 4] = rt[i] - scale * start[i]
        }
        // Alpha is passed through unchanged, and the drawable is mutated first so the filter does
        // not reach other users of the same drawable state.
        matrix[18] = 1f
        val mutated = drawable?.mutate()
        if (mutated == null) return
        mutated.colorFilter = ColorMatrixColorFilter(matrix)
    }

    private fun onCreatorClick(creator: CreatorCardBean) {
        AppRouter.openUserList(requireActivity(), creator.id, null)
    }

    /**
     * Argument keys used to build this dialog, plus the log tag.
     */
    companion object {
        private const val TAG = "article_detail"
        const val KEY_HEIGHT = "height"
        const val KEY_A_DETAIL = "a_detail"
    }
}
