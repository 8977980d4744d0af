/*
 * Shows a searchable list of the creators a user follows, filtered by a keyword, and lets the
 * viewer follow or unfollow each one in place. The first page loads on refresh from a path built
 * from the user id with the keyword as a query parameter. Later pages load from the relative
 * next-page URL the server returns. All rows live in one list that the adapter shares. Follow and
 * unfollow requests change a row's loading flag and follow status, then notify the adapter. Async
 * callbacks find their row again by identity, because positions can shift or the row can disappear
 * before a reply arrives.
 */
package com.bralalix.newstudios.relation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationFollowBResult
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationCreatorSearchBinding
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Acts as the refresh layout's loading and load-more listener and as the adapter's click listener,
 * so paging and button taps all arrive here and mutate the same items list.
 */
class RelationCreatorSearchFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    RelationContainerAdapter.OnAddFansItemClickListener {
    private lateinit var binding: FragmentRelationCreatorSearchBinding
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: RelationContainerAdapter? = null
    /**
     * The adapter receives this same list in onViewCreated, so every add, clear or field change
     * here must be followed by a matching notify call, or the RecyclerView falls out of sync with
     * the data.
     */
    private val items = ArrayList<AdapterData<*>>()

    /**
     * A relative path for the next page, or null or empty when there are no more pages. It gates
     * canContentLoadMore, onLoadMore and whether the footer row is appended.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to true after a non-empty first page or any successful next page, and set to false when
     * either request fails. isDataValidSinceLastCalled reports it.
     */
    private var dataValid = false

    /**
     * Falls back to -1 when arguments or the key are missing, and that value is formatted into the
     * request path unchanged.
     */
    private val userId by lazy { arguments?.getLong(KEY_USER_ID, -1L) ?: -1L }
    /**
     * An absent keyword becomes an empty string and is still sent as the kw parameter.
     */
    private val keyword by lazy { arguments?.getString(KEY_KW) ?: "" }

    /**
     * Replaces the whole list with the first page's rows, or shows the empty state when the page
     * has no items.
     */
    private fun showFirstPage(data: RelationFollowBResult?) {
        items.clear()
        // Both a null response body and a null list collapse to an empty list here, so they take
        // the same empty-state branch.
        val list = data?.list?.toList().orEmpty()
        // This branch returns before dataValid or nextPageUrl are touched, so those keep whatever
        // values they had before.
        if (list.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        dataValid = true
        setEmptyVisibility(false)
        items.addAll(buildItems(list))
        adapter?.notifyDataSetChanged()
        // This must be assigned before addEndFooter runs, because addEndFooter decides from this
        // value whether the list has ended.
        nextPageUrl = data?.next_page_url
        addEndFooter()
    }

    /**
     * Appends the footer only when no next page exists. The index is read before the add, so it
     * points at the new last row, e.g. 12 cards give notifyItemInserted(12).
     */
    private fun addEndFooter() {
        if (nextPageUrl.isNullOrEmpty()) {
            val index = items.size
            // 列表末尾的底部项
            items.add(AdapterData(113, null))
            adapter?.notifyItemInserted(index)
        }
    }

    /**
     * Wraps each card in a recommend bean under item type 104, keeping the server order. An empty
     * input gives an empty list.
     */
    private fun buildItems(list: List<CreatorCardBean>): List<AdapterData<*>> {
        val all = ArrayList<AdapterData<*>>(list.size)
        for (card in list) {
            // This flag is set on the card object itself, so the adapter or any later consumer of
            // the same card sees it.
            card.isFromSearch = true
            val recommend = RelationRecommendBean(user = card)
            // 用户卡片项
            all.add(AdapterData(104, recommend))
        }
        return all
    }

    /**
     * The label passed with every follow or unfollow event sent to StatisticsManager from this
     * screen.
     */
    private val pageTitle: String
        get() = "关注搜索列表"

    /**
     * Load-more is offered only when at least one row is shown and a next-page path remains.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    /**
     * Returns the flag as it stands and does not clear it.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * Types 0 and 2 follow immediately, while 1 and 3 unfollow only after the dialog is confirmed.
     * The clicked row is captured here, and the dialog and every async callback below find its
     * current position again and skip the update when it is no longer listed.
     */
    override fun onBtnClick(positon: Int, type: Int, targetUser: CreatorCardBean) {
        // Stale positions from the adapter are ignored, which covers the case where the list was
        // cleared after the row was bound.
        if (!items.isValidIndex(positon)) {
            return
        }
        // Keeps the row object itself rather than its index. Later lookups compare with === so
        // that an equal but different row never matches.
        val clicked = items[positon]
        when (type) {
            0 -> {
                // 关注显示
                val data1 = items[positon].data as? RelationRecommendBean
                // The loading flag is set before the request is sent so the row shows progress at
                // once. Every callback below clears it again.
                data1?.loading = true
                adapter?.notifyItemChanged(positon)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageTitle)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                    override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                        // A null view means the fragment's view was destroyed while the request
                        // ran, so there is no adapter display left to update.
                        if (view == null) return null
                        // The index is found again at reply time. For example, if the row was at 5
                        // and a refresh cleared the list in the meantime, this yields -1 and the
                        // update is skipped.
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return null
                        // 成功，自己关注了对方
                        (items[positon].data as? RelationRecommendBean)?.loading = false
                        adapter?.notifyItemChanged(positon)
                        if (result == null || !result.isSuccess) {
                            return null
                        }
                        (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                        adapter?.notifyItemChanged(positon)
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return null
                        (items[positon].data as? RelationRecommendBean)?.loading = false
                        adapter?.notifyItemChanged(positon)
                        // Only MagicException codes are inspected. Any other error just ends the
                        // loading state.
                        if (e is MagicException) {
                            try {
                                val code = e.code
                                // HAS_FOLLOWED means the server already holds the target state, so
                                // the row gets the same status a success would set.
                                if ("HAS_FOLLOWED" == code) {
                                    //说明已经关注过，把按钮置为已关注状态（不用弹吐丝提示）
                                    (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                                    adapter?.notifyItemChanged(positon)
                                }
                            } catch (exp: Exception) {
                                exp.printStackTrace()
                            }
                        }
                        return null
                    }

                })
            }
            // Follows back someone who already follows the viewer. The flow matches type 0, but
            // both success and HAS_FOLLOWED end in "followed_each".
            2 -> {
                // 互相关注显示
                (items[positon].data as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(positon)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageTitle)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                    override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (view == null) return null
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return null
                        // 成功，互相关注
                        (items[positon].data as? RelationRecommendBean)?.loading = false
                        adapter?.notifyItemChanged(positon)
                        if (result == null || !result.isSuccess) {
                            return null
                        }
                        (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                        adapter?.notifyItemChanged(positon)
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return null
                        (items[positon].data as? RelationRecommendBean)?.loading = false
                        adapter?.notifyItemChanged(positon)
                        if (e is MagicException) {
                            try {
                                val code = e.code
                                if ("HAS_FOLLOWED" == code) {
                                    //说明已经关注过，把按钮置为已关注状态（不用弹吐丝提示）
                                    (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                    adapter?.notifyItemChanged(positon)
                                }
                            } catch (exp: Exception) {
                                exp.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }
            // Without a context no dialog can be built, so the tap is dropped and no state
            // changes.
            1 -> {
                // 取消关注显示
                val context = context ?: return
                val dialog = AlertDialog.Builder(context)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { dialogInterface: DialogInterface, _: Int ->
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return@setPositiveButton
                        (items[positon].data as? RelationRecommendBean)?.loading = true
                        adapter?.notifyItemChanged(positon)
                        // The second argument is 0 for unfollow and 1 for follow in the calls on
                        // this screen.
                        StatisticsManager.trackCreatorFollow(targetUser, 0, pageTitle)

                        FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                            override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                if (view == null) return null
                                val positon = items.indexOfFirst { it === clicked }
                                if (positon == -1) return null
                                // 成功，取消关注后双方无关注关系
                                (items[positon].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(positon)
                                if (result == null || !result.isSuccess) {
                                    return null
                                }
                                (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                                adapter?.notifyItemChanged(positon)
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (view == null) return null
                                val positon = items.indexOfFirst { it === clicked }
                                if (positon == -1) return null
                                (items[positon].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(positon)
                                if (e is MagicException) {
                                    try {
                                        val code = e.code
                                        // NOT_FOLLOW_USER means the viewer was not following
                                        // anyway, so the row is moved to the same status a
                                        // successful unfollow gives.
                                        if ("NOT_FOLLOW_USER" == code) {
                                            // 说明明之前没有关注此人，把按钮置为关注状态（不用弹吐丝提示）
                                            (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                                            adapter?.notifyItemChanged(positon)
                                        }
                                    } catch (exp: Exception) {
                                        exp.printStackTrace()
                                    }
                                }
                                return null
                            }
                        })
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                dialog.show()
            }
            // Unfollowing a mutual follow leaves "b_followed_a" on success and on NOT_FOLLOW_USER.
            3 -> {
                // 相互关注的取消关注显示
                val context = context ?: return
                // Same dialog and request as type 1; only the resulting status string differs.
                val dialog = AlertDialog.Builder(context)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { dialogInterface: DialogInterface, _: Int ->
                        val positon = items.indexOfFirst { it === clicked }
                        if (positon == -1) return@setPositiveButton
                        (items[positon].data as? RelationRecommendBean)?.loading = true
                        adapter?.notifyItemChanged(positon)
                        StatisticsManager.trackCreatorFollow(targetUser, 0, pageTitle)

                        FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                            override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                if (view == null) return null
                                val positon = items.indexOfFirst { it === clicked }
                                if (positon == -1) return null
                                // 成功，变为对方单向关注自己
                                (items[positon].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(positon)
                                if (result == null || !result.isSuccess) {
                                    return null
                                }
                                (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                                adapter?.notifyItemChanged(positon)
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (view == null) return null
                                val positon = items.indexOfFirst { it === clicked }
                                if (positon == -1) return null
                                (items[positon].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(positon)
                                if (e is MagicException) {
                                    try {
                                        val code = e.code
                                        if ("NOT_FOLLOW_USER" == code) {
                                            // 说明之前没有关注此人，把按钮置为关注状态（不用弹吐丝提示）
                                            (items[positon].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                                            adapter?.notifyItemChanged(positon)
                                        }
                                    } catch (exp: Exception) {
                                        exp.printStackTrace()
                                    }
                                }
                                return null
                            }
                        })
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                dialog.show()
            }

        }
    }

    /**
     * The binding is inflated here rather than in onCreateView, and the base class receives its
     * root through setContentView, so binding exists before onViewCreated uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationCreatorSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Wires the list, adapter and refresh layout, and then starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val animator = binding.recyclerView.itemAnimator
        // Change animations are turned off so that the frequent notifyItemChanged calls for
        // loading toggles redraw the row in place without a cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.refreshLayout.isEnabled = false // 拉动的时候，不显示转圈的圈
        // The spinner's resting offset is 70dp converted to pixels for the current screen density.
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        // The adapter is handed the items list itself, so later changes to items are what it
        // displays.
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)

        // Starts the refresh layout's loading cycle once all listeners are attached.
        binding.refreshLayout.startRefresh()
    }

    /**
     * Opens the tapped creator's page, but only for users whose status is exactly "normal". Any
     * other status, including null, shows a toast instead.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, card: RelationRecommendBean?) {
        if (!items.isValidIndex(position)) {
            return
        }
        if (targetUser.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let {
            AppRouter.openUserList(it, targetUser.id, null)
        }
    }

    /**
     * When no next page exists, this only stops the spinner, so a load-more trigger after the last
     * page issues no request.
     */
    override fun onLoadMore() {
        if (nextPageUrl.isNullOrEmpty()) {
            completeRefresh()
        } else {
            loadNextPage()
        }
    }

    /**
     * Shows the loading state and hides any previous error before requesting page one again.
     */
    override fun onRefresh() {
        setLoadingVisible(true)
        showErrorState(false, null)
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // The user id fills the format placeholder of the configured path, and creator_type is
        // fixed at "all".
        val path = String.format(ApiConfig.RELATION_FOLLOW_A, userId)
        MagicApiRequest
            .builder(RelationFollowBResult::class.java)
            .url(path)
            .addParam("creator_type", "all")
            .addParam("kw", keyword)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void> {

                // The spinner is stopped before the rows are rebuilt. A null result reaches
                // showFirstPage as null data and shows the empty state.
                override fun resolve(result: MagicApiResponse<RelationFollowBResult>?): Void? {
                    completeRefresh()
                    showFirstPage(result?.data)
                    return null
                }

                // A null exception is replaced with a generic one so the error view always
                // receives an exception.
                override fun reject(e: Exception?): Void? {
                    dataValid = false
                    completeRefresh()
                    showErrorState(true, e ?: Exception("load error"))
                    return null
                }
            })
    }

    /**
     * Does nothing when no next-page path is stored. Otherwise the stored relative path is
     * appended to the base URL.
     */
    private fun loadNextPage() {
        val url = nextPageUrl ?: return
        MagicApiRequest.builder(RelationFollowBResult::class.java)
            .url(ApiConfig.HTTP_BASE_URL + url)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void> {
                override fun reject(e: Exception?): Void? {
                    dataValid = false
                    completeRefresh()
                    // Paging errors only show a toast. The rows already shown and nextPageUrl stay
                    // as they are, so a later load-more can retry the same page.
                    toast(HttpErrors.getErrorMessage(e))
                    return null

                }

                override fun resolve(result: MagicApiResponse<RelationFollowBResult>?): Void? {
                    completeRefresh()
                    val data = result?.data
                    val list = data?.list?.toList().orEmpty()
                    // The old size is taken before appending, so the inserted range starts at the
                    // previous end. For example, 20 rows plus 10 new cards give
                    // notifyItemRangeInserted(20, 10).
                    val viewCount = items.size
                    items.addAll(buildItems(list))
                    adapter?.notifyItemRangeInserted(viewCount, list.size)
                    // An empty next URL is stored as null, which ends paging and lets addEndFooter
                    // add the footer.
                    nextPageUrl = data?.next_page_url?.takeIf { it.isNotEmpty() }
                    dataValid = true
                    addEndFooter()
                    return null
                }
            })
    }

    /**
     * Stops both the refresh layout's indicator and the base class's loading view.
     */
    private fun completeRefresh() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    /**
     * The argument keys read by the lazy userId and keyword properties.
     */
    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_KW = "kw"
    }


}
