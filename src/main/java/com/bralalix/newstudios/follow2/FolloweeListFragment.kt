/*
 * Shows a paged list of the accounts a user follows, fed by FollowUserListModule through the
 * FollowUserListContract.View callbacks. onViewCreated checks the user id from the arguments,
 * wires the refresh layout and adapter, then calls onRefresh to request the first page. The module
 * answers through bindRefreshData or bindMoreData, which turn each bean's userinfo into type-114
 * entries in the shared items list the adapter draws. More pages are requested only while
 * canContentLoadMore is true. Following a creator may open a recommendation dialog, after which
 * the recommend flag is cleared on every card.
 */
package com.bralalix.newstudios.follow2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.stats.LoginNavigator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.FollowUserListBean
import com.ns.module.common.utils.FollowCreatorRecommender
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentFolloweeListBinding
import com.bralalix.newstudios.list.follow.FollowUseListAdapter
import com.bralalix.newstudios.list.follow.FollowUserListContract
import com.bralalix.newstudios.list.follow.FollowUserListModule
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import com.bralalix.newstudios.views.decoration.CardListDecoration

class FolloweeListFragment : BaseMagicFragment(), FollowUserListContract.View,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: FragmentFolloweeListBinding
    /**
     * Falls back to -1 when the arguments are missing or lack the key; onViewCreated treats -1 as
     * invalid and closes the activity.
     */
    private val userId by lazy { arguments?.getLong(KEY_USER_ID, -1L) ?: -1L }
    private val isMine by lazy { arguments?.getBoolean(KEY_IS_MINE, false) ?: false }

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_IS_MINE = "is_mine"
    }

    private var layoutManager: LinearLayoutManager? = null
    private var followUserListModule: FollowUserListModule? = null

    private var adapter: FollowUseListAdapter? = null

    /**
     * Single list the adapter is given; it is changed in place, so each change below is followed
     * by a notify call on the adapter.
     */
    private val items: MutableList<AdapterData<*>> = ArrayList()
    /**
     * Its shown flag decides whether new cards carry the recommend flag; onRefresh resets it.
     */
    private val followRecommendHelper: FollowCreatorRecommender =
        FollowCreatorRecommender(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentFolloweeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here leaves the module null, so the ?. calls in onRefresh, onLoadMore and
        // canContentLoadMore do nothing.
        if (userId == -1L) {
            activity?.finish()
            return
        }

        binding.emptyText.setText(emptyText)
        followUserListModule = FollowUserListModule.get(
            this, savedInstanceState
        )
        adapter = FollowUseListAdapter()
        layoutManager = LinearLayoutManager(context)
        val cardListDecoration = CardListDecoration(context)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        binding.recyclerView.addItemDecoration(cardListDecoration)

        binding.refreshLayout.setProgressViewEndTarget(
            false, resources.getDimensionPixelSize(
                R.dimen.refresh_progress_top_offset
            )
        )
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color, R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )

        binding.refreshLayout.setLayoutManager(layoutManager)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        // The adapter gets items before any data arrives; the bind methods fill items later.
        adapter!!.setData(items)

        adapter!!.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onCreatorItemClick(position: Int, author: CreatorCardBean) {
                AppRouter.openUserListByAuth(
                    activity!!,
                    author.id,
                    author.author_type,
                    if (isFanList) "粉丝列表" else "关注人列表"
                )
            }

            override fun onLogin(action: String) {
                LoginNavigator.startLogin(activity!!)
            }

            override fun onCreatorVipIconClick() {
                AppRouter.openVipPage(activity!!, "昵称后会员icon")
            }

            override fun onFollowCreatorClickWithRecommend(
                id: Long,
                position: Int,
                creator: CreatorCardBean,
                recommend: FollowRecommendCreatorsResult,
            ) {
                StatisticsManager.trackCreatorFollow(
                    creator, position, if (isFanList) "粉丝列表" else "关注人列表"
                )
                // Only when the dialog call returns true and the list has entries is the recommend
                // flag cleared on every creator card, followed by a full redraw.
                if (followRecommendHelper.showRecommendDialog(
                        activity!!,
                        id,
                        position,
                        if (isFanList) "粉丝列表" else "关注人列表",
                        recommend
                    ) && items.isNotEmpty()
                ) {
                    items.forEach { adapterData ->
                        // 114 is the creator list item view type
                        if (adapterData.type == 114 && adapterData.data is CreatorCardBean) {
                            (adapterData.data as CreatorCardBean).isWithFollowRecommendCreators =
                                false
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }
        })
        // The first page is requested before the refresh layout receives the adapter on the next
        // line.
        startRefreshWithLoading()
        binding.refreshLayout.setAdapter(adapter)
    }

    private fun startRefreshWithLoading() {
        onRefresh()
        // The request is issued first, then the loading view is shown.
        setLoadingViewVisibility(true)
    }

    /**
     * Picks the wording for the user's own list or for another user's list from isMine.
     */
    private val emptyText: Int
        get() = if (isMine) R.string.empty_user_followee_list else R.string.empty_user_followee_other_list

    override fun isDataValidSinceLastCalled(): Boolean =
        followUserListModule?.isDataValidSinceLastCalled == true

    /**
     * Always false here, so every label resolves to "关注人列表" and refresh always asks for the
     * followee list.
     */
    private val isFanList: Boolean
        get() {
            return false
        }

    override fun setLoadingViewVisibility(visible: Boolean) {
        setLoadingVisible(visible)
    }

    override fun setErrorViewVisibility(visibility: Boolean, th: Exception?) {
        // The error state shows only when nothing is listed, so a failed later load keeps the
        // current cards visible.
        if (items.isEmpty()) {
            showErrorState(visibility, th)
        }
    }

    override fun setEmptyViewVisibility(visible: Boolean) {
        // Same rule as the error view: the empty state is not shown over existing cards.
        if (items.isEmpty()) {
            setEmptyVisibility(visible)
        }
    }

    override fun stopRefreshLoading() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    override fun canContentLoadMore(): Boolean {
        return followUserListModule?.hasMore() == true
    }


    override fun bindRefreshData(data: List<FollowUserListBean?>?) {
        // Old entries are removed and the adapter is notified before new ones are added, so it
        // never holds positions from the previous list.
        if (items.isNotEmpty()) {
            items.clear()
            adapter!!.notifyDataSetChanged()
        }
        // A null or empty first page leaves items cleared and shows the empty state.
        if (data.isNullOrEmpty()) {
            setEmptyVisibility(true)
        } else {
            items.addAll(
                toCreatorItems(
                    data.filterNotNull()
                )
            )
            binding.refreshLayout.setAdapter(adapter)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun bindMoreData(data: List<FollowUserListBean?>?) {
        data?.let {
            if (it.isNotEmpty()) {
                // Worked example: with 20 cards and a page of 10 beans where 2 lack userinfo,
                // added.size is 8 and positions 20 to 27 are inserted.
                val lastPosition = items.size
                val added = toCreatorItems(
                    it.filterNotNull()
                )
                items.addAll(added)
                adapter!!.notifyItemRangeInserted(lastPosition, added.size)
            }
        }
    }

    override fun onLoadMore() {
        followUserListModule?.loadMore()
    }

    override fun onRefresh() {
        // Resetting the helper after the request means cards built from the new data get the
        // recommend flag again.
        followUserListModule?.refresh(userId.toString() + "", isFanList)
        followRecommendHelper.resetShown()
    }

    private fun toCreatorItems(follows: List<FollowUserListBean>): MutableList<AdapterData<*>> {
        return ArrayList<AdapterData<*>>().apply {
            follows.forEach { item ->
                val userinfo = item.userinfo
                // Beans without userinfo are dropped, so fewer cards than beans can be returned.
                if (userinfo != null) {
                    // True only while no recommendation dialog has been shown since the last
                    // refresh.
                    userinfo.isWithFollowRecommendCreators =
                        !followRecommendHelper.shown
                    add(AdapterData(114, userinfo))
                }
            }
        }
    }
}
