/*
 * Shows the locally saved note drafts in a two-column staggered grid and lets the user open a
 * draft for editing or delete it. Drafts read from NoteDraftStore pass through toDisplayItems,
 * which turns each one into an AdapterData entry wrapping a NoteDetailBean. The entries go into
 * the items list that is handed to the adapter. The card type chosen for each draft decides its
 * view type. onPause arms pendingReload so the next onResume reads the store again, and the edit
 * and delete callbacks come back from the adapter as positions in items.
 */
package com.bralalix.newstudios.draft.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.LocalNoteDraftBean
import com.ns.module.common.bean.Note2DisplayBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteImageListBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentDraftNoteListBinding
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.utils.NsUserMemory
import com.ns.module.note.print.v2.NoteDraftStore
import com.bralalix.newstudios.draft.v2.upload.DraftUploadActivity2
import app.route.ActionRouter

class Note2DraftFragment : BaseMagicFragment(), Note2DraftListAdapter.Note2DraftListener {
    private lateinit var binding: FragmentDraftNoteListBinding
    private lateinit var adapter: Note2DraftListAdapter
    /**
     * Lazy, so requireContext runs on first use in onViewCreated, when the fragment is already
     * attached.
     */
    private val printer: NoteDraftStore by lazy {
        NoteDraftStore.getInstance(requireContext())
    }

    private val items = mutableListOf<AdapterData<*>>()
    /**
     * Set on every pause and consumed on the next resume. The first resume after creation does not
     * reload, because onViewCreated has already loaded the list.
     */
    private var pendingReload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate so the binding exists before onViewCreated configures the list.
        binding = FragmentDraftNoteListBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadDrafts()
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            pendingReload = false
            reloadDrafts()
        }
    }

    override fun onPause() {
        super.onPause()
        pendingReload = true
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter must exist before loadDrafts, which calls setData on it.
        adapter = Note2DraftListAdapter().apply { setListener(this@Note2DraftFragment) }
        binding.recyclerView.adapter = adapter
    }

    private fun loadDrafts() {
        val drafts = printer.loadDrafts()
        items.clear()
        items.addAll(toDisplayItems(drafts))
        adapter.setData(items)
        updateEmptyState()
    }

    /**
     * The list is emptied and the adapter notified, then refilled from the store and notified
     * again. setData is not called here; only the notifications reach the adapter.
     */
    private fun reloadDrafts() {
        items.clear()
        adapter.notifyDataSetChanged()
        items.addAll(toDisplayItems(printer.loadDrafts()))
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Exactly one of the empty view and the list is visible. This runs after every load, reload
     * and deletion.
     */
    private fun updateEmptyState() {
        if (items.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Tells the hosting DraftUploadActivity2 about a deletion. It does nothing when another
     * activity hosts the fragment.
     */
    private fun notifyUploadActivity() {
        (activity as? DraftUploadActivity2)?.setLaunchState(0)
    }

    private fun toDisplayItems(beans: List<LocalNoteDraftBean>): List<AdapterData<*>> {

        return beans.map {
            val display = Note2DisplayBean().apply {
                // Title fallback order: title, then content, then the linked article name when
                // relateArticleId is set, otherwise "". For example, an empty title with content
                // "hi" gives "hi".
                text_title =
                    if (!it.title.isNullOrEmpty()) it.title else (if (!it.content.isNullOrEmpty()) it.content else (if (it.relateArticleId == null) "" else it.relateArticleName))
                // Precedence: video beats images, images beat a linked article, and a draft with
                // none of these is a text card. A draft with only a linked article becomes an
                // image card showing the article cover, with width and height left unset.
                when (it.videoData != null) {
                    true -> {
                        val videoData = it.videoData
                        card_type = "video"
                        width = videoData!!.width
                        height = videoData.height
                        image = videoData.path
                    }

                    else -> {
                        when (!it.imageList.isNullOrEmpty()) {
                            true -> {
                                card_type = "image"
                                // Only the first image supplies the cover and its size.
                                image = it.imageList?.firstOrNull()?.path
                                width = it.imageList?.firstOrNull()?.width
                                height = it.imageList?.firstOrNull()?.height
                            }

                            else -> {
                                if(it.relateArticleId == null){
                                    card_type = "text"
                                }else{
                                    card_type = "image"
                                    image = it.relateArticleCoverUrl
                                }
                            }
                        }
                    }
                }
            }

            // The holders receive this bean. Its title is the fallback text computed above, not
            // the raw draft title, and user_info is the current user from NsUserMemory.
            val detail = NoteDetailBean().apply {
                id = it.id
                user_info = NsUserMemory.getNsUserMemoryOnly()
                title = display.text_title
                content = it.content
                image_list = it.imageList?.map{data->
                    NoteImageListBean(data.path,data.width,data.height)
                }
                article_info = if(it.relateArticleId == null){
                    null
                }else{
                    VideoCardBean().apply {
                        id = it.relateArticleId!!
                        title = it.relateArticleName
                        cover = it.relateArticleCoverUrl
                    }
                }
                this.display = display
            }
            // Any card_type other than "image" or "video" maps to NOTE_TEXT.
            val type = when (display.card_type) {
                "image" -> {
                    Note2DraftListAdapter.NOTE_IMAGE
                }

                "video" -> {
                    Note2DraftListAdapter.NOTE_VIDEO
                }

                else -> {
                    Note2DraftListAdapter.NOTE_TEXT
                }
            }
            AdapterData(type, detail)
        }
    }

    override fun onEdit(position: Int) {
        // Positions come from the holders and may no longer be valid, so an out-of-range position
        // is ignored.
        if (!items.isValidIndex(position)) return
        val detail = items[position].data as? NoteDetailBean
        // withDraftId is null when the entry's data is not a NoteDetailBean.
        ActionRouter.openNotePublish(
            false,
            withDraftId = detail?.id,
            from = "from_draft",
            pageMode = 4
        )
    }

    override fun onDelete(position: Int) {
        // The dialog cannot be dismissed by tapping outside it. Nothing is deleted unless the user
        // confirms.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("删除草稿")
            .setMessage("确定删除该草稿吗?")
            .setPositiveButton("确定") { dialog, _ ->
                if (items.isValidIndex(position)) {
                    // 从存储中删除
                    val detail = items[position].data as? NoteDetailBean
                    // The position is checked again on confirm because the list may have changed
                    // while the dialog was open. The draft is removed from the store first. If the
                    // bean has no id, neither the store nor the list changes.
                    detail?.id?.let { printer.removeDraft(it) } ?: return@setPositiveButton
                    // 从数据源中删除
                    items.removeAt(position)
                    // 通知 RV 删除
                    adapter.notifyItemRemoved(position)
                    updateEmptyState()
                    // Runs only after the store, list and adapter have all been updated.
                    notifyUploadActivity()
                }
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
            .setCancelable(false)
        builder.create().show()
    }
}
