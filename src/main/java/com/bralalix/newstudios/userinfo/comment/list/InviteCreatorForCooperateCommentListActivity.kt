/*
 * Shows a paged, pull-to-refresh list of users to invite for a review, and turns taps on a row
 * into a profile visit, a private chat, the VIP page or a WeChat share. The view model owns
 * loading, paging and error state, and the activity observes its LiveData values and copies
 * delivered rows into dataList, which the adapter receives in onCreate. onCreate builds the
 * adapter and starts the first refresh. Observers attach in onResume, and the adapter is only set
 * on the RecyclerView when the first refresh result arrives.
 */
package com.bralalix.newstudios.userinfo.comment.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.ShareImageUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.vipdialog.pay.holder.consumer.ConsumerIMPaySuccessDialog
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.vmshare.SharePlatform
import com.dorrono.libs.vmshare.ShareSdk
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityInviteCreatorCooperateCommentListBinding
import com.bralalix.newstudios.main.message.ChatLauncher
import com.bralalix.newstudios.util.AppRouter
import app.events.LiveEvents
import app.stats.LoginNavigator
import content.item.ContentItem
import dialog.ErrorDialogHelper

/**
 * Acts as the refresh layout's loading and paging listener and as the adapter's row-click
 * listener, so its callbacks route back into the view model or out to other screens.
 */
class InviteCreatorForCooperateCommentListActivity : ProgressBaseActivity(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    InviteCreatorForCooperateCommentListAdapter.OnBadgeListItemClickListener {

    private lateinit var viewModel: InviteCreatorForCooperateCommentListViewModel

    /**
     * Rows currently shown; only the refresh and load-more observers change it, and each change is
     * followed by a notify call so the adapter's positions match this list.
     */
    private val dataList: MutableList<AdapterData<*>?> = ArrayList()
    private lateinit var homeAdapter: InviteCreatorForCooperateCommentListAdapter
    private lateinit var binding: ActivityInviteCreatorCooperateCommentListBinding
    
    /**
     * Uses observeForever rather than a lifecycle owner, so each observer stays registered until
     * it is removed explicitly; every registration is therefore paired with a removal queued on
     * pauseDisposableList.
     */
    private fun observeViewModel() {
        // 加载状态观察者
        val loadingObserver = Observer<Boolean> { isLoading ->
            if (!isLoading) binding.refreshLayout.stopLoadingOrRefresh()
        }
        
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.loadingState.removeObserver(loadingObserver)
        })
        // 错误消息观察者
        val errorMsgObserver = Observer<String?> { msg ->
            showToast(msg ?: "服务器异常")
        }
        
        viewModel.errorMsg.observeForever(errorMsgObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.errorMsg.removeObserver(errorMsgObserver)
        })
        // 空状态观察者
        val emptyStateObserver = Observer<Boolean> { isEmpty ->
            setEmptyVisible(isEmpty)
        }
        
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.emptyState.removeObserver(emptyStateObserver)
        })
        // 错误状态观察者
        val errorStateObserver = Observer<Boolean> { isError ->
            setErrorVisible(isError, null)
        }
        
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.errorState.removeObserver(errorStateObserver)
        })
        // 刷新数据观察者
        val refreshDataObserver = Observer<List<AdapterData<*>>?> { items ->
            binding.refreshLayout.setVisibility(View.VISIBLE)
            // The first delivery fills dataList and then sets the adapter; with null items the
            // adapter is set over an empty list. Later deliveries replace the contents instead.
            if (binding.recyclerView.adapter == null) {
                items?.let {
                    dataList.addAll(it)
                }
                binding.recyclerView.setAdapter(homeAdapter)
            } else {
                items?.let {
                    // Clearing and notifying before adding makes the adapter drop every old row
                    // before the new ones are announced; a null delivery leaves the old rows in
                    // place.
                    dataList.clear()
                    homeAdapter.notifyDataSetChanged()
                    dataList.addAll(it)
                    homeAdapter.notifyDataSetChanged()
                }
            }
        }
        
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.refreshData.removeObserver(refreshDataObserver)
        })
        // 加载更多数据观察者
        val loadMoreDataObserver = Observer<List<AdapterData<*>>?> { items ->
            items?.let {
                if (it.isNotEmpty()) {
                    // New rows go after the existing ones: with 20 rows shown and 10 delivered,
                    // this notifies an insert of 10 items starting at position 20. An empty page
                    // triggers no notify call.
                    val originSize = dataList.size
                    dataList.addAll(it)
                    homeAdapter.notifyItemRangeInserted(originSize,it.size)
                }
            }
        }
        
        viewModel.loadMoreData.observeForever(loadMoreDataObserver)
        pauseDisposableList.add(Disposables.onDispose {
            viewModel.loadMoreData.removeObserver(loadMoreDataObserver)
        })
    }
    override fun onErrorViewClicked() {
        // Sets the loading state to true before the retry, so it reads true until the view model
        // reports the refresh finished.
        viewModel.loadingState.setValue(true)
        viewModel.refresh()
    }

    /**
     * The view model decides paging: the recycler asks here whether another page exists and
     * whether data changed since its previous check.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }
    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化view binding
        binding = ActivityInviteCreatorCooperateCommentListBinding.inflate(
            layoutInflater
        )
        viewModel = ViewModelProvider(this)[InviteCreatorForCooperateCommentListViewModel::class.java]
        setContentView(binding.root)
        titleText.setText("邀请评价")
        ui.bindView(true)
        val linearLayoutManager = LinearLayoutManager(binding.refreshLayout.context)
        binding.refreshLayout.setLayoutManager(linearLayoutManager)
        binding.refreshLayout.setOnCheckMoreContentListener(this@InviteCreatorForCooperateCommentListActivity)
        binding.refreshLayout.setOnLoadingListener(this@InviteCreatorForCooperateCommentListActivity)
        homeAdapter = InviteCreatorForCooperateCommentListAdapter()
        homeAdapter.setOnBadgeItemClickListener(this)
        homeAdapter.setData(dataList)
        // Starts loading before any observer exists; LiveData hands its latest value to each new
        // observer, so a result that arrives before onResume is still shown.
        viewModel.refresh()
        findViewById<TextView>(R.id.empty_text).setText("暂无合作创作人或相互关注好友")
    }

    override fun onLoadMore() {
       viewModel.loadMore()
    }

    override fun onRefresh() {
       viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached again on every resume; each registration is paired with a removal
        // in pauseDisposableList.
        observeViewModel()
    }

    override fun toDetail(bean: FetchUserInfo) {
        AppRouter.openUserListByAuth(this@InviteCreatorForCooperateCommentListActivity, bean.id, bean.author_type, "作品详情页 (创作人)")
    }

    override fun toIm(bean: FetchUserInfo) {
        StatisticsManager.trackInviteEvaluationClick(bean.id.toString(), "私信邀请")
        // Logged-out users are sent to login and no chat opens; the click is tracked in both
        // cases.
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(this@InviteCreatorForCooperateCommentListActivity)
        } else {
            ChatLauncher.openChat(ui, bean.id.toString(), null, -1)
            // Watches for a payment made from the chat: on a true event with a pending tip, it
            // shows the success dialog and clears the tip, so later true events show nothing until
            // a new tip is set.
            val observer = Observer<Boolean> { aBoolean: Boolean? ->
                if (aBoolean != null && aBoolean == true) {
                    val tip = ErrorDialogHelper.getPaySuccessTip()
                    if (tip != null) {
                        val dialog = ConsumerIMPaySuccessDialog()
                        val arguments = Bundle()
                        arguments.putString("tip", tip)
                        dialog.setArguments(arguments)
                        dialog.showForResult(this@InviteCreatorForCooperateCommentListActivity, 9, false)
                        ErrorDialogHelper.setPaySuccessTip(null)
                    }
                }
            }
            LiveEvents.paySuccess.observeForever(observer)
            // This removal goes to destroyDisposableList rather than the pause-scoped list used by
            // the view-model observers.
            destroyDisposableList.add(Disposables.onDispose{
                LiveEvents.paySuccess.removeObserver(observer)
            })
        }
    }

    override fun toVipPage() {
        AppRouter.openVipPage(this@InviteCreatorForCooperateCommentListActivity, "昵称后会员icon")
    }

    override fun toWx(bean: FetchUserInfo) {
        StatisticsManager.trackInviteEvaluationClick(bean.id.toString(), "微信邀请")
        // Without share_info the method returns after tracking, so nothing is shared.
        val share_info = bean.share_info ?: return
        val url = share_info.url
        val title = share_info.title
        val image = share_info.image
        val description = share_info.description
        val item = ContentItem(ContentItem.TYPE_WEB)
        item.setTitle(description)
        item.setLink(image)
        item.setIcon(title)
        item.setCount(R.mipmap.share_default_icon)
        ShareImageUtils.attachShareUrl(item)
        // The label carries the URL returned by appendShareParams for the share URL.
        item.setLabel(StatisticsManager.appendShareParams(url, 1))
        ShareSdk.getShare().share(this@InviteCreatorForCooperateCommentListActivity, SharePlatform.WEIXIN, item, null)
    }

}
