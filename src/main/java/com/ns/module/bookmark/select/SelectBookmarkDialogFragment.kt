/*
 * A bottom sheet that lets the user check or uncheck bookmark folders for one article and submits
 * only the changes. onViewCreated reads the argument bundle and keeps a Gson deep copy of the
 * incoming folder list in bookmarks as an untouched baseline, while the adapter shows the original
 * beans. onSelected toggles an adapter bean and compares it with that baseline to fill selectedIds
 * and removedIds. The OK button sends both sets through CollectViewModel, and on success the
 * dialog publishes a BookmarkSelectionResult on BookmarkEventHub and dismisses.
 */
package com.ns.module.bookmark.select

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.bookmark.BookmarkDecoration
import com.ns.module.bookmark.BookmarkDialogHelper
import com.ns.module.bookmark.BookmarkEventHub
import com.ns.module.bookmark.BookmarkReporter
import com.bralalix.newstudios.databinding.SelectBookmarkDialogLayoutBinding
import com.ns.module.common.NSApplication as CommonConfig
import com.ns.module.common.R
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.ScreenUtils
import com.dorrono.libs.disposable.MutableDisposable
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import selection.BookmarkSelectionResult

/**
 * The adapter gets this fragment via setListener, so its selections arrive in onSelected.
 */
class SelectBookmarkDialogFragment : NSBottomLargeDialogFragment(), BookmarkSelectListener {

    private lateinit var binding: SelectBookmarkDialogLayoutBinding

    /**
     * Argument values are read from the bundle on first access, keyed by the companion constants;
     * each is null if its key was not put.
     */
    private val bookmarkResult by lazy { arguments?.getParcelable<BookmarkListResult>(BOOKMARK) }
    private val article by lazy { arguments?.getParcelable<VideoCardBean>(ARTICLE) }
    private val from by lazy { arguments?.getString(FROM) }
    /**
     * A null id disables submission, because the OK handler only submits when articleId is
     * present.
     */
    private val articleId by lazy { article?.id }
    private val adapter by lazy { BookmarkSelectAdapter() }
    /**
     * These rows wrap the caller's own BookmarkBean objects, so toggling selected changes them but
     * not the bookmarks baseline.
     */
    private val items by lazy { mutableListOf<AdapterItem<*>>() }
    /**
     * An id is never in both sets, because onSelected removes it from each before it can be
     * re-added.
     */
    private val selectedIds by lazy { mutableSetOf<Long>() }
    private val removedIds by lazy { mutableSetOf<Long>() }
    private val collectViewModel = CollectViewModel()
    private val disposableHolder: MutableDisposable<IDisposable> = MutableDisposable()
    private val disposables = mutableListOf<IDisposable>()

    /**
 * 本地可编辑的收藏夹列表
 */
private val bookmarks by lazy { mutableListOf<BookmarkBean>() }

    /**
 * Gson用于深拷贝
 */
private val gson by lazy { Gson() }

    /**
 * 将BookmarkBean列表转换为AdapterItem列表
 */
private fun toAdapterItems(list: List<BookmarkBean>): MutableList<AdapterItem<*>> =
    list.map { AdapterItem(101, it) }.toMutableList()

    /**
 * 注册收藏夹列表变化监听、提交结果监听和错误信息监听
 * 收藏夹列表变化监听：当有新收藏夹时，更新列表并定位插入位置
 * 提交结果监听：通过 BookmarkEventHub.selectionResult() 回传选择结果后关闭弹窗
 */
private fun registerObservers() {
    // 收藏夹列表变化监听
    BookmarkEventHub.bookmarkLiveData().observeForever(bookmarkObserver)
    // observeForever is not bound to a lifecycle, so each registration is paired with a disposable
    // that removes it; this one also calls BookmarkEventHub.clear().
    disposables.add(
        Disposables.toDisposable {
            BookmarkEventHub.bookmarkLiveData().removeObserver(bookmarkObserver)
            BookmarkEventHub.clear()
        }
    )
    // 提交结果监听
    collectViewModel.success.observeForever(collectStateObserver)
    disposables.add(Disposables.toDisposable { collectViewModel.success.removeObserver(collectStateObserver) })

    collectViewModel.message.observeForever(errorObserver)
    disposables.add(Disposables.toDisposable { collectViewModel.message.removeObserver(errorObserver) })
}


/**
 * 收藏夹列表变化监听器
 * 当有新收藏夹加入时，深拷贝列表、更新数据、定位插入位置、默认选中新收藏夹
 */
    private val bookmarkObserver = Observer<BookmarkBean?> { bean ->
        bean?.let {
            // A folder id already shown is ignored, so a repeated emission adds no second row.
            val exists = items.any { item -> (item.data as? BookmarkBean)?.let { data -> data.id == it.id } == true }
            if (exists) return@let
            // The new folder enters the baseline with its incoming selected state, before
            // onSelected toggles it below.
            bookmarks.add(0, it)
            // 深拷贝收藏夹列表
            val cloned = gson.fromJson<List<BookmarkBean>>(
                gson.toJson(bookmarks),
                object : TypeToken<List<BookmarkBean>>() {}.type
            )
            // Rebuilding the baseline from a Gson copy makes its entry a separate object from it;
            // otherwise toggling it would also change the baseline and onSelected would see no
            // difference. Example: it arrives unselected, the copy stays unselected, onSelected
            // selects it, so its id goes into selectedIds.
            bookmarks.clear()
            cloned?.let { list -> bookmarks.addAll(list) }

            // 添加到Adapter
            items.add(0, AdapterItem(101, it))
            adapter.notifyItemInserted(0)

            // 滚动到新插入位置
            binding.favoritesRecycleView.scrollToPosition(0)

            // 默认选中新添加的收藏夹（走统一入口，复用 selectedIds/removedIds 勾选逻辑）
            onSelected(it)
        }
    }

    /**
 * 提交成功监听器
 * 回传选择结果并关闭弹窗
 *
 * hasSelection 基于 [items] 里 `BookmarkBean.selected` 计算：任一收藏夹被选中即 true。
 */
    private val collectStateObserver = Observer<Boolean> { _ ->
        val result = BookmarkSelectionResult().apply {
            this@SelectBookmarkDialogFragment.articleId?.let { setArticleId(it) }
            // True when at least one row is checked after the submit, including rows added by
            // bookmarkObserver.
            var hasSelection = false
            items.forEach {
                if ((it.data as? BookmarkBean)?.selected == true) hasSelection = true
            }
            setHasSelection(hasSelection)
        }
        // The Boolean from success is ignored; any emission publishes the result and then closes
        // the dialog.
        BookmarkEventHub.selectionResult().value = result
        dismiss()
    }

    /**
 * 错误信息回调监听器
 * 显示错误提示并重置加载状态
 */
    private val errorObserver = Observer<String> { msg ->
        BookmarkDialogHelper.setLoading(activity, false)
        toast(msg)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectBookmarkDialogLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false,
        )
        // This runs before onViewCreated, so when the view is first created, disposables is still
        // empty at this point; registerObservers fills it later.
        disposableHolder.replace(Disposables.combineList(disposables))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The change sets are cleared with the view, and replacing the holder's content with null
        // releases what it held.
        selectedIds.clear()
        removedIds.clear()
        disposableHolder.replace(null)
    }

    /**
     * 关闭弹窗时重置加载状态
     */
    override fun dismiss() {
        super.dismiss()
        BookmarkDialogHelper.setLoading(activity, false)
    }

    /**
     * 勾选/取消勾选时记录选中和移除的ID
     */
    override fun onSelected(data: BookmarkBean) {
        // 切换数据中的选中状态
        data.selected = data.selected != true
        // The flip treats null as unchecked. The id's entry is then rebuilt from the baseline and
        // is recorded only if the baseline state differs. Example: a folder that was checked on
        // open and is now unchecked goes to removedIds; tapping it again makes the states equal,
        // so it leaves both sets.
        data.id?.let { id ->
            selectedIds.remove(id)
            removedIds.remove(id)
            bookmarks.forEach {
                if (it.id == id && it.selected != data.selected) {
                    // A baseline null counts as unchecked, so that case can only add to
                    // selectedIds.
                    when (it.selected) {
                        true -> removedIds.add(id)
                        else -> selectedIds.add(id)
                    }
                }
            }
        }
        // 通知Adapter刷新对应位置
        items.forEachIndexed { index, item ->
            if (data.id == (item.data as? BookmarkBean)?.id) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * 设置底部弹窗高度和行为
     * 初始高度为半屏，列表容器高度为弹窗高度减去130dp
     */
    override fun onStart() {
        super.onStart()
        // 初始高度为半屏
        var decorViewHeight = CommonConfig.decorViewHeight
        if (decorViewHeight == 0) {
            decorViewHeight = ScreenUtils.getDecorViewHeight(context)
        }
        decorViewHeight = if (decorViewHeight != 0) decorViewHeight / 2 else decorViewHeight

        val attributes = baseProxy
        attributes.setDialogAttr(
            ScreenUtils.getScreenWidth(context),
            decorViewHeight,
            Gravity.BOTTOM
        )
        attributes.setTransitionAnim(R.style.DialogFragmentBottom)

        // 设置BottomSheet行为
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = decorViewHeight
            addBottomSheetCallback(bottomSheetCallback)
        }

        // 列表容器高度 = 弹窗高度 - 130dp
        val dialogParams = dialog?.window?.attributes?.height ?: return
        view?.findViewById<View>(R.id.dialog_bottom_height_container)?.layoutParams?.apply {
            // At density 3, a 1000 px window minus 130 dp (390 px) leaves 610 px for the list.
            height = dialogParams - ScreenUtils.dp2px(context, 130f)
        }
    }

    /**
     * 初始化视图和数据
     * 深拷贝收藏夹列表、设置按钮点击事件、初始化RecyclerView
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Serializing and parsing gives a separate copy, so bookmarks stays the pre-edit baseline.
        // A null bookmarkResult leaves it empty.
        val cloned = gson.fromJson(gson.toJson(bookmarkResult), BookmarkListResult::class.java)
        bookmarks.clear()
        cloned?.list?.let { bookmarks.addAll(it) }

        // 关闭按钮点击事件
        binding.close.setOnClickListener {
            dismiss()
        }

        // 创建收藏夹按钮点击事件
        binding.createFavorites.setOnClickListener {
            BookmarkReporter.reportSelection(from, binding.titleText.text.toString())
            // Opens only while the fragment is attached to an activity.
            activity?.let { BookmarkDialogHelper.showSelectDialog(from, it, 1) }
        }

        // 收藏按钮点击事件
        binding.ok.setOnClickListener {
            // 提交收藏(通过ViewModel提交)
            articleId?.let { articleId ->
                // 设置加载状态
                BookmarkDialogHelper.setLoading(activity, true)
                // Only the changes are sent. Loading stays on until success dismisses the dialog
                // or an error message clears it.
                collectViewModel.submitCollection(
                    from,
                    articleId, article,
                    selectedIds.toList(),
                    removedIds.toList()
                )
            }
        }

        // 设置Adapter的监听器
        adapter.setListener(this)
        // 初始化RecyclerView
        binding.favoritesRecycleView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BookmarkDecoration(context))
            adapter = this@SelectBookmarkDialogFragment.adapter
        }
        // 将初始数据加载到Adapter
        items.clear()
        // Rows wrap the original list's beans rather than the copy, and a null list leaves the
        // adapter empty.
        if (bookmarkResult?.list != null) {
            items.addAll(toAdapterItems(bookmarkResult!!.list!!))
        }
        adapter.setData(items)
        // 注册收藏夹变化、成功和失败事件的观察者
        registerObservers()
    }

    companion object {
        const val ARTICLE = "article"
        const val BOOKMARK = "bookmark"
        const val FROM = "from"
    }
}
