package com.bralalix.newstudios.main.message.v2.select.creator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ForwardGroupTarget
import com.ns.module.common.databinding.ActivitySelectCreatorBinding
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import me.galterix.utils.async.Promise

/**
 * Picks who receives a share or a forwarded chat message: recent contacts (people and groups) and
 * followed creators, or creators found by searching. Picking one opens
 * DialogMessageSelectCreatorDialog, which reads the pick back through selectedCreator /
 * selectedGroup, sends, and closes this screen on success.
 *
 * Started with one of: share_url (MainApp share events), share_image_url, mode 2 with
 * share_local_image_path (+ delete_local_image_after_send, group QR share), or mode 1 with
 * forward_message and its preview extras (forward from a chat).
 */
class SelectCreatorActivity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: ActivitySelectCreatorBinding
    private lateinit var viewModel: SelectCreatorVM
    private lateinit var searchViewModel: SelectCreatorSearchVM

    private val items = ArrayList<AdapterData<*>>()
    private val searchItems = ArrayList<AdapterData<*>>()
    private val adapter = BaseListRecyclerAdapter()
    private val searchAdapter = BaseListRecyclerAdapter()

    /** The person picked last; cleared when a group is picked. */
    var selectedCreator: CreatorCardBean? = null
        private set

    /** The group picked last; cleared when a person is picked. */
    var selectedGroup: ForwardGroupTarget? = null
        private set

    private val mode: Int by lazy { intent.getIntExtra(KEY_MODE, 0) }

    private val forwardMessage: V2TIMMessage?
        get() = intent.getSerializableExtra(KEY_FORWARD_MESSAGE) as? V2TIMMessage

    private val itemClickListener = object : DefaultHolderItemClickListener() {
        override fun onSelectMessageCreatorClick(position: Int, bean: CreatorCardBean) {
            selectedCreator = bean
            selectedGroup = null
            showSendDialog()
        }

        override fun onSelectMessageGroupClick(position: Int, groupTarget: ForwardGroupTarget) {
            selectedGroup = groupTarget
            selectedCreator = null
            showSendDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectCreatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[SelectCreatorVM::class.java]
        searchViewModel = ViewModelProvider(this)[SelectCreatorSearchVM::class.java]

        binding.backButton.setOnClickListener { finish() }

        adapter.setOnItemClickListener(itemClickListener)
        adapter.setData(items)
        binding.refreshLayout.setLayoutManager(LinearLayoutManager(this))
        binding.refreshLayout.setAdapter(adapter)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        searchAdapter.setOnItemClickListener(itemClickListener)
        searchAdapter.setData(searchItems)
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchRecyclerView.setAdapter(searchAdapter)
        binding.searchRecyclerView.setOnCheckMoreContentListener(object : LoadMoreRecyclerView.OnCheckMoreContentListener {
            override fun canContentLoadMore(): Boolean = searchViewModel.hasMore()
            override fun isDataValidSinceLastCalled(): Boolean = searchViewModel.isDataValidSinceLastCalled()
        })
        binding.searchRecyclerView.setOnLoadMoreListener { searchViewModel.loadMore() }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onKeywordChanged(s?.toString()?.trim().orEmpty())
            }
        })
        binding.searchDelete.setOnClickListener { binding.searchInput.setText("") }
        onKeywordChanged("")

        observeViewModels()
        binding.refreshLayout.startRefresh()
    }

    private fun observeViewModels() {
        viewModel.loadingState.observe(this) { loading ->
            if (loading != true) binding.refreshLayout.stopLoadingOrRefresh()
        }
        viewModel.errorMsg.observe(this) { showToast(it?.message ?: "服务器异常") }
        viewModel.refreshData.observe(this) { list ->
            items.clear()
            if (list != null) items.addAll(list)
            adapter.notifyDataSetChanged()
        }
        viewModel.loadMoreData.observe(this) { list ->
            if (list.isNullOrEmpty()) return@observe
            val start = items.size
            items.addAll(list)
            adapter.notifyItemRangeInserted(start, list.size)
        }

        searchViewModel.loadingState.observe(this) { loading ->
            if (loading != true) binding.searchRecyclerView.setLoadingMore(false)
        }
        searchViewModel.refreshData.observe(this) { page ->
            searchItems.clear()
            page?.items?.let { searchItems.addAll(it) }
            searchAdapter.notifyDataSetChanged()
            binding.searchEmptyState.isVisible = searchItems.isEmpty() && keyword.isNotEmpty()
        }
        searchViewModel.loadMoreData.observe(this) { page ->
            val list = page?.items
            if (list.isNullOrEmpty()) return@observe
            val start = searchItems.size
            searchItems.addAll(list)
            searchAdapter.notifyItemRangeInserted(start, list.size)
        }
    }

    private var keyword = ""

    /** An empty keyword shows the recent/followed list again; any other searches creators. */
    private fun onKeywordChanged(kw: String) {
        keyword = kw
        val searching = kw.isNotEmpty()
        binding.searchDelete.isVisible = searching
        binding.originState.isVisible = !searching
        binding.searchState.isVisible = searching
        binding.searchEmptyState.isVisible = false
        if (searching) {
            searchViewModel.refresh(1, kw)
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.isDataValidSinceLastCalled()

    private fun showSendDialog() {
        val args = Bundle()
        if (mode == MODE_FORWARD) {
            args.putBoolean(DialogMessageSelectCreatorDialog.KEY_IM_FORWARD, true)
            args.putString(DialogMessageSelectCreatorDialog.KEY_FORWARD_IMAGE_URL, intent.getStringExtra("forward_image_url"))
            args.putBoolean(DialogMessageSelectCreatorDialog.KEY_FORWARD_ARTICLE, intent.getBooleanExtra("forward_article", false))
            args.putString(DialogMessageSelectCreatorDialog.KEY_FORWARD_ARTICLE_COVER, intent.getStringExtra("forward_article_cover"))
            args.putString(DialogMessageSelectCreatorDialog.KEY_FORWARD_ARTICLE_TITLE, intent.getStringExtra("forward_article_title"))
            args.putString(DialogMessageSelectCreatorDialog.KEY_FORWARD_ARTICLE_AUTHOR, intent.getStringExtra("forward_article_author"))
        }
        args.putString(DialogMessageSelectCreatorDialog.KEY_URL, intent.getStringExtra("share_url") ?: "")
        args.putString(DialogMessageSelectCreatorDialog.KEY_IMAGE_URL, intent.getStringExtra("share_image_url"))
        args.putString(DialogMessageSelectCreatorDialog.KEY_LOCAL_IMAGE_PATH, intent.getStringExtra("share_local_image_path"))
        args.putBoolean(
            DialogMessageSelectCreatorDialog.KEY_DELETE_LOCAL_IMAGE_AFTER_SEND,
            intent.getBooleanExtra("delete_local_image_after_send", false)
        )
        val dialog = DialogMessageSelectCreatorDialog()
        dialog.arguments = args
        dialog.show(supportFragmentManager, "select_creator_send")
    }

    /**
     * Forwards the chat message from the intent to the picked group or person, followed by msg
     * when it is not empty. Null when nothing is picked.
     */
    fun sendMessage(msg: String?): Promise<Boolean>? {
        val text = msg?.takeIf { it.isNotEmpty() }
        selectedGroup?.let { return IMNotificationHelper.sendToGroup(it.groupId, forwardMessage, text) }
        selectedCreator?.let { return IMNotificationHelper.forwardToPeerWithText(it.id, forwardMessage, text) }
        return null
    }

    companion object {
        const val KEY_MODE = "select_creator_mode"
        const val KEY_FORWARD_MESSAGE = "forward_message"
        const val MODE_FORWARD = 1
        const val MODE_LOCAL_IMAGE = 2
    }
}
