/*
 * Shows a refreshable, paged list of notes and reacts to taps on them, with NoteListViewModel
 * supplying the data through LiveData and TopicSelectionBus broadcasting note changes (added,
 * topped, hidden, deleted). onCreate inflates the binding and gets the ViewModel. onViewCreated
 * wires the RecyclerView, the adapter over the shared items list and the image viewer, then either
 * restores a saved scroll state or starts a refresh. onResume registers the remaining observers,
 * each paired with its removal in pauseDisposables, and those observers rebuild, append to or trim
 * items before notifying the adapter. Long-pressing an image in the viewer starts a chain: a
 * confirm dialog, a storage-permission check, a bitmap load, a file save, a background gallery
 * save and a media scan, and every ending resets the progress flag and pendingSaveUrl.
 */
package com.ns.module.note.list

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.AppGlobals
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.LinkRouter
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper as StatusBarUtil
import com.ns.module.common.utils.task.TaskExecutor
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.ns.module.note.NoteActionListener
import com.ns.module.note.R
import com.ns.module.note.TopicSelectionBus
import com.ns.module.note.databinding.FragmentNoteBinding
import com.ns.module.note.image.NoteImageLoader
import com.ns.module.note.image.NoteIndexIndicator
import com.ns.module.note.share.NoteShareDialog
import com.ns.module.transferee.transfer.TransferConfig
import com.ns.module.transferee.transfer.Transferee
import com.dorrono.libs.disposable.Disposables
import event.LikeResult as NoteLikeEvent
import progress.ImageProgressIndicator
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import navigation.ArticleNavigator
import navigation.TopicStatistics
import navigation.VipNavigator
import java.io.File

/**
 * The fragment acts as its own listener for the refresh layout (loading and check-more) and for
 * the adapter (note actions), passing `this` to each in onViewCreated.
 */
class NoteNativeFragment : HomeTabFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IRefreshTab, NoteActionListener {
    /**
     * Inflated in onCreate rather than in a view callback, so any access before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var binding: FragmentNoteBinding

    /**
     * 存储保存状态时的LayoutState
     */
    private var savedLayoutState: Parcelable? = null

    /**
     * 待保存的图片路径
     */
    private var pendingSaveUrl: String? = null

    /**
     * Holds a single permission, which matters because onRequestPermissionsResult only inspects
     * grantResults[0].
     */
    private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * onRequestPermissionsResult compares against this code, so a granted result carrying any
     * other code does not resume a pending save.
     */
    private val permissionRequestCode: Int = 1

    /**
     * 当前页面类型
     */
    private val type: String by lazy {
        // Resolves to "all" when arguments are null or the key is missing. "own" changes the
        // page-type labels, the viewed flag set in wrapNoteItems and how the note-added event is
        // handled. It is read once, on first access.
        arguments?.getString(VALUE_TYPE, "all") ?: "all"
    }

    /**
     * 主题ID
     */
    private val topicId: Long by lazy {
        // Falls back to 0L when no id was passed. It is only used as the second argument of
        // viewModel.refresh.
        arguments?.getLong(VALUE_ID, 0L) ?: 0L
    }

    /**
     * The one list the adapter is given through setData in onViewCreated. Observers mutate it in
     * place and then call the matching notify method, so indices here are treated as adapter
     * positions. Type 101 marks a note row and type 102 the custom-recommend block. The list
     * outlives the view, which lets a saved layout state line up with it again.
     */
    private val items = ArrayList<AdapterItem<*>>()

    /**
     * Created in onViewCreated and destroyed through viewDisposables. While it is null,
     * onImageContainerClick builds a config but shows nothing because of the safe call.
     */
    private var transferee: Transferee? = null

    /**
     * A new manager is created for every view. Its scroll state is copied into savedLayoutState
     * when the view is destroyed and pushed into the next manager when the view is rebuilt.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation and
     * keeps the paging state.
     */
    private lateinit var viewModel: NoteListViewModel

    /**
     * Created anew in each onViewCreated, always over the same items list.
     */
    private var adapter: NoteListAdapter? = null

    /**
     * Driven both by the emptyState observer and by the delete observer when the last note is
     * removed.
     */
    override fun setEmptyVisibility(show: Boolean) {
        binding.emptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 检查是否可以加载更多内容。
     * 
     * @return 如果ViewModel中的hasMore方法返回true，则表示可以加载更多内容，否则返回false。
     */
    override fun canContentLoadMore(): Boolean {
        // Also read by the delete observer: the empty view appears only when the list is empty and
        // this returns false.
        return viewModel.hasMore()
    }

    /**
     * 检查自上次调用以来数据是否仍然有效。
     * 
     * @return 如果数据自上次检查以来仍然有效，则返回true；否则返回false。
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * 开始加载数据。
     * 
     * 设置视图模型的加载状态为true，表示开始加载数据，
     * 同时触发刷新布局的刷新。
     */
    override fun startLoading() {
        // 将视图模型的加载状态设置为true，表示开始加载数据
        viewModel.loadingState.value = true
        // 触发刷新布局的刷新
        binding.refreshLayout.startRefresh()
    }

    /**
     * 文章详情页回调
     *
     * @param cardBean
     */
    override fun onArticleDetailPage(cardBean: VideoCardBean?) {
        // 检查传入的卡片Bean是否为空，如果不为空则进行后续操作
        if (null != cardBean) {
            // 打开文章页，传入文章ID和页面类型（"我的手记"或"手记"）
            ArticleNavigator.openArticle(
                articles_id = cardBean.id,
                pagetype = if (type == "own") "我的手记" else "手记"
            )
        }
    }

    /**
     * 文章用户信息页回调
     *
     * @param cardBean
     */
    override fun onArticleUserInfoPage(cardBean: VideoCardBean?) {
        // A null bean, author or userinfo ends the call silently.
        if (null != cardBean) {
            val authors = cardBean.author
            val creatorCardBean = authors?.userinfo
            if (null != creatorCardBean) {
                // Migrated users are sent to the article page rather than to a user page.
                if (creatorCardBean.isIs_dorrono_migrate_user) {
                    onArticleDetailPage(cardBean)
                } else {
                    TopicStatistics.openUserPage(
                        authors_id = creatorCardBean.id,
                        pagetype = "手记"
                    )
                }
            }
        }
    }

    /**
     * 评论区回调
     *
     * @param noteDetailBean
     */
    override fun onComment(noteDetailBean: NoteDetailBean?) {
        // The comment page opens only when both the bean and its id are non-null.
        if (null != noteDetailBean) {
            noteDetailBean.id?.let { id ->
                TopicStatistics.openNoteComment(id, noteDetailBean, true, if (type == "own") "我的手记" else "手记")
            }
        }
    }

    /**
     * 生命周期回调
     *
     * @param savedInstanceState
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated here and handed to setContentView, so the root view exists
        // before onViewCreated runs.
        super.onCreate(savedInstanceState)
        // 初始化视图绑定
        binding = FragmentNoteBinding.inflate(layoutInflater)
        // 初始化viewModel，获取与当前Fragment关联的NoteListViewModel实例
        viewModel = ViewModelProvider(this).get(NoteListViewModel::class.java)
        // 设置Fragment的内容视图
        setContentView(binding.root)
    }

    /**
     * Saves the scroll state before unbinding, while layoutManager still holds the positions of
     * the outgoing view; ui.unBindView pairs with ui.bindView(false) in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        saveLayoutState()
        ui.unBindView()
    }

    /**
     * 当关注创作者时的回调函数。
     *
     * @param userId 创作者的ID。
     * @param position 点击的列表项位置。
     * @param creatorCardBean 创作者的卡片信息。
     */
    override fun onFollowCreatorClick(
        userId: Long,
        position: Int,
        creatorCardBean: CreatorCardBean?
    ) {
        // Only records tracking data. The follow action itself is not started here.
        StatisticsManager.trackFollowCreator(creatorCardBean, position, "手记")
    }

    /**
     * 当图片容器被点击时的回调函数。
     *
     * @param parentPosition 图片所属的父视图位置。
     * @param urls 图片的URL列表。
     * @param selectedPosition 用户点击的图片位置（索引）。
     * @param parent 用于定位图片的父视图。
     * @param viewId 图片视图的ID。
     */
    override fun onImageContainerClick(
        parentPosition: Int,
        urls: List<String>?,
        selectedPosition: Int,
        parent: RecyclerView,
        viewId: Int
    ) {
        // 构建图片查看器配置，展示点击的图片列表
        val config = TransferConfig.builder()
            .setSourceUrls(urls)
            .setMissPlaceHolder(R.drawable.ic_empty_photo) // 设置缺省时的占位图
            .setErrorPlaceHolder(R.drawable.ic_empty_photo) // 设置错误时的占位图
            .setProgressIndicator(ImageProgressIndicator()) // 设置加载进度指示器
            .setIndexIndicator(NoteIndexIndicator()) // 设置索引指示器
            .setBackgroundColor(Color.parseColor("#000000")) // 设置背景颜色
            .setDuration(200L) // 设置动画持续时间
            .setNowThumbnailIndex(selectedPosition) // 设置选中的图片位置
            .setImageLoader(NoteImageLoader.with(AppGlobals.getContext())) // 设置图片加载器
            .enableJustLoadHitPage(true)
            // 长按图片时弹出保存对话框
            .setOnLongClickListener { imageView, url, _ ->
                showSaveImageDialog(imageView, url)
            }
            // 绑定至父视图之上
            .bindRecyclerView(parent, viewId)
        // 显示图片查看器
        transferee?.apply(config)?.show()
    }

    /**
     * 当用户触发点赞操作时，执行此方法。
     *
     * @param viewId 点赞操作触发的视图ID。
     * @param noteDetailBean 手记详情信息，包含点赞状态等。
     */
    override fun onLike(viewId: Int, noteDetailBean: NoteDetailBean?) {
        // 检查手记详情是否不为空
        if (null != noteDetailBean) {
            // A missing user_status counts as not liked, so the tap sends a like.
            val oldObj = noteDetailBean.user_status?.isIs_approved ?: false

            // Sends the flipped state: a note whose approved flag is true produces like(id,
            // false).
            viewModel.like(noteDetailBean.id, !oldObj, "手记")

            // The bus event carries the new state at once, without waiting for the like request to
            // finish, so other listeners update optimistically.
            TopicSelectionBus.getNoteLiked().value = NoteLikeEvent(noteDetailBean.id, !oldObj)
        }
    }

    /**
     * 当需要加载更多内容时被调用，通知ViewModel获取更多数据。
     */
    override fun onLoadMore() {
        // 通知ViewModel加载更多数据
        viewModel.loadMore()
    }

    /**
     * 推荐点击回调
     *
     * @param noteRecommendBean
     */
    override fun onRecommendClick(noteRecommendBean: NoteRecommendBean?) {
        // Opens the recommendation's link with its title. A null bean does nothing.
        if (null != noteRecommendBean) {
            LinkRouter.open(
                link = noteRecommendBean.link,
                title = noteRecommendBean.title,
                pagetype = if (type == "own") "我的手记" else "手记"
            )
        }
    }

    /**
     * 当需要刷新数据时被调用，用于刷新当前ViewModel中的数据。
     */
    override fun onRefresh() {
        // The result arrives later through the refreshData observer, which replaces items
        // entirely.
        viewModel.refresh(type, topicId)
    }

    /**
     * 当请求权限结果返回时，执行此回调
     * 
     * @param requestCode 请求码，用于标识权限请求的请求代码
     * @param permissions 请求的权限数组
     * @param grantResults 权限请求的结果数组，包含每个权限的授权结果
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 检查授权结果数组是否包含结果，并且第一个权限的授权结果是否为GRANTED
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 如果是针对保存图片功能的权限请求，并且当前待保存的URL不为空，则加载保存图片
            if (requestCode == permissionRequestCode) {
                // pendingSaveUrl was set by the save dialog before permission was requested, so a
                // grant resumes that save. A null value means there is nothing to resume.
                val url = pendingSaveUrl
                if (null != url) {
                    loadImageForSave(url)
                }
            }
        } else {
            // 如果没有授予权限，显示权限被拒绝的对话框
            showPermissionDeniedDialog()
        }
        // The superclass is called after this handling, whether or not the permission was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Observers are attached on every resume. Each one queues its own removal in pauseDisposables.
     */
    public override fun onResume() {
        super.onResume()
        // Registers every LiveData and bus observer except errorMsg, which is tied to the view in
        // onViewCreated.
        observeViewModel()
    }

    /**
     * 当分享笔记时的回调方法。
     *
     * @param noteDetailBean 分享的笔记详细信息。
     * 如果笔记详细信息不为空，则使用该信息进行分享；如果为空，则不执行任何操作。
     */
    override fun onShare(noteDetailBean: NoteDetailBean?) {
        // Delete, hide, top and edit are passed as lambdas, so the dialog triggers ViewModel
        // actions without holding the fragment.
        if (null != noteDetailBean) {
            // The top flag is computed as is_top == false: false gives true (pin it) and true
            // gives false, while a null is_top also gives false.
            NoteShareDialog.show(
                noteDetailBean = noteDetailBean,
                activity = activity,
                pagetype = if (type == "own") "我的手记" else "手记",
                delete = { viewModel.delete(noteDetailBean.id) },
                hide = { viewModel.hide(noteDetailBean.id) },
                top = {
                    viewModel.top(
                        noteDetailBean.id,
                        noteDetailBean.is_top == false
                    )
                },
                edit = { viewModel.getEditDetail(noteDetailBean.id) })
        }
    }

    /**
     * 启动详情页面。
     *
     * @param noteDetailBean 手记详情，包含手记ID等信息。
     *
     * 如果手记详情或其ID为空，则不执行任何操作。
     */
    override fun onStartDetailPage(noteDetailBean: NoteDetailBean?) {
        // 检查手记详情是否为空，不为空则启动详情页面。
        if (null != noteDetailBean) {
            // The detail page opens only when both the bean and its id are non-null.
            noteDetailBean.id?.let { id ->
                TopicStatistics.openNoteDetail(
                    id,
                    noteDetailBean,
                    pagetype = if (type == "own") "我的手记" else "手记"
                )
            }
        }
    }

    /**
     * 启动用户信息页面。
     * 
     * @param noteDetailBean 手记详情信息，包含用户的相关信息。
     *
     * 如果手记详情或用户信息为空，则不执行任何操作。
     * 
     * 如果用户标记为VMovier迁移用户，则调用onStartDetailPage方法启动详情页面，
     * 否则打开用户页面。
     */
    override fun onStartUserInfoPage(noteDetailBean: NoteDetailBean?) {
        // Mirrors onArticleUserInfoPage, but reads the user from the note bean.
        if (null != noteDetailBean) {
            val userBean = noteDetailBean.user
            if (null != userBean) {
                // Migrated users go to the note detail page instead of a user page.
                if (userBean.isIs_dorrono_migrate_user) {
                    onStartDetailPage(noteDetailBean)
                } else {
                    TopicStatistics.openUserPage(
                        authors_id = userBean.id,
                        pagetype = "手记"
                    )
                }
            }
        }
    }

    /**
     * 打开VIP页面。
     */
    override fun onStartVipPage() {
        // The page-type string labels the entry point for the VIP navigator.
        VipNavigator.open(pagetype = "昵称后会员icon")
    }

    /**
     * 当话题被点击时的回调函数。
     * 
     * @param option 话题的选项信息，如果为null，则不进行任何操作。
     *               该对象包含了话题的ID和标题。
     */
    override fun onTopicClick(option: TopicOptionBean?) {
        // 检查option是否为null，如果不是，则进行下一步操作
        if (null != option) {
            // 打开话题页，传递话题的ID、标题和页面类型
            TopicStatistics.openTopic(
                option.id, option.name,
                if (type == "own") "我的手记" else "手记"
            )
        }
    }

    /**
     * Runs after onCreate, so binding and viewModel are ready. Error messages are observed for the
     * life of the view, not per resume.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the base-class UI. The matching unBindView call runs in onDestroyView.
        ui.bindView(false)

        // A null message is ignored, so clearing errorMsg shows no toast.
        val errorMsgObserver = Observer<String?> { msg ->
            if (msg != null) toast(msg)
        }
        // observeForever ignores lifecycle, so the removal queued in viewDisposables is the only
        // thing that stops toasts once the view is gone.
        viewModel.errorMsg.observeForever(errorMsgObserver)
        viewDisposables.add(Disposables.create { viewModel.errorMsg.removeObserver(errorMsgObserver) })

        // 初始化图片查看器
        transferee = Transferee.getDefault(context)
        // The image viewer is destroyed together with the view, which keeps it from outliving the
        // RecyclerView it was bound to.
        viewDisposables.add(Disposables.create { transferee?.destroy() })

        // 初始化layoutManager为LayoutManagerWithCompleted类型，用于管理RecyclerView的布局
        layoutManager = LayoutManagerWithCompleted(context)

        // 关闭条目变更动画
        (binding.recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        // 配置刷新布局
        with(binding.refreshLayout) {
            // 设置装饰器
            loadMoreRecyclerView.addItemDecoration(NoteCardDecoration(context))
            // 设置进度条将结束于目标位置
            setProgressViewEndTarget(
                false, resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset) + StatusBarUtil.getInstance().getStatusBarHeight(context)
            )
            // 设置进度条颜色方案
            setColorSchemeResources(
                R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color
            )
            // 设置布局管理器
            setLayoutManager(layoutManager)
            // 设置加载更多的RecyclerView的padding值
            loadMoreRecyclerView.setPadding(
                loadMoreRecyclerView.paddingLeft,
                StatusBarUtil.getInstance().getStatusBarHeight(loadMoreRecyclerView.context) + loadMoreRecyclerView.paddingTop,
                loadMoreRecyclerView.paddingRight,
                loadMoreRecyclerView.paddingBottom
            )
        }

        // 设置加载检查监听器
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        // 设置加载监听器
        binding.refreshLayout.setOnLoadingListener(this)

        // 初始化适配器
        adapter = NoteListAdapter()
        // 将适配器设置给RecyclerView
        binding.recyclerView.adapter = adapter
        // 更新适配器的数据项
        adapter?.setData(items)
        // 设置适配器的事件监听器
        adapter?.setListener(this)

        // 检查是否存在保存的布局状态
        if (null != savedLayoutState) {
            // 恢复布局状态
            restoreLayoutState()
        } else {
            // 设置ViewModel的加载状态为true，表示正在加载数据
            viewModel.loadingState.value = true
            // 触发刷新布局的刷新
            binding.refreshLayout.startRefresh()
        }
    }

    /**
     * Tab re-selection is delegated to the base-class scroll-and-refresh helper.
     */
    override fun refreshTab() {
        scrollToTopAndRefresh(binding.refreshLayout)
    }

    /**
     * 恢复保存的布局滚动
     */
    private fun restoreLayoutState() {
        // 如果布局管理器不为空
        val manager = layoutManager
        // Only onViewCreated calls this, after layoutManager has been assigned there. The saved
        // state is consumed once, so a later view starts fresh unless saveLayoutState captures a
        // new one.
        if (null != manager) {
            // 调用布局管理器的onRestoreInstanceState方法恢复状态
            manager.onRestoreInstanceState(savedLayoutState)
            // 清空保存的布局状态引用
            savedLayoutState = null
        }
    }

    /**
     * 配置观察者
     */
    private fun observeViewModel() {
        // Any non-null id counts as a new note. On the "own" list the view refreshes and jumps to
        // the top, and on any other list the user's own note list is opened instead.
        val addObserver = Observer<Long?> { viewId ->
            if (viewId != null) {
                if ("own" == type) {
                    binding.refreshLayout.startRefresh()
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    TopicStatistics.openNoteList("own")
                }
            }
        }
        // Bus events reach this fragment only between this registration and the disposal of
        // pauseDisposables.
        TopicSelectionBus.getNoteAdded().observeForever(addObserver)
        pauseDisposables.add(Disposables.create { TopicSelectionBus.getNoteAdded().removeObserver(addObserver) })

        // 观察viewModel中的showLoadProgressState，显示或隐藏进度框
        val showLoadProgressStateObserver = Observer<Boolean?> { show ->
            if (show == null) return@Observer
            // Progress is shown only when the host is a ProgressBaseActivity, otherwise the flag
            // has no visible effect.
            with(activity) {
                if (this is ProgressBaseActivity) {
                    if (show) {
                        showProgress()
                    } else {
                        dismiss()
                    }
                }
            }
        }
        // Flipped by the image-save flow: true in loadImageForSave and false on every success or
        // failure path.
        viewModel.showLoadProgressState.observeForever(showLoadProgressStateObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.showLoadProgressState.removeObserver(showLoadProgressStateObserver)
        })

        // Only checks whether the topped note is on this list. If it is, the whole list is
        // refreshed, because pinning changes the order.
        val topObserver = Observer<Long?> { viewId ->
            if (viewId != null) {
                var index = -1
                // return@forEach leaves only the current element's lambda, so the scan still
                // visits every item. With duplicate ids the last match wins, which makes no
                // difference here because only index != -1 is tested.
                items.withIndex().forEach { (i, item) ->
                    if (item.type == 101) {
                        (item.data as? NoteDetailBean)?.let {
                            if (viewId == it.id) {
                                index = i
                                return@forEach
                            }
                        }
                    }
                }
                // A note that is not on this list leaves the view untouched.
                if (index != -1) {
                    binding.refreshLayout.startRefresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
        TopicSelectionBus.getNoteTop().observeForever(topObserver)
        pauseDisposables.add(Disposables.create { TopicSelectionBus.getNoteTop().removeObserver(topObserver) })

        // Removes the hidden note locally without refetching. For items [recommend block, note 5,
        // note 7], hiding 7 gives deleteIndex 2, then removeAt(2) and notifyItemRemoved(2).
        val hideObserver = Observer<Long?> { viewId ->
            if (viewId != null) {
                var deleteIndex = -1
                // The scan does not stop at a match, so only the last matching type-101 row is
                // removed if an id appears twice.
                items.withIndex().forEach { (index, item) ->
                    if (item.type == 101) {
                        (item.data as? NoteDetailBean)?.let {
                            if (viewId == it.id) {
                                deleteIndex = index
                            }
                        }
                    }
                }
                if (deleteIndex != -1) {
                    // items is changed before the adapter is notified so the two agree on the new
                    // positions.
                    items.removeAt(deleteIndex)
                    adapter?.notifyItemRemoved(deleteIndex)
                }
            }
        }
        TopicSelectionBus.getNoteHidden().observeForever(hideObserver)
        pauseDisposables.add(Disposables.create { TopicSelectionBus.getNoteHidden().removeObserver(hideObserver) })

        // Same lookup and removal as the hide observer, plus the handling of an emptied list.
        val deleteObserver = Observer<Long?> { viewId ->
            if (viewId != null) {
                var deleteIndex = -1
                items.withIndex().forEach { (index, item) ->
                    if (item.type == 101) {
                        (item.data as? NoteDetailBean)?.let {
                            if (viewId == it.id) {
                                deleteIndex = index
                            }
                        }
                    }
                }
                if (deleteIndex != -1) {
                    items.removeAt(deleteIndex)
                    adapter?.notifyItemRemoved(deleteIndex)
                }
                // This check also runs when the id was not found, so an already empty, fully
                // loaded list shows the empty view again.
                if (items.isEmpty() && !canContentLoadMore()) {
                    items.clear()
                    adapter?.notifyDataSetChanged()
                    setEmptyVisibility(true)
                    val adapter = binding.recyclerView.adapter
                    // When the RecyclerView's adapter is not a WrapperBaseAdapter, the empty view
                    // is still shown but load-more is left as it is.
                    if (adapter !is WrapperBaseAdapter) {
                        return@Observer
                    }
                    // Stops the footer from asking for more pages once the last note is gone and
                    // hasMore is false.
                    adapter.setLoadMoreEnabled(false)
                }
            }
        }
        TopicSelectionBus.getNoteDeleted().observeForever(deleteObserver)
        pauseDisposables.add(Disposables.create { TopicSelectionBus.getNoteDeleted().removeObserver(deleteObserver) })

        // Both startLoading and onViewCreated set this to true before calling startRefresh. A
        // false value also ends the pull-to-refresh animation.
        val loadingStateObserver = Observer<Boolean> { loading ->
            val refreshLayout = binding.refreshLayout
            if (loading) {
                showLoadingView(true)
            } else {
                showLoadingView(false)
                refreshLayout.finishRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingStateObserver)
        pauseDisposables.add(Disposables.create { viewModel.loadingState.removeObserver(loadingStateObserver) })

        // Every change is forwarded to the base-class error view with a null second argument.
        val errorStateObserver = Observer<Boolean> { error ->
            showErrorView(error, null)
        }
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposables.add(Disposables.create { viewModel.errorState.removeObserver(errorStateObserver) })

        // Toggles the empty view directly from the ViewModel's flag.
        val emptyStateObserver = Observer<Boolean> { empty ->
            setEmptyVisibility(empty)
        }
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposables.add(Disposables.create { viewModel.emptyState.removeObserver(emptyStateObserver) })

        // 观察viewModel中的refreshData，并在数据刷新时重建列表
        val refreshDataObserver = Observer<NoteListResult?> { noteListResult ->
            if (noteListResult != null) {
                // A refresh replaces all content. For one recommend list plus notes [A, null, B],
                // items become [102 block, A, B], three rows.
                this.items.clear()
                val customRecommend = noteListResult.customRecommend
                if (!customRecommend.isNullOrEmpty()) {
                    // The recommend block is added first, so it always sits at position 0 when
                    // present.
                    items.add(AdapterItem(102, customRecommend))
                }
                val list = noteListResult.list
                if (!list.isNullOrEmpty()) {
                    items.addAll(wrapNoteItems(list))
                }
                // Uses a full-data notify because every row may have changed.
                adapter?.notifyDataSetChanged()
                // The topic title goes to the host only on non-"own" lists and only when that host
                // is a NoteCardListActivity.
                noteListResult.topic?.let { topic ->
                    if ("own" != type) {
                        val activity = activity
                        if (activity is NoteCardListActivity) {
                            activity.showTitle(topic.name)
                        }
                    }
                }
            }
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.create { viewModel.refreshData.removeObserver(refreshDataObserver) })

        // 观察viewModel中的loadMoreData，并在加载更多时追加列表
        val loadMoreDataObserver = Observer<List<NoteDetailBean>?> { list ->
            if (list != null) {
                // The size is taken before addAll so the inserted range starts at the old end.
                // With 10 items and 5 wrapped notes the call is notifyItemRangeInserted(10, 5).
                val size = this.items.size
                if (list.isNotEmpty()) {
                    // Null beans are dropped by wrapNoteItems, so wrapped.size can be smaller than
                    // list.size.
                    val wrapped = wrapNoteItems(list)
                    items.addAll(wrapped)
                    adapter?.notifyItemRangeInserted(size, wrapped.size)
                }
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreDataObserver)
        pauseDisposables.add(Disposables.create { viewModel.loadMoreData.removeObserver(loadMoreDataObserver) })

        // Fired after viewModel.getEditDetail, started from the share dialog's edit action, and
        // opens the editor with the fetched detail.
        val detailDataObserver = Observer<NoteDetailBean?> { noteDetailBean ->
            if (noteDetailBean != null) {
                TopicStatistics.openNoteEditor(noteDetailBean, 2, if (type == "own") "我的手记" else "手记")
            }
        }
        viewModel.editDetail.observeForever(detailDataObserver)
        pauseDisposables.add(Disposables.create { viewModel.editDetail.removeObserver(detailDataObserver) })
    }

    /**
     * 将手记列表包装为适配器条目，跳过空元素。
     *
     * @param list 手记列表
     * @return 适配器条目列表
     */
    private fun wrapNoteItems(list: List<NoteDetailBean?>?): List<AdapterItem<*>> {
        // Returns an empty list for a null input, so callers can addAll without checking.
        val result = ArrayList<AdapterItem<*>>()
        if (list != null) {
            for (bean in list) {
                if (bean == null) {
                    continue
                }
                // Sets a flag on the bean itself, so the same bean objects carry the flag wherever
                // they are used later.
                bean.setShowViewed("own" == type)
                result.add(AdapterItem(101, bean))
            }
        }
        return result
    }

    /**
     * 加载图片并进行保存
     * 
     * @param url 图片的URL地址
     */
    private fun loadImageForSave(url: String) {
        // Starts the save chain. This flag is set back to false on each ending below, and
        // pendingSaveUrl is cleared along with it.
        viewModel.showLoadProgressState.value = true
        // The load is started with this fragment as the ImageLoader context. The result lands in
        // onResourceReady or onLoadFailed.
        ImageLoader.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            /**
             * 当资源准备就绪时被调用。
             * @param resource 加载完成的位图资源。
             * @param transition 过渡动画。
             */
            public override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // 当图片资源准备就绪时，保存图片到相册
                saveBitmapToGallery(resource)
            }

            // A failed download ends the chain here: progress is cleared, the pending url is
            // dropped and a failure toast is shown.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                viewModel.showLoadProgressState.value = false
                pendingSaveUrl = null
                toast("保存失败")
            }
        })
    }

    /**
     * 保存图片到相册中
     * 
     * @param bitmap 要保存的图片位图
     */
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // 获取媒体下载目录
        val mediaDownloadDir = FileUtil.getMediaDownloadDir(activity)
        // Without a download directory the chain stops at once with the same failure handling as
        // the other endings.
        if (null != mediaDownloadDir) {
            // 保存封面图片并获取保存后的图片
            val promise = saveCoverImage(mediaDownloadDir, bitmap)
            if (null != promise) {
                // 封面图片保存成功后，执行保存图片到相册的操作
                promise.then(object : DirectResolver<String?, Void?>() {
                    /**
                     * 封面保存失败时的回调处理。如果界面已销毁，则不进行后续操作。
                     * 
                     * @param e 封面保存失败的异常信息。
                     */
                    public override fun reject(e: Exception?): Void? {
                        // Once the fragment has no view, the failure is dropped with no LiveData
                        // update and no toast.
                        if (null == this@NoteNativeFragment.view) return null

                        // 更新用户界面以显示加载进度状态为false
                        viewModel.showLoadProgressState.value = false
                        // 清空待保存的图片URL
                        pendingSaveUrl = null
                        
                        // 显示保存失败的提示信息
                        toast("保存失败")

                        // The resolvers return null because nothing is chained after them.
                        return null
                    }

                    /**
                     * 将已保存的图片文件保存到相册。
                     *
                     * @param filePath 保存图片的文件路径。
                     */
                    private fun saveToGallery(filePath: String, fragment: NoteNativeFragment) {
                        // Called from the TaskExecutor task queued in resolve, so the gallery save
                        // starts off the thread that received the first result. The fragment is
                        // passed in explicitly because `this` inside the nested resolver is that
                        // resolver.
                        FileUtil.saveImageToGallery(filePath).then(object :
                            DirectResolver<String?, Void?>() {
                            /**
                             * 当保存图片到相册失败时调用。
                             *
                             * @param e 保存失败的异常信息。
                             * @return null 表示不继续向下执行其他操作。
                             */
                            public override fun reject(e: Exception?): Void? {
                                // Same view guard as the outer reject, applied through the
                                // captured fragment.
                                if (null == fragment.view) return null

                                // 更新UI状态，标记保存操作结束
                                fragment.viewModel.showLoadProgressState.value = false

                                // 清除待保存的图片URL
                                fragment.pendingSaveUrl = null

                                // 提示保存失败
                                fragment.toast("保存失败")

                                // Ends the chain after reporting the failure.
                                return null
                            }

                            /**
                             * 当图片保存到相册成功时调用。
                             * 扫描新保存的文件，更新UI状态，并提示用户保存成功。
                             *
                             * @param s 保存成功后的文件路径。
                             * @return null 表示不继续向下执行其他操作。
                             */
                            public override fun resolve(s: String?): Void? {
                                // Once the view is gone, the scan and the UI updates are both
                                // skipped.
                                if (null == fragment.view) return null

                                // 扫描新保存的文件，以便图库应用可以识别
                                FileUtil.scanFiles(fragment.activity, s)

                                // 更新UI状态，标记保存操作结束
                                fragment.viewModel.showLoadProgressState.value = false

                                // 清除待保存的图片URL
                                fragment.pendingSaveUrl = null

                                // 提示保存成功
                                fragment.toast("保存成功")

                                // Success ends the chain after the scan, the progress reset and
                                // the toast.
                                return null
                            }
                        })
                    }

                    /**
                     * 封面保存成功后的回调处理。
                     *
                     * @param s 保存封面的文件路径。
                     *
                     * 当封面保存成功后，会被调用，此方法负责处理图片保存到相册的操作。
                     */
                    public override fun resolve(s: String?): Void? {
                        // 如果保存路径不为空，则执行保存图片到相册的操作
                        if (null != s) {
                            // Captures the fragment explicitly because `this` inside the resolver
                            // object refers to the resolver.
                            val fragment = this@NoteNativeFragment

                            // 提交保存图片到相册的任务到异步执行器
                            TaskExecutor.getInstance().execute { saveToGallery(s, fragment) }
                        }
                        // A null path ends this step without a toast or a progress reset.
                        return null
                    }
                })
            }
        } else {
            // 更新界面以隐藏加载进度
            viewModel.showLoadProgressState.value = false

            // 清空待保存的图片URL
            pendingSaveUrl = null

            // 显示保存失败的提示信息
            toast("保存失败")
        }
    }

    /**
     * 保存封面图片到指定目录，并将图像转换为ARGB_8888格式。
     *
     * @param dir 指定的目录路径。
     * @param bitmap 原始的封面图片。
     * @return 包含图片保存路径的Promise对象。
     */
    private fun saveCoverImage(dir: File, bitmap: Bitmap): Promise<String>{
        // 创建一个新的Bitmap，目的是将图像格式转换为ARGB_8888
        val sharedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // 调用FileUtil的saveBitmap方法保存封面图片，并返回保存的路径
        return FileUtil.saveBitmap(activity, dir, sharedBitmap)
    }

    /**
     * 显示一个对话框，提示用户没有足够的权限来保存图片。
     * 对话框包含两个按钮：一个用于打开应用程序的设置页面，另一个用于取消操作。
     */
    private fun showPermissionDeniedDialog() {
        // When the fragment has no activity, no dialog is shown.
        activity?.let { ac ->
            class PermissionDeniedDialogClickListener : DialogInterface.OnClickListener {
                /**
                 * 当对话框的确定按钮被点击时调用此方法。
                 *
                 * @param di 对话框接口
                 * @param position 按钮的位置
                 */
                public override fun onClick(di: DialogInterface, position: Int) {
                    // Any exception while opening settings is only printed. di.cancel() is then
                    // skipped and the dialog stays open.
                    try {
                        // 创建一个意图来打开应用设置页面
                        val intent = Intent()
                        // The "package:" URI built from this app's package name makes the settings
                        // screen open on this app's details page.
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.parse("package:" + ac.packageName)
                        intent.data = uri
                        // 启动应用设置页面
                        startActivity(intent)
                        // 取消当前对话框
                        di.cancel()
                    } catch (e: Exception) {
                        // 打印异常信息
                        e.printStackTrace()
                    }
                }
            }

            // 构建权限被拒绝的对话框
            val dialog = AlertDialog.Builder(ac)
                .setTitle(getString(R.string.request_permission))
                .setMessage(getString(R.string.request_permission_message))
                .setPositiveButton(R.string.ok, PermissionDeniedDialogClickListener())
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, _ -> di.cancel() })
                .setCancelable(false)
                .create()
            // The dialog is not cancelable, so only its two buttons close it.
            dialog.show()
        }
    }

    /**
     * 检查并请求存储权限。
     *
     * @return 如果已经授予存储权限或者SDK版本不大于21，则返回true；否则返回false。
     */
    private fun ensureStoragePermission(): Boolean {
        // 仅在SDK版本大于21时检查存储权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // A missing activity counts as not granted.
            val granted = activity?.let { ac ->
                return@let ContextCompat.checkSelfPermission(
                    ac,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } ?: false
            // When permission is missing, the method returns false and the caller does not save
            // now; the save can only resume through onRequestPermissionsResult.
            if (!granted) { // 未授予存储权限
                // 检查是否应显示权限说明
                val shouldShowRequest = activity?.let {
                    // True when the user has already refused once, in which case the settings
                    // dialog is shown instead of a new system prompt.
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } ?: false
                // In this branch no request is made, so pendingSaveUrl stays set until a later
                // grant or save clears it.
                if (shouldShowRequest) { // 用户之前拒绝过一次权限请求
                    showPermissionDeniedDialog()
                } else {
                    activity?.let {
                        // The answer arrives in onRequestPermissionsResult with
                        // permissionRequestCode.
                        ActivityCompat.requestPermissions(
                            it, // 需要请求权限的Activity上下文
                            storagePermissions, // 需要请求的权限数组
                            permissionRequestCode // 请求码，用于识别请求
                        )
                    }
                }
                // Returned in both not-granted branches, so the caller never loads the image right
                // away.
                return false
            }
            // 已授予存储权限
            return true
        }
        // SDK版本不大于21，不需要权限检查
        return true
    }

    /**
     * 显示保存图片的对话框。
     *
     * @param imageView 显示图片的视图。
     * @param url 图片的URL地址，用于保存。
     */
    private fun showSaveImageDialog(imageView: ImageView, url: String?) {
        // 检查URL是否存在
        if (null != url) {
            // The dialog needs an activity. A null url or activity does nothing.
            activity?.let { ac ->

                class SaveImageDialogClickListener : DialogInterface.OnClickListener {
                    /**
                     * 当点击对话框的确定按钮时被调用。
                     *
                     * @param di 对话框实例。
                     * @param position 被点击的按钮的位置。
                     */
                    public override fun onClick(di: DialogInterface, position: Int) {
                        // 更新待保存图片的URL
                        pendingSaveUrl = url
                        // 确保有存储权限，如果有则加载图片用于保存
                        if (ensureStoragePermission()) {
                            // Saves right away only when permission is already in place. Otherwise
                            // the url stored in pendingSaveUrl is picked up after the grant.
                            loadImageForSave(url)
                        }
                        // 关闭对话框
                        di.dismiss()
                    }
                }

                // 创建并显示保存图片的对话框
                AlertDialog.Builder(ac)
                    .setMessage("保存图片至手机相册")
                    .setPositiveButton(
                        R.string.ok,
                        SaveImageDialogClickListener()
                    )
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }

    /**
     * 保存当前的布局状态。
     * 此函数在视图销毁时调用，以便重建视图时恢复滚动位置。
     */
    private fun saveLayoutState() {
        // 检查布局状态是否已经保存，以及数据列表是否不为空
        if (null == savedLayoutState && items.isNotEmpty()) {
            // 如果布局管理器不为空，则保存其当前状态
            val manager = layoutManager
            // State is captured only when none is waiting to be restored and items is non-empty. A
            // capture not yet consumed is therefore not overwritten, and an empty list saves
            // nothing.
            if (null != manager) {
                // The captured Parcelable is later passed to the new manager by
                // restoreLayoutState.
                savedLayoutState = manager.onSaveInstanceState()
            }
        }
    }

    /**
     * Argument keys that callers put into the fragment's Bundle.
     */
    companion object {
        /**
         * Read into topicId, which defaults to 0L.
         */
        const val VALUE_ID = "topic_id"
        /**
         * Read into type, which defaults to "all".
         */
        const val VALUE_TYPE = "type"
    }
}
