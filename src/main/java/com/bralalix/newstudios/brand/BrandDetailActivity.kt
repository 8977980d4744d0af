package com.bralalix.newstudios.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.BrandSubscribeButtonView
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.detail.BookmarkAdapter
import com.bralalix.newstudios.bookmark.detail.BookmarkContract
import com.bralalix.newstudios.bookmark.detail.BookmarkModule
import com.bralalix.newstudios.databinding.ActivityBrandDetailBinding
import com.bralalix.newstudios.views.ShareDialog
import app.status.StatusBus
import me.galterix.utils.async.resolver.DirectResolver

/**
 * A brand's page (a brand collection, folder_type 2): its icon, name, description and counts over the
 * works credited to it, loaded through the folder detail (BookmarkModule, FAVORITES_DETAIL) by the
 * `bookmarks_id` extra.
 */
@Route(path = "/app/brand/detail")
class BrandDetailActivity : ProgressBaseActivity(), BookmarkContract.View,
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    @JvmField
    @Autowired(name = "bookmarks_id")
    var bookmarksId: Long = 0

    private lateinit var binding: ActivityBrandDetailBinding
    private var bookmarkModule: BookmarkModule? = null
    private val adapter = BookmarkAdapter()
    private val list = ArrayList<AdapterData<*>>()
    private var brand: BookmarkDetailListResult? = null

    /** -1 until the server answers, 0 not subscribed, 1 subscribed, 2 while a toggle waits. */
    private var subscribeStatus = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        bookmarkModule = BookmarkModule.create(this, savedInstanceState, bookmarksId)
        binding.brandBack.setOnClickListener { exitActivity() }
        binding.brandShare.visibility = View.GONE
        binding.brandShare.setOnClickListener { share() }
        binding.toolbarSubscribe.setState(subscribeStatus)
        binding.toolbarSubscribe.setOnChangeStateAction(object : BrandSubscribeButtonView.OnChangeStateAction {
            override fun onChangeState() {
                toggleSubscribe()
            }
        })
        val refreshLayout = binding.bookmarksRefreshLayout
        refreshLayout.setLayoutManager(GridLayoutManager(this, 2))
        refreshLayout.setEnabled(false)
        refreshLayout.setOnCheckMoreContentListener(this)
        refreshLayout.setOnLoadingListener(this)
        binding.bookmarksRecyclerview.adapter = adapter
        adapter.setData(list)
        refreshLayout.startRefresh()
    }

    private fun bindHeader() {
        val bean = brand ?: return
        binding.title.text = bean.name
        binding.brandTitle.text = bean.name
        binding.description.text = bean.cover_desc
        ImageLoader2.loadCover(this, bean.icon_url, binding.icon)
        binding.articleCount.text = CommonUtils.formatPlayCount(bean.article_count ?: 0L)
        binding.subscribeCount.text = CommonUtils.formatPlayCount(bean.subscribed_total ?: 0L)
        binding.brandShare.visibility = if (bean.share_info == null) View.GONE else View.VISIBLE
        binding.toolbarSubscribe.visibility = if (bean.subscribe_status == null) View.GONE else View.VISIBLE
        binding.toolbarSubscribe.setState(subscribeStatus)
    }

    override fun bindRefreshData(data: BookmarkDetailListResult?) {
        data ?: return
        brand = data
        subscribeStatus = data.subscribe_status ?: -1
        list.clear()
        data.list?.let { list.addAll(toItems(it)) }
        adapter.notifyDataSetChanged()
        bindHeader()
    }

    override fun bindMoreData(data: BookmarkDetailListResult?) {
        val items = data?.list ?: return
        val start = list.size
        list.addAll(toItems(items))
        adapter.notifyItemRangeInserted(start, items.size)
    }

    private fun toItems(items: List<BookmarkArticleBean>): List<AdapterData<*>> =
        items.map { AdapterData(BookmarkAdapter.DETAIL_CARD, it) }

    private fun share() {
        val info = brand?.share_info ?: return
        ShareDialog.builder(this)
            .withPageBean(info)
            .setFrom("品牌详情页")
            .setUrl(info.url)
            .setContent(info.description)
            .setImageUrl(info.image)
            .setWeiboImageUrl(info.image)
            .setTitle(info.title)
            .show()
    }

    /** Any status other than 0 counts as subscribed, so the request sent is an unsubscribe. */
    private fun toggleSubscribe() {
        val subscribe = subscribeStatus == 0
        binding.toolbarSubscribe.setState(BrandSubscribeButtonView.STATE_LOADING)
        BookmarkManager.toggleBookmark(bookmarksId, subscribe, null)
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                override fun resolve(value: MagicApiResponse<JsonElement>): Void? {
                    if (isFinishing) return null
                    if (value.isSuccess) {
                        subscribeStatus = if (subscribe) 1 else 0
                        StatusBus.postSubscribeState(bookmarksId, subscribeStatus)
                    } else {
                        showToast(value.message)
                    }
                    binding.toolbarSubscribe.setState(subscribeStatus)
                    return null
                }

                override fun reject(e: Exception): Void? {
                    if (isFinishing) return null
                    binding.toolbarSubscribe.setState(subscribeStatus)
                    showToast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
    }

    override fun setLoadingViewVisibility(visible: Boolean) {
        if (visible) {
            binding.bookmarksRefreshLayout.startRefresh()
        } else {
            binding.bookmarksRefreshLayout.stopLoadingOrRefresh()
        }
    }

    override fun stopRefreshLoading() {
        binding.bookmarksRefreshLayout.stopLoadingOrRefresh()
    }

    override fun setErrorViewVisibility(visible: Boolean, exception: Exception?) {
        setErrorVisible(visible, exception)
    }

    override fun onErrorViewClicked() {
        super.onErrorViewClicked()
        bookmarkModule?.refresh(null)
    }

    override fun setEmptyViewVisibility(visible: Boolean) {
        binding.stateLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onRefresh() {
        bookmarkModule?.refresh(null)
    }

    override fun onLoadMore() {
        bookmarkModule?.loadMore()
    }

    override fun canContentLoadMore(): Boolean = bookmarkModule?.hasMore() == true

    override fun isDataValidSinceLastCalled(): Boolean = bookmarkModule?.isDataValidSinceLastCalled() == true

    override fun onDestroy() {
        super.onDestroy()
        ui.unBindView()
    }
}
