/*
 * Drives a RecyclerView list with one note-detail item followed by recommended video cards that
 * share one vertical player. Each rec card gets a VideoCardItem view model, cached by article id
 * in viewModelsByArticleId. It is created when its holder binds, and released on rebind, on
 * recycle, when its item leaves the list, or when the whole list is replaced. After each
 * submitList commit, applyItemsToList rebuilds boundViewModels to match currentList index by
 * index. Each slot holds the live view model or a NoteItemViewModel/RecItemViewModel placeholder.
 * Callers should feed data through submitItems, which decides whether everything is released and
 * rebound.
 */
package com.ns.module.note.detail.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.CardResources
import com.ns.module.card.databinding.CardVerticalLayoutBinding
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.card.holder.item.play.OwnerType
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.play.VerticalSharedPlayer
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.ItemNote2VideoDetailBinding
import com.ns.module.note.databinding.ItemNote2VideoRecBinding
import com.dorrono.libs.basiclib.Logger2

/**
 * onNoteBound runs on every note bind and onNoteRecycled when the note holder is recycled.
 * autoPlayDelay goes to setFullscreenAspect on each new rec view model. onDataCommitted fires once
 * boundViewModels has been rebuilt after a commit.
 */
class Note2VideoWithRecListAdapter(
    private val sharedPlayer: VerticalSharedPlayer,
    private val fromPage: String?,
    private val onNoteBound: (ItemNote2VideoDetailBinding, NoteDetailBean) -> Unit,
    private val onNoteRecycled: (ItemNote2VideoDetailBinding) -> Unit,
    private val onCommentClick: (ItemData) -> Unit,
    private val onFullscreenClick: (vid: String) -> Unit,
    private val autoPlayDelay: Double,
    private val onDataCommitted: () -> Unit,
) : ListAdapter<Note2VideoWithRecListAdapter.ItemData, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Carries the id a holder was bound under together with its view model, so release can check
     * that the cache still maps that id to this same instance.
     */
    data class BoundRecViewModel(val itemId: Long, val viewModel: VideoCardItem)

    /**
     * viewType drives both getItemViewType and the branch taken in onCreateViewHolder.
     */
    sealed class ItemData(val viewType: Int) {
        companion object {
            const val TYPE_NOTE = 1
            const val TYPE_REC = 2
        }

        abstract fun isContentSame(that: ItemData): Boolean

        abstract fun isSameItem(that: ItemData): Boolean

        /**
         * Same item when note ids match; same content only when the whole NoteDetailBean is equal,
         * so any field change makes DiffUtil rebind the note.
         */
        data class NoteItemData(val noteData: NoteDetailBean) : ItemData(TYPE_NOTE) {
            override fun isSameItem(that: ItemData): Boolean {
                return that is NoteItemData && that.noteData.id == this.noteData.id
            }

            override fun isContentSame(that: ItemData): Boolean {
                return that is NoteItemData && that.noteData == this.noteData
            }
        }

        /**
         * Same item when resource ids match, including both null. Content equality reuses that
         * test, so DiffUtil never rebinds a rec item whose other fields changed under the same id.
         */
        data class RecItemData(val recData: VideoCardResourceDataBean) : ItemData(TYPE_REC) {
            override fun isSameItem(that: ItemData): Boolean {
                return that is RecItemData && that.recData.resource?.id == this.recData.resource?.id
            }

            override fun isContentSame(that: ItemData): Boolean {
                return this.isSameItem(that)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    fun getItemAt(index: Int): ItemData? {
        return currentList.getOrNull(index)
    }

    /**
     * Returns null for note items, out-of-range indices, and rec items whose view model was never
     * created or has been released.
     */
    fun getViewModelAt(index: Int): VideoCardItem? {
        val item = currentList.getOrNull(index) as? ItemData.RecItemData ?: return null
        return viewModelsByArticleId[recItemId(item)]
    }

    /**
     * Releasing first swaps each live view model in boundViewModels for a placeholder; the list is
     * then emptied anyway.
     */
    fun clearAll() {
        releaseAllViewModels("adapter_release")
        boundViewModels.clear()
    }

    /**
     * At most one view model per recItemId; an entry is removed only by releaseViewModel or
     * releaseAllViewModels.
     */
    private val viewModelsByArticleId = mutableMapOf<Long, VideoCardItem>()
    /**
     * Mirrors currentList by index after applyItemsToList runs. Between a submitList call and its
     * commit it can be shorter or out of step.
     */
    val boundViewModels = mutableListOf<ItemViewModel<*>>()

    /**
     * Falls back to the data-class hash of the item, which comes from recData. RecItemVH.bind
     * repeats this formula, and the two must stay identical or releases will miss the cache entry.
     */
    private fun recItemId(item: ItemData.RecItemData): Long {
        return (item.recData.resource as? VideoCardBean)?.id ?: item.hashCode().toLong()
    }

    /**
     * position here is the 1-based rec ordinal, not the adapter position. The vid for the
     * fullscreen callback is captured once at creation and is empty when the resource is not a
     * VideoCardBean.
     */
    private fun getOrCreateViewModel(item: ItemData.RecItemData, position: Int): VideoCardItem {
        val itemId = recItemId(item)
        return viewModelsByArticleId[itemId] ?: run {
            val fromData = CardFromData(fromPage.orEmpty(), "", position).apply {
                verticalFullscreenSharedPlayer = sharedPlayer
            }
            val vm = VideoCardItem(
                cardType = 110,
                articleData = item.recData,
                cardFrom = fromData,
                playerMode = OwnerType.SHARED
            )
            val vid = (item.recData.resource as? VideoCardBean)?.vid.orEmpty()
            // handler is nullable; when it is null, no fullscreen hook is installed.
            vm.handler?.setFullscreenAspect(autoPlayDelay) {
                onFullscreenClick(vid)
            }
            viewModelsByArticleId[itemId] = vm
            vm
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ItemData.NoteItemData -> (holder as NoteItemVH).bind(item)
            is ItemData.RecItemData -> {
                // For [note, r1, r2], position 2 gives ordinal 2.
                val recPosition = recOrdinalAt(position)
                holder as RecItemVH
                // This releases and uncaches the holder's previous view model even when it is the
                // one for this same item, so getOrCreateViewModel then builds a fresh instance.
                releaseHolderViewModel(holder, "holder_rebind")
                val vm = getOrCreateViewModel(item, recPosition)
                holder.bind(item, position, vm)
                // Guards the window before applyItemsToList has resized boundViewModels for the
                // new list.
                if (position in boundViewModels.indices) {
                    boundViewModels[position] = vm
                }
                traceEvent("event=rec_vm_bind articleId=${recItemId(item)} position=$position activeVmCount=${viewModelsByArticleId.size}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemData.TYPE_NOTE -> {
                val itemNoteDetailBinding = ItemNote2VideoDetailBinding.inflate(inflater, parent, false)
                NoteItemVH(
                    itemNoteDetailBinding,
                    onNoteBound,
                    onCommentClick
                )
            }
            ItemData.TYPE_REC -> {
                val recBinding = ItemNote2VideoRecBinding.inflate(inflater, parent, false)
                // attachToParent is true, so the card view is added inside cardContainer of the
                // rec item root.
                val cardBinding = CardVerticalLayoutBinding.inflate(
                    inflater,
                    recBinding.cardContainer,
                    true
                )
                RecItemVH(recBinding, cardBinding)
            }
            else -> error("Unknown viewType: $viewType")
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? RecItemVH)?.viewModel?.let {
            it.onViewHolderAttached()
        }
    }

    /**
     * The view model is told of the detach before the superclass call.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? RecItemVH)?.viewModel?.let {
            it.onViewHolderDetached()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is NoteItemVH -> onNoteRecycled(holder.binding)
            is RecItemVH -> {
                releaseHolderViewModel(holder, "holder_recycled")
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * A holder that was never bound, or was already unbound, releases nothing.
     */
    private fun releaseHolderViewModel(holder: RecItemVH, reason: String) {
        val bound = holder.unbind() ?: return
        releaseViewModel(bound.itemId, bound.viewModel, reason)
    }

    private fun releaseAllViewModels(reason: String) {
        // Copying and clearing first means each logged activeVmCount is 0, and a bind during
        // release cannot see stale entries.
        val snapshot = viewModelsByArticleId.toMap()
        viewModelsByArticleId.clear()
        snapshot.forEach { (itemId, viewModel) ->
            refreshPositionsAfter(viewModel)
            viewModel.release()
            traceEvent("event=rec_vm_release articleId=$itemId reason=$reason activeVmCount=${viewModelsByArticleId.size}")
        }
    }

    private fun releaseViewModel(itemId: Long, viewModel: VideoCardItem, reason: String) {
        // Leaves the cache alone when the id now maps to a newer instance, so only this view model
        // is released.
        if (viewModelsByArticleId[itemId] === viewModel) {
            viewModelsByArticleId.remove(itemId)
        }
        refreshPositionsAfter(viewModel)
        viewModel.release()
        traceEvent("event=rec_vm_release articleId=$itemId reason=$reason activeVmCount=${viewModelsByArticleId.size}")
    }

    // Swaps a released view model in the bound list for a lightweight placeholder
    private fun refreshPositionsAfter(releasedViewModel: VideoCardItem) {
        val releasedIndex = boundViewModels.indexOfFirst { it === releasedViewModel }
        if (releasedIndex < 0) return
        // Stops when the index lies beyond currentList or points at a note item.
        val releasedItem = currentList.getOrNull(releasedIndex) as? ItemData.RecItemData ?: return
        boundViewModels[releasedIndex] = RecItemViewModel(releasedItem.recData, recOrdinalAt(releasedIndex))
    }

    // Counts the rec items up to and including the one at index: in [note, r1, r2, r3], index 1
    // (r1) gives 1. This is the 1-based order that applyItemsToList builds.
    private fun recOrdinalAt(index: Int): Int =
        currentList.take(index + 1).count { it is ItemData.RecItemData }

    /**
     * Runs only from the submitList commit callback, so currentList already equals nextItems here.
     */
    private fun applyItemsToList(
        nextItems: List<ItemData>,
        forceRebindAll: Boolean,
    ) {
        val currentRecordIds = nextItems
            .filterIsInstance<ItemData.RecItemData>()
            .map { recItemId(it) }
            .toSet()
        // filterNot builds a separate list, so removing from the map inside forEach does not
        // disturb the iteration.
        viewModelsByArticleId.keys
            .filterNot { it in currentRecordIds }
            .forEach { olderId ->
                val viewModel = viewModelsByArticleId[olderId]
                if (viewModel != null) {
                    releaseViewModel(olderId, viewModel, "item_removed")
                }
            }
        boundViewModels.clear()
        // Counts from 1 to match recOrdinalAt; for [note, a, b], b gets 2.
        var recPosition = 0
        nextItems.forEach {
            when (it) {
                is ItemData.NoteItemData -> boundViewModels.add(NoteItemViewModel(it.noteData))
                is ItemData.RecItemData -> {
                    recPosition++
                    boundViewModels.add(viewModelsByArticleId[recItemId(it)] ?: RecItemViewModel(it.recData, recPosition))
                }
            }
        }
        // After a list replacement every view model was released. DiffUtil would skip items with
        // unchanged ids, so this forces visible holders to rebind and create new ones.
        if (forceRebindAll && itemCount > 0) {
            notifyItemRangeChanged(0, itemCount)
        }
        onDataCommitted()
    }

    private fun traceEvent(message: String) {
        Logger2.log("Note2VideoWithRecDetail", "N2VREC_TRACE $message")
    }

    /**
     * Examples with current [n, a, b]: next [n, a, b, c] only appends; next [n, a] is shorter and
     * replaces; next [n, x, b, c] differs at index 1 and replaces. An empty current list never
     * counts as changed.
     */
    fun submitItems(nextItems: List<ItemData>) {
        val currentItems = currentList
        // A shorter list or a changed item at any existing index replaces the whole list
        val hasContentChanged = if (currentItems.isNotEmpty() && nextItems.size >= currentItems.size) {
            currentItems.indices.any { !currentItems[it].isSameItem(nextItems[it]) }
        } else {
            currentItems.isNotEmpty()
        }
        if (hasContentChanged) {
            // Released before submitList so no bind in the new pass can pick up an old view model.
            releaseAllViewModels("list_replace")
        }
        submitList(nextItems) {
            applyItemsToList(
                nextItems = nextItems,
                forceRebindAll = hasContentChanged
            )
        }
    }

    /**
     * Delegates both checks to the ItemData subclasses, keeping the identity rules in one place.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ItemData>() {
        override fun areItemsTheSame(
            oldItem: ItemData,
            newItem: ItemData
        ): Boolean {
            return oldItem.isSameItem(newItem)
        }

        override fun areContentsTheSame(
            oldItem: ItemData,
            newItem: ItemData
        ): Boolean {
            return oldItem.isContentSame(newItem)
        }

    }

    class NoteItemVH(
        val binding: ItemNote2VideoDetailBinding,
        private val onBound: (ItemNote2VideoDetailBinding, NoteDetailBean) -> Unit,
        private val onCommentClick: (ItemData) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Hides back and search before handing the binding to onBound, which can override them.
         * The comment bar reports the whole item.
         */
        fun bind(item: ItemData.NoteItemData) {
            binding.back.isVisible = false
            binding.search.isVisible = false
            binding.commentBar.setOnClickListener {
                onCommentClick(item)
            }
            onBound(binding, item.noteData)
        }
    }

    class RecItemVH(
        private val itemBinding: ItemNote2VideoRecBinding,
        val binding: CardVerticalLayoutBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Set only by bind and cleared only by unbind; attach and detach forward to it while it is
         * non-null.
         */
        var viewModel: VideoCardItem? = null
            private set
        private var articleId: Long? = null

        fun bind(item: ItemData.RecItemData, position: Int, vm: VideoCardItem) {
            viewModel = vm
            // Must match recItemId, because unbind hands this back as the cache key.
            articleId = (item.recData.resource as? VideoCardBean)?.id ?: item.hashCode().toLong()
            // Receives the adapter position, unlike the rec ordinal the view model was created
            // with.
            vm.layoutPosition = position
            vm.onBindData(binding)
            binding.cardItem = vm
            binding.position = position
            // Applies the data-binding changes now rather than on the next frame, before the
            // listeners below read the view model.
            binding.executePendingBindings()
            itemBinding.commentHint.setText(vm.getResourceKey())
            itemBinding.commentHint.setOnClickListener { vm.openComment() }
            itemBinding.chatEmojiRandomPraise.setOnClickListener { vm.openCommentWithFocus() }
            itemBinding.chatEmojiToggleBtn.setOnClickListener { vm.openReplyComment() }
            val authorData = vm.getRecycleHelper().dataModel
            // The follow button shows only when the author is not followed and followStatus is 0.
            val showFollow = !authorData.followedState.get() && authorData.followStatus.get() == 0
            binding.followButton.isVisible = showFollow
        }

        /**
         * Clearing both fields makes a second call return null, so one view model cannot be
         * released twice through the same holder.
         */
        fun unbind(): BoundRecViewModel? {
            val vm = viewModel ?: return null
            val currentArticleId = articleId ?: return null
            itemBinding.commentHint.setOnClickListener(null)
            itemBinding.chatEmojiRandomPraise.setOnClickListener(null)
            itemBinding.chatEmojiToggleBtn.setOnClickListener(null)
            viewModel = null
            articleId = null
            return BoundRecViewModel(currentArticleId, vm)
        }
    }
}

/**
 * Placeholder that stands for the note item in boundViewModels. layoutPosition starts at 0, and it
 * carries no CardFromData.
 */
private class NoteItemViewModel(
    override val dataModel: NoteDetailBean,
) : ItemViewModel<NoteDetailBean> {
    override val layoutId: Int = NoteResources.Layout2.item_note2_video_detail
    override val viewType = Note2VideoWithRecListAdapter.ItemData.TYPE_NOTE
    override var layoutPosition: Int
        get() = layoutPosVal
        set(position) {
            layoutPosVal = position
        }

    private var layoutPosVal = 0

    override val fromData: CardFromData? = null
}

/**
 * Placeholder for a rec item without a live view model. index reports the 1-based rec ordinal
 * given at construction, and layoutPosition starts at -1.
 */
private class RecItemViewModel(
    override val dataModel: VideoCardResourceDataBean,
    private val recPosition: Int,
) : ItemViewModel<VideoCardResourceDataBean> {
    override val layoutId: Int = CardResources.LayoutRes2.card_vertical_layout
    override val viewType = Note2VideoWithRecListAdapter.ItemData.TYPE_REC
    override var layoutPosition: Int
        get() = layoutPosVal
        set(position) {
            layoutPosVal = position
        }

    private var layoutPosVal = -1

    override val fromData: CardFromData? = null

    override val index: Int get() = recPosition
}
