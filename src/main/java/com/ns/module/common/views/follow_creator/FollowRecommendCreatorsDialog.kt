/*
 * Shows a dialog of recommended creators, taken from a JSON string in the arguments or, when that
 * string does not parse into a result, fetched from a follow-recommendation URL built from the
 * target user id. loadRecommendations runs the request in lifecycleScope and passes each result to
 * bindResult. bindResult replaces the shared items list, records the next page URL and creates the
 * adapter on first use. The change and error views reuse nextPageUrl to load another batch, and
 * follow-all sends the ids of the listed creators and then marks every item as followed.
 * updateFollowAllButton runs after each bind or follow change, so follow-all stays enabled only
 * while some item is unfollowed.
 */
package com.ns.module.common.views.follow_creator

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppResources
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.databinding.DialogFollowRecommendCreatorsLayoutBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.DialogAttrHelper
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import app.route.ActionRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver
import org.json.JSONArray

class FollowRecommendCreatorsDialog : NSNormalDialogFragment() {

    companion object {
        /**
         * KEY_RECOMMEND holds a JSON string that Gson parses into FollowRecommendCreatorsResult.
         */
        const val KEY_RECOMMEND = "key_recommend"
        const val KEY_TARGET_USER_ID = "key_target_user_id"
        const val KEY_FROM = "key_from"
    }

    private lateinit var binding: DialogFollowRecommendCreatorsLayoutBinding
    /**
     * The adapter receives this same list through setData, so bindResult changes it in place and
     * then notifies instead of passing in a new list.
     */
    private val items = mutableListOf<AdapterData<*>>()

    private var adapter: FollowRecommendCreatorsAdapter? = null

    private val recommend: String? by lazy {
        arguments?.getString(KEY_RECOMMEND)
    }

    private val targetUserId: Long? by lazy {
        // Bundle.getLong returns 0 for a missing key, so this is null only when arguments itself
        // is null.
        arguments?.getLong(KEY_TARGET_USER_ID)
    }

    private val from: String? by lazy { arguments?.getString(KEY_FROM) }

    private val afterFollowUrl: String by lazy {
        // Built once on first use; a fixed page size of 4 is appended as an extra query parameter.
        String.format(ApiConfig.AFTER_FOLLOW_RECOMMEND, targetUserId) + "&page_size=4"
    }

    /**
     * Absolute URL of the next batch; it is null when the last response had no next page, and that
     * also hides the change button.
     */
    private var nextPageUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFollowRecommendCreatorsLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is applied again on every start of the dialog.
        updateDialogSize()
    }

    private fun updateDialogSize() {
        val ctx = context ?: return
        // Screen width minus 16dp on each side; for example, a 1080px screen at density 3 gives
        // 1080 - 2 * 48 = 984px.
        val width = DensityUtil2.getScreenWidth(ctx) - DensityUtil2.dp2px(ctx, 16f) * 2
        DialogAttrHelper.setDialogAttr(this, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(AppResources.DrawableRes2.dialog_corner_16_bg)
        // Children are clipped to the rounded background's outline.
        view.clipToOutline = true
        setCancelable(true)

        // 进入弹窗监控
        targetUserId?.let { StatisticsManager.trackRecPopup(it) }

        binding.error.root.setOnClickListener { onRefreshClick(it) }
        binding.change.setOnClickListener { onChangeClick(it) }
        binding.followAll.setOnClickListener { onFollowAllClick(it) }
        binding.close.setOnClickListener { onCloseClick(it) }

        var result: FollowRecommendCreatorsResult? = null

        // A malformed string is only logged, and Gson returns null for a null string, so both
        // cases fall through to a network fetch.
        try {
            val gson = Gson()
            result = gson.fromJson(
                recommend,
                FollowRecommendCreatorsResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (result == null) {
            // 来自关注时弹窗，先展示loading，再拉取推荐数据
            loadRecommendations(afterFollowUrl)
            // Keeps the first-page URL so that a failed first load can be retried from the error
            // view.
            nextPageUrl = afterFollowUrl
        } else {
            // 传入的推荐数据，直接绑定
            bindResult(result)
        }
    }

    private fun bindResult(result: FollowRecommendCreatorsResult) {
        val list = result.list
        // The server sends a path relative to the base URL; a null or empty path means there is no
        // further batch.
        nextPageUrl = if (result.next_page_url.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + result.next_page_url
        binding.change.visibility = if (nextPageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        // An empty or null list leaves the current items and adapter untouched and only shows the
        // empty view.
        if (!list.isNullOrEmpty()) {
            binding.empty.root.visibility = View.GONE
            items.clear()
            items.addAll(list.map { AdapterData(1, it) })
            // Does nothing on the first bind, because the adapter is still null then and is
            // created below.
            adapter?.notifyDataSetChanged()
            if (adapter == null) {
                val newAdapter = FollowRecommendCreatorsAdapter()
                newAdapter.setData(items)
                newAdapter.setListener(object : FollowRecommendCreatorsAdapter.OnFollowRecommendCreatorListener {
                    override fun onFollowClick(
                        position: Int,
                        creatorId: Long,
                        authorType: Int,
                        creatorCardBean: CreatorCardBean,
                        entrance: String?
                    ) {
                        // 点击关注埋点
                        StatisticsManager.trackCreatorFollowWithBadge(
                            creatorCardBean,
                            authorType,
                            from,
                            if (entrance.isNullOrEmpty()) "无标签" else entrance,
                            "推荐关注窗口"
                        )
                        // 刷新底部“一键关注”的可用状态
                        updateFollowAllButton()
                    }

                    override fun onItemClick(
                        position: Int,
                        creatorCardBean: CreatorCardBean
                    ) {
                        // Clicks are ignored once the fragment is no longer attached to an
                        // activity.
                        if (activity == null) return
                        ActionRouter.openUserDetail(creatorCardBean.id, creatorCardBean.author_type)
                    }
                })
                adapter = newAdapter
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }
            updateFollowAllButton()
        } else {
            binding.empty.root.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadRecommendations(url: String) {
        binding.loading.root.visibility = View.VISIBLE
        binding.error.root.visibility = View.GONE
        // The request is tied to the fragment's lifecycle and is cancelled along with it.
        lifecycleScope.launch {
            ApiRequests.create(FollowRecommendCreatorsResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion {
                    // onCompletion runs on success, failure and cancellation, so the loading view
                    // is hidden in every case.
                    binding.loading.root.visibility = View.GONE
                }
                .catch {
                    it.printStackTrace()
                    toast(HttpErrors.getErrorMsg(it))
                    // The error view's click handler retries with nextPageUrl.
                    binding.error.root.visibility = View.VISIBLE
                }
                .collect {
                    bindResult(it)
                }
        }
    }

    private fun updateFollowAllButton() {
        // 仅依据对象的 user_status.follow_status 判断是否可点击：
        // - 当所有 item 的 follow_status 都为 1（已关注）时，禁用“一键关注”
        // - 当存在任意 item 的 follow_status 不为 1 时，可点击
        val hasAnyUnfollowed = items.any { item ->
            val creator = (item.data as? FollowRecommendCreatorBean)
            // An item that is not a FollowRecommendCreatorBean, or has no user_status, compares
            // null with 1 and so counts as unfollowed. For example, statuses [1, 1, null] enable
            // the button.
            val isFollowed = creator?.user_info?.user_status?.follow_status == 1
            !isFollowed
        }
        binding.followAll.isEnabled = hasAnyUnfollowed
    }

    private fun onRefreshClick(view: View) {
        // After a failed first load this is still afterFollowUrl; after a later failure it is the
        // batch that failed.
        val url = nextPageUrl
        if (!url.isNullOrEmpty()) {
            loadRecommendations(url)
        } else {
            toast("暂无推荐人")
        }
    }

    private fun onChangeClick(view: View) {
        // Nothing is loaded while the list is empty, even if a next page exists.
        if (items.isEmpty()) return
        val url = nextPageUrl
        if (!url.isNullOrEmpty()) {
            loadRecommendations(url)
            // 换一批点击埋点
            StatisticsManager.trackChangeClick()
        } else {
            toast("暂无推荐人")
        }
    }

    private fun onFollowAllClick(view: View) {
        if (items.isEmpty()) return
        val jsonArray = JSONArray()
        val ids = mutableListOf<Long>()
        items.forEach { item ->
            val creator = item.data as? FollowRecommendCreatorBean
            // Items without a user id are skipped, so ids can be shorter than items.
            creator?.user_info?.id?.let { ids.add(it) }
        }
        ids.forEach { id -> jsonArray.put(id) }

        // 一键关注埋点
        val tid = targetUserId
        if (tid != null) {
            StatisticsManager.trackFollowAllClick(tid, ids)
        }

        FollowRequests.followMultiple(jsonArray)
            .then(object : DirectResolver<MagicApiResponse<JsonElement>?, Void?> {
                override fun reject(exception: Exception): Void? {
                    // The callback can arrive after the view is destroyed; a null view stops it
                    // from touching the UI.
                    if (this@FollowRecommendCreatorsDialog.view == null) return null
                    toast(HttpErrors.getErrorMsg(exception))
                    return null
                }

                override fun resolve(result: MagicApiResponse<JsonElement>?): Void? {
                    // This may be called after window been destroyed
                    if (this@FollowRecommendCreatorsDialog.view == null) return null
                    // Every item is marked as followed locally without refetching, so the next
                    // updateFollowAllButton finds none unfollowed and disables the button.
                    items.forEach { item ->
                        (item.data as? FollowRecommendCreatorBean)?.user_info?.user_status?.let {
                            it.follow_status = 1
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    toast("关注成功")
                    updateFollowAllButton()
                    return null
                }
            })
    }

    private fun onCloseClick(view: View?) {
        // Closes the dialog; setCancelable(true) also lets back or an outside touch close it.
        dismiss()
    }
}
