/*
 * Adapter for a RecyclerView that shows a share's folders and files, in list or grid layout, under
 * section headers. submitData flattens the folder and file groups into rows, putting a header
 * before each group that is not empty. It then diffs the new rows against the previous ones and
 * marks rows whose only change is selection with a selection payload. The payload overload of
 * onBindViewHolder updates only the checkbox and listeners when every payload is that selection
 * marker, and does a full bind otherwise. Binds read the shared fields selectionMode, selectedIds,
 * coverFileId and gridMode, so each setter updates its field before it sends a notify call.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareFileItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndFolderGridBinding
import com.bralalix.newstudios.databinding.ItemDndFolderListBinding
import clicktrack.ClickTracker

/**
 * The callbacks go to each item holder. In the list holder, a tap calls onClick and a long press
 * calls onMore, except in selection mode, where both call onSelect; the checkbox calls onSelect in
 * every mode.
 */
class DndShareFolderFileAdapter(
    private val onClick: (DndShareFileItem) -> Unit,
    private val onMore: (DndShareFileItem) -> Unit,
    private val onSelect: (DndShareFileItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flattened row model. Both rows are data classes, so Item equality delegates to
     * DndShareFileItem.equals, and the diff's content check relies on that.
     */
    private sealed class ListRow {
        data class Header(val title: String) : ListRow()
        data class Item(val item: DndShareFileItem) : ListRow()
    }

    /**
     * The only backing list: submitData rebuilds it completely and updateItem replaces a single
     * entry in it.
     */
    private val rows = mutableListOf<ListRow>()

    private var selectionMode: Boolean = false
    private var gridMode: Boolean = false
    /**
     * Id of the item whose cover upload is in progress. It is bound as coverPending in grid rows
     * and coverUploading in list rows.
     */
    private var coverFileId: String? = null
    /**
     * Kept as a copy made in submitData, so later changes to the caller's set do not reach binds
     * or the diff.
     */
    private var selectedIds: Set<String> = emptySet()

    override fun getItemCount(): Int = rows.size

    /**
     * Headers and items get separate types in each mode, so after a layout switch a holder from
     * the other layout is never reused.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is ListRow.Header -> if (gridMode) VIEW_TYPE_GRID_HEADER else VIEW_TYPE_HEADER
            is ListRow.Item -> if (gridMode) VIEW_TYPE_GRID_ITEM else VIEW_TYPE_ITEM
        }
    }

    /**
     * Refreshes only the row that lost the cover marker and the row that gained it, e.g. previous
     * "a" and new "b" gives two notifications. Because PAYLOAD_COVER is not the selection payload,
     * both rows get a full bind.
     */
    fun setCoverFileId(fileId: String?) {
        val previous = coverFileId
        coverFileId = fileId
        rows.forEachIndexed { index, row ->
            if (row is ListRow.Item && (row.item.id == previous || row.item.id == fileId)) {
                notifyItemChanged(index, PAYLOAD_COVER)
            }
        }
    }

    /**
     * Every row changes view type here, so a full refresh is needed rather than per-row
     * notifications.
     */
    fun setGridMode(value: Boolean) {
        if (gridMode == value) return
        gridMode = value
        notifyDataSetChanged()
    }

    /**
     * Intended for a grid span lookup: in grid mode a header spans the whole row, while items and
     * out-of-range positions take one span. In list mode every position returns 1.
     */
    fun getSpanSize(position: Int, spanCount: Int): Int {
        if (!gridMode) return 1
        return when (rows.getOrNull(position)) {
            is ListRow.Header -> spanCount
            else -> 1
        }
    }

    fun submitData(
        folders: List<AdapterData<*>>,
        files: List<AdapterData<*>>,
        selectionMode: Boolean,
        selected: Set<String>
    ) {
        // Old rows, selection mode and selected ids are captured before the fields change, because
        // the diff callback compares them with the new state.
        val previousRows = rows.toList()
        val previousSelectionMode = this.selectionMode
        val previousSelected = selectedIds.toSet()
        this.selectionMode = selectionMode
        selectedIds = selected.toSet()
        rows.clear()
        // Entries whose data is not a DndShareFileItem are dropped silently.
        val folderItems = folders.mapNotNull { it.data as? DndShareFileItem }
        val fileItems = files.mapNotNull { it.data as? DndShareFileItem }
        // A header is added only for a non-empty group. Example: 2 folders and 0 files give 3
        // rows, which are the folder header and its two items.
        if (folderItems.isNotEmpty()) {
            rows.add(ListRow.Header("文件夹"))
            rows.addAll(folderItems.map { ListRow.Item(it) })
        }
        if (fileItems.isNotEmpty()) {
            rows.add(ListRow.Header("文件"))
            rows.addAll(fileItems.map { ListRow.Item(it) })
        }

        // On the first fill there is nothing to diff against, so a full refresh is used.
        if (previousRows.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = previousRows.size

                override fun getNewListSize(): Int = rows.size

                // Headers match by title and items by id; a header and an item never match.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldRow = previousRows[oldItemPosition]
                    val newRow = rows[newItemPosition]
                    return when {
                        oldRow is ListRow.Header && newRow is ListRow.Header -> {
                            oldRow.title == newRow.title
                        }

                        oldRow is ListRow.Item && newRow is ListRow.Item -> {
                            oldRow.item.id == newRow.item.id
                        }

                        else -> false
                    }
                }

                // Rows must first be equal. Headers then count as unchanged, but an item also
                // needs the same selection mode and the same checked state before and after.
                // Example: id "x" was selected and now is not, so this returns false and the row
                // changes.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newRow = rows[newItemPosition]
                    if (previousRows[oldItemPosition] != newRow) {
                        return false
                    }
                    if (newRow !is ListRow.Item) {
                        return true
                    }
                    if (previousSelectionMode != this@DndShareFolderFileAdapter.selectionMode) {
                        return false
                    }
                    return previousSelected.contains(newRow.item.id) == selectedIds.contains(newRow.item.id)
                }

                // Called only for rows that match but whose contents differ. If the row itself is
                // equal, only selection changed, so the selection payload allows a partial bind;
                // null forces a full rebind.
                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val oldRow = previousRows[oldItemPosition]
                    val newRow = rows[newItemPosition]
                    return if (oldRow == newRow && newRow is ListRow.Item) PAYLOAD_SELECTION else null
                }
            }
        )
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Replaces the row with the same id and does nothing if no row has it. PAYLOAD_COVER makes the
     * payload overload do a full bind with the new item.
     */
    fun updateItem(item: DndShareFileItem) {
        val index = rows.indexOfFirst { it is ListRow.Item && it.item.id == item.id }
        if (index < 0) return
        rows[index] = ListRow.Item(item)
        notifyItemChanged(index, PAYLOAD_COVER)
    }

    /**
     * Full bind. The casts depend on onCreateViewHolder having built the holder that matches
     * getItemViewType for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is ListRow.Header -> {
                (holder as SectionHeaderViewHolder).bind(row.title, gridMode)
            }

            is ListRow.Item -> {
                if (gridMode) {
                    val gridHolder = holder as DndShareFolderGridViewHolder
                    // The grid holder's selected argument receives selectionMode, not the item's
                    // checked state; checked carries that state.
                    gridHolder.bindWithState(
                        position = position,
                        item = row.item,
                        selected = selectionMode,
                        checked = selectedIds.contains(row.item.id),
                        coverPending = coverFileId == row.item.id
                    )
                } else {
                    val listHolder = holder as DndShareFolderListViewHolder
                    listHolder.bind(
                        row.item,
                        selectionMode,
                        selectedIds.contains(row.item.id),
                        coverUploading = coverFileId == row.item.id
                    )
                }
            }
        }
    }

    /**
     * The section header layout must have a TextView as its root, because of the cast. The else
     * branch builds list item holders for VIEW_TYPE_ITEM.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER, VIEW_TYPE_GRID_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dnd_file_section_header, parent, false) as TextView
                SectionHeaderViewHolder(view)
            }

            VIEW_TYPE_GRID_ITEM -> {
                val binding = ItemDndFolderGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DndShareFolderGridViewHolder(binding, onClick, onMore, onSelect)
            }

            else -> {
                val binding = ItemDndFolderListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DndShareFolderListViewHolder(binding, onClick, onMore, onSelect)
            }
        }
    }

    /**
     * Headers always get a full bind. Items use the fast path only when payloads is non-empty and
     * every entry is the selection marker; for example, [selection, cover] or an empty list leads
     * to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (rows.getOrNull(position) !is ListRow.Item) {
            onBindViewHolder(holder, position)
            return
        }
        val item = (rows[position] as ListRow.Item).item
        if (payloads.isEmpty() || !payloads.all { it == PAYLOAD_SELECTION }) {
            onBindViewHolder(holder, position)
            return
        }
        val checked = selectedIds.contains(item.id)
        // Only the grid and list item holders reach this point, because header rows returned
        // earlier.
        when (holder) {
            is DndShareFolderGridViewHolder -> {
                holder.updateSelection(item, selectionMode, checked)
            }

            is DndShareFolderListViewHolder -> {
                holder.bindSelection(item, selectionMode, checked)
            }
        }
    }

    private class SectionHeaderViewHolder(
        private val titleView: TextView
    ) : RecyclerView.ViewHolder(titleView) {
        /**
         * Horizontal padding is 10dp in grid mode and 16dp in list mode; the vertical padding from
         * the layout is kept.
         */
        fun bind(title: String, gridMode: Boolean) {
            titleView.text = title
            val padding = DndShareUi.dpToPx(titleView.context, if (gridMode) 10 else 16)
            titleView.setPadding(padding, titleView.paddingTop, padding, titleView.paddingBottom)
            titleView.setTextColor(titleView.context.getColor(R.color.dnd_inactive_label))
        }
    }

    /**
     * List row holder. bind sets the whole row, and bindSelection refreshes only the selection
     * state.
     */
    private class DndShareFolderListViewHolder(
        private val binding: ItemDndFolderListBinding,
        private val onItemClick: (DndShareFileItem) -> Unit,
        private val onItemMore: (DndShareFileItem) -> Unit,
        private val onItemSelect: (DndShareFileItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Id of the last bound item, used to tell when this view has been recycled for a different
         * file.
         */
        private var boundFileId: String? = null

        private class RoundedOutlineProvider(
            private val context: Context
        ) : ViewOutlineProvider() {
            /**
             * Recomputes 6dp rounded corners from the view's current size each time the outline is
             * requested.
             */
            override fun getOutline(view: View, outline: Outline) {
                val radius = DndShareUi.dpToPx(context, 6)
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }

        fun bind(item: DndShareFileItem, selectionMode: Boolean, checked: Boolean, coverUploading: Boolean) {
            // Two sources show the loader: a server-side cover state of "PENDING", or a local
            // upload that is in progress.
            val coverPending = item.customCover?.state == "PENDING"
            val showCoverLoading = coverUploading || coverPending
            if (boundFileId != item.id) {
                // Hide a loader left over from the previously bound item.
                binding.coverLoading.visibility = View.GONE
            }
            boundFileId = item.id
            val context = binding.root.context
            // Takes the text after the last dot and lowercases it, e.g. "a.B.MOV" gives "mov"; a
            // null key gives "".
            val ext = item.fileKey?.ext.orEmpty().substringAfterLast(".").lowercase()
            val isFolder = item.type == "folder"
            // A custom cover that has a thumbnail suppresses the transcoding and transcode-error
            // placeholders.
            val hasCustomCoverThumb = item.customCover != null && !item.thumbImg.isNullOrBlank()
            val transCodeState = item.fileKey?.transCodeState
            // Transcoding applies only to playable non-folder items whose transcode state is init,
            // pending or running.
            val isTranscoding = !hasCustomCoverThumb && !isFolder && PlayableFileChecker.isPlayableItem(item) &&
                transCodeState in setOf("init", "pending", "running")
            val isTranscodeError = !isFolder && transCodeState == "error" && !hasCustomCoverThumb
            // The tinted rounded background appears only behind the transcoding spinner or the
            // error icon. Otherwise it is cleared so a recycled view does not keep it.
            binding.previewFrame.background = if (isTranscodeError || isTranscoding) {
                GradientDrawable().apply {
                    setColor(context.getColor(R.color.dnd_folder_preview_background))
                    cornerRadius = DndShareUi.dpToPx(context, 6).toFloat()
                }
            } else {
                null
            }
            (binding.thumb.layoutParams as FrameLayout.LayoutParams).apply {
                // The error icon is a centered 24dp square; in all other cases the thumbnail fills
                // the frame.
                val size = if (isTranscodeError) DndShareUi.dpToPx(context, 24) else ViewGroup.LayoutParams.MATCH_PARENT
                width = size
                height = size
                gravity = Gravity.CENTER
                binding.thumb.layoutParams = this
            }
            // Clearing the Glide request and the drawable stops an earlier load for the recycled
            // view from landing on this item.
            Glide.with(binding.thumb).clear(binding.thumb)
            binding.thumb.setImageDrawable(null)
            binding.thumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.thumb.isVisible = !isTranscoding
            binding.transcodeProgress.isVisible = isTranscoding
            // While transcoding without a cover operation, the loader stays hidden so only the
            // transcode progress shows.
            if (isTranscoding && !showCoverLoading) {
                binding.coverLoading.visibility = View.GONE
            }

            val baseName = item.name
            // Appends the extension when the name lacks it, ignoring case. Example: "clip" with
            // ext "mp4" shows "clip.mp4", while "clip.MP4" is left unchanged.
            val displayName = if (!isFolder && ext.isNotBlank() && !baseName.endsWith(".$ext", true)) {
                "$baseName.$ext"
            } else {
                baseName
            }
            binding.name.text = displayName

            binding.select.setImageResource(
                if (checked) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_recycle_unchecked_3x
            )
            // The checkbox always calls onItemSelect, whether or not selection mode is on.
            binding.select.setOnClickListener { 
                ClickTracker.trackClick(it)
                onItemSelect(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // The more button is always hidden in list rows; long press calls onItemMore outside
            // selection mode instead.
            binding.more.isVisible = false

            if (isFolder) {
                binding.thumb.setImageResource(R.drawable.dnd_recycle_folder_3x)
                binding.thumb.clipToOutline = false
                // A cover is loaded over the folder icon when there is a thumbnail or a loader to
                // show, with the folder image as fallback.
                if (!item.thumbImg.isNullOrBlank() || showCoverLoading) {
                    binding.thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                    DndShareCoverLoader.loadCover(
                        image = binding.thumb,
                        loading = binding.coverLoading,
                        url = item.thumbImg,
                        fallback = DndShareFallbackImages.getIconUri("image-folder-x3.png"),
                        isSaving = showCoverLoading
                    )
                }
                if (item.thumbImg.isNullOrBlank() && !showCoverLoading) {
                    binding.coverLoading.visibility = View.GONE
                }

                // Missing counts show as 0.
                val fileCount = item.fileNum ?: 0
                val folderCount = item.folderNum ?: 0
                val sizeText = DndShareUi.formatFileSize(item.fsize)
                binding.meta.text = "${fileCount}个文件 · ${folderCount}个文件夹 · $sizeText"
                binding.review.visibility = View.GONE
                binding.reviewDot.visibility = View.GONE
                (binding.meta.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = 0
                    binding.meta.layoutParams = this
                }
            } else {
                binding.thumb.outlineProvider = RoundedOutlineProvider(context)
                binding.thumb.clipToOutline = true
                // Blank extensions use the icon for "file".
                val fallbackIcon = DndShareFallbackImages.getIconPathForExtension(ext.ifBlank { "file" })
                if (isTranscodeError) {
                    if (!showCoverLoading) binding.coverLoading.visibility = View.GONE
                    binding.thumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    binding.thumb.setImageResource(R.drawable.dnd_folder_error_3x)
                } else if (!isTranscoding) {
                    val thumbImages = item.thumbImages
                    // Thumbnail source priority: item.thumbImg, then fileKey.thumbImg, then the
                    // first of thumbImages; blank values are skipped.
                    var thumbUrl = item.thumbImg?.takeIf { it.isNotBlank() }
                    if (thumbUrl == null) {
                        thumbUrl = item.fileKey?.thumbImg?.takeIf { it.isNotBlank() }
                    }
                    if (thumbUrl == null && thumbImages.isNotEmpty()) {
                        thumbUrl = thumbImages.firstOrNull()?.img?.takeIf { it.isNotBlank() }
                    }
                    // A doc or docx without a thumbnail, and with no cover loader, gets a fixed
                    // document icon instead of going through the cover loader.
                    val isDoc = ext in setOf("doc", "docx")
                    if (!isDoc || thumbUrl != null || showCoverLoading) {
                        // Video and image extensions that have a URL are center-cropped;
                        // everything else is centered inside. Both paths pass the same fallback
                        // icon.
                        if (MEDIA_COVER_TYPES.contains(ext) && thumbUrl != null) {
                            binding.thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                            DndShareCoverLoader.loadCover(
                                image = binding.thumb,
                                loading = binding.coverLoading,
                                url = thumbUrl,
                                fallback = fallbackIcon,
                                isSaving = showCoverLoading
                            )
                        } else {
                            binding.thumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            DndShareCoverLoader.loadCover(
                                image = binding.thumb,
                                loading = binding.coverLoading,
                                url = thumbUrl,
                                fallback = fallbackIcon,
                                isSaving = showCoverLoading
                            )
                        }
                    } else {
                        binding.coverLoading.visibility = View.GONE
                        binding.thumb.setImageResource(R.drawable.dnd_recycle_doc_3x)
                    }
                }

                // The preformatted date is preferred over the raw one. Raw text containing 'T' is
                // treated as a timestamp and passed to formatDate.
                var createAtText = item.createAtFormat?.takeIf { it.isNotBlank() }
                    ?: item.createAt.orEmpty()
                if (createAtText.contains('T')) {
                    createAtText = DndShareUi.formatDate(createAtText)
                }
                // The review label is hidden when the category is null, its type is null, or its
                // type is "None".
                val reviewCate = item.reviewCate?.takeIf { it.type != null && it.type != "None" }
                binding.review.isVisible = reviewCate != null
                binding.review.text = reviewCate?.name
                binding.reviewDot.isVisible = reviewCate != null

                val displayDate = createAtText.ifBlank { "--" }
                val sizeText = DndShareUi.formatFileSize(item.fsize)
                // A leading "· " separates the meta text from the review label when that label is
                // shown.
                binding.meta.text = if (reviewCate == null) {
                    "$displayDate · $sizeText"
                } else {
                    "· $displayDate · $sizeText"
                }
                (binding.meta.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = if (reviewCate == null) 0 else DndShareUi.dpToPx(context, 4)
                    binding.meta.layoutParams = this
                }
                val fallbackColor = context.getColor(R.color.dnd_green)
                // An empty or unparsable color makes Color.parseColor throw; runCatching catches
                // that and falls back to green.
                val color = runCatching { Color.parseColor(reviewCate?.color.orEmpty()) }.getOrDefault(fallbackColor)
                binding.reviewDot.backgroundTintList = ColorStateList.valueOf(color)
            }
            // Cover review state overrides the meta line: a pending cover replaces the text, and a
            // rejected cover prefixes it.
            if (coverPending) {
                binding.meta.text = "封面审核中"
            } else if (item.customCover?.state == "REJECT") {
                binding.meta.text = "封面审核未通过 · " + binding.meta.text
            }

            // This runs last so the loader wins over the visibility set earlier, hiding both the
            // thumbnail and the transcode progress.
            if (showCoverLoading) {
                binding.coverLoading.contentDescription = if (coverPending) "封面审核中" else "正在上传封面"
                binding.coverLoading.visibility = View.VISIBLE
                binding.thumb.visibility = View.GONE
                binding.transcodeProgress.visibility = View.GONE
            }

            binding.root.setOnClickListener { 
                ClickTracker.trackClick(it)
                if (selectionMode) onItemSelect(item) else onItemClick(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // Returning true consumes the long press so that no click follows it.
            binding.root.setOnLongClickListener {
                if (selectionMode) onItemSelect(item) else onItemMore(item)
                true
            }
        }

        fun bindSelection(item: DndShareFileItem, selectionMode: Boolean, checked: Boolean) {
            // 选择状态只替换选择按钮和两个交互监听器，保留已加载的封面与 meta。
            binding.select.setImageResource(
                if (checked) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_recycle_unchecked_3x
            )
            // The listeners are rebuilt because they capture selectionMode and the item, and both
            // may have changed since the last full bind.
            binding.root.setOnClickListener {
                ClickTracker.trackClick(it)
                if (selectionMode) onItemSelect(item) else onItemClick(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.root.setOnLongClickListener {
                if (selectionMode) onItemSelect(item) else onItemMore(item)
                true
            }
        }
    }

    private companion object {
        /**
         * View types must stay distinct because onCreateViewHolder picks the layout from them.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_GRID_HEADER = 2
        const val VIEW_TYPE_GRID_ITEM = 3
        /**
         * Payloads are plain strings compared with equals; only the selection marker allows a
         * partial bind.
         */
        const val PAYLOAD_SELECTION = "selection"
        const val PAYLOAD_COVER = "cover"
        val VIDEO_TYPES = setOf("mp4", "avi", "mov", "mkv", "webm", "flv", "wmv", "3gp", "m4v", "ts")
        val IMAGE_TYPES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        /**
         * Union of the video and image sets, used only to decide whether a file thumbnail is
         * center-cropped.
         */
        val MEDIA_COVER_TYPES = VIDEO_TYPES + IMAGE_TYPES
    }
}
