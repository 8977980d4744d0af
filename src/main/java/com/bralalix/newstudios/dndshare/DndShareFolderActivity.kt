package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareTaskEnvelope
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.bralalix.newstudios.databinding.ActivityDndShareFolderBinding

/**
 * One folder of a share space: its subfolders, then its files, paged. Folders open a nested
 * folder page (the breadcrumb path grows by one), files open the file page. The floating button
 * uploads images or videos into this folder or creates a subfolder; tapping a row's select mark
 * enters selection mode.
 */
class DndShareFolderActivity : BaseDndShareActivity(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener {

    companion object {
        private const val EXTRA_SPACE_ID = "spaceId"
        private const val EXTRA_FOLDER_ID = "folderId"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_PATH_NAMES = "pathNames"
        private const val EXTRA_PATH_IDS = "pathIds"
        private const val REQUEST_TRANSFER = 8126

        /** Opens a folder with no known path above it (for example a space's root). */
        fun createIntent(context: Context, spaceId: String, folderId: String, name: String): Intent =
            build(context, spaceId, folderId, name, emptyList(), emptyList())

        /**
         * Opens a folder; pathNames and pathIds are the folders from the space root down to this
         * one, shown as the breadcrumb.
         */
        fun build(
            context: Context,
            spaceId: String,
            folderId: String,
            name: String,
            pathNames: List<String>,
            pathIds: List<String>,
        ): Intent = Intent(context, DndShareFolderActivity::class.java)
            .putExtra(EXTRA_SPACE_ID, spaceId)
            .putExtra(EXTRA_FOLDER_ID, folderId.ifBlank { "root" })
            .putExtra(EXTRA_NAME, name)
            .putStringArrayListExtra(EXTRA_PATH_NAMES, ArrayList(pathNames))
            .putStringArrayListExtra(EXTRA_PATH_IDS, ArrayList(pathIds))
    }

    lateinit var binding: ActivityDndShareFolderBinding
        private set
    lateinit var adapter: DndShareFolderFileAdapter
        private set
    val listItemAnimator = DefaultItemAnimator()

    /** Files of the folder (subfolders are kept apart in folderItems). */
    val fileItems = mutableListOf<DndShareFileItem>()
    private val folderItems = mutableListOf<DndShareFileItem>()
    /** Items whose new cover waits for review, shown in place of the listed item. */
    val customCoverItems = mutableMapOf<String, DndShareFileItem>()
    private val coverUploadCounts = mutableMapOf<String, Int>()
    private val selectedIds = linkedSetOf<String>()
    private var selectionMode = false

    var isRevealed = false
    var isPageClosed = false
        private set

    private var spaceId = ""
    private var folderId = "root"
    private var folderName = ""
    private var pathNames: List<String> = emptyList()
    private var pathIds: List<String> = emptyList()
    private var page = 1
    private var hasMore = true
    private var loading = false
    private var requestId = 0

    val currentItems: List<DndShareFileItem>
        get() = folderItems + fileItems

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> enqueueUploads(uris) }
    private val pickVideoLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> enqueueUploads(uris) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spaceId = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty()
        folderId = intent.getStringExtra(EXTRA_FOLDER_ID).orEmpty().ifBlank { "root" }
        folderName = intent.getStringExtra(EXTRA_NAME).orEmpty()
        pathNames = intent.getStringArrayListExtra(EXTRA_PATH_NAMES).orEmpty()
        pathIds = intent.getStringArrayListExtra(EXTRA_PATH_IDS).orEmpty()
        binding = ActivityDndShareFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        setTitleText(folderName)
        setDndToolbarBackButton()
        setDndToolbarRightText("照片墙") { startActivity(DndShareGalleryActivity.createIntent(this, spaceId, folderId, null)) }
        setStatusBarTheme(DndShareUi.isNightMode(this))

        adapter = DndShareFolderFileAdapter(ClickItemRef(this), ShowItemMenuRef(this), ToggleSelectionRef(this))
        binding.folderRefreshView.layoutManager = LinearLayoutManager(this)
        binding.folderRefreshView.adapter = adapter
        binding.folderRefreshView.visibility = View.INVISIBLE
        binding.folderRefreshLayout.setOnLoadingListener(this)
        binding.folderRefreshView.setOnCheckMoreContentListener(this)
        binding.folderBreadcrumbHome.text = "全部文件"
        binding.folderBreadcrumb.text = pathNames.joinToString(" / ")
        binding.folderBreadcrumbContainer.visibility = if (pathNames.isEmpty()) View.GONE else View.VISIBLE
        binding.folderFab.setOnClickListener {
            DndShareUi.showUploadSheet(
                this,
                onImage = PickImageRef(this),
                onVideo = PickVideoRef(this),
                onFile = { pickImageLauncher.launch("*/*") },
                onFolder = CreateFolderRef(this),
            )
        }
        binding.createFolder.setOnClickListener { createFolder() }
        binding.uploadImage.setOnClickListener { pickImageFromAlbum() }
        binding.uploadVideo.setOnClickListener { pickVideoFromAlbum() }
        binding.uploadFile.setOnClickListener { pickImageLauncher.launch("*/*") }
        binding.folderShareSelected.setOnClickListener { shareSelected() }
        binding.folderDownloadSelected.setOnClickListener { downloadSelected() }
        binding.folderCopySelected.setOnClickListener { transferSelected(move = false) }
        binding.folderMoveSelected.setOnClickListener { transferSelected(move = true) }
        binding.folderRenameSelected.setOnClickListener { selectedItems().singleOrNull()?.let { renameItem(it) } }
        binding.folderDeleteSelected.setOnClickListener { selectedItems().forEach { deleteItem(it) } }
        DndShareUi.bindPressEffects(binding.root)
        renderSelection()
        reload()
    }

    override fun onDestroy() {
        isPageClosed = true
        requestId++
        super.onDestroy()
    }

    override fun onRefresh() = reload()

    override fun onLoadMore() = loadFiles()

    override fun canContentLoadMore(): Boolean = !loading && hasMore

    override fun isDataValidSinceLastCalled(): Boolean = true

    private fun reload() {
        requestId++
        page = 1
        hasMore = true
        loading = false
        loadFolders()
        loadFiles()
    }

    private fun loadFolders() {
        val request = requestId
        DndShareRepository.listFolderSubfolders(
            spaceId = spaceId,
            folderId = folderId,
            callback = object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                    if (request != requestId || isPageClosed) return
                    folderItems.clear()
                    folderItems.addAll(data.list)
                    notifyListChanged()
                    updateEmptyState()
                }

                override fun onFailure(error: Throwable) {
                    if (request != requestId || isPageClosed) return
                    DndShareUi.showToast(this@DndShareFolderActivity, error.message)
                }
            }
        )
    }

    private fun loadFiles() {
        if (loading || !hasMore) return
        loading = true
        val request = requestId
        val loadingPage = page
        if (loadingPage == 1 && currentItems.isEmpty()) binding.folderLoading.visibility = View.VISIBLE
        DndShareRepository.listFolderFiles(
            spaceId = spaceId,
            folderId = folderId,
            page = loadingPage,
            callback = object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                    if (request != requestId || isPageClosed) return
                    loading = false
                    if (loadingPage == 1) fileItems.clear()
                    val known = fileItems.mapTo(mutableSetOf()) { it.id }
                    fileItems.addAll(data.list.filter { known.add(it.id) })
                    hasMore = data.list.isNotEmpty() && fileItems.size < data.total
                    page = loadingPage + 1
                    finishLoading()
                    notifyListChanged()
                    updateEmptyState()
                }

                override fun onFailure(error: Throwable) {
                    if (request != requestId || isPageClosed) return
                    loading = false
                    finishLoading()
                    DndShareUi.showToast(this@DndShareFolderActivity, error.message)
                    updateEmptyState()
                }
            }
        )
    }

    private fun finishLoading() {
        binding.folderLoading.visibility = View.GONE
        binding.folderRefreshLayout.stopLoadingOrRefresh()
    }

    /** Makes sure the list holds the file rows before a callback edits them. */
    fun ensureFileList() {
        if (binding.folderRefreshView.adapter == null) binding.folderRefreshView.adapter = adapter
    }

    fun notifyListChanged() {
        val folders = folderItems.map { AdapterData(0, customCoverItems[it.id] ?: it) }
        val files = fileItems.map { AdapterData(0, customCoverItems[it.id] ?: it) }
        // A newly created folder is inserted at the top of fileItems; it is shown with the folders.
        val (addedFolders, plainFiles) = files.partition { it.data.type == "folder" }
        adapter.submitData(addedFolders + folders, plainFiles, selectionMode, selectedIds)
        if (!isRevealed) binding.folderRefreshView.post(RevealListRunnable(binding.folderRefreshView, this))
    }

    fun updateEmptyState() {
        val empty = currentItems.isEmpty() && !loading
        binding.folderState.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) binding.folderRefreshView.visibility = View.INVISIBLE
    }

    fun isFooterHidden(): Boolean = !hasMore

    fun updateItem(item: DndShareFileItem) {
        val index = fileItems.indexOfFirst { it.id == item.id }
        if (index >= 0) fileItems[index] = item
        val folderIndex = folderItems.indexOfFirst { it.id == item.id }
        if (folderIndex >= 0) folderItems[folderIndex] = item
        adapter.updateItem(item)
    }

    /** Shows an item whose new cover is under review with that pending cover. */
    fun applyPendingCover(item: DndShareFileItem) {
        customCoverItems[item.id] = item
        updateItem(item)
    }

    fun getCoverUploadCounts(): MutableMap<String, Int> = coverUploadCounts

    fun hideCoverLoading() {
        if (!isPageClosed) adapter.setCoverFileId(null)
    }

    fun dismissUploadProgress() {
        if (!isPageClosed) binding.folderLoading.visibility = View.GONE
    }

    fun clickItem(item: DndShareFileItem) {
        if (selectionMode) {
            toggleSelection(item)
            return
        }
        if (item.type == "folder") {
            startActivity(
                build(this, spaceId, item.id, item.name, pathNames + item.name, pathIds + item.id)
            )
        } else {
            startActivity(DndShareFileActivity.createIntent(this, item.spaceId.ifBlank { spaceId }, item.id, folderId, null, item.fileKey?.ext))
        }
    }

    fun toggleSelection(item: DndShareFileItem) {
        if (!selectedIds.remove(item.id)) selectedIds.add(item.id)
        selectionMode = selectedIds.isNotEmpty()
        renderSelection()
        notifyListChanged()
    }

    private fun renderSelection() {
        binding.folderSelectionActions.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.folderSelectCount.text = "已选中 ${selectedIds.size} 个文件"
        binding.folderFab.visibility = if (selectionMode) View.GONE else View.VISIBLE
    }

    /** The listed files and folders that are selected, in list order. */
    private fun selectedItems() = currentItems.filter { it.id in selectedIds }

    /** Opens the share settings for the selected files and folders, creating their share link. */
    private fun shareSelected() {
        val selected = selectedItems()
        if (selected.isEmpty()) return
        startActivity(DndShareCreateActivity.createIntent(this, spaceId, folderId, selected.map { it.id }, PlayableFileChecker.anyPlayable(selected)))
    }

    /** Downloads the selected files (and the files in selected folders) into the transfer list, which then opens. */
    private fun downloadSelected() {
        val selected = selectedItems()
        if (selected.isEmpty()) return
        DndShareDownloader2.download(applicationContext, spaceId, folderId, selected)
        startActivity(DndShareTransferActivity.newIntent(this, 1))
    }

    /** Opens the folder picker that copies or moves the selected items into the chosen folder. */
    private fun transferSelected(move: Boolean) {
        val selected = selectedItems()
        if (selected.isEmpty()) return
        DndShareFolderSelectorActivity.newInstance(spaceId, folderId, selected.map { it.id }, null, move, selected.filter { it.type == "folder" }.map { it.id })
            .showForResult(this, REQUEST_TRANSFER, false)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // A completed copy or move ends selection mode and lists the folder again.
        if (requestCode != REQUEST_TRANSFER || resultCode != RESULT_OK) return
        selectedIds.clear()
        selectionMode = false
        renderSelection()
        reload()
    }

    fun showItemMenu(item: DndShareFileItem) {
        val actions = buildList<Pair<String, () -> Unit>> {
            if (item.permission.contains("update")) add("重命名" to { renameItem(item) })
            if (item.permission.contains("delete")) add("删除" to { deleteItem(item) })
        }
        if (actions.isEmpty()) return
        DndShareUi.showActionSheet(this, item.name, actions)
    }

    private fun renameItem(item: DndShareFileItem) {
        DndShareUi.showInputDialog(this, "重命名", "请输入名称", item.name) { name ->
            DndShareRepository.renameFile(item, name, object : DndShareApi.ActionCallback {
                override fun onSuccess() {
                    if (isPageClosed) return
                    updateItem(item.copy(name = name.trim()))
                }

                override fun onFailure(error: Throwable) {
                    DndShareUi.showToast(this@DndShareFolderActivity, error.message)
                }
            })
        }
    }

    private fun deleteItem(item: DndShareFileItem) {
        DndShareUi.showMessageDialog(this, "提醒", "确认删除“${item.name}”吗？", danger = true) {
            DndShareRepository.moveToRecycleBin(item, object : DndShareApi.ResultCallback<DndShareTaskEnvelope> {
                override fun onSuccess(data: DndShareTaskEnvelope) {
                    if (isPageClosed) return
                    fileItems.removeAll { it.id == item.id }
                    folderItems.removeAll { it.id == item.id }
                    if (selectedIds.remove(item.id)) {
                        selectionMode = selectedIds.isNotEmpty()
                        renderSelection()
                    }
                    notifyListChanged()
                    updateEmptyState()
                }

                override fun onFailure(error: Throwable) {
                    DndShareUi.showToast(this@DndShareFolderActivity, error.message)
                }
            })
        }
    }

    fun createFolder() {
        DndShareUi.showInputDialog(this, "新建文件夹", "请输入文件夹名称") { name ->
            if (name.isBlank()) return@showInputDialog
            DndShareRepository.createFolder(spaceId, folderId, name, ItemAddCallback(this))
        }
    }

    fun pickImageFromAlbum() {
        pickImageLauncher.launch("image/*")
    }

    fun pickVideoFromAlbum() {
        pickVideoLauncher.launch("video/*")
    }

    private fun enqueueUploads(uris: List<Uri>) {
        if (uris.isEmpty() || isPageClosed) return
        uris.forEach { uri ->
            DndShareTransferManager.enqueueUpload(this, uri, spaceId, folderId, folderName)
        }
        DndShareUi.showToast(this, "已加入上传列表")
    }
}
