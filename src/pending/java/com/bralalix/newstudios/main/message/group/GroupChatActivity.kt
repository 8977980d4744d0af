package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading
import com.bralalix.newstudios.main.message.BubbleTracker
import com.bralalix.newstudios.main.message.ChatMessageItem
import com.bralalix.newstudios.main.message.ChatPrepareWorker
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageDiffTracker
import com.bralalix.newstudios.main.message.NSIMLivePhotoSendController
import com.bralalix.newstudios.main.message.SequentialDispatcher
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.MessageChatDetailInputHelper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap
import java.util.function.ToIntFunction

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

    companion object {
        private const val CREATION_WELCOME_PREFERENCES = "group_creation_welcome"
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_GROUP_NAME = "group_name"
        const val EXTRA_TARGET_MESSAGE_ID = "target_message_id"
        private const val HISTORY_LOG_TAG = "GroupChatHistory"
        private const val HISTORY_PRELOAD_THRESHOLD = 2
        private const val MISSED_MESSAGE_MAX_PAGE_COUNT = 50
        private const val PAGE_SIZE = 20
        private const val REQUEST_AUDIO_RECORD = 3392
        private const val REQUEST_NAME_CARD = 3393
        private const val SHARE_ARTICLE_SEND_LOG_TAG = "ShareArticleSend"
    }

    private lateinit var groupId: String

    private lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var inputView: MentionEditText
    private lateinit var titleView: TextView
    private lateinit var newMessageTip: TextView
    private var isLoading = false
    private var hasPendingScroll = false
    private var anchorMessage: V2TIMMessage? = null
    private var anchorId: String? = null
    private var isActive = false
    private var historyPageCount = 0
    private var lastLoadTime = 0L
    private var historyLoader: LocalFirstHistoryLoader<V2TIMMessage>? = null

    private var hasMore = false
    private var isLoadingMore = false
    private var isLoadingOlder = false
    private var inputBlocked = false
    private var isSystemMuted = false
    private var isHistoryLoading = false
    private var showHeader = false
    private var hasInitialized = false
    private var isKeyboardVisible = false
    private var hasScrolledToTarget = false
    private var unreadCount = 0
    private var missedPageCount = 0
    private var pendingScrollOffset = 0
    private lateinit var inputHelper: MessageChatInputHelper
    private var detailInputHelper: MessageChatDetailInputHelper? = null
    private var isPickingMention = false
    private lateinit var interactionHelper: MessageChatInteractionHelper
    private var fileLoadingDialog: Discovery2CreatorsLoading? = null
    private var pendingSoundQuote: NSIMQuoteCloudData? = null
    private var livePhotoController: NSIMLivePhotoSendController? = null

    private lateinit var inputMediaController: MessageChatInputMediaController

    private lateinit var audioInputController: MessageChatAudioInputController
    private var destroyCount = 0
    private var destroyGeneration = 0
    private val lazyDefaultName: Lazy<String> = lazy { getCurrentUserId() }
    private val inputHelperLazy: Lazy<GroupMemberRepository> = lazy { createSenderInfo() }
    private val tempMessageIdLazy: Lazy<String> = lazy { buildTempMessageId() }

    private val removedMessageSet = HashSet<String>()

    private val sentMessageIdSet = HashSet<String>()

    private val loadedMessageIds = HashSet<String>()
    private var hasLoadedMessages = true

    private val adapterList = ArrayList<AdapterData<*>>()
    private val groupEntries = ArrayList<GroupChatEntry>()
    private val formDataByKey = HashMap<String, IMMessageFormData>()
    /**
     * Identity-keyed: two equal but distinct messages get separate entries.
     */
    private val messageStates = IdentityHashMap<V2TIMMessage, ChatMessageItem>()

    private val messageBeans = ArrayList<IMMessageBean>()

    private val imageAlphas = IdentityHashMap<ImageView, Float>()

    /**
     * Elapsed realtime is monotonic and is not affected by wall-clock changes.
     */
    private val createdAt = SystemClock.elapsedRealtime()

    private val handler = Handler(Looper.getMainLooper())
    private val scheduledLoadRunnable = Runnable { onScheduledLoad() }
    private val memberProfileListener = GroupChatService.MemberProfileListener(::onMemberProfileUpdated)

    private var inputState: GroupChatWritePolicy = GroupStatusMessages.buildWritePolicy(null)

    /**
     * Result launchers must be registered before the activity is started, which is why they are
     * created as field initializers.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onHistoryClearResult(result)
    }

    private val memberPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onMentionResult(result)
    }

    private val audioRecordLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSelectedVideos(result)
    }

    private val messageOrder = MessageDiffTracker<IMMessageBean>()
    private val localIdsByMessage = IdentityHashMap<V2TIMMessage, String>()
    private val idToTextMap = HashMap<String, String>()
    private val bubbleTracker = BubbleTracker<IMPictureMessageBean>()

    /**
     * Each item is checked with isMessageListed, resolved through fetchMediaUrl and finished by
     * applyUploadResult.
     */
    private val inputItemsHelper = SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.ReadyMedia>(
        { message -> isMessageListed(message) },
        { message, callback -> fetchMediaUrl(message, callback) },
        { message, media -> applyUploadResult(message, media) }
    )
    private var hasPendingMediaSend = true
    private var hasMoreHistory = false

    private val adapter = MessageChatAdapterV2()
    private val messageFormatter = MessageFormatter()
    private val sendStateUpdater: Runnable = object : Runnable {
        // Position of the adapter item that wraps the given bean, or -1.
        private fun indexOfBean(bean: IMMessageBean): Int {
            var index = 0
            for (item in adapterList) {
                // Matches by instance (===), not equality, so a bean that is equal but a different
                // object reports -1.
                if ((item.data as? ChatMessageWrapper)?.messageBean === bean) {
                    return index
                }
                index++
            }
            return -1
        }

        override fun run() {
            isLoadingOlder = false
            // Reset first so an early return leaves no stale "retry scheduled" flag; it is set
            // again only when the run is deferred below.
            if (isChatInactive() || !isSendReady()) {
                // An inactive chat drops the queued diff instead of dispatching it, so those
                // changes are never applied to this adapter.
                messageOrder.clearPendingChanges()
                return
            }
            // Dispatching adapter notifications during a layout pass is rejected by RecyclerView,
            // so the run is retried every 100 ms until layout finishes.
            if (listView.isComputingLayout) {
                isLoadingOlder = true
                listView.postDelayed(this, 100L)
                return
            }
            messageOrder.dispatchChanges(
                ToIntFunction<IMMessageBean> { message -> indexOfBean(message) },
                AdapterListUpdateCallback(adapter),
                "send_state"
            )
        }
    }
    private val bottomLoadRunnable: Runnable = object : Runnable {
        override fun run() {
            inputBlocked = false
            // Only scrolls while refreshing or previewing media; other states leave the list
            // position alone.
            if (isChatInactive() || !isSendReady() || (!isRefreshing2() && !isMediaPreviewing())) {
                return
            }
            // Positions are only reliable once layout is done and no adapter updates are pending;
            // otherwise only the list state is refreshed.
            if (!listView.isComputingLayout && !listView.hasPendingAdapterUpdates()) {
                val layoutManager = listView.layoutManager ?: return
                val lastIndex = adapter.itemCount - 1
                if (lastIndex < 0) {
                    return
                }
                val view = layoutManager.findViewByPosition(lastIndex)
                // The last item is not laid out yet, so jump to it first; the exact alignment
                // waits for a later run.
                if (view == null) {
                    listView.scrollToPosition(lastIndex)
                    refreshListState()
                    return
                }
                val extra = (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                // Distance the last item's bottom, margin included, sits below the padded bottom
                // edge. For example, bottom 1900 + margin 20 - (height 2000 - padding 40) = -40,
                // so no scroll; a positive value scrolls by exactly that amount.
                val diff = layoutManager.getDecoratedBottom(view) + extra - (listView.height - listView.paddingBottom)
                if (diff > 0) {
                    listView.scrollBy(0, diff)
                }
            } else {
                refreshListState()
            }
        }
    }
    private val layoutRunnable: Runnable = object : Runnable {
        override fun run() {
            isLoadingMore = false
            if (isChatInactive() || !isSendReady()) {
                return
            }
            // Passing the layout flag lets the tracker hold a message back while a layout pass is
            // running.
            val nextMessage = bubbleTracker.pollReady(listView.isComputingLayout)
            // Failed sends are not applied or counted as sent, and they do not advance the
            // dispatcher.
            if (nextMessage != null && !nextMessage.sendFailed) {
                sentMessageIdSet.add(messageKey(nextMessage.timMessage))
                applyMessageFormat(nextMessage)
                applyMessages(listOf(nextMessage))
                setInputVisible()
                notifySendFinished()
                refreshListState()
                inputItemsHelper.onItemSent(nextMessage)
                // Posted so the next media item starts on a later main-loop pass, after this
                // item's list update.
                listView.post { inputItemsHelper.dispatchNext() }
            }
            // Runs on every pass, even when no message was ready.
            finishQueueDrain()
        }
    }
    private val receiveMessageListener = OnReceiveMessageListener { bean -> dispatchReceivedMessage(bean) }

    internal fun updateMessageOnUi(bean: IMMessageBean, refresh: Boolean = false) {
        // runOnUiThread runs the block immediately when already on the main thread; otherwise it
        // is posted.
        runOnUiThread {
            applyMessageOnUi(bean, refresh)
        }
    }

    private fun findMessageByLocalId(localId: String): IMMessageBean? {
        // Linear scan that returns the first match, or null.
        for (item in messageBeans) {
            if (getMessageLocalId(item.getTimMessage()) == localId) {
                return item
            }
        }
        return null
    }

    private fun collectTimMessages(list: List<ChatMessageItem>?): List<V2TIMMessage> {
        // A null list yields an empty result.
        val items = list ?: emptyList()
        val result = ArrayList<V2TIMMessage>(items.size)
        for (item in items) {
            // Keyed by instance, so later lookups must use these same message objects.
            messageStates[item.message] = item
            result.add(item.message)
        }
        return result
    }

    private fun saveMessageToDb(bean: IMMessageBean) {
        val message = bean.getTimMessage()
        val localId = getMessageLocalId(message)
        // Both values are read here and passed to the callback, so it receives them as they were
        // when the save was requested, not when the worker finishes.
        val generation = destroyCount
        val currentUserId = TencentIMManager.getInstance().getLoginUserId()
        val text = getMessageText(bean.getTimMessage())
        ChatPrepareWorker.post {
            messageFormatter.prepareMessage(bean.getTimMessage().msgID, text)
                .done(PreparedMessageCallback(generation, currentUserId, localId, bean))
        }
    }

    private fun getMessageLocalId(message: V2TIMMessage): String {
        // Lookup order: instance map, then the msgID map, then a picture bean with the same msgID,
        // then msgID itself, then a composite key.
        localIdsByMessage[message]?.let { return it }
        idToTextMap[message.msgID]?.let { return it }
        val msgId = message.msgID
        if (!msgId.isNullOrBlank()) {
            val matched = messageBeans.asSequence()
                .filterIsInstance<IMPictureMessageBean>()
                .firstOrNull { it.timMessage.msgID == message.msgID }
            if (matched != null) {
                return matched.localId
            }
        }
        // Without a message id, the key is built from sequence, timestamp and sender.
        return message.msgID?.takeIf { it.isNotBlank() }
            ?: "${message.seq}:${message.timestamp}:${message.sender.orEmpty()}"
    }
}
