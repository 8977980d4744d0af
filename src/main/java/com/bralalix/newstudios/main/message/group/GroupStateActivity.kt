/*
 * Base activity for group screens. It listens for group events between onCreate and onDestroy and
 * reloads the group's state on every resume. A reload first makes sure IM is logged in as the
 * current session user, then loads a snapshot. requestSeq acts as a token: refresh, applying an
 * unavailable state and destroy all bump it, and callbacks holding an older value are dropped.
 * Active states go to onGroupStateChanged. Inactive states show a toast at most once per group and
 * status, then call finishOnUnavailable. The notice map lives in the companion, so it is shared
 * across instances.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Bundle
import android.widget.Toast
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import java.util.concurrent.ConcurrentHashMap
import me.galterix.utils.async.resolver.DoneResolver

/**
 * 通用群聊状态 Activity 封装，统一处理生命周期监听、状态刷新与 Toast 兜底。
 */
abstract class GroupStateActivity : BaseMagicActivity() {

    /**
     * Increases over the activity's lifetime; callbacks compare their captured value against it.
     */
    private var requestSeq = 0

    /**
     * Drops events for other groups or for a closing activity, then handles the rest on the UI
     * thread.
     */
    private val groupEventListener = GroupChatService.GroupEventListener { groupId, event ->
        if (groupId != getGroupId() || isFinishing || isDestroyed) return@GroupEventListener
        runOnUiThread {
            handleGroupEventOnUi(event, groupId)
        }
    }

    /**
     * 应用群状态并处理 Toast 提示，随后交由子类收尾。
     */
    private fun applyGroupState(state: GroupState, showToast: Boolean) {
        // Bumping here makes any refresh still in flight stale, so its snapshot cannot replace the
        // unavailable state.
        requestSeq++
        if (showToast && hasWindowFocus() && markNoticeShown(state.groupId, state.accessState)) {
            // The condition short-circuits. Without window focus, markNoticeShown is never called,
            // so the notice is not recorded and can still appear later.
            Toast.makeText(this, getUnavailableMessage(state.accessState), Toast.LENGTH_SHORT).show()
        }
        // Runs whether or not the toast was shown.
        finishOnUnavailable(state)
    }

    private fun queryGroupState(groupId: String, seq: Int) {
        // Seq and lifecycle are checked twice. The second check covers a new refresh or destroy
        // that happens between posting and running on the UI thread.
        GroupChatService.getInstance().loadGroupSnapshot(groupId) { snapshot, error ->
            if (seq != requestSeq || isFinishing || isDestroyed) return@loadGroupSnapshot
            runOnUiThread {
                if (seq != requestSeq || isFinishing || isDestroyed) return@runOnUiThread
                when {
                    snapshot != null -> {
                        // ACTIVE clears the remembered notice, so a later removal is toasted
                        // again. A state that is neither active nor inactive is reported through
                        // onStateError with the callback's error, which may be null.
                        if (snapshot.accessState == GroupMemberStatus.ACTIVE) {
                            shownUnavailableNotices.remove(groupId)
                            onGroupStateChanged(snapshot)
                        } else if (snapshot.accessState.isInactive) {
                            applyGroupState(snapshot, showToast = true)
                        } else {
                            onStateError(error)
                        }
                    }
                    else -> onStateError(error)
                }
            }
        }
    }

    protected open fun onGroupStateChanged(state: GroupState) {}

    protected open fun onStateError(error: Exception?) {}

    protected open fun onChangeHandled(changeType: GroupChangeType) {}

    /**
     * Subclasses can override this to avoid closing.
     */
    protected open fun finishOnUnavailable(state: GroupState) {
        finish()
    }

    /**
     * 触发一次远端状态刷新。
     */
    protected fun refreshGroupState() {
        val groupId = getGroupId()
        // An empty group id means no extra was present, so nothing is queried.
        if (groupId.isBlank() || isFinishing || isDestroyed) return
        // The captured seq lets a newer refresh, or onDestroy, cancel this one.
        val seq = ++requestSeq
        runWhenImReady(
            onReady = {
                if (seq == requestSeq) {
                    queryGroupState(groupId, seq)
                }
            },
            onError = { error ->
                if (seq == requestSeq) {
                    onStateError(error)
                }
            }
        )
    }

    /**
     * 在 IM 可用时执行动作，否则转发错误。
     */
    protected fun runWhenImReady(onReady: () -> Unit, onError: (Exception) -> Unit) {
        val currentUserId = MagicSession.getInstance().userId
        val manager = TencentIMManager.getInstance()
        // Even when already logged in, control passes through notifyImConnection so callbacks run
        // on the UI thread with the same checks.
        if (manager.isLoggedIn && manager.loginUserId == currentUserId.toString()) {
            notifyImConnection(currentUserId, manager, onError, onReady, null)
            return
        }
        // A null promise is treated as no error, and the manager's login state is then re-checked
        // in notifyImConnection.
        val loginPromise = manager.login2()
        if (loginPromise == null) {
            notifyImConnection(currentUserId, manager, onError, onReady, null)
            return
        }
        loginPromise.done(object : DoneResolver<String>() { override fun callback(error: Exception?, result: String?) {
            notifyImConnection(currentUserId, manager, onError, onReady, error)
        } })
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDarkText: Boolean) {
        super.setStatusBarTheme(isDarkText)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole lifetime, so events also arrive while paused. The handler uses
        // window focus to decide whether to refresh.
        GroupChatService.getInstance().addGroupListener(groupEventListener)
    }

    override fun onDestroy() {
        // Invalidates pending refresh callbacks before the listener is removed.
        requestSeq++
        GroupChatService.getInstance().removeGroupListener(groupEventListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen re-validates membership.
        refreshGroupState()
    }

    /**
     * 从 Intent 中读取群号，供子类使用。
     */
    protected fun getGroupId(): String {
        // A missing intent or extra gives an empty string.
        return intent?.getStringExtra(EXTRA_GROUP_ID).orEmpty()
    }

    private fun handleGroupEventOnUi(eventData: GroupChangeType, groupId: String) {
        // Becoming active clears the notice, but only a focused window refreshes. An unfocused one
        // is refreshed by the next onResume.
        if (eventData.memberStatus == GroupMemberStatus.ACTIVE) {
            shownUnavailableNotices.remove(groupId)
            if (hasWindowFocus()) {
                refreshGroupState()
            }
            return
        }

        val memberStatus = eventData.memberStatus
        // Inactive events close the screen without a remote query, using a placeholder state.
        // Example: LOCAL_SELF_QUIT closes silently, while any other inactive event may toast.
        if (memberStatus != null && memberStatus.isInactive) {
            val tempState = GroupState(
                groupId,
                memberStatus,
                GroupRole.NONE,
                GroupMuteStatus.UNKNOWN
            )
            val showToast = eventData != GroupChangeType.LOCAL_SELF_QUIT && eventData != GroupChangeType.LOCAL_GROUP_DISMISSED
            applyGroupState(tempState, showToast)
            return
        }

        // Other changes are handled only with focus. onChangeHandled runs before the refresh
        // starts.
        if (hasWindowFocus()) {
            onChangeHandled(eventData)
            refreshGroupState()
        }
    }

    private fun notifyImConnection(
        currentUserId: Long,
        manager: TencentIMManager,
        onError: (Exception) -> Unit,
        onReady: () -> Unit,
        error: Exception?
    ) {
        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            // If the session user changed since the request began, neither callback runs.
            if (currentUserId != MagicSession.getInstance().userId) return@runOnUiThread
            // Success requires no error, a positive user id and an IM login that matches that id.
            val connected = error == null &&
                currentUserId > 0L &&
                manager.isLoggedIn &&
                manager.loginUserId == currentUserId.toString()
            if (connected) {
                onReady()
            } else {
                // A missing error with a failed check still reaches onError as a generic
                // exception.
                onError(error ?: IllegalStateException("消息连接失败，请重试"))
            }
        }
    }

    private fun getUnavailableMessage(status: GroupMemberStatus): String = when (status) {
        GroupMemberStatus.SELF_KICKED -> "你已被移出群聊"
        GroupMemberStatus.SELF_QUIT -> "你已退出群聊"
        GroupMemberStatus.DISMISSED -> "该群聊已解散"
        GroupMemberStatus.RECYCLED -> "该群聊已失效"
        else -> "你已不在该群聊"
    }

    private fun markNoticeShown(groupId: String, status: GroupMemberStatus): Boolean {
        // put returns the previous status, so this is true when the status is new for the group.
        // Example: the first SELF_KICKED gives true, a repeat gives false, and a later DISMISSED
        // gives true.
        return shownUnavailableNotices.put(groupId, status) != status
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"

        /**
         * Concurrent map shared by all instances and kept for the life of the process.
         */
        private val shownUnavailableNotices = ConcurrentHashMap<String, GroupMemberStatus>()
    }
}
