/*
 * Shows a paged list of creator cards from CREATOR_LIST in a MagicRefreshLayout with load-more.
 * Every refresh or next page is a RequestGate.Request, and each response is checked against the
 * gate so that answers to superseded requests are dropped. Pages land in items, the same list the
 * adapter holds: a refresh clears it first and a next page appends to it. Callbacks given to
 * refresh are queued and run when loading finishes or the view is destroyed. Scroll movement is
 * published to LiveEvents.discoveryListScroll.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.LiveEvents
import app.events.ScrollStateData
import app.stats.LoginNavigator
import com.android.volley.VolleyError
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.CreatorListResult
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.search.SearchAdapter
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener

/**
 * The refresh layout calls back into onRefresh, onLoadMore, canContentLoadMore and
 * isDataValidSinceLastCalled through the two listener interfaces.
 */
class Discovery2ShotlabArtistsFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    private var refreshLayout: MagicRefreshLayout? = null
    /**
     * Holds the in-flight request so that a new refresh or onDestroyView can cancel it;
     * finishLoading clears it.
     */
    private var request: MagicApiRequest<CreatorListResult>? = null
    private var adapter: SearchAdapter? = null
    private val gate = RequestGate()
    /**
     * This exact list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged is how the UI updates.
     */
    private val items: ArrayList<AdapterData<*>> = ArrayList<AdapterData<*>>()
    /**
     * Waiters registered through refresh; they are drained together by runPendingCallbacks.
     */
    private val pendingCallbacks: MutableList<() -> Unit> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_discovery_shotlab_artists)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.refreshLayout = view.findViewById<MagicRefreshLayout?>(R.id.artist_refresh_layout)
        val refreshLayout = refreshLayout
        refreshLayout!!.setEnabled(false)
        refreshLayout.setOnLoadingListener(this)
        refreshLayout.setOnCheckMoreContentListener(this)
        refreshLayout.setLayoutManager(LinearLayoutManager(getContext()))
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(Discovery2CardDecoration(getContext()))

        val searchAdapter = SearchAdapter()
        searchAdapter.setData(items)
        searchAdapter.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onCreatorItemClick(position: Int, author: CreatorCardBean) {
                // Clicks can arrive while the fragment is detached; requireActivity would throw
                // then, so the click is ignored instead.
                if (activity != null) {
                    AppRouter.openUserListByAuth(
                        requireActivity(),
                        author.id,
                        author.author_type,
                        "Shotlab\u7b7e\u7ea6\u827a\u672f\u5bb6list"
                    )
                }
            }

            override fun onVideoItemClick(position: Int, video: VideoCardBean) {
                if (activity != null) {
                    AppRouter.openVideoDetailFromCard(
                        requireActivity(),
                        video,
                        "Shotlab\u7b7e\u7ea6\u827a\u672f\u5bb6list"
                    )
                }
            }

            /**
             * 会员图标点击
             */
            override fun onCreatorVipIconClick() {
                if (activity != null) {
                    AppRouter.openVipPage(requireActivity(), "\u6635\u79f0\u540e\u4f1a\u5458icon")
                }
            }

            /**
             * 关注作者
             */
            override fun onFollowCreatorClickWithRecommend(
                position: Long,
                creatorPosition: Int,
                author: CreatorCardBean?,
                followCreatorsResult: FollowRecommendCreatorsResult?
            ) {
                StatisticsManager.trackCreatorFollow(
                    author,
                    creatorPosition,
                    "Shotlab\u7b7e\u7ea6\u827a\u672f\u5bb6list"
                )
            }

            override fun onLogin(action: String) {
                LoginNavigator.startLogin(
                    activity,
                    LoginFromEvent("Shotlab\u7b7e\u7ea6\u827a\u672f\u5bb6list", action)
                )
            }
        })
        adapter = searchAdapter
        refreshLayout.setAdapter(searchAdapter)
        refreshLayout.getLoadMoreRecyclerView().addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // An idle scroll state posts 0, while movement in onScrolled posts 1 for a
                // negative dy and 2 for a positive one; for example dy = -10 posts 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LiveEvents.discoveryListScroll.setValue(ScrollStateData(0))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    LiveEvents.discoveryListScroll.setValue(ScrollStateData(if (dy < 0) 1 else 2))
                }
            }
        })

        // The first page is requested as soon as the views and listeners are ready.
        onRefresh()
    }

    /**
     * Load-more is offered only while the gate has a URL; onPageLoaded hands each page's
     * next_page_url to the gate.
     */
    override fun canContentLoadMore(): Boolean = gate.currentUrl != null

    override fun isDataValidSinceLastCalled(): Boolean = gate.isRefresh

    override fun onLoadMore() {
        // A null request from the gate means no page is loaded for this call.
        loadPage(gate.nextRequest() ?: return)
    }

    override fun onRefresh() {
        refresh(null)
    }

    override fun onErrorRetry() {
        onRefresh()
    }

    /**
     * Before the view exists, refreshLayout is null, so the callback runs at once and nothing
     * loads. Otherwise the callback waits in pendingCallbacks, even when the gate returns null,
     * until the next finishLoading or onDestroyView.
     */
    fun refresh(callback: (() -> Unit)?) {
        if (refreshLayout != null) {
            if (callback != null) {
                pendingCallbacks.add(callback)
            }

            val request = gate.refreshFor(ApiConfig.CREATOR_LIST)
            if (request == null) {
                return
            }

            // The previous request is cancelled before the new one starts, and any of its
            // listeners that still fire fail the gate check.
            this.request?.cancel()
            this.request = null
            showErrorState(false, null)
            setEmptyVisibility(false)
            // The full loading view appears only when the list is empty; on a refresh with items,
            // the old cards stay visible until the new page replaces them.
            setLoadingVisible(items.isEmpty())
            loadPage(request)
            return
        }

        callback?.invoke()
    }

    /**
     * All three listeners capture this request, so the gate can tell whether a response still
     * belongs to the latest load.
     */
    private fun loadPage(request: RequestGate.Request) {
        this.request = MagicApiRequest.builder(CreatorListResult::class.java)
            .get(request.url)
            .setResponseListener { data -> onPageLoaded(request, data) }
            .setErrorListener { error -> onPageError(request, error) }
            .setFinishListener { onPageFinished(request) }
            .send()
    }

    private fun onPageLoaded(request: RequestGate.Request, data: MagicApiResponse<CreatorListResult?>) {
        // A false result marks a superseded request, and its data is discarded without touching
        // items or the UI.
        if (!gate.completeWithUrl(request, data.data?.next_page_url?.toString())) {
            return
        }
        // A refresh replaces the list, while a load-more page appends to it.
        if (request.refresh) {
            items.clear()
        }

        // Missing data counts as an empty page; after a refresh that empties the list and shows
        // the empty view.
        val itemsList = data.data?.list ?: emptyList<CreatorCardBean>()
        for (bean in itemsList) {
            bean.from = "Shotlab\u7b7e\u7ea6\u827a\u672f\u5bb6list"
            bean.isWithFollowRecommendCreators = false
            items.add(AdapterData(110, bean))
        }

        adapter?.setData(items)
        adapter?.notifyDataSetChanged()
        setEmptyVisibility(items.isEmpty())
        finishLoading()
    }

    private fun onPageError(request: RequestGate.Request, error: VolleyError?) {
        if (!gate.isCurrent(request)) {
            return
        }
        // With nothing shown the full error state replaces the list; otherwise the cards stay and
        // only a toast reports the error.
        if (items.isEmpty()) {
            showErrorState(true, error)
        } else {
            toast(HttpErrors.getErrorMessage(error))
        }
        finishLoading()
    }

    /**
     * The finish listener also ends loading, so finishLoading can run twice for one request; the
     * second run finds the callback queue already drained unless something was queued in between.
     */
    private fun onPageFinished(request: RequestGate.Request) {
        if (gate.isCurrent(request)) {
            finishLoading()
        }
    }

    private fun finishLoading() {
        request = null
        setLoadingVisible(false)
        if (refreshLayout != null) {
            refreshLayout!!.stopLoadingOrRefresh()
        }
        if (refreshLayout != null) {
            refreshLayout!!.getLoadMoreRecyclerView()?.updateFooterState()
        }
        // Callbacks run last, after the loading indicators and footer reflect the finished load.
        runPendingCallbacks()
    }

    /**
     * The in-flight request is cancelled and its reference dropped before the recycler view and
     * listeners are detached.
     */
    override fun onDestroyView() {
        gate.reset()
        request?.cancel()
        request = null

        if (refreshLayout != null) {
            val loadMoreRecyclerView = refreshLayout!!.getLoadMoreRecyclerView()
            if (loadMoreRecyclerView != null) {
                loadMoreRecyclerView.removeCallbacks(loadMoreRecyclerView)
                loadMoreRecyclerView.clearOnScrollListeners()
                loadMoreRecyclerView.setAdapter(null)
            }
        }
        if (refreshLayout != null) {
            refreshLayout!!.setOnLoadingListener(null)
        }
        if (refreshLayout != null) {
            refreshLayout!!.setOnCheckMoreContentListener(null)
        }
        refreshLayout = null
        adapter = null
        // Callbacks still queued are released here, so callers of refresh are not left waiting
        // once the view is gone.
        items.clear()
        runPendingCallbacks()
        super.onDestroyView()
    }

    private fun runPendingCallbacks() {
        // The queue is copied and cleared before iterating. A callback that calls refresh then
        // queues into the empty list and waits for the next finish instead of changing the list
        // being looped over.
        val callbacks: MutableList<() -> Unit> =
            ArrayList<() -> Unit>(pendingCallbacks)
        pendingCallbacks.clear()

        for (callback in callbacks) {
            callback.invoke()
        }
    }
}
