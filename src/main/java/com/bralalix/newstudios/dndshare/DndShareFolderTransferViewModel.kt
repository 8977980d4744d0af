/*
 * Drives a target-folder picker for copying or moving share items: it lists spaces at the top
 * level and subfolders below, can create a space or folder in place, and submits the transfer.
 * Each listing takes a token from NavigationStack.beginRequest and hands it back to
 * completeRequest or failRequest, and pendingRequests is bumped only when those return true. Every
 * candidate node is checked against the source set by setSourceLocation, so that call should come
 * before the first load. Transfer progress runs through a ShareTaskTracker whose state is
 * published to transferState.
 */
package com.bralalix.newstudios.dndshare

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndShareFolderOption
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareSpace
import com.ns.module.common.bean.DndShareSpaceList

internal class DndShareFolderTransferViewModel : ViewModel() {
    val selectionState = NavigationStack()

    /**
     * True from the moment createFolder sends its request until the success or failure callback
     * runs; while set, loading, navigation, entering nodes and confirming are all refused.
     */
    var isCreating = false
        private set

    /**
     * Set in onCleared; the repository callbacks check it so responses that arrive later leave the
     * state alone.
     */
    private var isCleared = false

    var errorMessage: String? = null

    // Bumped on every state change so observers re-render.
    val pendingRequests = MutableLiveData(0)

    /**
     * Where the transferred items come from: createNode and isInvalidTarget compare every
     * candidate target against these values, and until setSourceLocation runs they hold these
     * defaults.
     */
    private var spaceId: String = ""
    private var folderId: String = "root"
    private var folderIds: Set<String> = emptySet()
    private var operation: ShareAction = ShareAction.COPY
    val transferState = MutableLiveData<ShareTaskTracker.TaskState>(ShareTaskTracker.TaskState.Idle)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The tracker gets a query that fetches a task from the repository, a scheduler that runs an
     * action 1000 ms later on the main looper, and transferState's setter as its change listener.
     * Because scheduled actions run on the main looper, the setter is called on the main thread.
     */
    private val controller = ShareTaskTracker(
        query = { taskId, callback -> DndShareRepository.fetchTask(taskId, callback) },
        schedule = { action -> mainHandler.postDelayed({ action() }, 1000L) },
        onChanged = transferState::setValue
    )

    fun setSourceLocation(
        spaceId: String,
        folderId: String,
        folderIds: Set<String>,
        operation: ShareAction
    ) {
        this.spaceId = spaceId
        this.folderId = folderId
        this.folderIds = folderIds
        this.operation = operation
    }

    /**
     * With no current node the space list is loaded. Otherwise the current node's subfolders are
     * loaded. Calls made while busy, creating or cleared do nothing.
     */
    fun loadNodes() {
        if (isBusy() || isCreating || isCleared) {
            return
        }
        val requestToken = selectionState.beginRequest()
        val parent = selectionState.currentNode()
        // Bumped before the request goes out so observers can show the loading state that
        // beginRequest started.
        pendingRequests.value = (pendingRequests.value ?: 0) + 1
        if (parent == null) {
            DndShareRepository.listSpaces(object : DndShareApi.ResultCallback<DndShareSpaceList> {
                override fun onSuccess(data: DndShareSpaceList) {
                    if (isCleared) {
                        return
                    }
                    // Frozen or expired spaces are dropped. A space is kept if the role is owner
                    // or admin, or if its permission contains any of read, createFile or
                    // createFolder.
                    val ownedSpaces = data.list
                        .filter {
                            !it.isFreeze && !it.isExpire && (
                                it.role == "owner" ||
                                    it.role == "admin" ||
                                    it.permission.contains("read") ||
                                    it.permission.contains("createFile") ||
                                    it.permission.contains("createFolder")
                                )
                        }
                    // Owned spaces come first. If any other spaces remain, a section header
                    // follows them, then those spaces. For example, roles owner, admin and a
                    // member with read become [owner, header, admin, member].
                    val nodes = ownedSpaces.filter { it.role == "owner" }.map(::createSpaceNode).toMutableList()
                    val shared = ownedSpaces.filter { it.role != "owner" }
                        .takeIf { it.isNotEmpty() }
                    shared?.let { spaces ->
                        nodes += DndShareFolderNode(
                            folder = DndShareFolderOption(type = "section", name = "参与空间"),
                            depth = 0,
                            section = true
                        )
                        nodes += spaces.map(::createSpaceNode)
                    }
                    if (selectionState.completeRequest(requestToken, nodes)) {
                        pendingRequests.value = (pendingRequests.value ?: 0) + 1
                    }
                }

                override fun onFailure(error: Throwable) {
                    // Unlike the success path, the failure path lets failRequest run even after
                    // clearing and skips only the counter bump.
                    if (selectionState.failRequest(requestToken, error.message ?: "加载失败") && !isCleared) {
                        pendingRequests.value = (pendingRequests.value ?: 0) + 1
                    }
                }
            })
        } else {
            DndShareRepository.listFolderSubfolders(
                spaceId = parent.folder.spaceId,
                folderId = if (parent.folder.type == "space") "" else parent.folder.id,
                callback = object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                    override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                        if (isCleared) {
                            return
                        }
                        // The ancestor set grows by the parent's id only when the parent is a
                        // folder. Children of folder A in space S get {A}, and children of B
                        // inside A get {A, B}.
                        val nextAncestors = parent.ancestorIds + if (parent.folder.type == "folder") setOf(parent.folder.id) else emptySet()
                        // Each child takes the parent's spaceId when its own is blank and the
                        // parent's permission when its own is empty, and it always takes the
                        // parent's role.
                        val nodes = data.list.map { item ->
                            createNode(
                                folder = DndShareFolderOption(
                                    id = item.id,
                                    type = "folder",
                                    name = item.name,
                                    spaceId = item.spaceId.ifBlank { parent.folder.spaceId },
                                    fsize = item.fsize,
                                    role = parent.folder.role,
                                    permission = item.permission.ifEmpty { parent.folder.permission },
                                    fileNum = item.fileNum,
                                    folderNum = item.folderNum,
                                ),
                                level = parent.depth + 1,
                                ancestors = nextAncestors
                            )
                        }
                        if (selectionState.completeRequest(requestToken, nodes)) {
                            pendingRequests.value = (pendingRequests.value ?: 0) + 1
                        }
                    }

                    override fun onFailure(error: Throwable) {
                        if (selectionState.failRequest(requestToken, error.message ?: "加载失败") && !isCleared) {
                            pendingRequests.value = (pendingRequests.value ?: 0) + 1
                        }
                    }
                }
            )
        }
    }

    /**
     * Only resets the transfer tracker; the folder list is not touched.
     */
    fun loadNextPage() {
        controller.reset()
    }

    fun reloadAll() {
        controller.retry()
    }

    fun startTransfer(
        move: Boolean,
        newSpaceId: String,
        newFolderId: String,
        sourceSpaceId: String,
        sourceFolderId: String,
        ids: List<String>,
        label: String?
    ) {
        // ShareAction.resolve picks the action from move and label, and the tracker supplies the
        // callback that transferFiles reports to.
        controller.submitOperation(ShareAction.resolve(move, label)) { callback ->
            DndShareRepository.transferFiles(
                move,
                newSpaceId,
                newFolderId,
                sourceSpaceId,
                sourceFolderId,
                ids,
                label,
                callback
            )
        }
    }

    /**
     * The node is rebuilt with createNode so its selectable flag reflects the current source
     * settings. At the space list, current is null and confirming is refused.
     */
    fun canConfirmTransfer(): Boolean {
        val current = selectionState.currentNode()
        return selectionState.isLoaded &&
            !selectionState.isLoading &&
            !isCreating &&
            current != null &&
            createNode(current.folder, current.depth, current.ancestorIds).selectable
    }

    /**
     * The counter is bumped only when selectionState accepts the navigation.
     */
    fun removeItem(position: Int) {
        if (!isBusy() && !isCreating && selectionState.navigateTo(position) && !isCleared) {
            pendingRequests.value = (pendingRequests.value ?: 0) + 1
        }
    }

    fun isInvalidTarget(node: DndShareFolderNode): Boolean {
        // This always passes allowSameFolder = false, whatever the operation is.
        return DndPermissionChecker.canMoveFolder(
            sourceSpaceId = spaceId,
            sourceFolderId = folderId,
            movingFolderIds = folderIds,
            targetSpaceId = node.folder.spaceId,
            targetFolderId = if (node.folder.type == "space") "" else node.folder.id,
            targetAncestorIds = node.ancestorIds,
            allowSameFolder = false
        )
    }

    fun canCreateFolder(): Boolean {
        if (isBusy() || isCreating || !selectionState.isLoaded || selectionState.isLoading) {
            return false
        }
        val current = selectionState.currentNode()
        // At the space list (current is null), creation is always allowed once loaded and makes a
        // new space. Deeper down it needs create permission and a target that is not the source.
        return current == null ||
            DndPermissionChecker.canCreateFolder(current.folder.role, current.folder.permission) &&
            !isInvalidTarget(current)
    }

    override fun onCleared() {
        // The flag is set first so any callback arriving during teardown already sees it. Removing
        // handler callbacks drops any tracker action still scheduled.
        isCleared = true
        selectionState.resetState()
        controller.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun createFolder(name: String) {
        if (!canCreateFolder() || name.isBlank()) {
            return
        }
        val parent = selectionState.currentNode()
        // isCreating is set and the counter is bumped before the request, so creation is blocked
        // from running twice.
        isCreating = true
        if (!isCleared) {
            pendingRequests.value = (pendingRequests.value ?: 0) + 1
        }
        if (parent == null) {
            DndShareRepository.createSpace(name, object : DndShareApi.ResultCallback<DndShareSpace> {
                override fun onSuccess(data: DndShareSpace) {
                    if (isCleared) {
                        return
                    }
                    // isCreating must be false before insertNode, because insertNode refuses to
                    // enter a node while creation is in progress.
                    isCreating = false
                    ActionFeedback.notifyCreated()
                    // A blank role becomes owner, so the new space is checked like the other owned
                    // spaces.
                    val node = createSpaceNode(data.copy(role = data.role.ifBlank { "owner" }))
                    // The new node is placed at the top of the current list and then entered,
                    // which loads its (empty) children.
                    selectionState.children.add(0, node)
                    insertNode(node)
                }

                override fun onFailure(error: Throwable) {
                    handleCreateError(error)
                }
            })
        } else {
            DndShareRepository.createFolder(
                spaceId = parent.folder.spaceId,
                folderId = if (parent.folder.type == "space") "root" else parent.folder.id,
                name = name,
                callback = object : DndShareApi.ResultCallback<DndShareFileItem> {
                    override fun onSuccess(data: DndShareFileItem) {
                        if (isCleared) {
                            return
                        }
                        isCreating = false
                        ActionFeedback.notifyCreated()
                        val node = createNode(
                            folder = DndShareFolderOption(
                                id = data.id,
                                type = "folder",
                                name = data.name,
                                spaceId = parent.folder.spaceId,
                                fsize = data.fsize,
                                role = parent.folder.role,
                                permission = data.permission.ifEmpty { parent.folder.permission },
                                fileNum = data.fileNum,
                                folderNum = data.folderNum,
                            ),
                            level = parent.depth + 1,
                            ancestors = parent.ancestorIds + if (parent.folder.type == "folder") setOf(parent.folder.id) else emptySet()
                        )
                        selectionState.children.add(0, node)
                        insertNode(node)
                    }

                    override fun onFailure(error: Throwable) {
                        handleCreateError(error)
                    }
                }
            )
        }
    }

    fun insertNode(node: DndShareFolderNode) {
        // Enters a node by pushing it and loading its children. Section headers and invalid
        // targets are ignored, as is any call made while busy or creating.
        if (!isBusy() && !isCreating && !node.section && !isInvalidTarget(node)) {
            selectionState.pushNode(node)
            loadNodes()
        }
    }

    /**
     * Space nodes use the space id as their spaceId and sit at depth 0 with no ancestors.
     */
    private fun createSpaceNode(space: DndShareSpace): DndShareFolderNode {
        return createNode(
            DndShareFolderOption(
                id = space.id,
                type = "space",
                name = space.name,
                spaceId = space.id,
                fsize = space.fsize,
                role = space.role,
                permission = space.permission,
                fileNum = space.fileNum,
                folderNum = space.folderNum
            )
        )
    }

    private fun createNode(
        folder: DndShareFolderOption,
        level: Int = 0,
        ancestors: Set<String> = emptySet()
    ): DndShareFolderNode {
        // MOVE runs this check with allowSameFolder true and COPY with false. The one result
        // drives both selectable and the message.
        val isSourceLocation = DndPermissionChecker.canMoveFolder(
            sourceSpaceId = spaceId,
            sourceFolderId = folderId,
            movingFolderIds = folderIds,
            targetSpaceId = folder.spaceId,
            targetFolderId = if (folder.type == "space") "" else folder.id,
            targetAncestorIds = ancestors,
            allowSameFolder = operation == ShareAction.MOVE
        )
        val hasPermission = DndPermissionChecker.canCreateFolder(folder.role, folder.permission)
        return DndShareFolderNode(
            folder = folder,
            depth = level,
            ancestorIds = ancestors,
            selectable = hasPermission && !isSourceLocation,
            unavailableMessage = when {
                // The source-location message takes precedence, so a node that is both inside the
                // source and lacking permission shows only that message.
                isSourceLocation -> if (operation == ShareAction.MOVE) "不能移动到原目录、自身或子目录" else "不能复制到自身或子目录"
                !hasPermission -> "您没有目标目录的创建权限"
                else -> null
            }
        )
    }

    private fun handleCreateError(error: Throwable) {
        if (isCleared) {
            return
        }
        isCreating = false
        // Falls back to a fixed message when the error has none, and bumps the counter so
        // observers show it.
        errorMessage = error.message ?: "创建失败"
        pendingRequests.value = (pendingRequests.value ?: 0) + 1
    }

    /**
     * Busy exactly when the tracker reports canRetry; loads, navigation, entering nodes and
     * creation all check this first.
     */
    fun isBusy(): Boolean = controller.canRetry()
}
