/*
 * Shows a user's badge wall in a three-column grid, with a header of avatar, name and badge count
 * taken from the BadgeListProps in the launching intent. onCreate styles a transparent toolbar,
 * sets up the grid and the refresh layout, and asks BadgeListViewModel to refresh; onResume
 * attaches observers that turn the view model's LiveData into UI updates. The refresh observer
 * rebuilds the shared items list as titled groups: badges from the view model, honor entries built
 * from counts in props, and extra badges marked as guest views when isNotSelf is set. Later pages
 * are appended to the same list, and tapping a badge opens one of three detail screens chosen by
 * its badgeType.
 */
package com.bralalix.newstudios.badge.list

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BadgeBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.badge.BadgeDetailActivity
import com.bralalix.newstudios.badge.BadgeDetailProps
import com.bralalix.newstudios.badge.BadgeLightedState
import com.bralalix.newstudios.badge.HonorBadgeDetailActivity
import com.bralalix.newstudios.badge.HonorBadgeDetailProps
import com.bralalix.newstudios.badge.JinqueBadgeDetailActivity
import com.bralalix.newstudios.databinding.ActivityBadgeListBinding

class BadgeListActivity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, BadgeListAdapter.OnBadgeListItemClickListener {

    private lateinit var binding: ActivityBadgeListBinding
    private lateinit var viewModel: BadgeListViewModel
    private lateinit var homeAdapter: BadgeListAdapter
    /**
     * Backing list for the grid: handed to the adapter in onCreate, read by the span lookup by
     * position, cleared and refilled on each refresh and appended to on load-more.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Read lazily from the intent on first access; a missing extra or a Parcelable of another type
     * gives null, which makes userId null and ends the activity in onCreate.
     */
    private val props: BadgeListProps? by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_PROPS) as? BadgeListProps
    }
    private val userId: Long? by lazy { props?.userId }

    override fun onErrorViewClicked() {
        // The loading observer only acts on false, so true here just marks loading until the view
        // model reports that it has finished.
        viewModel.loadingState.value = true
        refreshBadges()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBadgeListBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[BadgeListViewModel::class.java]
        setContentView(binding.root)
        // The toolbar is made transparent and the back icon white so the header behind the status
        // bar shows through; the back container is then pushed down by the status bar height so it
        // is not drawn under it.
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        leftImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(this)
        binding.backContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = statusBarHeight
        }
        binding.back.setOnClickListener { finish() }
        // Pull-to-refresh is disabled; the layout is still registered below as the loading and
        // check-more listener so load-more at the bottom keeps working.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.run {
            val layoutManager = LayoutManagerWithCompletedV2(context, 3)
            // Group headers, separators and the footer take the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The last adapter position is treated as the footer and always spans the full
                    // row; every other position is looked up in items. Example: items [title, b,
                    // b, b, b, separator] gives spans 3,1,1,1,1,3, so the fourth badge wraps to a
                    // new row.
                    if (position == layoutManager.itemCount - 1) {
                        return 3
                    }
                    return when (items[position].type) {
                        1,
                        3 -> {
                            3
                        }

                        else -> {
                            1
                        }
                    }
                }
            }
            this.layoutManager = layoutManager
        }
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        homeAdapter = BadgeListAdapter().apply {
            setItemClickListener(this@BadgeListActivity)
        }
        // The adapter and the grid are set up before the userId check, but the adapter is only
        // attached to the RecyclerView once refresh data arrives.
        homeAdapter.setData(items)
        // refreshBadges and toDetail use userId!!, so without a user the activity finishes here
        // before any request is made.
        if (userId == null) {
            finish()
            return
        }
        refreshBadges()
        bindHeader()
        StatisticsManager.trackBadgeWallView(userId.toString(), props?.from)
        // The flag is reset to false before refreshing because LiveData hands its latest value to
        // an observer again when it becomes active; left true, every return to this screen would
        // refresh once more.
        BadgeLightedState.INSTANCE.lightedEvent.observe(this) {
            if (it) {
                BadgeLightedState.INSTANCE.lightedEvent.value = false
                onRefresh()
            }
        }
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        refreshBadges()
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached on each resume rather than once in onCreate.
        observeViewModel()
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader() {
        props?.let {
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_48_V_12_V2,
                    UserInfoFormatter.getFlagsForLevel(it.authorType)
                )
            )
            ImageLoader2.loadAvatarForActivity(
                this,
                it.avatar,
                binding.avatar.avatar
            )
            binding.name.text = if (it.isNotSelf) "${it.username}的徽章" else "我的徽章"
            // A null count in props is shown as zero and falls through to the empty-state text.
            bindBadgeCount(props?.count?.toLong() ?: 0)
        }
    }

    private fun bindBadgeCount(count: Long) {
        // Positive counts show the total; otherwise the empty message depends on whether another
        // user's wall is being viewed (isNotSelf) or the user's own.
        binding.description.text = if (count > 0) "共获得${count}枚徽章" else if (props?.isNotSelf == true) {
            "TA还没有获得徽章"
        } else {
            "你还没有获得徽章，请努力创作..."
        }
    }

    private fun refreshBadges() {
        // Relies on the userId check in onCreate having passed.
        viewModel.refresh(userId!!)
    }


    private fun observeViewModel() {
        // These observers use observeForever, so they are not tied to the lifecycle; each
        // removeObserver call is wrapped in a Disposable and added to pauseDisposableList, pairing
        // every registration with its removal.
        val loadingObserver = Observer<Boolean> { showLoading ->
            if (!showLoading) {
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposableList.add(Disposables.create { viewModel.loadingState.removeObserver(loadingObserver) })
        val errorObserver = Observer<String?> {
            // A null error message still shows a fixed fallback toast.
            showToast(it ?: "服务器异常")
        }
        viewModel.errorMsg.observeForever(errorObserver)
        pauseDisposableList.add(Disposables.create { viewModel.errorMsg.removeObserver(errorObserver) })
        val emptyObserver = Observer<Boolean> {
            if (it) {
                // Sets the same empty texts as bindBadgeCount, so an empty result replaces a
                // positive count taken from props.
                binding.description.text = if (props?.isNotSelf == true) {
                    "TA还没有获得徽章"
                } else {
                    "你还没有获得徽章，请努力创作..."
                }
            }
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposableList.add(Disposables.create { viewModel.emptyState.removeObserver(emptyObserver) })
        val hasMoreObserver = Observer<Boolean> {
            if (it) {
                // When more pages remain the footer shows its load-more view, and its text is
                // turned white to match the screen; otherwise the footer's load-more view is
                // hidden.
                binding.recyclerView.footerView.showLoadMore()
                binding.recyclerView.footerView.findViewById<TextView>(R.id.footerview_more_tv)
                    .setTextColor(Color.WHITE)
            } else {
                binding.recyclerView.footerView.hideLoadMore()
            }
        }
        viewModel.hasMorePage.observeForever(hasMoreObserver)
        pauseDisposableList.add(Disposables.create { viewModel.hasMorePage.removeObserver(hasMoreObserver) })
        val refreshObserver = Observer<IBadgeListViewModel.BadgeRefreshData?> {
            binding.refreshLayout.visibility = View.VISIBLE
            // A refresh rebuilds the whole list; groups are collected in list first so that
            // separators can be placed between them afterwards.
            items.clear()
            val list = mutableListOf<List<AdapterData<*>>>()
            val jinqueList = it?.items
            val whiteList = it?.extraItems
            // Each group starts with an adapter item of type 1 that carries the group title; the
            // span lookup gives types 1 and 3 a full row.
            if (!jinqueList.isNullOrEmpty()) {
                ArrayList<AdapterData<*>>().run {
                    add(AdapterData(1, "金雀奖徽章"))
                    addAll(jinqueList)
                    list.add(this)
                }
            }
            // The honors label lets addAll(this@honors) below refer to this list of honor entries
            // and not to the inner list that gets the title.
            ArrayList<AdapterData<*>>().run honors@{
                // Honor entries are built from counters in props, not from the view model. Each
                // counter above zero adds one item of type 2 holding a BadgeBean with badgeType 2,
                // always in this fixed order, and a null counter counts as zero.
                val countMonthRank = props?.count_monthly_rank ?: 0L
                if (countMonthRank > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        honorIcon = R.mipmap.badge_honor_count_month_rank
                        honorCount = countMonthRank
                        honorTitle = "新片场月榜"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val countWeekRank = props?.count_recommend_rank ?: 0L
                if (countWeekRank > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon = R.mipmap.badge_honor_count_recommend_rank
                        this.honorCount = countWeekRank
                        honorTitle = "精选周榜"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val creativeCountWeekRank = props?.count_creative_recommend_rank ?: 0L
                if (creativeCountWeekRank > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon =
                            R.mipmap.badge_honor_count_creative_recommend_rank
                        this.honorCount = creativeCountWeekRank
                        honorTitle = "创意周榜"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val countRecommend = props?.count_recommend ?: 0L
                if (countRecommend > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon = R.mipmap.badge_honor_count_recommend
                        this.honorCount = countRecommend
                        honorTitle = "编辑精选"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val countCreativeRecommend =
                    props?.count_creative_recommend ?: 0L
                if (countCreativeRecommend > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon = R.mipmap.badge_honor_count_creative_recommend
                        this.honorCount = countCreativeRecommend
                        honorTitle = "创意精选"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val countHotRank = props?.count_hot_rank ?: 0L
                if (countHotRank > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon = R.mipmap.badge_honor_count_cate_rank
                        this.honorCount = countHotRank
                        honorTitle = "热门分类周榜"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                val countCategoryRecommend =
                    props?.count_category_recommend ?: 0L
                if (countCategoryRecommend > 0) {
                    BadgeBean().apply {
                        badgeType = 2
                        this.honorIcon = R.mipmap.badge_honor_count_cate_pick
                        this.honorCount = countCategoryRecommend
                        honorTitle = "分类精选"
                    }.let {
                        add(AdapterData(2, it))
                    }
                }
                // The honor group and its title are added only when at least one counter was
                // positive.
                if (isNotEmpty()) {
                    ArrayList<AdapterData<*>>().run {
                        add(AdapterData(1, "荣誉徽章"))
                        addAll(this@honors)
                        list.add(this)
                    }
                }
            }
            if (!whiteList.isNullOrEmpty()) {
                ArrayList<AdapterData<*>>().run {
                    add(AdapterData(1, "活动徽章"))
                    // Each extra item's data must be a BadgeBean for this cast; isGuest is set on
                    // every bean before the items are added.
                    whiteList.forEach {
                        val bean = (it.data as BadgeBean)
                        bean.isGuest = props?.isNotSelf == true
                    }
                    addAll(whiteList)
                    list.add(this)
                }
            }
            // A type 3 separator goes between groups but not after the last one. Example: badges
            // and extra items with no honors give [title, badges…, separator, title, extras…].
            list.forEachIndexed { index, adapterData ->
                items.addAll(adapterData)
                // separator between groups
                if (list.lastIndex != index) {
                    items.add(AdapterData(3, null))
                }
            }
            // With no groups at all the empty state is raised, and the empty observer then
            // replaces the header description.
            if (items.isEmpty()) {
                viewModel.emptyState.value = true
            }
            // Setting the adapter again after every rebuild makes the RecyclerView bind the new
            // contents from scratch.
            binding.recyclerView.adapter = homeAdapter
        }
        viewModel.refreshData.observeForever(refreshObserver)
        pauseDisposableList.add(Disposables.create { viewModel.refreshData.removeObserver(refreshObserver) })
        val loadMoreObserver = Observer<List<AdapterData<*>>?> {
            if (!it.isNullOrEmpty()) {
                // New items are appended to the end and only that range is announced. Example: 12
                // existing items plus 6 new ones gives notifyItemRangeInserted(12, 6).
                val rangeStart = items.size
                items.addAll(it)
                homeAdapter.notifyItemRangeInserted(rangeStart, it.size)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposableList.add(Disposables.create { viewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    override fun toDetail(bean: BadgeBean) {
        val badgeType = bean.badgeType
        // Navigation needs username, avatar, authorType and vipFlag from props; if any of them is
        // null the tap does nothing.
        val username = props?.username ?: return
        val avatar = props?.avatar ?: return
        val authorType = props?.authorType ?: return
        val vipFlag = props?.vipFlag ?: return
        // badgeType chooses the screen: 1 opens JinqueBadgeDetailActivity, 2 opens
        // HonorBadgeDetailActivity (the entries built from the counters in props), 3 opens
        // BadgeDetailActivity, and any other value is ignored.
        when (badgeType) {
            1 -> {
                val intent = Intent(this, JinqueBadgeDetailActivity::class.java)
                // This branch passes -1 as the badge id and true for both final flags; the user id
                // and badge name are also sent as separate extras.
                val badgeDetailProps = BadgeDetailProps(
                    userId!!,
                    -1,
                    username,
                    avatar,
                    authorType,
                    vipFlag,
                    null,
                    null,
                    bean.lightUrl,
                    bean.name,
                    null,
                    bean.receivedAt,
                    null,
                    bean.receivedCount,
                    true,
                    true
                )
                intent.putExtra("badge_detail_props", badgeDetailProps)
                intent.putExtra("user_id", userId)
                intent.putExtra("badge_name", bean.name)
                startActivity(intent)
            }

            2 -> {
                val intent = Intent(this, HonorBadgeDetailActivity::class.java)
                HonorBadgeDetailProps(
                    username,
                    avatar,
                    authorType,
                    vipFlag,
                    bean.honorIcon,
                    bean.honorTitle,
                    bean.honorCount
                ).run {
                    intent.putExtra("badge_detail_props", this)
                }
                startActivity(intent)
            }

            3 -> {
                // A badge without a badgeId cannot be opened, so the tap is ignored.
                if (userId == null || bean.badgeId == null) return
                val intent = Intent(this, BadgeDetailActivity::class.java)
                intent.putExtra(
                    "badge_detail_props", BadgeDetailProps(
                        userId!!,
                        bean.badgeId!!,
                        username,
                        avatar,
                        authorType,
                        vipFlag,
                        bean.logoUrl,
                        bean.grayUrl,
                        bean.lightUrl,
                        bean.name,
                        bean.desc,
                        bean.createdAt,
                        bean.link,
                        bean.badgeLightCount,
                        bean.dispatchStatus,
                        bean.lightStatus
                    )
                )
                startActivity(intent)
            }

            else -> {}
        }
    }


    companion object {
        /**
         * Intent extra key under which callers must put the BadgeListProps read by props.
         */
        const val KEY_PROPS = "badge_list_props"
    }

}
