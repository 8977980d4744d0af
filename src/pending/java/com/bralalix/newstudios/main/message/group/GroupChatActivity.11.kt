package com.bralalix.newstudios.main.message.group

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.bean.NSIMLocalImageBean
import com.bralalix.newstudios.main.message.ChatEntryTracer
import com.bralalix.newstudios.main.message.ChatHistoryLayoutManager
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageDiffTracker
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.NSIMFileMessageHelper
import com.bralalix.newstudios.main.message.NSIMLivePhotoSendController
import com.bralalix.newstudios.main.message.PendingPictureTracker
import com.bralalix.newstudios.main.message.SequentialDispatcher
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.MessageChatDetailInputHelper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap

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

    private var anchorId: String? = null
    private var hasTargetMessage: Boolean = false
    private var destroyGeneration: Int = 0
    private lateinit var interactionHelper: MessageChatInteractionHelper
    private lateinit var inputMediaController: MessageChatInputMediaController
    private lateinit var audioInputController: MessageChatAudioInputController
    private var pendingSoundQuote: NSIMQuoteCloudData? = null
    private var livePhotoController: NSIMLivePhotoSendController? = null
    private lateinit var groupId: String
    private lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var inputView: MentionEditText
    private lateinit var titleView: TextView
    private lateinit var newMessageTip: TextView
    private var isActive: Boolean = false
    private lateinit var inputHelper: MessageChatInputHelper
    private var detailInputHelper: MessageChatDetailInputHelper? = null
    private var historyLoader: LocalFirstHistoryLoader<V2TIMMessage>? = null
    private var destroyCount: Int = 0
    private val adapterItems = ArrayList<AdapterData<*>>()
    private val messageBeans = ArrayList<IMMessageBean>()
    private val handler: Handler
    private val deferredStartTask: Runnable
    private val adapter: MessageChatAdapterV2
    private var inputState: GroupInputState
    private val messageOrder: MessageDiffTracker<IMMessageBean>
    /**
     * Keys are compared by reference, so only the exact V2TIMMessage instance finds its local id.
     */
    private val localIdsByMessage: IdentityHashMap<V2TIMMessage, String>
    private val idToTextMap: HashMap<String, String>
    private val bubbleTracker: PendingPictureTracker<IMPictureMessageBean>
    private val inputItemsHelper: SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.PendingMedia>
    private val sendStateUpdater: Runnable
    private val bottomLoadRunnable: Runnable
    private val layoutRunnable: Runnable
    private val receiveMessageListener: OnReceiveMessageListener

    /**
     * The media host counts as inactive exactly when the chat is inactive.
     */
    override fun isMediaHostInactive(): Boolean = isChatInactive()

    override fun isMessageWriteActionEnabled(): Boolean = inputState.canWrite()

    override fun onAudioInputModeChanged(enabled: Boolean, animate: Boolean) {
        detailInputHelper?.switchAudioMode(enabled, animate)
    }

    override fun onAudioPlaying(audioId: String?) {
        // Starting audio playback discards any pending sound quote.
        pendingSoundQuote = null
        resetVisibleVideos(audioId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // groupId is lateinit and not yet assigned here, so the extra is read directly for
        // tracing.
        ChatEntryTracer.traceEvent(true, intent.getStringExtra("group_id"), "create_begin")
        super.onCreate(savedInstanceState)
        ChatEntryTracer.traceEvent(true, intent.getStringExtra("group_id"), "base_create_end")
        interactionHelper = MessageChatInteractionHelper(this)
        inputMediaController = MessageChatInputMediaController(this, this)
        groupId = intent.getStringExtra("group_id").orEmpty()
        anchorId = intent.getStringExtra("target_message_id")
        hasTargetMessage = !anchorId.isNullOrBlank()
        // An empty or missing group id ends the activity before the layout is set. None of the
        // view fields below are assigned on that path.
        if (groupId.isBlank()) {
            finish()
            return
        }
        setContentView(R.layout.activity_group_chat)
        ChatEntryTracer.traceEvent(true, groupId, "inflate_end")
        ui.bindView(true)
        // A fixed title is used when the caller passes no group name.
        val groupName = intent.getStringExtra("group_name") ?: "群聊"
        titleText.visibility = View.GONE
        rightText.visibility = View.GONE
        rightImageView.visibility = View.VISIBLE
        rightImageView.setImageResource(R.mipmap.msg_chat_more)

        listView = findViewById(R.id.messageChatRefreshView)
        ChatEntryTracer.traceFirstDraw(listView, true, groupId) { position ->
            checkFirstDraw(position)
        }
        refreshLayout = findViewById(R.id.messageChatRefreshLayout)
        inputView = findViewById(R.id.message_chat_detail_input)
        newMessageTip = findViewById(R.id.group_new_message_tip)
        applyListStyle()
        titleView = findViewById<TextView>(R.id.group_title_text).apply {
            text = groupName
        }
        showWelcomeIfNeeded()
        adapter.setData(adapterItems)
        adapter.setClickListener(this)
        adapter.setHandleItemListener(this)
        adapter.setNameResolver { id -> resolveDisplayName(id) }
        listView.layoutManager = ChatHistoryLayoutManager(this)
        // With no item animator, frequent list updates are applied immediately instead of being
        // animated.
        listView.itemAnimator = null
        // Without a target message, history loads before the adapter is attached. With a target,
        // loading waits until the input is set up, further below.
        if (anchorId.isNullOrBlank()) {
            loadHistory(true)
        }
        listView.adapter = adapter
        listView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        GroupMediaPreviewRegistry.register(groupId, this)

        // Shrink the load-more footer to 1px so it takes no visible room
        listView.getFooterView()?.let { footerView ->
            footerView.layoutParams = footerView.layoutParams.apply {
                width = 1
                height = 1
            }
        }
        refreshLayout.setOnCheckMoreContentListener(this)
        refreshLayout.setOnLoadingListener(this)
        refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        initNewMessageTip()
        listView.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
                // When the user starts dragging, these flags are reset, the keyboard is hidden,
                // and any open more or emoji panel is closed.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    setHasMore(false)
                    setPreserveAnchor(true)
                    setHasPendingMediaSend(false)
                    getUiHelper().hideInputMethod()
                    detailInputHelper?.apply {
                        if (isMorePanelShowing) {
                            toggleMorePanel()
                        }
                        if (isEmojiShowing) {
                            toggleEmojiPanel()
                        }
                    }
                }
            }

            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // This runs on every scroll event while unread messages remain and the chat is
                // usable. requestHistoryLoad is therefore called repeatedly during a single fling.
                if (getUnreadCount() > 0 && isChatUsable()) {
                    requestHistoryLoad()
                }
                // Scrolling upward (dy < 0) with one of the first three rows visible starts a
                // reload. This only happens while no history load is running and the first load is
                // still in effect.
                if (dy < 0 && !isLoadingHistory() && isFirstLoad()) {
                    val first = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition()
                    if (first != null && first in 0..2) {
                        logGroupEvent("trigger", "source=scroll_top firstVisible=$first dy=$dy")
                        reloadMessages(false)
                    }
                }
            }
        })

        inputHelper = MessageChatInputHelper.get(this)
        initInputView()

        rightImageView.setOnClickListener { onMoreButtonClick(it) }
        findViewById<View>(R.id.application_notice).setOnClickListener {
            onApplicationNoticeClick(it)
        }
        findViewById<View>(R.id.application_notice_close).setOnClickListener {
            onApplicationNoticeClose(it)
        }
        if (!anchorId.isNullOrBlank()) {
            loadMoreMessages()
        }
        ChatEntryTracer.traceEvent(true, groupId, "create_end")
    }

    override fun onDestroy() {
        historyLoader?.cancel()
        destroyCount += 1
        // Posted runnables are removed first, so none of them runs against the collections cleared
        // below.
        listView.removeCallbacks(layoutRunnable)
        listView.removeCallbacks(sendStateUpdater)
        listView.removeCallbacks(bottomLoadRunnable)
        bubbleTracker.reset()
        inputItemsHelper.close()
        messageOrder.clear()
        localIdsByMessage.clear()
        idToTextMap.clear()
        getMemberRepository().reset()
        handler.removeCallbacks(deferredStartTask)
        isActive = false
        // Bumped on every destroy. Work started before this point can compare against it to tell
        // it is stale.
        destroyGeneration += 1
        restorePreviewSources()
        // Pairs with the register call in onCreate. The same groupId and instance must be passed.
        GroupMediaPreviewRegistry.unregister(groupId, this)
        TencentIMManager.getInstance().removePeerReceiveListener(groupId)
        // audioInputController is never assigned in onCreate, so it is released only if it was
        // initialized later.
        if (::audioInputController.isInitialized) {
            audioInputController.release()
        }
        livePhotoController?.cancelAll()
        detailInputHelper?.destroy()
        // The parent's teardown runs only after this screen's own state is released.
        super.onDestroy()
    }

    override fun onFileMessageClick(bean: IMMessageBean?) {
        interactionHelper.handleFileClick(bean)
    }

    override fun onFileReady(file: NSIMFileMessageHelper.SelectedFile) {
        // Files arriving while sending is not allowed are dropped without feedback.
        if (!canSendMessage()) return
        val msg = V2TIMManager.getMessageManager().createFileMessage(
            file.file.absolutePath,
            file.displayName
        )
        sendMessage(msg)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Request 3392 carries a recorded audio path and its length in milliseconds. A blank path
        // or a missing bundle sends nothing. Recordings under 1000 ms show a toast and are
        // dropped.
        if (requestCode == 3392 && resultCode == Activity.RESULT_OK) {
            val path = data?.getString("key_audio_path").orEmpty()
            val duration = data?.getLong("key_audio_duration", 0L) ?: 0L
            if (path.isNotBlank() && canSendMessage()) {
                if (duration < 1000L) {
                    Toast.makeText(this, "说话时间太短", Toast.LENGTH_SHORT).show()
                    return
                }
                // The length is converted to whole seconds by integer division, so it is
                // truncated: 2500 ms becomes 2 and 1999 ms becomes 1.
                val msg = V2TIMManager.getMessageManager().createSoundMessage(path, (duration / 1000L).toInt())
                sendMessage(msg)
            }
            return
        }
        // Request 3393 sends the returned URL as a plain text message, with an empty list as the
        // second argument.
        if (requestCode == 3393 && resultCode == Activity.RESULT_OK) {
            val url = data?.getString("key_creator_url").orEmpty()
            if (url.isNotBlank() && canSendMessage()) {
                val msg = GroupChatService.getInstance().createTextMessage(url, emptyList())
                sendMessage(msg)
            }
        }
    }

    override fun onHandleItemMessage(position: Int, type: Int) {
        // Positions out of range and rows that do not hold a ChatMessageWrapper are ignored.
        val wrapper = adapterItems.getOrNull(position)?.data as? ChatMessageWrapper ?: return
        val bean = wrapper.messageBean ?: return
        // Every action except 1 is refused for a muted message. Deletion (type 1) stays available
        // even then.
        if (type != 1 &&
            MessageMuteCache.toastIfBeanMuted(this, bean)
        ) {
            return
        }
        // Actions 3 and 4 also check the general mute state, on top of the per-message check
        // above.
        if (type == 3 || type == 4) {
            if (MessageMuteCache.toastIfMuted(this, null, true)) {
                return
            }
        }
        // Pictures still pending or sending only accept action 1
        if (bean is IMPictureMessageBean && (bean.isPending || bean.isSending) && type != 1) {
            return
        }
        when (type) {
            0 -> interactionHelper.showBeanActions(bean)
            1 -> {
                // Deletion only needs write permission. It skips the canSendMessage check that the
                // actions below must pass.
                if (inputState.canWrite()) {
                    confirmDelete(bean)
                }
            }
            else -> {
                // Only types 2, 3 and 4 do something here. Any other type falls through silently.
                if (!canSendMessage()) return
                when (type) {
                    2 -> resendMessage(bean)
                    3 -> inputHelper.showKeyboardWithQuote(wrapper)
                    4 -> interactionHelper.showWrapperActions(wrapper)
                }
            }
        }
    }

    override fun onImageMessageClick(imageView: ImageView?, url: String?, isOrigin: Boolean) {
        if (url.isNullOrBlank()) return
        // The first message whose local image path or any remote image URL equals the clicked url
        // is previewed. If none matches, nothing happens.
        val bean = messageBeans.firstOrNull { item ->
            item.localImageBean?.path == url ||
                item.timMessage.imageElem?.imageList?.any { it.url == url } == true
        } ?: return
        previewImage(bean, imageView)
    }

    /**
     * The IMMessageBean is built here with the local image attached and type 3. This gives the
     * outgoing message a local source before it has a remote URL.
     */
    override fun onImageReady(bean: NSIMLocalImageBean) {
        if (!canSendMessage()) return
        val msg = V2TIMManager.getMessageManager().createImageMessage(bean.path)
        val imBean = IMMessageBean(msg).apply {
            contentType = 3
            localImageBean = bean
            peerId = groupId
        }
        sendMessage(msg, imBean)
    }


}
