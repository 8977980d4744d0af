/*
 * Shows a paged list of the signed-in user's pictures matching a search keyword, and opens a
 * picture detail screen or AppRouter.openUserListByAuth for a creator when an item is tapped.
 * onViewCreated sets up the refresh layout and adapter on the shared items list, then
 * loadFirstPage requests page one. populateResults replaces items with an optional total header
 * (type 204) followed by picture rows (203), and loadNextPage appends rows while next_page_url is
 * non-empty. When no next page remains, addEndFooter hides the loading footer and adds one end
 * marker (207). Response callbacks return early once the view is gone.
 */
package com.bralalix.newstudios.userinfo.like

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.bean.SearchPictureListResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentUserLikePictureSearchBinding
import com.bralalix.newstudios.search.picture.SearchPictureDetailActivity
import com.bralalix.newstudios.userinfo.UserInfoVideoAdapter
import com.bralalix.newstudios.util.AppRouter
import com.dorrono.libs.basiclib.DensityUtil2
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 用户信息 - 我的喜欢 - 按关键词搜索画面
 */
class LikeSearchPictureFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    companion object {
        const val KEY_KW = "kw"
    }

    /**
     * Read once from arguments under KEY_KW; missing arguments give an empty string, which is
     * still sent as the kw parameter.
     */
    private val keyword: String by lazy { arguments?.getString(KEY_KW) ?: "" }
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: UserInfoVideoAdapter? = null

    /**
     * Handed to the adapter by setData and mutated in place by every load, followed by an adapter
     * notification.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Relative URL of the next page taken from the last response; null or empty means no more
     * pages.
     */
    private var nextPageUrl: String? = null
    /**
     * Becomes true when a page with rows arrives and false after a failed request; an empty first
     * page leaves it unchanged.
     */
    private var dataValid: Boolean = false

    private lateinit var binding: FragmentUserLikePictureSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserLikePictureSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Triggered by the refresh layout's load-more; with no next page it only stops the spinner.
     */
    override fun onLoadMore() {
        if (!nextPageUrl.isNullOrEmpty()) {
            loadNextPage()
            return
        }
        stopRefreshing()
    }

    override fun onRefresh() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val itemAnimator = binding.recyclerView.itemAnimator
        // Only SimpleItemAnimator exposes supportsChangeAnimations, so the type check guards the
        // setting.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color, R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        // Pull-to-refresh is off and onRefresh is empty, so requests come only from the first
        // load, load-more and onErrorRetry.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        this.adapter = UserInfoVideoAdapter().apply {
            setLikeInternalPictureListener(object : UserInfoVideoAdapter.OnLikeInternalPictureListener {
                override fun onLikeInternalPictureLike() {

                }

                override fun onLikeInternalDetail(bean: SearchPictureBean?) {
                    // A null bean or a null real id starts nothing; the id is passed as the string
                    // extra "picture_id".
                    bean ?: return
                    bean.getRealId()?.let {
                        startActivity(Intent(activity, SearchPictureDetailActivity::class.java).apply {
                            putExtra("picture_id", it.toString())
                        })
                    }
                }

                override fun onLikeInternalCreatorDetail(bean: CreatorCardBean?) {
                    bean ?: return
                    // Checked first because requireActivity throws when the fragment has no
                    // activity.
                    activity ?: return
                    AppRouter.openUserListByAuth(
                        requireActivity(),
                        bean.id,
                        bean.author_type, null
                    )
                }
            })
        }
        binding.recyclerView.adapter = adapter
        // The adapter is bound to items before loadFirstPage, so the notifications in
        // populateResults reach it.
        adapter?.setData(items)

        loadFirstPage()
    }

    private fun populateResults(result: SearchPictureListResult?) {
        // Cleared before the data check, so a null or empty result also removes earlier rows; that
        // branch returns before nextPageUrl is read.
        items.clear()

        val data = result?.list?.toList() ?: emptyList()
        if (data.isEmpty()) {

            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        dataValid = true
        setEmptyVisibility(false)

        // The header is added only for a positive total; for example, total 12 with 10 pictures
        // gives 11 items, with the header at index 0.
        if ((result?.total ?: 0L) > 0L) {
            // 204: header item showing the total count
            items.add(AdapterData(204, result?.total ?: 0L))
        }


        val newItems = convertItems(data)
        items.addAll(newItems)

        adapter?.notifyDataSetChanged()

        // Set after the notification; addEndFooter then adds the end marker only when this is null
        // or empty.
        nextPageUrl = result?.next_page_url
        addEndFooter()
    }

    private fun addEndFooter() {
        // The scan for an existing 207 item keeps a single end marker across repeated calls.
        if (nextPageUrl.isNullOrEmpty()) {
            (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
            // 207: end-of-list item, added only once
            for (i in 0 until items.size) {
                if (items[i].type == 207) {
                    return
                }
            }
            items.add(AdapterData(207, null))
            // After add, the new item is last; for example, 11 items become 12 and position 11 is
            // reported as inserted.
            adapter?.notifyItemInserted(items.size - 1)
        }
    }

    private fun loadFirstPage() {
        setLoadingVisible(true)
        showErrorState(false, null)
        requestFirstPage()
    }

    private fun convertItems(
        list: List<SearchPictureBean>
    ): List<AdapterData<SearchPictureBean>> {
        val newList = ArrayList<AdapterData<SearchPictureBean>>(list.size)
        for (item in list) {
            // 203: picture item
            newList.add(AdapterData(203, item))
        }
        return newList
    }

    private fun requestFirstPage() {
        val user = MagicSession.getInstance().user
        // With no signed-in user no request is made and the empty state is shown instead.
        if (user != null) {
            // PICTURES_APPROVED is a format string filled with the user id; the keyword travels
            // separately as the kw parameter.
            val url = String.format(ApiConfig.PICTURES_APPROVED, user.id)
            MagicApiRequest.builder(SearchPictureListResult::class.java)
                .url(url)
                .param("kw", keyword)
                .promise()
                .then(object :
                    DirectResolver<MagicApiResponse<SearchPictureListResult>, Void?> {
                    override fun reject(reason: Exception?): Void? {
                        // A null view means the fragment's view was destroyed before the response
                        // arrived, so no UI or binding work is done.
                        if (view == null) {
                            return null
                        }
                        dataValid = false
                        stopRefreshing()
                        // A null reason is replaced with a generic exception so the error state
                        // always receives one.
                        showErrorState(true, reason ?: Exception("load error"))
                        return null
                    }

                    override fun resolve(result: MagicApiResponse<SearchPictureListResult>?): Void? {
                        if (view == null) {
                            return null
                        }
                        stopRefreshing()

                        val data = result?.data
                        populateResults(data)
                        return null
                    }
                })
        } else {
            stopRefreshing()
            setEmptyVisibility(true)
        }
    }

    private fun loadNextPage() {
        val url = nextPageUrl ?: return
        MagicApiRequest.builder(SearchPictureListResult::class.java)
            .url(ApiConfig.HTTP_BASE_URL + url)
            .promise()
            .then(object :
                DirectResolver<MagicApiResponse<SearchPictureListResult>, Void?> {
                override fun reject(reason: Exception?): Void? {
                    if (view == null) {
                        return null
                    }
                    dataValid = false
                    stopRefreshing()
                    // A later-page failure only shows a toast; rows already loaded stay in the
                    // list.
                    toast(HttpErrors.getErrorMessage(reason))
                    return null
                }

                override fun resolve(result: MagicApiResponse<SearchPictureListResult>?): Void? {
                    if (view == null) {
                        return null
                    }
                    stopRefreshing()

                    val data = result?.data
                    val newData = data?.list?.toList() ?: emptyList()
                    // Captured before addAll so the range starts at the first new row; for
                    // example, 11 items plus 10 new ones gives notifyItemRangeInserted(11, 10).
                    val oldSize = items.size
                    val newItems = convertItems(newData)
                    items.addAll(newItems)
                    adapter?.notifyItemRangeInserted(oldSize, newData.size)

                    nextPageUrl = data?.next_page_url
                    // An empty string is normalized to null so every later check sees one "no more
                    // pages" value.
                    if (nextPageUrl.isNullOrEmpty()) {
                        nextPageUrl = null
                    }
                    dataValid = true
                    addEndFooter()
                    return null
                }
            })
    }

    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    override fun onErrorRetry() {
        loadFirstPage()
    }

    /**
     * Load-more is offered only when rows exist and a next page URL is known.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }
}
