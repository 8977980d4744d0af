/*
 * Shows a bottom-sheet dialog where the user picks which bookmark folders hold one article and
 * edits each folder's tags, then submits only the differences. Two lists run side by side:
 * `bookmarks` is the baseline as it was received, and `draftBookmarks` is the working copy that
 * the rows display and change. Both are deep-copied from the BOOKMARK argument, or from saved
 * state after recreation. Each toggle or tag edit recomputes `addedIds`/`removedIds` against the
 * baseline, and OK is enabled only while something differs. OK checks folder capacity, then hands
 * the id sets and tag changes to `CollectViewModel`, whose `unchanged` signal posts a
 * `CollectState` and closes the dialog.
 */
package com.bralalix.newstudios.bookmark.select

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.AppConfigManager
import com.ns.module.common.NSApplication
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.CollectTagBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.SerialDisposable
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkDecoration
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import com.bralalix.newstudios.databinding.SelectBookmarkDialogLayoutBinding
import app.events.BookmarkLiveData
import app.status.CollectState

/**
 * Receives the adapter's row callbacks (`onSelected`, `onEditTags`) through
 * `BookmarkSelectListener`, set in `onViewCreated`.
 */
class SelectBookmarkDialogFragment : NSBottomLargeDialogFragment(), BookmarkSelectListener {
    private lateinit var binding: SelectBookmarkDialogLayoutBinding
    /**
     * At most one tag dialog is open at a time: it is dismissed before a new one is created and
     * again in `onDestroyView`.
     */
    private var tagDialog: Dialog? = null

    private val bookmarkArg: BookmarkListResult? by lazy {
        arguments?.getParcelable(BOOKMARK)
    }

    private val articleArg: VideoCardBean? by lazy {
        arguments?.getParcelable(ARTICLE)
    }

    private val fromArg: String? by lazy {
        arguments?.getString(FROM)
    }

    /**
     * When this is null, OK returns without submitting, and `publishResult` leaves `itemId` unset.
     */
    private val articleId: Long? by lazy {
        articleArg?.id
    }

    private val adapter: BookmarkSelectAdapter by lazy {
        BookmarkSelectAdapter()
    }

    /**
     * This same list object is handed to the adapter, so it is changed in place and followed by
     * notify calls; indexes here are adapter positions.
     */
    private val adapterItems = mutableListOf<AdapterData<*>>()
    /**
     * 相对初始状态新选中 / 取消选中的收藏夹 id
     */
    private val addedIds: MutableSet<Long> by lazy { mutableSetOf() }
    /**
     * One id never sits in both sets, because `onSelected` removes the id from both before it adds
     * the id back to at most one.
     */
    private val removedIds: MutableSet<Long> by lazy { mutableSetOf() }

    private val viewModel = CollectViewModel()
    /**
     * Holds the combined disposable over `disposableList`; `onDestroyView` resets it to null.
     */
    private val disposables = SerialDisposable<IDisposable>()
    private val disposableList : MutableList<IDisposable> = mutableListOf()
    /**
     * Working copy; the adapter rows wrap these exact objects, so toggling or retagging a row
     * changes the draft directly.
     */
    private val draftBookmarks = mutableListOf<BookmarkBean>()
    /**
     * Baseline for the diff; after the Gson copy it shares no bean objects with the draft, so
     * draft toggles never change it.
     */
    private val bookmarks: MutableList<BookmarkBean> by lazy {
        mutableListOf()
    }

    private val gson: Gson by lazy {
        Gson()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectBookmarkDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        // `disposableList` is still empty at this point; `observeViewModels` fills it later during
        // `onViewCreated`.
        disposables.current = Disposables.combineList(disposableList)

        return binding.root
    }

    override fun onDestroyView() {
        tagDialog?.dismiss()
        tagDialog = null
        super.onDestroyView()
        addedIds.clear()
        removedIds.clear()
        disposables.current = null
    }

    override fun onEditTags(data: BookmarkBean) {
        tagDialog?.dismiss()
        val context = requireContext()
        // A null tag list is treated as no tags.
        val initialTags = (data.collect_tag_list ?: emptyList()).map { it.tag_name }

        // 优先取当前 View 的实际高度，其次取 dialog window 高度，否则按屏高比例计算。
        val dialogHeight = binding.root.height.takeIf { it > 0 }
            ?: dialog?.window?.attributes?.height?.takeIf { it > 0 }
            ?: (DensityUtil2.getScreenHeight(context) * DIALOG_HEIGHT_RATIO).toInt()

        // The callback replaces the folder's whole tag list with the chosen names, so removing a
        // tag in the dialog drops it here too.
        tagDialog = CollectTagDialog.createDialog(context, initialTags, dialogHeight) { tags ->
            data.collect_tag_list = tags.map { name ->
                CollectTagBean(tag_name = name)
            }
            // Adding tags to an unselected folder selects it, because only selected folders count
            // in `buildCollectRequest`; an empty tag list never deselects.
            if (tags.isNotEmpty() && data.selected != true) onSelected(data)
            // A full refresh is used because this folder's row position is not looked up here.
            adapter.notifyDataSetChanged()
            updateConfirmEnabled()
        }
    }

    /**
     * Stores both lists as JSON; the id sets are not saved, because `onViewCreated` rebuilds them
     * from these two lists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = gson
        outState.putString("collect_initial",  gson.toJson(bookmarks))
        outState.putString("collect_draft",  gson.toJson(draftBookmarks))
    }

    override fun onSelected(data: BookmarkBean) {
        // Toggles the flag; null counts as unselected, so null becomes true.
        data.selected = data.selected != true
        // Re-derives this id's membership from the baseline: if baseline folder 5 was selected and
        // is now cleared, 5 goes into `removedIds`; reselecting it removes 5 from both sets. A
        // bean with no id only flips its flag.
        data.id?.let { id ->
            addedIds.remove(id)
            removedIds.remove(id)
            for (b in bookmarks) {
                if (b.id == id && b.selected != data.selected) {
                    if (b.selected == true) removedIds.add(id) else addedIds.add(id)
                }
            }
        }
        // Refreshes every row whose bean has the same id, whether the list is filtered or not.
        adapterItems.forEachIndexed { index, any ->
            val bean = any.data as? BookmarkBean
            if (data.id == bean?.id) {
                adapter.notifyItemChanged(index)
            }
        }
        updateConfirmEnabled()
    }

    override fun onStart() {
        super.onStart()
        // Example: a decor height of 0 and a screen height of 2000 give 2000 × 0.66 = 1320; if
        // both are 0, the height stays 0.
        var tempHeight = NSApplication.decorViewHeight
        if (tempHeight == 0) {
            tempHeight = DensityUtil2.getScreenHeight(context)
        }
        if (tempHeight != 0) {
            tempHeight = (tempHeight * DIALOG_HEIGHT_RATIO).toInt()
        }

        baseProxy.setDialogAttr(
            DensityUtil2.getScreenWidth(context), tempHeight, Gravity.BOTTOM
        )
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
        (dialog as? BottomSheetDialog) ?.behavior ?.let {
            it.peekHeight = tempHeight
            it.addBottomSheetCallback(bottomSheetCallback)
        }

        // The list container gets the window height minus 130dp: at density 3, 1320 − 390 = 930
        // px.
        dialog?.window?.attributes?.let { attributes ->
            view?.findViewById<View>(R.id.dialog_bottom_height_container)
                ?.layoutParams
                ?.height = attributes.height - DensityUtil2.dp2px(context, 130f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gson = gson
        // The Gson round trip makes a deep copy, so the baseline and the draft hold separate
        // beans; a null argument gives empty lists.
        val data = gson.fromJson(gson.toJson(bookmarkArg), BookmarkListResult::class.java)
        bookmarks.clear()
        data?.list?.let { bookmarks.addAll(it) }

        draftBookmarks.clear()
        val draft = gson.fromJson(gson.toJson(bookmarkArg), BookmarkListResult::class.java)
        draft?.list?.let { draftBookmarks.addAll(it) }

        // After recreation, the saved JSON replaces the copies taken from the argument.
        savedInstanceState?.let { state ->
            state.getString("collect_initial") ?.let { json ->
                bookmarks.clear()
                bookmarks.addAll(gson.fromJson(json, CollectInitialTypeToken().type))
            }
        }

        savedInstanceState?.let { state ->
            state.getString("collect_draft") ?.let { json ->
                draftBookmarks.clear()
                draftBookmarks.addAll(gson.fromJson(json, CollectDraftTypeToken().type))
            }
        }

        // 按 initial 与 draft 的差集重算 added / removed
        addedIds.clear()
        removedIds.clear()
        // An id that is missing from the baseline counts as initially unselected: if it is
        // selected in the draft, it lands in `addedIds`.
        for (draftBean in draftBookmarks) {
            val id = draftBean.id ?: continue
            val wasSelected = bookmarks.firstOrNull { it.id == id }?.selected == true
            val nowSelected = draftBean.selected == true
            if (!wasSelected && nowSelected) addedIds.add(id)
            if (wasSelected && !nowSelected) removedIds.add(id)
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        // A folder created from here comes back through `bookmarkObserver`, which inserts it and
        // selects it.
        binding.createFavorites.setOnClickListener {
            val type = fromArg
            val bindingBinding = binding
            BookmarkStatistics.reportEvent(type, bindingBinding.titleText.text.toString())
            activity?.let {
                BookmarkManager.showInputDialog(fromArg, it, 1)
            }
        }

        binding.ok.setOnClickListener {
            var errorTip = ""
            // Only newly added folders are checked against their limit. `any` stops at the first
            // full folder, so `errorTip` describes that folder; if none is full the tip goes
            // unused.
            val hasExistCollectFolderSelected = bookmarks.any { newBean ->
                if (newBean.id in addedIds) {
                    // Permission 1 uses the normal-folder limit, and every other value uses the
                    // default-folder limit.
                    val limitology = when (newBean.permission) {
                        1 -> AppConfigManager.getBookmarkCollectNormalMaxCount()
                        else -> AppConfigManager.getBookmarkCollectDefaultMaxCount()
                    }
                    // Example: a limit of 5000 shows "5000"; a limit of 20000 shows "2.0万".
                    val limitText = if (limitology < 10000) limitology.toString() else limitology.times(1f).div(10000).toString() + "万"
                    errorTip = if (newBean.permission == 1) {
                        "每个收藏夹最多可收藏 $limitText 部作品"
                    } else {
                        "默认收藏夹最多可收藏${limitText}部作品"
                    }
                    (newBean.article_count ?: 0L) >= limitology
                } else {
                    false
                }
            }

            if (hasExistCollectFolderSelected) {
                toast(errorTip)
                return@setOnClickListener
            }

            // Without an article id nothing is submitted, and the loading indicator is never
            // shown.
            val artId = articleId ?: return@setOnClickListener
            // The loading indicator is hidden again by `dismiss` or by `searchObserver` on error.
            BookmarkManager.showLoading(activity, true)
            viewModel.submitChanges(
                fromArg,
                artId,
                articleArg,
                addedIds.toList(),
                removedIds.toList(),
                buildCollectRequest(),
            )
        }

        adapter.setListener(this)
        binding.favoritesRecycleView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BookmarkDecoration(context))
            adapter = this@SelectBookmarkDialogFragment.adapter
        }

        // The list starts out showing the whole draft, unfiltered.
        adapterItems.clear()
        adapterItems.addAll(toAdapterItems(draftBookmarks))
        adapter.setData(adapterItems)

        observeViewModels()
        // Runs after the id sets are rebuilt, so a restored draft with changes starts with OK
        // enabled.
        updateConfirmEnabled()

        binding.delete.setOnClickListener {
            binding.searchInput.setText("")
            hideInputMethod()
            binding.searchInput.clearFocus()
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing only shows the clear button; filtering happens on the IME search action,
                // and emptying the field restores the full draft list.
                binding.delete.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
                if (binding.delete.visibility == View.VISIBLE) return

                refreshAdapter()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A blank query shows a toast and still consumes the action, so the keyboard does not run
        // its default handling.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = v.text.toString().trim()
                if (query.isEmpty()) {
                    toast(R.string.search_input_empty)
                    return@setOnEditorActionListener true
                }
                hideInputMethod()
                searchBookmarks(query)
                true
            } else {
                false
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Closing for any reason also hides the loading indicator started by OK.
        BookmarkManager.showLoading(activity, false)
    }

    /**
     * 把收藏夹列表包装为 [AdapterData] 列表。
     */
    private fun toAdapterItems(list: List<BookmarkBean>): List<AdapterData<*>> {
        return list.mapTo(ArrayList()) {
            AdapterData(101, it)
        }
    }

    /**
     * Matches a case-insensitive substring of the name against the draft. Because the results are
     * the draft's own beans, toggling inside them changes the draft. With no match, the previous
     * rows stay and only the empty view is shown.
     */
    private fun searchBookmarks(key: String) {
        binding.searchInput.setText(key)
        binding.searchInput.clearFocus()
        hideInputMethod()

        val searchList = arrayListOf<BookmarkBean>()
        draftBookmarks.forEach { bean ->
            if (bean.name?.contains(key, true) == true) {
                searchList.add(bean)
            }
        }
        if (searchList.isNotEmpty()) {
            val adapterList = toAdapterItems(searchList)
            adapterItems.clear()
            adapterItems.addAll(adapterList)
            adapter.notifyDataSetChanged()
            binding.searchBookmarkEmptyLayout.visibility = View.GONE
        }else {
            binding.searchBookmarkEmptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 根据初始与当前的收藏夹标签及选中的收藏夹计算提交的变更。
     */
    private fun buildCollectRequest(): CollectTagChanges {
        // Baseline tags are taken only from folders that were initially selected. Current tags
        // cover every draft folder with an id, and the current selection is passed separately.
        val initialByArticle = bookmarks
            .filter { it.selected == true && it.id != null }
            .associate { it.id!! to (it.collect_tag_list ?: emptyList()).map { tag -> tag.tag_name } }
        val currentByArticle = draftBookmarks
            .filter { it.id != null }
            .associate { it.id!! to (it.collect_tag_list ?: emptyList()).map { tag -> tag.tag_name } }
        val currentCollectFolders = draftBookmarks
            .filter { it.selected == true }
            .mapNotNull { it.id }
            .toSet()
        return CollectTagChanges.computeChanges(
            initial = initialByArticle,
            final = currentByArticle,
            selected = currentCollectFolders,
        )
    }

    /**
     * Takes a newly created folder and ignores any id that is already in the draft. The item is
     * added to both lists, and the baseline is then deep-copied so the two lists stop sharing it.
     * `onSelected` then toggles only the draft bean: one that arrived unselected ends up selected
     * and in `addedIds`.
     */
    private val bookmarkObserver = Observer<BookmarkBean?> { item ->
        item ?.apply {
            draftBookmarks.any { it.id == item.id }.not().takeIf { it }?.apply {
                draftBookmarks.add(0, item)
                bookmarks.add(0, item)
                val gson = gson
                val bookmarks = gson.fromJson<MutableList<BookmarkBean>>(gson.toJson(this@SelectBookmarkDialogFragment.bookmarks),
                    BookmarkListTypeToken().type
                )
                this@SelectBookmarkDialogFragment.bookmarks.clear()
                bookmarks?.apply {
                    this@SelectBookmarkDialogFragment.bookmarks.addAll(this)
                }

                // Inserts at the top even while the list is filtered by a search.
                adapterItems.add(0, AdapterData(101, item))
                adapter.notifyItemInserted(0)
                binding.favoritesRecycleView.scrollToPosition(0)
                onSelected(item)
            }
        }
    }

    /**
     * Fires when the view model reports the submit result, which publishes the state and closes
     * the dialog.
     */
    private val selectedObserver = Observer<Boolean> { selected ->
        publishResult(selected)
    }

    /**
     * On error the loading indicator is hidden and the message is shown, but the dialog stays open
     * so the user can retry.
     */
    private val searchObserver = Observer<String> { errorMessage ->
        BookmarkManager.showLoading(activity, false)
        toast(errorMessage)
    }

    private fun updateConfirmEnabled() {
        // OK is enabled when the folder selection differs from the baseline or the computed tag
        // changes are not empty.
        val hasChanges = addedIds.isNotEmpty() ||
            removedIds.isNotEmpty() ||
            !buildCollectRequest().isNoChanges
        binding.ok.isEnabled = hasChanges
    }

    private fun publishResult(hasSelection: Boolean) {
        val articleId = articleId
        // `isCollected` is true when any draft folder is selected, so deselecting every folder
        // publishes false.
        BookmarkLiveData.isCollect().value = CollectState().apply {
            if (articleId != null) {
                itemId = articleId.toLong()
            }
            isCollected = draftBookmarks.any { it.selected == true }
            tags = draftBookmarks.collectTagNames()
        }
        dismiss()
    }

    /**
     * `observeForever` is not tied to a lifecycle, so each registration is paired with a removal
     * in `disposableList`. The create-bookmark removal also clears that LiveData, so a stale
     * folder is not delivered to the next dialog.
     */
    private fun observeViewModels() {
        BookmarkLiveData.getCreateBookmarkAction().observeForever(bookmarkObserver)
        disposableList.add(Disposables.onDispose {
            BookmarkLiveData.getCreateBookmarkAction().removeObserver(this@SelectBookmarkDialogFragment.bookmarkObserver)
            BookmarkLiveData.clearCreateBookmark()
        })
        viewModel.unchanged.observeForever(selectedObserver)
        disposableList.add(Disposables.onDispose { viewModel.unchanged.removeObserver(this@SelectBookmarkDialogFragment.selectedObserver) })
        viewModel.errorMessage.observeForever(searchObserver)
        disposableList.add(Disposables.onDispose { viewModel.errorMessage.removeObserver(this@SelectBookmarkDialogFragment.searchObserver) })
    }

    /**
     * 刷新列表为当前 [draftBookmarks]（无搜索词）。
     */
    private fun refreshAdapter() {
        // Also hides the empty-search view, since the full list is shown again.
        val adapterList = toAdapterItems(draftBookmarks)
        adapterItems.clear()
        adapterItems.addAll(adapterList)
        adapter.notifyDataSetChanged()
        binding.searchBookmarkEmptyLayout.visibility = View.GONE
    }

    companion object {
        const val BOOKMARK = "bookmark"
        const val FROM = "from"
        const val ARTICLE = "article"
        /**
         * The share of screen height used for the sheet and for the tag dialog's fallback height.
         */
        private const val DIALOG_HEIGHT_RATIO = 0.66f
    }

    /**
     * The three tokens describe the same list type and give Gson a concrete generic type for
     * deserializing bean lists.
     */
    class BookmarkListTypeToken internal constructor() : TypeToken<List<BookmarkBean>>()
    class CollectInitialTypeToken internal constructor() : TypeToken<List<BookmarkBean>>()
    class CollectDraftTypeToken internal constructor() : TypeToken<List<BookmarkBean>>()
}
