/*
 * Shows a screen-tall popup at the end edge over a video view, where the user picks which
 * bookmarks hold a video, edits each bookmark's tags and submits the changes. show5 builds and
 * shows the window, then calls setupContent. setupContent makes two Gson deep copies of the
 * incoming list. The first is bookmarks, the working list that the adapter shows and that edits
 * change in place. The second is selectedBookmarks, a detached snapshot of the starting state.
 * onSelected compares each toggle with the snapshot to fill selectedIds or deselectedIds, and the
 * OK button sends those sets with buildSaveRequest to collectViewModel.
 */
package com.bralalix.newstudios.bookmark.select

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.BookmarkLiveData
import app.status.CollectState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.CollectTagBean
import com.ns.module.common.bean.VideoCardBean
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.SerialDisposable
import com.dorrono.libs.player2.view.NSVideoView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import com.bralalix.newstudios.bookmark.input.InputBookmarkDialogFragment
import com.bralalix.newstudios.bookmark.input.InputBookmarkDialogFromPlayerFragment
import com.bralalix.newstudios.databinding.SelectBookmarkViewFromPlayerLayoutBinding

/**
 * The popup actually shown is a separate PopupWindow created in show5 and held in window. The
 * adapter reports taps and tag edits back through BookmarkSelectListener.
 */
class BookmarkSelectPopup : PopupWindow(), IDisposable, BookmarkSelectListener {

    private lateinit var binding: SelectBookmarkViewFromPlayerLayoutBinding
    private lateinit var context: FragmentActivity
    /**
     * Set at the end of show5 and cleared in dispose. dispose treats a non-null value as a sign
     * that window teardown is still pending.
     */
    private var window: PopupWindow? = null

    private var inputFragment: InputBookmarkDialogFromPlayerFragment? = null
    private var dialog: Dialog? = null

    private val adapter: BookmarkSelectAdapter by lazy { BookmarkSelectAdapter() }
    private var resultList: BookmarkListResult? = null
    private val gson: Gson by lazy { Gson() }

    private var videoId: Long = 0
    private var article: VideoCardBean? = null
    private var from: String? = null

    private val collectViewModel = CollectViewModel()
    private val disposables = SerialDisposable<IDisposable>()
    private val disposableList: MutableList<IDisposable> = mutableListOf()

    /**
     * Working list shown by the adapter. onSelected and onTagsConfirmed change these objects in
     * place, and onSaveStateChanged reads the result.
     */
    private val bookmarks: MutableList<BookmarkBean> = mutableListOf()
    /**
     * Detached snapshot of each bookmark's starting selected flag and tags. onSelected uses it to
     * tell a real change from a toggle back, and buildSaveRequest reads it too.
     */
    private val selectedBookmarks: MutableList<BookmarkBean> = mutableListOf()

    private val adapterItems: MutableList<AdapterData<*>> = mutableListOf()

    /**
     * Holds ids that were selected at start and are now cleared; ids unselected at start and now
     * set go to selectedIds. An id is never in both.
     */
    private val deselectedIds: MutableSet<Long> = mutableSetOf()
    private val selectedIds: MutableSet<Long> = mutableSetOf()

    // The same observer instances are used for registering and removing
    private val bookmarkObserver = object : Observer<BookmarkBean> {
        override fun onChanged(value: BookmarkBean) {
            onBookmarkAdded(value)
        }
    }
    private val saveObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            onSaveStateChanged(value)
        }
    }
    private val tagObserver = object : Observer<String> {
        override fun onChanged(value: String) {
            showError(value)
        }
    }

    private lateinit var videoView: NSVideoView
    fun show5(
        videoView: NSVideoView,
        context: FragmentActivity,
        videoId: Long,
        article: VideoCardBean,
        resultList: BookmarkListResult,
        from :String,
    ) {
        this.videoId = videoId
        this.article = article
        this.from = from
        this.resultList = resultList
        this.context = context
        this.videoView = videoView
        disposables.current = Disposables.combineList(disposableList)
        binding = SelectBookmarkViewFromPlayerLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        val window = PopupWindow(context)

        window.height = DensityUtil2.getScreenHeight(context)

        // 设置背景，如果不设置，就是没有背景的
        val background = ResourcesCompat.getDrawable(
            context.resources,
            R.color.ns_video_pop_bg_color,
            null
        )

        // 设置显示view
        window.contentView = binding.root
        // 设置背景
        window.setBackgroundDrawable(background)
        window.isOutsideTouchable = false
        window.isFocusable = true
        // With clipping off, the window may extend past the screen bounds.
        window.isClippingEnabled = false
        window.animationStyle = R.style.ns_player_progressive_popupWindow_anim_style
        // Any dismissal runs dispose, so the forever-observers are removed.
        window.setOnDismissListener { dispose() }

        // 显示view
        window.showAtLocation(videoView, Gravity.END, 0, 0)

        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        setupContent(context)
        // Stored last, so a dispose call made before this point skips the window teardown.
        this.window = window
    }

    private fun setupContent(context: FragmentActivity) {
        // The Gson round trip yields objects shared with neither resultList nor bookmarks. A null
        // resultList serializes to null and leaves the list empty.
        resultList.apply {
            val json = gson.toJson(this)
            val targetObject: BookmarkListResult? =
                gson.fromJson(
                    json,
                    BookmarkListResult::class.java
                )
            selectedBookmarks.clear()
            targetObject?.list?.let { selectedBookmarks.addAll(it) }
        }
        bookmarks.clear()
        // A second, separate copy feeds the working list, so toggling an entry never alters the
        // snapshot.
        val sourceCopy: BookmarkListResult? =
            gson.fromJson(
                gson.toJson(resultList),
                BookmarkListResult::class.java
            )
        sourceCopy?.list?.let { bookmarks.addAll(it) }
        val layoutManager1 = LinearLayoutManager(context)
        binding.createFavorites.setOnClickListener {
            BookmarkStatistics.reportEvent(from, binding.titleText.text.toString())
            inputFragment = InputBookmarkDialogFromPlayerFragment()
            inputFragment?.show(
                context.supportFragmentManager, InputBookmarkDialogFragment::class.java.simpleName
            )
        }
        // Loading stays visible until unchanged fires, where onSaveStateChanged closes the popup,
        // or errorMessage fires, where showError hides the loading and leaves the popup open.
        binding.ok.setOnClickListener {
            val videoId = videoId
            BookmarkManager.showLoading(context, true)
            collectViewModel.submitChanges(
                eventToken = from,
                articleId = videoId,
                videoCard = article,
                unCollectIds = deselectedIds.toList(),
                collectIds = selectedIds.toList(),
                tagChanges = buildSaveRequest()
            )
        }
        adapter.setListener(this)
        binding.favoritesRecycleView.apply {
            layoutManager = layoutManager1
            adapter = this@BookmarkSelectPopup.adapter
        }
        adapterItems.clear()
        adapterItems.addAll(buildAdapterItems(bookmarks))
        adapter.setData(adapterItems)
        // observeForever delivers any value these LiveData already hold at once, so the lists and
        // adapter must be ready before this call.
        registerObservers()
    }

    private fun registerObservers() {
        BookmarkLiveData.getCreateBookmarkAction().observeForever(bookmarkObserver)
        disposableList.add(Disposables.onDispose {
            unregisterBookmarkObserver(bookmarkObserver)
        })
        collectViewModel.unchanged.observeForever(saveObserver)
        disposableList.add(Disposables.onDispose {
            unregisterSaveObserver(saveObserver)
        })
        collectViewModel.errorMessage.observeForever(tagObserver)
        disposableList.add(Disposables.onDispose {
            unregisterTagObserver(tagObserver)
        })

    }

    private fun unregisterBookmarkObserver(observer: Observer<BookmarkBean>) {
        BookmarkLiveData.getCreateBookmarkAction().removeObserver(observer)
        BookmarkLiveData.clearCreateBookmark()
    }

    private fun unregisterSaveObserver(observer: Observer<Boolean>) {
        collectViewModel.unchanged.removeObserver(observer)
    }

    private fun unregisterTagObserver(observer: Observer<String>) {
        collectViewModel.errorMessage.removeObserver(observer)
    }

    /**
     * Each tag becomes a new CollectTagBean with id 0 built from its name.
     */
    private fun onTagsConfirmed(data: BookmarkBean, tags: List<String>) {
        data.collect_tag_list = tags.map { tagName ->
            CollectTagBean(
                0L,
                tagName
            )
        }
        // Adding tags selects an unselected bookmark. For example, tags ["a"] on an entry whose
        // selected is null call onSelected, which sets it to true. Clearing all tags never
        // deselects.
        if (tags.isNotEmpty() && data.selected != true) {
            onSelected(data)
        }
        adapter.notifyDataSetChanged()
    }

    private fun buildAdapterItems(list: List<BookmarkBean>): List<AdapterData<*>> {
        val items = mutableListOf<AdapterData<*>>()

        for (item in list) {
            // Every row uses the same type value 102, matching the rows added in onBookmarkAdded.
            items.add(AdapterData(102, item))
        }

        return items
    }

    /**
     * The saved flag is not read. Any working entry with selected true makes isCollected true, and
     * then the popup is torn down.
     */
    private fun onSaveStateChanged(saved: Boolean) {
        val collectState = CollectState()
        collectState.itemId = videoId
        collectState.isCollected = bookmarks.any { it.selected == true }
        collectState.tags = bookmarks.collectTagNames()
        BookmarkLiveData.isCollect().value = collectState
        dispose()
    }

    // Compares the edited copy against the original list to work out the tag changes
    private fun buildSaveRequest(): CollectTagChanges {
        // Snapshot entries that were selected at start and have an id, mapped to their tag names.
        val selectedDesired = selectedBookmarks
            .filter { it.selected == true && it.id != null }
            .associate { bookmark ->
                bookmark.id!! to bookmark.collect_tag_list.orEmpty().map { it.tag_name }
            }

        // Every working entry with an id, mapped to its current tag names, including tags set in
        // onTagsConfirmed.
        val selectedOriginal = bookmarks
            .filter { it.id != null }
            .associate { bookmark ->
                bookmark.id!! to bookmark.collect_tag_list.orEmpty().map { it.tag_name }
            }

        val currentlySelectedIds: Set<Long> = bookmarks
            .filter { it.selected == true }
            .mapNotNull { it.id }
            .toSet()

        return CollectTagChanges.computeChanges(
            selectedDesired,
            selectedOriginal,
            currentlySelectedIds
        )
    }

    private fun onBookmarkAdded(data: BookmarkBean?) {

        if (data != null) {
            // A bookmark whose id is already listed is ignored, so a repeated value adds no second
            // row.
            if (bookmarks.any { it.id == data.id }) return
            bookmarks.add(0, data)
            selectedBookmarks.add(0, data)

            // Re-copying the snapshot detaches its new entry from the instance in bookmarks, so
            // the toggle below counts as a difference.
            val json = gson.toJson(selectedBookmarks)
            val targetObject: List<BookmarkBean>? =
                gson.fromJson(
                    json,
                    BookmarkListTypeToken().type
                )

            selectedBookmarks.clear()
            targetObject?.let { selectedBookmarks.addAll(it) }

            adapterItems.add(0, AdapterData(102, data))
            adapter.notifyItemInserted(0)
            binding.favoritesRecycleView.scrollToPosition(0)
            // Example: a bookmark arriving with selected null becomes true in the working list
            // while its snapshot copy stays null, so its id lands in selectedIds.
            onSelected(data)

        }
    }

    private fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        BookmarkManager.showLoading(context, false)
    }

    override fun dispose() {

        // The tag dialog is dismissed on every call, even after the window is gone.
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }

        // This block runs only while window is set. Once window is cleared here, later calls only
        // touch the tag dialog.
        if (window != null) {
            inputFragment?.dismiss()
            disposables.current = null
            window?.dismiss()
            window=null
            // bookmarks and adapterItems are kept here; setupContent clears and rebuilds both on
            // the next show5.
            selectedBookmarks.clear()
            deselectedIds.clear()
            selectedIds.clear()

            BookmarkManager.showLoading(context, false)

        }

    }

    /**
     * The TypeToken subclass keeps the List element type for Gson, which a plain class literal
     * cannot carry.
     */
    private class BookmarkListTypeToken : TypeToken<List<BookmarkBean>>()

    override fun onEditTags(data: BookmarkBean) {
        if (dialog != null) {
            dialog?.dismiss()
        }
        val initial = data.collect_tag_list.orEmpty().map { it.tag_name }
        /**
         * The popup's laid-out height sizes the dialog. Before layout the height is 0, so the
         * screen height is used instead.
         */
        val popupHeight = (binding.root.height.takeIf { it > 0 }
            ?: DensityUtil2.getScreenHeight(context))
        dialog = CollectTagDialog.createDialog(context, initial, popupHeight) { tags ->
            onTagsConfirmed(data, tags)
        }
    }

    override fun onSelected(data: BookmarkBean) {
        // Toggles in place with null treated as false: null or false becomes true, and true
        // becomes false.
        data.selected = data.selected != true
        data.id?.let {
            // The id is removed from both sets, then re-added only if it now differs from the
            // snapshot. Example: id 7, selected at start and tapped once, becomes false and goes
            // to deselectedIds. Tapped again, it matches the snapshot and is in neither set.
            deselectedIds.remove(it)
            selectedIds.remove(it)
            selectedBookmarks.forEach { itemList ->
                if (itemList.id == it) {
                    if (itemList.selected != data.selected) {
                        if (itemList.selected == true) {
                            deselectedIds.add(it)
                        } else selectedIds.add(it)
                    }
                }
            }
        }

        // Rows are matched by id, so a null id refreshes every row whose bookmark id is also null.
        adapterItems.forEachIndexed { index, adapterData ->
            if (data.id == (adapterData.data as? BookmarkBean)?.id) {
                adapter.notifyItemChanged(index)
            }
        }
    }

}
