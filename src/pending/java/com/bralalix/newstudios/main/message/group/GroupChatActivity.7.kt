package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.ChatPrepareWorker
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageDiffTracker
import com.bralalix.newstudios.main.message.NextDrawRunner
import com.bralalix.newstudios.main.message.RecyclerScrollHelper
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.MessageChatDetailInputHelper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.main.message.v2.holder.BaseMessageChatViewHolderV2
import com.bralalix.newstudios.main.message.v2.select.creator.DialogMessageMyQrDialog
import com.bralalix.newstudios.main.message.v2.select.share.ShareArticlePickerActivity
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout

@StabilityInferred(parameters = 0)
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

    private lateinit var groupId: String
    private var showHeader = false
    private val adapter: MessageChatAdapterV2
    private var unreadCount = 0
    private var loadingHistory = false
    private var lastTimestamp = 0L

    private val adapterItems = ArrayList<AdapterData<*>>()
    private val messageBeans = ArrayList<IMMessageBean>()
    private val highlightedKeys = HashSet<String>()
    private val groupItems = ArrayList<GroupApplicationMessage>()
    private val formatCache = HashMap<String, IMMessageFormData>()
    private val loadedMessageIds = HashSet<String>()

    private lateinit var listView: LoadMoreRecyclerView

    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout

    private val lazyDefaultName = lazy { getCurrentUserId() }

    private lateinit var inputView: MentionEditText
    private val inputHelperLazy: Lazy<*>
    private var detailInputHelper: MessageChatDetailInputHelper? = null
    private var isPickingMention = false

    private var hasMore = false
    private var lastMessage: V2TIMMessage? = null
    private var hasLoadedMessages = false
    private val messageOrder: MessageDiffTracker<IMMessageBean>
    private var isHistoryLoading = false
    private val memberPickerLauncher: ActivityResultLauncher<Intent>
    private var loadRequestId = 0
    private lateinit var audioInputController: MessageChatAudioInputController

    private fun getVisibleImageRect(
        adapterPosition: Int,
        messageInfo: IMMessageBean
    ): GroupMediaPreviewTarget? {
        // Live photos are previewed from their video cover view, not the image view.
        val targetId = if (messageInfo.isLivePhoto) {
            R.id.message_chat_video_cover
        } else {
            R.id.message_chat_content_image
        }
        val holder = listView.findViewHolderForAdapterPosition(adapterPosition) ?: return null
        val view = holder.itemView?.findViewById<ImageView>(targetId) ?: return null
        // A hidden image, an image with zero size, or an image whose drawable has not loaded has
        // nothing to preview from, so null is returned.
        if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0 || view.drawable == null) {
            return null
        }

        val viewRect = Rect()
        val listRect = Rect()
        // getGlobalVisibleRect returns false when the view is entirely clipped.
        if (!view.getGlobalVisibleRect(viewRect)) return null
        if (!listView.getGlobalVisibleRect(listRect)) return null

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val totalRect = Rect(
            location[0],
            location[1],
            location[0] + view.width,
            location[1] + view.height
        )
        // A target is returned only when the image is fully on screen, meaning its visible rect
        // equals its full on-screen rect and lies inside the list. Partly clipped images give
        // null.
        return if (viewRect == totalRect && listRect.contains(totalRect)) {
            GroupMediaPreviewTarget(GroupMessageUtils.getViewBounds(view), view)
        } else {
            null
        }
    }

    private fun initInputView() {
        detailInputHelper = MessageChatDetailInputHelper(this, object : MessageChatDetailInputHelper.OnInputViewListener {
            override val isBlack: Boolean
                get() = !checkCanSend()

            override fun onArticleClick() {
                // Each attachment action is ignored while sending is not allowed. The same check
                // also drives isBlack.
                if (!checkCanSend()) return
                StatisticsManager.i0("作品")
                historyClearLauncher.launch(Intent(this@GroupChatActivity, ShareArticlePickerActivity::class.java))
            }

            override fun onCameraClick() {
                if (!checkCanSend()) return
                inputMediaController.openCamera()
            }

            override fun onEmojiVisibility(visible: Boolean) = Unit

            override fun onFileClick() {
                if (!checkCanSend()) return
                StatisticsManager.i0("文件")
                inputMediaController.openDocumentPicker()
            }

            override fun onMoreMenuVisibility(visible: Boolean) = Unit

            override fun onPicClick() {
                if (!checkCanSend()) return
                StatisticsManager.i0("相册")
                inputMediaController.openGallery(multi = true)
            }

            override fun onQrClick() {
                if (!checkCanSend()) return
                StatisticsManager.i0("名片")
                DialogMessageMyQrDialog()
                    .showForResult(this@GroupChatActivity, REQUEST_MY_QR, false)
            }

            override fun sendMessageClick(text: String) {
                onSendMessage(text, null, false)
            }
        }) { isLastItemVisible() }.apply {
            setQuoteVisible(false)
        }
        inputView.setOnAtCharInput {
            // isPickingMention stops repeated @ input from launching the member picker again while
            // it is already open.
            if (checkCanSend() && !isPickingMention) {
                isPickingMention = true
                memberPickerLauncher.launch(
                    GroupMembersActivity.createIntent(
                        this,
                        groupId,
                        selectMode = true
                    )
                )
            }
        }
        audioInputController = MessageChatAudioInputController(this, REQUEST_AUDIO, this)
        // The controller starts in text mode before being attached to the input helper.
        audioInputController.resetToTextMode()
        detailInputHelper?.setAudioController(audioInputController)
        showInputBar()
        // The input view starts disabled.
        inputView.isEnabled = false
    }

    // Inserts a loaded batch of messages, then either jumps to the newest one or restores the previous anchor.
    private fun onMessagesInserted(
        requestId: Int,
        scrollToBottom: Boolean,
        list: List<IMMessageBean>,
        forms: Map<String, IMMessageFormData>
    ) {
        // Results from an older request are dropped, because loadRequestId has moved on since it
        // was issued. The refresh spinner is not stopped here; that is left to the current
        // request.
        if (requestId != loadRequestId) return
        if (!isFinishing && !isDestroyed) {
            logViewport(requestId, "before_insert")
            // The top anchor is captured before the merge and rebuild so that prepended history
            // does not shift what the user is looking at. It is skipped when jumping to the newest
            // message.
            val anchor = if (scrollToBottom) null else findTopVisibleAnchor()
            val anchorBean = anchor?.anchorIdentity?.let { findMessageByLocalId(it) }
            // Formats are cached before rebuildItems runs, so the rebuild finds them in
            // formatCache instead of resolving them again.
            for (bean in list) {
                cacheMessageFormat(bean, forms[getMessageLocalId(bean.timMessage)])
            }
            val previousSize = adapterItems.size
            mergeMessages(list)
            rebuildItems()
            updateListState()
            if (scrollToBottom) {
                hideNewMessageTip()
                RecyclerScrollHelper.scrollToBottom(listView)
            } else {
                restoreScrollAnchor(anchor)
            }
            finishHistoryLoading()
            // This value is only for the log. It is -1 when there was no anchor, or when the
            // anchor message is no longer among the rows.
            val restore = if (anchor != null) indexOfMessageId(anchor.anchorIdentity) else -1
            logHistoryEvent(
                "insert",
                "request=$requestId rows=${adapterItems.size - previousSize}" +
                    " totalRows=${adapterItems.size} anchor=${anchor?.anchorPosition ?: -1}" +
                    " anchorMessage=${describeMessage(anchorBean?.timMessage)}" +
                    " offset=${anchor?.anchorOffset ?: 0} restore=$restore" +
                    " timeline=${describeMessages()}"
            )
            // The post runs after the insert has been laid out, so the log shows the resulting
            // viewport.
            listView.post { logViewport(requestId, "after_insert") }
            return
        }
        // If the activity is finishing or destroyed, nothing is inserted, but the loading flag and
        // the refresh spinner are still cleared.
        finishHistoryLoading()
    }

    // Rebuilds the adapter rows from the messages and group applications, inserting time dividers.
    fun rebuildItems(forceRebuild: Boolean = false) {
        // These are the message identities that already have a divider in front of them. They are
        // passed to the builder as session starts so that a rebuild keeps those dividers.
        val existingIds = adapterItems.mapNotNull { item ->
            (item.data as? GroupMessageTimeDivider)?.nextMessageIdentityCopy
        }
            .toSet()
        val visibleGroups = groupItems.filter { app ->
            MessageTimeGate.isAfterThreshold(
                app.timeMillis,
                lastMessage?.timestamp,
                hasLoadedMessages
            )
        }
        val rows = messageBeans.map { bean ->
            val msgId = getMessageLocalId(bean.timMessage)
            // The insertion time recorded by messageOrder takes precedence over the message's own
            // timestamp. The message's timestamp is used only when no insertion time was recorded.
            val orderMs = messageOrder.getInsertionTimestamp(bean) ?: bean.timMessage.timestamp
            TimelineRowSource(sourceIdentity = msgId, sourceTimestamp = orderMs, sourceMessage = bean)
        } + visibleGroups.map { group ->
            TimelineRowSource(
                sourceIdentity = group.identityKey,
                sourceTimestamp = group.timeMillis,
                sourceApplication = group
            )
        }

        // Sorting is skipped only for a forced rebuild with no visible group applications. In that
        // case the rows keep the order of messageBeans.
        val sorted = if (!forceRebuild || visibleGroups.isNotEmpty()) {
            rows.sortedWith { a, b ->
                val aMsg = a.sourceMessage
                val bMsg = b.sourceMessage
                if (aMsg != null && bMsg != null) {
                    compareBeans(aMsg, bMsg)
                } else if (a.sourceTimestamp != b.sourceTimestamp) {
                    (a.sourceTimestamp).compareTo(b.sourceTimestamp)
                } else if (a.sourceApplication != null && b.sourceMessage != null) {
                    // At equal timestamps, a group application sorts after a message. Identity is
                    // the last tie-breaker, so the order is deterministic between rebuilds.
                    1
                } else if (a.sourceMessage != null && b.sourceApplication != null) {
                    -1
                } else {
                    a.sourceIdentity.compareTo(b.sourceIdentity)
                }
            }
        } else {
            rows
        }

        val timeline = sorted.map { row ->
            GroupTimelineMessageKey(row.sourceIdentity, row.sourceTimestamp)
        }
        val dividers = GroupMessageDividerBuilder.insertDividers(
            timeline,
            sessionStartedIds = existingIds
        )
        val dividerCount = dividers.count { it.isShowingTimeDivider }

        // The capacity covers the rows, the shown dividers, and the optional header.
        val result = ArrayList<AdapterData<*>>(sorted.size + dividerCount + if (showHeader) 1 else 0)
        if (showHeader) {
            // The welcome header, when shown, is always the first row.
            result.add(AdapterData(16, GroupCreationWelcomeItem(groupId)))
        }
        sorted.forEachIndexed { index, row ->
            val divider = dividers[index]
            // A time divider is placed directly before the row it belongs to.
            if (divider.isShowingTimeDivider) {
                result.add(
                    AdapterData(
                        15,
                        GroupMessageTimeDivider(divider.timestampValue, divider.identityKey)
                    )
                )
            }
            val application = row.sourceApplication
            if (application != null) {
                result.add(AdapterData(14, application))
            } else {
                val message = row.sourceMessage
                if (message != null) {
                    // The format is resolved at most once per identity and is reused on later
                    // rebuilds.
                    val format = formatCache[row.sourceIdentity]
                        ?: resolveFormat(message).also { formatCache[row.sourceIdentity] = it }
                    val built = buildRow(message, format)
                    result.add(
                        if (row.sourceIdentity in highlightedKeys) {
                            AdapterData(11, built.data)
                        } else {
                            built
                        }
                    )
                }
            }
        }
        submitRows(result)
        if (hasMore) onMoreHistoryAvailable()
    }

    // Runs on the UI thread; waits for the list to draw first unless there are no messages yet.
    private fun runAfterListDrawn(runnable: Runnable) {
        runOnUiThread {
            // With no messages there is no list draw to wait for, so the runnable runs at once.
            if (messageBeans.isEmpty()) {
                runnable.run()
                return@runOnUiThread
            }
            NextDrawRunner.post(listView, runnable)
        }
    }

    private fun finishHistoryLoading() {
        loadingHistory = false
        refreshLayout.stopRefresh()
    }

    private fun resetVisibleVideos(exceptId: String?) {
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Both positions are negative when nothing is laid out.
        if (first < 0 || last < first || first > last) return
        (first..last).forEach { position ->
            val messageInfo = (adapterItems.getOrNull(position)?.data as? ChatMessageWrapper)
                ?.messageBean
                ?: return@forEach
            // Only rows with contentType 4 are touched, and the row whose msgID equals exceptId is
            // left playing.
            if (messageInfo.contentType != 4 ||
                messageInfo.timMessage.msgID == exceptId
            ) {
                return@forEach
            }
            // This is null for positions that have no bound holder, and then nothing is paused.
            val holder = listView.findViewHolderForLayoutPosition(position) as? BaseMessageChatViewHolderV2
            holder?.pauseAudioIfPlaying()
        }
    }

    companion object {
        /**
         * The request codes are distinct so that results from the QR dialog and from audio input
         * can be told apart.
         */
        private const val REQUEST_MY_QR = 3393
        private const val REQUEST_AUDIO = 3392

        private fun postToMainLooper(runnable: Runnable) {
            ChatPrepareWorker.post(runnable)
        }
    }
}
