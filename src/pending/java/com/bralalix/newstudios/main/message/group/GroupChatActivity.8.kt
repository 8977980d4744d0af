package com.bralalix.newstudios.main.message.group

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.LocalMessageBean
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageState
import com.bralalix.newstudios.main.message.RecyclerScrollHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.MessageChatWrapInfo
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import kotlin.Lazy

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

    private var hasMore = false
    private var isActive = false
    private var isLoading = false
    private var currentRequestId = 0
    private lateinit var audioInputController: MessageChatAudioInputController
    private lateinit var groupId: String
    private lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var newMessageTip: TextView
    private var hasMoreHistory = false
    private var isHistoryLoading = false
    private var loadingHistory = false
    private var anchorId: String? = null
    private var loadRequestId = 0
    private var historyLoader: LocalFirstHistoryLoader<V2TIMMessage>? = null
    private val adapterItems = arrayListOf<AdapterData<*>>()
    private val messageBeans = arrayListOf<IMMessageBean>()
    private val groupItems = arrayListOf<TimelineRowSource>()
    private val formatCache = hashMapOf<String, IMMessageFormData>()
    private val loadedMessageIds = hashSetOf<String>()
    private val lazyDefaultName by lazy {
        getCurrentUserId()
    }
    private val inputHelperLazy: Lazy<MessageChatInputHelper>
    private val adapter: MessageChatAdapterV2
    private var hasLoadedMessages = false
    private val messageStates = IdentityHashMap<V2TIMMessage, MessageState>()
    private val localIdsByMessage = IdentityHashMap<V2TIMMessage, String>()
    private val idToTextMap = hashMapOf<String, String>()
    private var hasPendingMediaSend = false
    private val receiveListener: OnReceiveMessageListener

    private fun initNewMessageTip() {
        val inputBar = findViewById<View>(R.id.input_bar)
        val readOnlyTip = findViewById<View>(R.id.read_only_tip)
        // Rounds 12dp to whole pixels, e.g. density 2.75 gives 33.5, which becomes 33.
        val spacingPx = (12 * resources.displayMetrics.density + 0.5f).toInt()
        // Keeps the tip just above whichever bottom bar is currently shown
        val updateBottomMargin = {
            val tipHeight = when {
                inputBar.isVisible -> inputBar.height
                readOnlyTip.isVisible -> readOnlyTip.height
                else -> 0
            }
            (newMessageTip.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                val desired = tipHeight + spacingPx
                // Assigning layoutParams requests a new layout, so it only happens when the margin
                // actually differs.
                if (params.bottomMargin != desired) {
                    params.bottomMargin = desired
                    newMessageTip.layoutParams = params
                }
            }
        }
        inputBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBottomMargin()
        }
        readOnlyTip.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBottomMargin()
        }
        // Heights are 0 until the bars are laid out, so the first update waits for a posted pass.
        newMessageTip.post { updateBottomMargin() }
        newMessageTip.setOnClickListener {
            hideNewMessageTip()
            RecyclerScrollHelper.scrollToBottom(listView)
        }
    }

    private fun reloadHistory() {
        historyLoader?.reset()
        messageStates.clear()
        // Raising the counter makes callbacks from any earlier reload or jump drop their results.
        val requestId = loadRequestId + 1
        loadRequestId = requestId
        loadingHistory = true
        hasMore = false
        hasLoadedMessages = true
        loadGroupState(
            {
                if (requestId == loadRequestId) {
                    loadInitialMessages(requestId)
                }
            },
            { error ->
                if (requestId == loadRequestId) {
                    loadingHistory = false
                    // Restored on failure so pulling to refresh can try again.
                    hasMore = true
                    refreshLayout.finishRefresh()
                    ErrorReporter.report(this, error, "消息加载失败")
                }
            },
        )
    }

    private fun syncMissedMessages(
        requestId: Int,
        fromMessage: V2TIMMessage,
        pageCount: Int,
        collected: LinkedHashMap<String, V2TIMMessage>,
    ) {
        // Pages forward from fromMessage, 20 at a time, and stops after at most 50 pages.
        GroupChatService.getInstance().loadHistoryMessages(groupId, 20, fromMessage, false) { records, error ->
            if (requestId != currentRequestId) {
                isLoading = false
                return@loadHistoryMessages
            }
            if (!isActive || isFinishing || isDestroyed) {
                isLoading = false
                return@loadHistoryMessages
            }
            if (error != null) {
                isLoading = false
                LogUtils.e(
                    "GroupChatHistory",
                    "group=$groupId event=sync_missed status=error",
                    error,
                )
                return@loadHistoryMessages
            }
            // Deduplicates by local id; ids already on screen are never collected again.
            val uniqueRecords = (records ?: emptyList()).distinctBy { getMessageLocalId(it) }
            uniqueRecords.forEach { record ->
                if (getMessageLocalId(record) !in loadedMessageIds) {
                    /**
                     * Accumulates across pages; insertion order does not matter because
                     * sortAndAppendMessages receives the whole set.
                     */
                    collected[getMessageLocalId(record)] = record
                }
            }
            // The newest record becomes the next page's start point, so each page moves the window
            // forward.
            val newestMessage = uniqueRecords.maxWithOrNull { o1, o2 -> compareMessages(o1, o2) }
            // A full page that is still newer than the start point means more may follow
            if (
                newestMessage != null &&
                uniqueRecords.size >= 20 &&
                compareMessages(newestMessage, fromMessage) > 0 &&
                pageCount + 1 < 50
            ) {
                syncMissedMessages(
                    requestId = requestId,
                    fromMessage = newestMessage,
                    pageCount = pageCount + 1,
                    collected = collected,
                )
                return@loadHistoryMessages
            }
            // Runs once, after the last page, so the list is rebuilt a single time.
            sortAndAppendMessages(requestId, collected.values.toList())
        }
    }

    private fun loadMoreMessages() {
        isHistoryLoading = false
        // With no anchor id nothing is requested, but isHistoryLoading has already been cleared.
        val targetMessageId = anchorId ?: return
        // Shares loadRequestId with reloadHistory, so a jump and a reload supersede each other.
        val requestId = ++loadRequestId
        loadingHistory = true
        GroupChatService.getInstance().loadMessagesAround(groupId, targetMessageId, 20) { records, error ->
            if (requestId != loadRequestId) {
                return@loadMessagesAround
            }
            if (isFinishing || isDestroyed) {
                loadingHistory = false
                refreshLayout.finishRefresh()
                return@loadMessagesAround
            }
            if (error != null) {
                loadingHistory = false
                refreshLayout.finishRefresh()
                ErrorReporter.report(this, error, "目标消息加载失败")
                // If the target message can't be loaded, falls back to ordinary history loading.
                loadHistory(true)
                return@loadMessagesAround
            }
            replaceMessages(records ?: emptyList(), requestId) {
                loadingHistory = false
                refreshLayout.finishRefresh()
                // The replace callback may arrive after the screen is closed, so the state is
                // checked again.
                if (!isFinishing && !isDestroyed) {
                    val targetIndex = indexOfMsgId(targetMessageId)
                    if (targetIndex >= 0) {
                        listView.scrollToPosition(targetIndex)
                    }
                }
            }
        }
    }

    private fun handleReceivedMessage(message: IMMessageBean) {
        // Cheap early exit before posting; the check is repeated on the UI thread because state
        // can change before the runnable runs.
        if (!isActive || isFinishing) return
        runOnUiThread {
            if (isActive && !isFinishing && !isDestroyed) {
                // Whether the last row is visible is read at append time and passed with the
                // message.
                appendMessage(message, isLastItemVisible(), "received")
                joinGroupChat()
            }
        }
    }

    private fun refreshListView(isNewMessage: Boolean = false) {
        // The anchor is captured before the rebuild, which shifts positions.
        val anchor = if (isNewMessage) null else findTopVisibleAnchor()
        rebuildAdapterItems()
        if (isNewMessage) {
            RecyclerScrollHelper.scrollToBottom(listView)
            return
        }
        restoreScrollAnchor(anchor)
    }

    private fun findTopVisibleAnchor(): ScrollAnchor? {
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return null
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible < 0 || lastVisible < firstVisible) {
            return null
        }
        // Only message rows carry an id to restore by, so the first visible message row is used.
        val anchorPosition = (firstVisible..lastVisible).firstOrNull { index ->
            adapterItems.getOrNull(index)?.data is MessageChatWrapInfo
        } ?: return null
        val wrapper = adapterItems[anchorPosition].data as MessageChatWrapInfo
        val timMessage = wrapper.messageBean.timMessage
        val view = layoutManager.findViewByPosition(anchorPosition) ?: return null
        return ScrollAnchor(
            getMessageLocalId(timMessage),
            anchorPosition,
            layoutManager.getDecoratedTop(view) - listView.paddingTop
        )
    }

    private fun syncLatestMessages() {
        // A running sync or history load would race with this one, so nothing starts.
        if (isLoading || loadingHistory) return
        val latestMessage = messageBeans
            .map { it.timMessage }
            .maxWithOrNull { o1, o2 -> compareMessages(o1, o2) }
        // With no messages there is no start point to sync from.
        if (latestMessage == null) {
            joinGroupChat()
            return
        }
        isLoading = true
        syncMissedMessages(
            requestId = ++currentRequestId,
            fromMessage = latestMessage,
            pageCount = 0,
            collected = linkedMapOf(),
        )
    }

    private fun onMessageReplaced(message: IMMessageBean, previousMessage: V2TIMMessage?) {
        if (message is LocalMessageBean) {
            // IdentityHashMap keys by object identity, so this maps this exact message instance to
            // its local id.
            localIdsByMessage[message.timMessage] = message.localId
            updateMessageOnUi(message, previousMessage != null)
            return
        }
        if (previousMessage != null) {
            val oldId = getMessageLocalId(previousMessage)
            val newId = getMessageLocalId(message.timMessage)
            // The message got a new id, so move its cached entries over
            if (oldId != newId) {
                loadedMessageIds.remove(oldId)
                loadedMessageIds.add(newId)
                formatCache.remove(oldId)
                formatCache[newId] = resolveFormat(message)
                rebuildAdapterItems()
                return
            }
        }
        refreshMessage(message)
    }

    private fun refreshSenderRows(userIds: Set<String>) {
        // Tracks the adapter index by hand, so it must advance for every item, message or not.
        var position = 0
        adapterItems.forEach { adapterItem ->
            val wrapper = adapterItem.data as? MessageChatWrapInfo
            val sender = wrapper?.messageBean?.timMessage?.sender
            if (wrapper != null && sender != null && sender in userIds) {
                val oldSenderName = wrapper.groupSenderName
                val oldSenderRole = wrapper.groupSenderRole
                fillSenderInfo(wrapper)
                LogUtils.debug(
                    "GroupMemberProfile",
                    "event=row_refresh group=$groupId user=${wrapper.messageBean?.timMessage?.sender} " +
                        "position=$position old=[$oldSenderName] new=[${wrapper.groupSenderName}]"
                )
                // Rows of type 1..10 are notified only when name or role really changed; the
                // payload allows a partial rebind.
                if (adapterItem.type in 1..10 &&
                    (oldSenderName != wrapper.groupSenderName || oldSenderRole != wrapper.groupSenderRole)
                ) {
                    adapter.notifyItemChanged(position, "group_sender_identity")
                }
            }
            // Type 12 rows are refreshed on every call, whatever userIds holds.
            if (adapterItem.type == 12) {
                adapter.notifyItemChanged(position)
            }
            position += 1
        }
    }
}
