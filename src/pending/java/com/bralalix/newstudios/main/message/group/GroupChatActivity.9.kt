package com.bralalix.newstudios.main.message.group

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.LocalMessageOrder
import com.bralalix.newstudios.main.message.MessageAudioPlayer
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.SequentialDispatcher
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.message.PendingRefreshTracker
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout

class GroupChatActivity : GroupStateActivity(),
    OnMessageChaClickListenerV2,
    OnMessageChatHandleItemListenerV2,
    MessageChatInputHelper.IMessageChatInputListener,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener,
    GroupMediaPreviewHost,
    MessageChatInteractionHelper.Host,
    MessageChatInputMediaController.Listener,
    MessageChatInputHelper.QuoteLayoutListener,
    MessageChatAudioInputController.Host,
    IMSystemMuteUi.Listener {

    private var newMessageCount = 0
    private var isLoadingMore = false
    private var refreshGeneration = 0
    private lateinit var inputMediaController: MessageChatInputMediaController
    private lateinit var groupId: String
    private lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var newMessageTip: TextView
    private var firstLayoutDone = false
    private var refreshPosted = false
    private var isLoading = false
    private var lastMessage: V2TIMMessage? = null
    private var anchorId: String? = null
    private var requestGeneration = 0
    private var historyLoader: LocalFirstHistoryLoader<V2TIMMessage>? = null
    private var historyGeneration = 0
    private val adapterItems = ArrayList<AdapterData<*>>()
    private val messageBeans = ArrayList<IMMessageBean>()
    private val highlightedKeys = HashSet<String>()
    private val groupItems = ArrayList<GroupApplicationMessage>()
    private val formatCache = HashMap<String, IMMessageFormData>()
    private val loadedMessageIds = HashSet<String>()
    private val adapter: MessageChatAdapterV2
    private var hasMore: Boolean
    private val deletedMessageKeys: HashSet<String>
    private val createdAt: Long
    private var sendPermission: GroupSendPermission
    private val messageOrder: LocalMessageOrder<IMMessageBean>
    private val uploadDispatcher: SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.PreparedMedia>
    private var pendingRefresh: Boolean
    private val receiveMessageListener: OnReceiveMessageListener

    // Message beans of the rows currently shown, skipping rows of type 11
    private fun displayedMessageBeans(): List<IMMessageBean> {
        val beans = ArrayList<IMMessageBean>()
        for (row in adapterItems) {
            val bean = if (row.type != 11) (row.data as? ChatMessageWrapper)?.messageBean else null
            if (bean != null) {
                beans.add(bean)
            }
        }
        return beans
    }

    private fun hideNewMessageTip() {
        newMessageCount = 0
        // newMessageTip is lateinit, so this can run before the view is bound without throwing.
        // The count is reset either way.
        if (::newMessageTip.isInitialized) {
            newMessageTip.visibility = View.GONE
        }
    }

    private fun logHistoryEvent(event: String, details: String) {
        val message = "group=$groupId event=$event $details"
        LogUtils.log("GroupChatHistory", message)
    }

    /**
     * Cancels the running load first, then moves every generation counter on, so values captured
     * before this reset no longer match the current ones. State is cleared and the list redrawn
     * before loadHistory(true) starts the first page again.
     */
    private fun resetHistory() {
        historyLoader?.cancel()
        historyGeneration++
        requestGeneration++
        refreshGeneration++
        isLoading = false
        isLoadingMore = false
        anchorId = null
        lastMessage = null
        hasMore = true
        messageBeans.clear()
        loadedMessageIds.clear()
        formatCache.clear()
        highlightedKeys.clear()
        hideNewMessageTip()
        refreshList()
        refreshLayout.resetLoadMore()
        loadHistory(true)
    }

    /**
     * Builds the rows first and compares the version lists in order. An identical sequence skips
     * the redraw. Any change in count, order or version replaces the whole list.
     */
    private fun updateApplications(items: List<V2TIMGroupApplication>) {
        val applications = items.map { GroupApplicationMessage(it) }
        if (groupItems.map { it.version } == applications.map { it.version }) {
            return
        }
        groupItems.clear()
        groupItems.addAll(applications)
        refreshList()
    }

    private fun compareMessages(first: V2TIMMessage, second: V2TIMMessage): Int =
        MessageSortKeyComparator.compare(messageSortKey(first), messageSortKey(second))

    private fun logViewport(requestId: Int, phase: String) {
        // No logging once the activity is finishing or destroyed. A layout manager that is not a
        // LinearLayoutManager also skips the log.
        if (isFinishing || isDestroyed) {
            return
        }
        val layoutManager = listView.layoutManager as? LinearLayoutManager
            ?: return
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is visible, which logs as an empty
        // list.
        val entries = if (firstIndex < 0 || lastIndex < firstIndex) {
            "[]"
        } else {
            (firstIndex..lastIndex).map {
                position -> val data = adapterItems.getOrNull(position)?.data
                when (data) {
                    is GroupCreationWelcomeItem -> "{position=$position,kind=welcome}"
                    is GroupMessageTimeDivider -> "{position=$position," +
                            "kind=time,time=" +
                            data.timestampValue +
                            ",next=" +
                            data.nextMessageIdentityCopy +
                            "}"
                    is GroupApplicationMessage -> "{position=$position," +
                            "kind=application,id=" +
                            data.identityKey +
                            ",time=" +
                            data.timeMillis +
                            "}"
                    is ChatMessageWrapper -> "{position=$position,kind=message," +
                            describeMessage(data.messageBean.timMessage).removePrefix("{")
                    else -> "{position=$position," +
                            "kind=" +
                            data?.javaClass?.simpleName.orEmpty() +
                            "}"                }
            }.joinToString(prefix = "[",
            postfix = "]") }
        val message = "request=" +
            requestId +
            " phase=" +
            phase +
            " first=" +
            firstIndex +
            " last=" +
            lastIndex +
            " rows=" +
            entries
        logHistoryEvent(
            "viewport", message
        )
    }

    /**
     * Beans are matched by identity (===), not equals. Their keys are collected before removeAll
     * drops them. extraKey is cleared from the caches even when no bean matched.
     */
    private fun removeMessage(message: V2TIMMessage, extraKey: String) {
        val uiKeys = messageBeans
            .filter { bean ->
                bean.timMessage === message            }
            .map { getMessageLocalId(it.timMessage)                              }
        messageBeans.removeAll { bean ->
            bean.timMessage === message
        }
        (uiKeys + extraKey).forEach { key ->
            loadedMessageIds.remove(key)
            formatCache.remove(key)
            highlightedKeys.remove(key)
        }
    }

    private fun buildRow(
        bean: IMMessageBean,
        formData: IMMessageFormData,
    ): AdapterData<*> {
        val message = ChatMessageWrapper().apply {
            messageBean = bean
            this.formData = formData
            sessionId = getSessionId()
            // Only the message whose ID equals anchorId is flagged. With anchorId null, messages
            // with a null msgID also compare equal.
            flagged = bean.timMessage.msgID == anchorId
        }
        fillSenderInfo(message)
        val groupEvent = bean.type() == 101
        // The first matching branch wins. An invitation is always 13 even if it would also match a
        // later branch. The remaining kinds are split by whether the bean's type is 101.
        val kind = when {
            GroupInvitationCodec.parseFromMessage(bean.timMessage) != null -> 13
            bean.timMessage.elemType == 9 ||
                GroupChatService.getInstance().isGroupCreatedMessage(bean.timMessage) -> 12
            formData.peekArticle() != null -> if (groupEvent) 2 else 7
            formData.peekCreator() != null -> if (groupEvent) 3 else 8
            formData.peekStock() != null -> if (groupEvent) 4 else 9
            bean.contentType == 4 -> if (groupEvent) 5 else 10
            !groupEvent -> 6
            else -> 1
        }
        return AdapterData(kind, message)
    }

    /**
     * Orders by the timestamp messageOrder knows, falling back to the message's own timestamp. Two
     * beans both at 1000 are ordered by messageOrder, and only if that returns 0 by the sort key.
     */
    private fun compareBeans(
        first: IMMessageBean,
        second: IMMessageBean
    ): Int {
        val firstTime = messageOrder.getMessageTimestamp(first) ?: first.timMessage.timestamp
        val secondTime = messageOrder.getMessageTimestamp(second) ?: second.timMessage.timestamp
        if (firstTime != secondTime) {
            return firstTime.compareTo(secondTime)
        }
        val order = messageOrder.compare(first, second)
        if (order != 0) {
            return order
        }
        return compareMessages(first.timMessage, second.timMessage)
    }

    private fun markConversationRead() {
        IMNotificationHelper.cancelGroupNotification(this, groupId)
        // The conversation is addressed as "group_" followed by the group ID, the same key passed
        // to PendingRefreshTracker.
        TencentIMManager.getInstance().clearConversationUnread("group_$groupId")
        PendingRefreshTracker.markDirty("group_$groupId")
    }

    private fun confirmDeleteMessage(bean: IMMessageBean) {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_conversation_dialog_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (!sendPermission.isAllowed()) {
                    return@setPositiveButton
                }
                if (bean is IMPictureMessageBean) {
                    // The picture bean is marked deleted and taken off the upload queue before the
                    // local-or-server decision, so a queued upload cannot resume either way.
                    bean.deleted = true
                    uploadDispatcher.cancel(bean)
                    // A message that never reached the server is only removed locally
                    if (bean.uploading || bean.uploadFailed || bean.livePhotoUploadState == 1) {
                        removeLocalMessage(bean)
                        return@setPositiveButton
                    }
                }
                TencentIMManager.getInstance().deleteMessage(bean).then(DeleteMessageCallback(this, bean))
            }
            .show()
    }

    private fun removeLocalMessage(bean: IMMessageBean) {
        val key = getMessageLocalId(bean.timMessage)
        // The key is recorded in deletedMessageKeys before the bean leaves the list.
        deletedMessageKeys.add(key)
        if (bean.contentType == 4) {
            // stop() is called on the shared player whatever it is playing, not only when this
            // message is the one playing.
            MessageAudioPlayer.getInstance().stop()
        }
        messageBeans.removeAll { item ->
            getMessageLocalId(item.timMessage) == key
        }
        loadedMessageIds.remove(key)
        formatCache.remove(key)
        highlightedKeys.remove(key)
        refreshList()
        PendingRefreshTracker.markDirty("group_$groupId")
    }

    private fun canSendMessage(showHint: Boolean): Boolean {
        // Mute is checked before permission, so a muted user sees the mute notice rather than the
        // permission toast.
        if (MessageMuteCache.isMuted(null, true)) {
            if (showHint) {
                MessageMuteCache.showMutedNotice(this)
            }
            return false
        }
        if (sendPermission.isAllowed()) {
            return true
        }
        // The toast is skipped once the activity is finishing or destroyed, but false is still
        // returned.
        if (showHint && !isFinishing && !isDestroyed) {
            Toast.makeText(this, sendPermission.deniedMessage(), Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * An empty adapter takes a plain range insert and skips diffing. Otherwise the new rows are
     * diffed against a snapshot of the old ones with move detection off.
     */
    private fun replaceAdapterRows(rows: List<AdapterData<*>>) {
        if (adapterItems.isEmpty()) {
            adapterItems.addAll(rows)
            adapter.notifyItemRangeInserted(0, rows.size)
            return
        }
        val oldRows = adapterItems.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldRows.size

            override fun getNewListSize(): Int = rows.size

            // Rows are the same item only when both the type and the data are equal. A message
            // whose kind changes is therefore removed and re-inserted, not updated.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldRows[oldItemPosition].type == rows[newItemPosition].type &&
                    oldRows[oldItemPosition].data == rows[newItemPosition].data

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldRows[oldItemPosition] == rows[newItemPosition]
        }, false)
        // adapterItems must hold the new rows before the updates are dispatched, because the
        // adapter reads it while applying them.
        adapterItems.clear()
        adapterItems.addAll(rows)
        diff.dispatchUpdatesTo(adapter)
    }
}
