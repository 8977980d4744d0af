package com.bralalix.newstudios.main.message.group

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterItem
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.LogUtil
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalMediaMessageBean
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.NSIMLivePhotoSendController
import com.bralalix.newstudios.main.message.QuoteDataUtils
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.scrollToBottom
import com.bralalix.newstudios.main.message.v2.MessageChatDetailInputHelper
import com.bralalix.newstudios.main.message.v2.MessageChatItem
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.holder.BaseMessageChatViewHolderV2
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.ArrayList
import java.util.HashSet
import kotlin.Lazy

@StabilityInferred(parameters = 0)
class GroupChatActivity :
    GroupStateActivity(),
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
    private lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var newMessageTip: TextView
    private lateinit var inputMediaController: MessageChatInputMediaController

    private lateinit var audioInputController: MessageChatAudioInputController
    private var livePhotoController: NSIMLivePhotoSendController? = null

    private var hasPendingMediaPick = false
    private var lastMessage: V2TIMMessage? = null
    private var applicationNoticeShown = false
    private var applicationCount = 0
    private var lastTimestamp = 0L
    private lateinit var inputHelper: MessageChatInputHelper
    private var detailInputHelper: MessageChatDetailInputHelper? = null
    private val adapterItems = ArrayList<AdapterItem<*>>()
    private val messageBeans = ArrayList<IMMessageBean>()
    /**
     * Keys of messages already in the list; appendMessage refuses a key already present.
     */
    private val loadedMessageIds = HashSet<String>()
    private val lazyDefaultName: Lazy<String> = lazy { createDefaultName() }

    private val inputHelperLazy: Lazy<MessageChatInputHelper>
    private var isActive = false
    private val handler: Handler
    /**
     * Compared against the id captured by appendNewMessages, so a newer request makes older format
     * results get dropped.
     */
    private var currentRequestId = 0
    private var hasLoadedMessages = false
    private var isLoading = false
    private var isChatInputReady = false
    private var unreadCount = 0
    private val createdAtMillis: Long
    private var inputState: GroupInputState
    private var hasPendingMediaSend = false

    private val receiveListener: OnReceiveMessageListener

    private fun describeLoadedMessages(): String {
        val messages = messageBeans.map { it.timMessage }
        if (messages.size <= 8) {
            return describeMessages(messages)
        }
        // Long lists are logged as their first and last four messages only
        return "count=${messages.size},head=${describeMessages(messages.take(4))}," +
            "tail=${describeMessages(messages.takeLast(4))}"
    }

    private fun showInputBar() {
        findViewById<View>(R.id.input_bar).visibility = View.VISIBLE
        findViewById<View>(R.id.read_only_tip).visibility = View.GONE
    }

    private fun appendMessage(
        bean: IMMessageBean,
        autoScroll: Boolean,
        source: String,
    ) {
        // Official messages never enter the list by this path.
        if (isOfficial(bean)) {
            return
        }

        // Messages the filter rejects are dropped without a log entry.
        if (GroupMessageFilter.isDisplayable(bean.timMessage)) {
            if (loadedMessageIds.add(messageKey(bean.timMessage))) {
                // Only taken when not auto-scrolling; sorting may insert the message above the
                // viewport, so the anchor is restored afterwards to keep the visible rows still.
                val shouldStickToBottomBeforeAppend = if (autoScroll) null else captureScrollAnchor()

                prepareMessage(bean)
                addMessages(listOf(bean))
                // Sorting after the add can place a message with an older timestamp above the
                // bottom, so its position is looked up afterwards.
                sortAndRefresh()

                val position = positionOf(messageKey(bean.timMessage))
                logHistory(
                    "append",
                    "source=$source position=$position autoScroll=$autoScroll message=${describeMessage(bean.timMessage)}",
                )

                if (autoScroll) {
                    resetNewMessageTip()
                    logHistory("scroll_bottom", "source=$source position=$position")
                    listView.scrollToBottom()
                } else {
                    restoreScrollAnchor(shouldStickToBottomBeforeAppend)
                    // Only incoming messages raise the new-message tip; local messages appended
                    // without scrolling do not.
                    if (source == "received") {
                        addOneNewMessage()
                    }
                }
                onMessagesAppended(listOf(bean))
            } else {
                logHistory(
                    "skip_append",
                    "source=$source reason=duplicate message=${describeMessage(bean.timMessage)}",
                )
            }
            return
        }
    }

    private fun isNearBottom(): Boolean {
        val lastPosition = adapterItems.lastIndex
        if (lastPosition < 0) return true
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return false
        // Tolerates one item below the viewport: with 10 items, last visible position 8 still
        // counts as at the bottom. An empty list always counts; a non-linear layout manager never
        // does.
        return layoutManager.findLastVisibleItemPosition() >= lastPosition - 1
    }

    private fun addOneNewMessage() {
        addNewMessageCount(1)
    }

    private fun applyGroupChatStyle() {
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100))
        findViewById<View>(R.id.message_chat_detail_input_container)
            .setBackgroundResource(R.drawable.group_chat_input_bg)
    }

    private fun isRealNameVerified(): Boolean {
        val user = MagicSession.getInstance().getUser() ?: return false
        return user.isRealNameValidate
    }

    private fun addNewMessageCount(increment: Int) {
        unreadCount += increment
        // Only the label is capped at 99+; unreadCount keeps counting past it.
        newMessageTip.text = if (unreadCount > 99) {
            "99+ 条新消息"
        } else {
            "$unreadCount 条新消息"
        }
        newMessageTip.visibility = View.VISIBLE
    }

    private fun appendNewMessages(requestId: Int, infos: List<V2TIMMessage>) {
        val sorted = infos.sortedWith(Comparator { it, other -> compareMessages(it, other) })
        val groupMessages =
            sorted
                .filter(GroupMessageFilter::isDisplayable)
        val beans = groupMessages.map(TencentIMManager::toMessageBean)
        // An all-filtered batch still ends the load so the loading state is cleared.
        if (beans.isEmpty()) {
            isLoading = false
            onLoadFinished()
            return
        }
        // Bottom position is read before the async format load, so the scroll-or-count decision
        // reflects where the user was when the messages arrived.
        val shouldScrollAfterUpdate = isNearBottom()
        loadMessageFormats(beans) { formMap ->
            // Results of an outdated request or a closed screen are dropped
            if (requestId != currentRequestId || !isActive || isFinishing || isDestroyed) {
                isLoading = false
                return@loadMessageFormats
            }
            beans.forEach { bean ->
                loadedMessageIds.add(messageKey(bean.timMessage))
                prepareMessage(bean, formMap[messageKey(bean.timMessage)])
            }
            addMessages(beans)
            sortAndRefresh()
            refreshMessageState()
            if (shouldScrollAfterUpdate) {
                resetNewMessageTip()
                listView.scrollToBottom()
            } else {
                // The whole batch counts toward the tip when the user had scrolled up.
                addNewMessageCount(beans.size)
            }
            isLoading = false
            onLoadFinished()
        }
    }

    /**
     * Created on first use and reused for later live photo sends.
     */
    private fun livePhotoSendController(): NSIMLivePhotoSendController {
        val current = livePhotoController
        if (current != null) return current
        val controller =
            NSIMLivePhotoSendController(
                this,
                object : NSIMLivePhotoSendController.Host {
                    override val isInactive: Boolean
                        get() = isChatInactive

                    override fun onLocalMessageCreated(message: IMMessageBean) {
                        appendMessage(message, true, "sending_live_photo")
                    }

                    override fun onMessageChanged(message: IMMessageBean, sendingId: V2TIMMessage) {
                        replaceMessage(message, sendingId)
                    }

                    override fun sendPreparedMessage(message: IMMessageBean) {
                        // A local media message canceled before it was prepared is never sent.
                        if ((message as? LocalMediaMessageBean)?.isCanceled == true) {
                            return
                        }
                        sendPreparedTimMessage(message.timMessage, message)
                    }

                    override fun showSendFailed() {
                        // No toast once the chat is inactive.
                        if (!isChatInactive) {
                            showToast("实况图片发送失败")
                        }
                    }
                },
            )
        livePhotoController = controller
        return controller
    }

    private fun openMediaPreview(
        message: IMMessageBean,
        sharedElement: ImageView,
        images: List<IMMessageBean> = mediaMessages(),
    ) {
        // Local media still uploading or whose upload failed has no preview.
        if (message is LocalMediaMessageBean && (message.isUploading || message.isUploadFailed)) {
            return
        }
        // Pending pick and send flags are cleared before leaving for the preview screen.
        hasPendingMediaPick = false
        hasPendingMediaSend = false
        GroupMediaPreviewActivity.start(
            context = this,
            groupId = groupId,
            images = images,
            target = message,
            sharedElement = sharedElement,
            options = GroupPreviewOptions(groupId, true),
        )
    }

    private fun showReadOnly(statusText: String) {
        // The read-only state can be applied before these controllers exist, hence the
        // initialization guards.
        if (::audioInputController.isInitialized) {
            audioInputController.stopRecording()
        }
        detailInputHelper?.let { helper ->
            helper.hideKeyboard()
            if (helper.isEmojiPanelVisible()) {
                helper.hideEmojiPanel()
            }
            if (helper.isMorePanelVisible()) {
                helper.hideMorePanel()
            }
        }
        if (::inputHelper.isInitialized) {
            inputHelper.hideQuote()
        }
        // Recording, keyboard, panels and quote are dismissed first so none stays open once the
        // input bar is hidden.
        findViewById<View>(R.id.input_bar).visibility = View.GONE
        findViewById<TextView>(R.id.read_only_tip).apply {
            text = statusText
            visibility = View.VISIBLE
        }
    }

    private fun requestGroupApplications() {
        // Bail out early so a closed screen posts no UI work; the check repeats inside
        // runOnUiThread because the screen can close before the runnable runs.
        GroupChatService.getInstance().getGroupApplications { result, error ->
            if (isFinishing || isDestroyed) return@getGroupApplications
            if (error != null) {
                // Errors and empty results leave the current notice and list untouched.
                LogUtil.e("GroupChatHistory", "group=$groupId event=applications status=error", error)
                return@getGroupApplications
            }
            if (result == null) {
                logHistory("applications", "status=empty_result")
                return@getGroupApplications
            }
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                val sdkApplications = result.groupApplicationList.orEmpty()
                // Keeps only join applications for this group, one per application key, ordered by
                // add time then sender so the list order is stable between refreshes.
                val applications =
                    sdkApplications
                        .filter { application ->
                            application.groupID == groupId && GroupApplicationFilter.isJoinApplication(application)
                        }
                        .distinctBy(GroupApplicationFilter::applicationKey)
                        .sortedWith(
                            compareBy<V2TIMGroupApplication>(
                                { it.addTime },
                                { it.fromUser },
                            ),
                        )
                logHistory(
                    "applications",
                    "sdkCount=${sdkApplications.size} " +
                        "groupCount=${applications.size} items=${describeApplications(applications)}",
                )
                updateApplicationList(applications)

                val pendingApplications =
                    applications
                        .filter { application -> GroupApplicationState.isPending(application) }
                val count = pendingApplications.size
                // Zero when nothing is pending, so any later pending application has a newer time.
                val latestTime = pendingApplications.maxOfOrNull { it.addTime } ?: 0L

                // New or newer applications bring a dismissed notice back
                if (count > applicationCount || latestTime > lastTimestamp) {
                    applicationNoticeShown = false
                }

                // Stored after the comparison above, becoming the baseline for the next reply.
                applicationCount = count
                lastTimestamp = latestTime

                findViewById<TextView>(R.id.application_notice_title).text = "新的进群申请待处理"
                // Shown only with pending applications that have not been dismissed since the last
                // increase.
                findViewById<View>(R.id.application_notice).visibility =
                    if (pendingApplications.isEmpty() || applicationNoticeShown) View.GONE else View.VISIBLE
            }
        }
    }

    private fun onQuoteMediaClick(
        message: IMMessageBean,
        quoteCloudData: NSIMQuoteCloudData,
        sharedElement: ImageView,
        images: List<IMMessageBean>,
    ) {
        when {
            // The image check comes first, so a quote carrying both image and video opens the
            // image preview.
            QuoteDataUtils.isImageQuote(quoteCloudData) || quoteCloudData.image != null -> {
                openMediaPreview(message, sharedElement, images)
            }
            quoteCloudData.video != null -> {
                onVideoMessageClick(message, sharedElement)
            }
            else -> {
                openQuotePreview(quoteCloudData, imageView = sharedElement)
            }
        }
    }

    private fun highlightMessage(msgID: String?) {
        // Blank ids are ignored; only a row currently laid out is highlighted, so an offscreen
        // match does nothing.
        if (msgID.isNullOrBlank()) return
        val position =
            adapterItems.indexOfFirst { item ->
                (item.data as? MessageChatItem)?.message?.timMessage?.msgID == msgID
            }
        if (position < 0) return
        (listView.findViewHolderForLayoutPosition(position) as? BaseMessageChatViewHolderV2)?.highlight()
    }
}
