/*
 * Shows a bottom dialog listing the bookmark folders passed in the BOOKMARK argument and lets the
 * user toggle them. On confirm it returns the ticked folders in a result bundle. Folders whose ids
 * appear in SELECTED_IDS start out selected. The items list feeds the adapter and is the list the
 * confirm handler scans. An observer on BookmarkLiveData adds newly created folders at the top of
 * the list. The step that unregisters it is wrapped as a disposable and added to disposables, the
 * list onCreateView combines into disposableHolder.
 */
package com.bralalix.newstudios.form.v2

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import aspect.ClickAspect
import app.events.BookmarkLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.select.BookmarkSelectAdapter
import com.bralalix.newstudios.bookmark.select.BookmarkSelectListener
import com.bralalix.newstudios.databinding.DialogMuseArticleBookmarkLayoutBinding

class MuseArticleBookmarkDialogFragment: NSNormalDialogFragment(), BookmarkSelectListener {

    private val adapter by lazy { BookmarkSelectAdapter() }
    /**
     * Shared with the adapter through setData. The observer inserts into it, and onConfirmClick
     * reads each bean's selected flag from it.
     */
    private val items by lazy { mutableListOf<AdapterData<*>>() }
    private lateinit var binding: DialogMuseArticleBookmarkLayoutBinding

    private val disposableHolder = MutableDisposable<IDisposable>()
    private val disposables = mutableListOf<IDisposable>()
    private val gson by lazy { Gson() }
    /**
     * Null when the BOOKMARK argument is missing. In that case gson.toJson(null) yields "null",
     * fromJson returns null, and loadBookmarks falls back to an empty list.
     */
    private val bookmarkResult by lazy { arguments?.getParcelable<BookmarkListResult>(BOOKMARK) }
    /**
     * Empty when the argument is missing or is not an ArrayList. An empty list leaves each
     * folder's own selected flag untouched.
     */
    private val selectedIds by lazy {
        (arguments?.getSerializable(SELECTED_IDS) as? ArrayList<Long>) ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMuseArticleBookmarkLayoutBinding.inflate(inflater, container, false)
        disposableHolder.set(Disposables.combineList(disposables))
        return binding.root
    }

    /**
     * Captures the generic List<BookmarkBean> type so Gson builds BookmarkBean elements instead of
     * maps.
     */
    private class BookmarkListTypeToken: TypeToken<List<BookmarkBean>>()

    override fun onDestroyView() {
        super.onDestroyView()
        disposableHolder.set(null)
    }

    companion object {
        const val BOOKMARK = "bookmark"
        const val SELECTED_BOOKMARKS = "selected_bookmarks"
        const val SELECTED_IDS = "selected_ids"
    }

    /**
     * A null selected value counts as false, so the first tap selects the folder. The whole list
     * is redrawn, not just one row.
     */
    override fun onSelected(data: BookmarkBean) {
        val bl = data.selected?:false
        data.selected = !bl
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Half the screen width in pixels becomes the dialog height. Without a context, -2 is
        // used, which is the value of the WRAP_CONTENT layout constant.
        val screenWidth = context?.let {
            DensityUtil2.getScreenWidth(it) / 2
        } ?: -2
        setDialogAttr(WindowManager.LayoutParams.MATCH_PARENT, screenWidth,Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)

        context?.let {
            // The list area gets that height minus 130 passed through dipToPx. For example, a
            // 1080px-wide screen gives 540, and if dipToPx(130) returns 390, the area is 150px
            // tall. Without a context this block is skipped.
            binding.dialogBottomHeightContainer.layoutParams?.apply {
                height = screenWidth - DensityUtil2.dipToPx(it, 130f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            onCancelClick(it)
        }

        binding.createFavorites.setOnClickListener {
            onUploadClick(it)
        }

        binding.ok.setOnClickListener {
            onConfirmClick(it)
        }

        adapter.setListener(this)

        binding.favoritesRecycleView.layoutManager = LinearLayoutManager(context)
        binding.favoritesRecycleView.adapter = adapter
        // The list is loaded before the observer is registered, so a folder the observer delivers
        // that is already listed is recognised as a duplicate.
        loadBookmarks()
        registerBookmarkObserver()
    }

    private fun loadBookmarks() {
        // Round-tripping through JSON produces new BookmarkBean objects, so the renaming and
        // selection below do not alter the beans inside the argument.
        val bookmarkPages = gson.fromJson<List<BookmarkBean>>(gson.toJson(bookmarkResult?.list), BookmarkListTypeToken().type) ?: emptyList()
        items.clear()
        bookmarkPages.forEach { page ->
            // The default folder is listed as the default private folder
            if (page.folder_type == 0) {
                if (page.name == "默认收藏夹") {
                    page.name = "默认私密收藏夹"
                }
            }
            // Flags are overwritten only when ids were passed. A folder with a null id is then
            // deselected.
            if (selectedIds.isNotEmpty()) {
                page.selected = page.id != null && selectedIds.contains(page.id)
            }
            // Uses the same 101 tag as the rows that bookmarkObserver inserts.
            items.add(AdapterData(101, page))
        }
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    private fun registerBookmarkObserver() {
        // observeForever is not bound to the lifecycle, so removal depends on the disposable added
        // below.
        BookmarkLiveData.getCreateBookmarkAction().observeForever(bookmarkObserver)
        Disposables.toDisposable {
            unregisterBookmarkObserver()
        }.let { disposables.add(it) }
    }

    private fun unregisterBookmarkObserver() {
        BookmarkLiveData.getCreateBookmarkAction().removeObserver(bookmarkObserver)
        BookmarkLiveData.clearCreateBookmark()
    }

    /**
     * A folder created while the dialog is open is preselected and shown first. It is skipped when
     * its id equals a listed folder's id, including when both ids are null. Null values are
     * ignored.
     */
    private val bookmarkObserver = Observer<BookmarkBean> {
        it?.let {
            val exists = items.any { item ->
                (item.data as? BookmarkBean)?.id == it.id
            }
            if (!exists) {
                it.selected = true
                items.add(0, AdapterData(101, it))
                adapter.notifyItemInserted(0)
                binding.favoritesRecycleView.scrollToPosition(0)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View) {
        ClickAspect.onClick(view)
        // Closes without setting any result.
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onUploadClick(view: View) {
        ClickAspect.onClick(view)
        // When the fragment has no activity, the click is only tracked.
        activity?.let {
            BookmarkManager.showInputDialog("视频上传表单", it, 1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        ClickAspect.onClick(view)
        val selectedItems = ArrayList<BookmarkBean>()
        // Keeps list order, so folders inserted by the observer come first in the result.
        items.forEach { adapterData ->
            val pageBean = adapterData.data as? BookmarkBean
            if (pageBean != null && pageBean.selected == true) {
                selectedItems.add(pageBean)
            }
        }

        val bundle = Bundle()
        bundle.putParcelableArrayList(SELECTED_BOOKMARKS, selectedItems)
        // Always reports RESULT_OK. The SELECTED_BOOKMARKS list is empty when nothing is ticked.
        setResult(this, Activity.RESULT_OK, bundle)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
