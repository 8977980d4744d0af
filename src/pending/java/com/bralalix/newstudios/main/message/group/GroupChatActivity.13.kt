package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageChatTextDetailActivity
import com.bralalix.newstudios.main.message.MessageHelper
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import kotlin.jvm.JvmStatic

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

    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String, groupName: String?) {
            context.startActivity(Intent(context, GroupChatActivity::class.java).apply {
                putExtra("group_id", groupId)
                putExtra("group_name", groupName)
            })
        }

        /**
         * No group name is passed, only the message to jump to.
         */
        fun startAtMessage(context: Context, groupId: String, messageId: String) {
            context.startActivity(Intent(context, GroupChatActivity::class.java).apply {
                putExtra("group_id", groupId)
                putExtra("target_message_id", messageId)
            })
        }

        /**
         * 记录该群的建群欢迎标记后进入群聊。
         */
        fun startAfterCreation(context: Context, groupId: String, groupName: String) {
            // The welcome flag is keyed by groupId and written before the chat starts. apply()
            // writes asynchronously, but the in-memory value is already visible to the started
            // screen.
            context.getSharedPreferences("group_creation_welcome", Context.MODE_PRIVATE)
                .edit().putBoolean(groupId, true).apply()
            start(context, groupId, groupName)
        }
    }

    private lateinit var groupId: String
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private var isHistoryLoading = false
    private var hasPendingScroll = false
    private var hasMore = false
    private val messageBeans = ArrayList<IMMessageBean>()
    private val highlightedKeys = HashSet<String>()
    private val messageForms = HashMap<String, IMMessageFormData>()
    private val sessionKey by lazy { createSessionKey() }
    private var destroyGeneration = 0
    /**
     * The views are looked up on first access to inputHelper, so it must not be used before the
     * layout is set. The input height is read afresh on every call.
     */
    private val inputHelperLazy = lazy {
        MessageChatInputHelper(
            activity = this,
            ui = MessageChatInputUi(
                tvLongClickToVoice = findViewById(R.id.tvLongClickToVoice),
                llInputLayout = findViewById(R.id.llInputLayout),
                llIMInputPanelContainer = findViewById(R.id.llMessageInputPanelContainer),
                recyclerView = findViewById(R.id.rvMessageRecyclerView),
                voiceButton = findViewById(R.id.ivVoiceInput),
                optionButton = findViewById(R.id.ivInputOption),
                audioButton = findViewById(R.id.ivSendAudio),
                emojiButton = findViewById(R.id.ivChoiceEmoji),
                messageEditText = findViewById(R.id.etInputMessage),
                voiceTipLayout = findViewById(R.id.sratChatVoiceTipsLayout),
                quoteContainer = findViewById(R.id.llQuoteLayout),
                quoteBody = findViewById(R.id.llQuoteLayoutBody),
                quoteVideoPlay = findViewById(R.id.ivQuoteVideoPlay),
                quoteImage = findViewById(R.id.ivQuoteImage),
                quoteText = findViewById(R.id.tvQuoteText),
                removeQuote = findViewById(R.id.ivRemoveQuote),
                fullScreenAudioInput = findViewById(R.id.audioInputLayoutBg),
                getInputHeight = { findViewById<LinearLayout>(R.id.llInputLayout).height }
            ),
            directSendQuoteData = { data, useCache -> sendQuoteTrackedMessage(data, useCache) }
        )
    }
    private val inputHelper by inputHelperLazy
    private lateinit var interactionHelper: MessageChatInteractionHelper
    private var hasPendingMediaSend = false
    private var pendingSoundQuote: NSIMQuoteCloudData? = null
    /**
     * Interface entry points delegate with the flag set to false.
     */
    override fun sendTextMessage(text: String) = sendTextMessage(text, false)
    override fun onLivePhotoSendClick(item: HashBean) = onLivePhotoSendClick(item, false)

    override fun sendSelectedFile(
        path: String,
        width: Int,
        height: Int,
        isOriginal: Boolean,
        data: NSIMQuoteCloudData?,
    ) {
        MessageHelper.sendFileToGroup(
            groupId,
            detachMessageQuote(data),
            path,
            width,
            height,
            isOriginal
        ) { messages ->
            if (messages.isEmpty()) {
                return@sendFileToGroup
            }
            // The send callback works on a copy of messageBeans, appends to it and hands it over.
            // An empty result leaves the timeline untouched.
            val current = ArrayList(messageBeans)
            current.addAll(messages)
            updateMessageBeans(current)
        }
    }

    override fun sendLivePhoto(
        livePhotoPath: String,
        imagePath: String,
        width: Int,
        height: Int,
        isOriginal: Boolean,
        data: NSIMQuoteCloudData?,
    ) {
        MessageHelper.sendLivePhotoToGroup(
            groupId,
            detachMessageQuote(data),
            livePhotoPath,
            imagePath,
            width,
            height,
            isOriginal
        ) { messages ->
            if (messages.isEmpty()) {
                return@sendLivePhotoToGroup
            }
            val current = ArrayList(messageBeans)
            current.addAll(messages)
            updateMessageBeans(current)
        }
    }

    /**
     * GIFs go through tracked sending without taking the latest input, and any attached quote is
     * detached first.
     */
    override fun sendGif(url: String, width: Int, height: Int) {
        sendTrackedMessage(
            GroupTrackedSendRequest(
                source = "GroupChatActivity.sendGif",
                useLatestInput = false,
                coreMessageId = null,
                send = {
                    MessageHelper.sendGifToGroup(
                        groupId,
                        detachMessageQuote(),
                        url,
                        width.toFloat(),
                        height.toFloat(),
                        it
                    )
                }
            )
        )
    }

    private val receiveListener: OnReceiveMessageListener

    init {
        // A revoke notice finishes the screen before parsing. The parser then sees every message,
        // including null or other sessions. Only group messages for this groupId that pass
        // shouldShowMessage reach the timeline.
        this.receiveListener = OnReceiveMessageListener { messageList, _, _ ->
            if (GroupChatIntentKeys.TYPE_REVOKE_GROUP_MESSAGE == messageList?.type) {
                finish()
                return@OnReceiveMessageListener
            }
            groupMessageParser.consume(this, messageList)
            val list = messageList ?: return@OnReceiveMessageListener
            if (list.qkSessionType == IMConstant.QK_IM_DATA_GROUP_TYPE &&
                list.qkSessionId == groupId &&
                shouldShowMessage(list)
            ) {
                // Linear duplicate scan that stops at the first match. A message already in the
                // list is not added again, but it still goes through the scroll handling below.
                var exists = false
                var i = 0
                val size = messageBeans.size
                while (!exists && i < size) {
                    exists = containsIMMessageBean(messageBeans[i], list)
                    i++
                }
                if (!exists) {
                    messageBeans.add(list)
                    updateMessageBeans(messageBeans)
                }
                // A pending media send suppresses the scroll for exactly one incoming message, and
                // the flag is cleared here.
                if (hasPendingMediaSend) {
                    hasPendingMediaSend = false
                    return@OnReceiveMessageListener
                }
                // Until the input helper has done its first scroll, jump directly. After that,
                // re-enable auto-scroll instead.
                if (!inputHelper.isInitializedRecyclerScroll) {
                    scrollToPosition()
                } else {
                    inputHelper.setAutoScrollEnabled(true)
                }

            }
        }
    }

    override fun isInitializedRecyclerScroll(): Boolean {
        return inputHelper.isInitializedRecyclerScroll
        }

        override fun getVoiceRecordProgress(): TextView {
        return findViewById(R.id.tvVoiceRecord)
        }

        override fun getVoiceButton(): ImageView {
        return findViewById(R.id.ivVoiceInput)
    }

    override fun getAudioButton(): ImageView {
        return findViewById(R.id.ivSendAudio)
    }

    override fun getVoiceRecordContainer(): LinearLayout {
        return findViewById(R.id.tvLongClickToVoice)
        }

        override fun getVoiceTipLayout(): LinearLayout {
        return findViewById(R.id.sratChatVoiceTipsLayout)
    }

    /**
     * Remind messages are handled even when the bean is not visible. Any other click on an
     * invisible bean is ignored.
     */
    override fun onHandleItemClick(position: Int, flag: Boolean, bean: IMMessageBean?) {
        val msg = bean ?: return
        val contentType = msg.getContentType()
        if (MessageHelper.isRemindMessage(contentType)) {
            MessageHelper.handleRemindMessage(this, bean)
            return
        }
        if (bean.canVisible) {
            if (isCustomMessageType(contentType)) {
                MessageHelper.handleCustomMessage(this, bean)
            } else if (contentType == 2) {
                // Content type 2 retries only the user's own message that is still marked as
                // sending.
                if (bean.isSelf && bean.isSending) {
                    retrySendMessage(msg, position)
                }
            } else {
                interactionHelper.openUserCard(bean)
            }
        }
    }

    override fun onQuoteClick(data: NSIMQuoteCloudData?, view: ImageView?) {
        val quotedData = data ?: return
        // Muted quotes are blocked before anything is logged or opened.
        if (MessageMuteCache.isQuoteMuted(quotedData, groupId, true)) {
            MessageMuteCache.showBlockedToast(this)
            return
        }
        MediaLogger.logEvent(quotedData.msgId, "quote_click", "live=" + QuoteMessageUtils.isLivePhoto(quotedData) + "," + MediaLogger.describeView(view))
        // Finds the quoted message in the loaded timeline by local id. A null or blank msgId
        // yields null.
        val localQuoted = quotedData.msgId?.takeIf { it.isNotBlank() }?.let { targetId ->
            messageBeans.firstOrNull { getMessageLocalId(it.timMessage) == targetId }
        }
        val quotedId = quotedData.msgId
        // A quote whose message is already highlighted does nothing. The counter is not bumped
        // either.
        if (quotedId != null && highlightedKeys.contains(quotedId)) {
            return
        }
        // Bumped on each quote click that gets past the highlight check. The value is passed to
        // the async result so it can be told apart from later clicks.
        val generation = ++destroyGeneration
        val file = quotedData.file
        if (file != null) {
            // The local message is opened only when it has content type 6. Otherwise the quoted
            // file is opened from the quote data.
            if (localQuoted != null && localQuoted.contentType == 6) {
                interactionHelper.openMessage(localQuoted)
            } else {
                interactionHelper.openQuoteFile(file, quotedData, groupId, true)
            }
            return
        }

        val card = quotedData.card
        when {
            // Cards of other types are ignored, and the sound, image and video branches are not
            // tried.
            card != null -> if (card.type == "article" || card.type == "creator" || card.type == "stock") {
                interactionHelper.openLink(card.link)
            }

            quotedData.sound != null -> {
                // Recorded before playback starts, so the quote is known while the voice plays.
                pendingSoundQuote = quotedData
                playVoice(localQuoted, quotedData.sound.url)
            }

            else -> {
                // The quote's media kind gives the content type to match in the timeline: image is
                // 3, video is 5. Text opens the detail screen instead. A quote with none of these
                // does nothing.
                val expectedType = when {
                    quotedData.image != null -> 3
                    quotedData.video != null -> 5
                    quotedData.text?.isNotBlank() == true -> {
                        startActivity(
                            Intent(this, MessageChatTextDetailActivity::class.java)
                                .putExtra("text", quotedData.text)
                                .putExtra("mute_quote", Gson().toJson(quotedData))
                                .putExtra("mute_peer", groupId)
                                .putExtra("mute_group", true)
                        )
                        return
                    }
                    else -> return
                }
                val target = findQuotedMessage(quotedData, expectedType)
                if (target != null) {
                    MediaLogger.logEvent(quotedData.msgId, "quote_target", "source=timeline")
                    showQuoteTarget(target, quotedData, view)
                    return
                }
                // With no usable message id nothing can be fetched, so the error is shown at once.
                val messageId = quotedData.msgId?.takeIf { it.isNotBlank() } ?: run {
                    MediaLogger.logEvent(quotedData.msgId, "quote_target", "source=fallback_no_message_id")
                    showQuoteError(quotedData, view = view)
                    return
                }
                MediaLogger.logEvent(messageId, "quote_history_fetch_start")
                // Fetches 20 messages around the quoted id when it is not in the loaded timeline.
                GroupChatService.getInstance().loadMessagesAround(
                    groupId,
                    messageId,
                    20
                ) { loaded, error -> postQuoteResult(this, generation, messageId, quotedData, view, expectedType, loaded, error) }
            }
        }
    }

    override fun onVideoMessageClick(bean: IMMessageBean?, view: ImageView?) =
        previewVideo(bean, view)

    override fun onImageMessageClick(view: ImageView?, imageUrl: String?, flag: Boolean, bean: IMMessageBean?) {
        if (MessageMuteCache.toastIfBeanMuted(this, bean)) {
            return
        }
        // Pending or failed pictures cannot be previewed. A null bean falls back to the overload
        // without a bean.
        if (bean is IMPictureMessageBean && (bean.pending || bean.isFailed)) {
            return
        }
        val target = bean ?: return onImageMessageClick(view, imageUrl, flag)
        showImagePreview(target, view)
    }

    internal data class ShareArticleTrace(
        val index: Int,
        val total: Int,
        val articleId: Long,
        val url: String,
    ) {
        /**
         * For example, index=2/5 id=42 url=… shows position 2 of 5 shared articles.
         */
        fun logText(): String = "index=$index/$total id=$articleId url=$url"
    }

    private data class TimelineRowSource(
        val identity: String,
        val timestamp: Long,
        val message: IMMessageBean? = null,
        val application: GroupApplication? = null,
    )

    internal data class TimelineViewportAnchor(
        val messageIdentity: String,
        val adapterPosition: Int,
        val offset: Int,
    )

}
