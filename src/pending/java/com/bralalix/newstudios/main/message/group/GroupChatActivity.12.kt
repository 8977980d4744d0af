package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.luck.picture.lib.entity.LocalMedia
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMManager
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.bean.NSIMLocalImageBean
import com.bralalix.newstudios.bean.NSIMLocalVideoBean
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageAudioPlayer
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.SequentialDispatcher
import com.bralalix.newstudios.main.message.VideoMessageUtils
import com.bralalix.newstudios.main.message.VideoPickHelper
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.MessageChatDetailInputHelper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap

class GroupChatActivity : GroupStateActivity(), OnMessageChaClickListenerV2, OnMessageChatHandleItemListenerV2,
    MessageChatInputHelper.IMessageChatInputListener, MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IFragmentResultListener,
    GroupMediaPreviewHost, MessageChatInteractionHelper.Host, MessageChatInputMediaController.Listener,
    MessageChatInputHelper.QuoteLayoutListener, MessageChatAudioInputController.Host, IMSystemMuteUi.Listener {

    private lateinit var groupId: String

    private lateinit var listView: LoadMoreRecyclerView

    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout

    private lateinit var inputView: MentionEditText

    private lateinit var interactionHelper: MessageChatInteractionHelper

    private lateinit var audioInputController: MessageChatAudioInputController

    private var pendingSoundQuote: NSIMQuoteCloudData? = null

    private var hasMore = false

    private var isLoading = false

    private var currentRequestId = 0

    private var isActive = false

    private var deferredStartPending = false

    private lateinit var inputHelper: MessageChatInputHelper

    private var detailInputHelper: MessageChatDetailInputHelper? = null

    private val adapterItems = ArrayList<AdapterData<*>>()

    private val messageBeans = ArrayList<IMMessageBean>()

    /**
     * currentUserId is read on first access, not when the page is built.
     */
    private val lazyDefaultName = lazy { currentUserId }

    private val handler: Handler

    private val deferredStartTask: Runnable

    private val memberProfileListener: GroupChatService.MemberProfileListener

    /**
     * Keyed by view identity, holding each view's alpha as it was before preview, for
     * restorePreviewSources.
     */
    private val imageAlphas: IdentityHashMap<ImageView, Float>

    private val inputItemsHelper: SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.ReadyMedia>

    private var hasPendingMediaSend = false

    private val receiveListener: OnReceiveMessageListener

    private var fileLoadingDialog: Discovery2CreatorsLoading? = null

    override fun onLoadMore() {
        // Load-more only stops the loading indicator here; no extra page is fetched.
        refreshLayout.stopLoadingOrRefresh()
    }

    override fun onVideoReady(video: PickVideoData, snapshotPath: String) {
        // Media that becomes ready after the page is inactive is dropped.
        if (!isPageActive()) {
            return
        }
        val extension = VideoPickHelper.getType(video)
        val duration = VideoPickHelper.getDurationSeconds(video)
        val message = V2TIMManager.getMessageManager().createVideoMessage(
            video.getPath(), extension, duration, snapshotPath
        )
        val size = VideoPickHelper.getVideoSize(video)
        val cloudData = VideoMessageUtils.buildVideoCloudData(size.first, size.second, duration)
        // Custom cloud data is only attached when one could be built from the size and duration.
        if (cloudData != null) {
            message!!.setCloudCustomData(cloudData)
        }
        val videoData = NSIMLocalVideoBean()
        videoData.setPath(video.getPath())
        videoData.setSnapshotPath(snapshotPath)
        videoData.setType(extension)
        videoData.setSize(VideoPickHelper.getSizeBytes(video))
        videoData.setDuration(duration)
        videoData.setWidth(size.first)
        videoData.setHeight(size.second)
        val bean = IMMessageBean(message)
        bean.setContentType(5)
        bean.setPeerId(groupId)
        bean.setVideoWidth(size.first)
        bean.setVideoHeight(size.second)
        bean.setLocalVideoBean(videoData)
        sendTimMessage(message!!, bean)
    }

    override fun onLivePhotoReady(image: NSIMLocalImageBean, sourcePath: String) {
        if (!isPageActive()) {
            return
        }
        getLivePhotoController().sendLivePhoto(image, sourcePath, groupId)
    }

    override fun onStart() {
        super.onStart()
        IMNotificationHelper.cancelGroupNotification(this, groupId)
        isActive = true
        LogUtils.log(
            "GroupMemberProfile",
            "event=page_enter group=" + groupId + " account=" + accountId + " rows=" + messageBeans.size
        )
        GroupChatService.getInstance().addMemberProfileListener(memberProfileListener)
        memberRepository.reset()
        loadMemberInfos()
        // The latest page is reloaded on start only when more pages were reported.
        if (this.hasMore) {
            loadLatestPage()
        }
        observeGroupState()
        // Picture beans are gathered into a separate list first, so the loop over messageBeans
        // finishes before any UI update runs.
        val pictureUpdates = ArrayList<IMPictureMessageBean>()
        for (bean in messageBeans) {
            if (bean is IMPictureMessageBean) {
                pictureUpdates.add(bean)
            }
        }
        for (pictureBean in pictureUpdates) {
            updateMessageOnUi(pictureBean, true)
        }
        TencentIMManager.getInstance().addPeerReceiveListener(groupId, receiveListener)
        // The id is captured now, so the callback carries the id current at this start rather than
        // whatever the field holds once IM is ready.
        val requestId = currentRequestId
        runWhenImReady({
            handleScrollPosition(this, requestId)
        }) { ignoreError(it) }
    }

    override fun onStop() {
        isActive = false
        LogUtils.log("GroupMemberProfile", "event=page_leave group=$groupId")
        GroupChatService.getInstance().removeMemberProfileListener(memberProfileListener)
        memberRepository.reset()
        // Removing the queued deferred start and clearing its flag keeps that start from running
        // after the page has stopped.
        handler.removeCallbacks(deferredStartTask)
        deferredStartPending = false
        // Bumping the id makes any id captured before this stop, such as the one onStart hands to
        // handleScrollPosition, differ from the current value.
        currentRequestId++
        isLoading = false
        val manager = TencentIMManager.getInstance()
        manager.removePeerReceiveListener(groupId)
        super.onStop()
    }

    override fun onRefresh() {
        logHistoryEvent("trigger", "source=pull_to_refresh")
        refreshGroupState()
        loadHistory(false)
    }

    override fun onMediaSelected(selected: List<LocalMedia>) {
        // Posting to the list defers sending until after the current callback returns.
        listView.post {
            sendPendingMedia(this, selected)
        }
    }

    override fun onVideoMessageClick(bean: IMMessageBean?) {
        openVideoMessage(bean, null)
    }

    override fun onResendMessage(position: Int) {
        if (!isPageActive()) {
            return
        }
        // getOrNull and the safe cast make a stale or out-of-range position, or a non-message row,
        // a no-op.
        val item = adapterItems.getOrNull(position)
        val wrapper = item?.getData() as? ChatMessageWrapper
        if (wrapper != null) {
            val bean = wrapper.getMessageBean()
            if (bean != null) {
                // A picture bean that already failed or is queued is ignored; one still marked as
                // sending is moved back to pending and put through the media queue again instead
                // of being resent directly.
                if (bean is IMPictureMessageBean) {
                    if (bean.sendFailed || bean.pending) {
                        return
                    }
                    if (bean.sending) {
                        bean.sending = false
                        bean.pending = true
                        updateMessageOnUi(bean)
                        // offer only queues the bean; drain is what starts processing the queue.
                        inputItemsHelper.offer(bean)
                        inputItemsHelper.drain()
                        return
                    }
                }
                // Anything else is resent as a live photo when the controller accepts it,
                // otherwise as its plain IM message; a bean with no IM message is left as is.
                if (getLivePhotoController().trySendAsLivePhoto(bean)) {
                    resendPreparedMessage(bean)
                } else {
                    val timMessage = bean.getTimMessage()
                    if (timMessage != null) {
                        sendTimMessage(timMessage)
                    }
                }
            }
        }
    }

    override fun onUserClick(userId: Long, type: Int) {
        AppRouter.openUserListByAuth(this, userId, type, "群聊")
    }

    override fun onQuoteClick(data: NSIMQuoteCloudData?) {
        onQuoteClick(data, null)
    }

    override fun onScheme(scheme: String?) {
        interactionHelper.handleScheme(scheme)
    }

    override fun onLivePhotoVideoMessageClick(view: ImageView?, bean: IMMessageBean?) {
        if (bean == null) {
            return
        }
        previewVideo(bean, view)
    }

    override fun preparePreviewReturn(message: IMMessageBean, onTargetReady: (GroupMediaPreviewTarget?) -> Unit) {
        val timMessage = message.timMessage
        val index = indexOfMessageId(getMessageLocalId(timMessage))
        // A message no longer in the list gives a null target.
        onTargetReady(if (index >= 0) getVisibleImageRect(index, message) else null)
    }

    override fun restorePreviewSources() {
        // Each view's animation is cancelled before its saved alpha is restored; the map is then
        // emptied so the next preview starts clean.
        for ((view, alpha) in imageAlphas) {
            view.animate().cancel()
            view.setAlpha(alpha)
        }
        imageAlphas.clear()
    }

    override fun showChatFileLoading() {
        // Any open loading dialog is closed first, so at most one is shown; the new one cannot be
        // dismissed by the user.
        hideChatFileLoading()
        if (isChatInactive()) {
            return
        }
        val loading = Discovery2CreatorsLoading(this)
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
        loading.show()
        fileLoadingDialog = loading
    }

    override fun showChatMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showMediaLoading() {
        showChatFileLoading()
    }

    override fun showMediaMessage(message: String) {
        showChatMessage(message)
    }

    override fun supportsProgressiveMedia(): Boolean {
        return true
    }

    override fun onSendMessage(text: String, quoteWrapper: ChatMessageWrapper?, mentionUserSelectionChanged: Boolean) {
        // Whitespace-only input sends nothing.
        val trimmed = text.trim()
        if (trimmed.length == 0) {
            return
        }
        if (!isPageActive()) {
            return
        }
        // Mention ids are only read when the mention selection changed; otherwise the message
        // carries none.
        val mentionIds = if (mentionUserSelectionChanged) inputView.getMentionUserIds() else emptyList()
        val message = GroupChatService.getInstance().createTextMessage(trimmed, mentionIds)
        val sendMessage: () -> Unit = { refreshAfterMessage(this, message, mentionUserSelectionChanged) }
        if (quoteWrapper == null) {
            sendMessage.invoke()
        } else {
            // With a quote, sending waits until the quote data has been prepared on the message.
            QuoteMessageUtils.prepareQuoteAsync(groupId, message, quoteWrapper).done { sendMessage() }
        }
    }

    override fun onMessageQuoteKeyboardRequested(inputView: View) {
        val helper = detailInputHelper
        if (helper != null) {
            helper.showKeyboardFor(inputView)
        }
    }

    override fun onMessageQuoteLayoutChanged() {
        val helper = detailInputHelper
        if (helper != null) {
            helper.requestInputLayout()
        }
    }

    override fun onSystemMuteChanged() {
        val quote = pendingSoundQuote
        // Views may not be set up yet when the mute state changes
        val currentGroupId = if (::groupId.isInitialized) groupId else null
        if (MessageMuteCache.isQuoteMuted(quote, currentGroupId, true)) {
            MessageAudioPlayer.getInstance().pausePlayback()
        }
        if (::inputHelper.isInitialized) {
            inputHelper.refreshSystemMuteQuote()
        }
        // A global mute also pauses audio recording, but only once the controller exists.
        if (MessageMuteCache.isMutedFor(null, true)) {
            if (::audioInputController.isInitialized) {
                audioInputController.pauseAudioInput()
            }
        }
        // Muted beans are collected first, then any of them that is currently playing has its
        // playback paused.
        val muted = ArrayList<IMMessageBean>()
        val iterator = messageBeans.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (MessageMuteCache.isBeanMuted(bean)) {
                muted.add(bean)
            }
        }
        val mutedIterator = muted.iterator()
        while (mutedIterator.hasNext()) {
            val bean = mutedIterator.next()
            val msgId = bean.timMessage.msgID
            if (MessageAudioPlayer.getInstance().isPlayingMessage(msgId)) {
                MessageAudioPlayer.getInstance().pausePlayback()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing or blank group id leaves the page unchanged.
        val newGroupId = intent.getStringExtra("group_id")
        if (newGroupId != null) {
            if (!newGroupId.isBlank()) {
                // The same group reuses this page and rejoins; a different group is opened as a
                // fresh launch of a copy of the intent, and this page finishes.
                if (newGroupId == groupId) {
                    setIntent(intent)
                    joinGroupChat()
                } else {
                    val restartIntent = Intent(intent)
                    // Flags carried by the incoming intent are dropped from the relaunch.
                    restartIntent.setFlags(0)
                    startActivity(restartIntent)
                    finish()
                }
            }
        }
    }
}
