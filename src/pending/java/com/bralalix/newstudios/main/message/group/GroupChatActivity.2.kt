package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.GroupConversationOptions
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.bean.NSIMLocalVideoBean
import com.bralalix.newstudios.main.message.BubbleTracker
import com.bralalix.newstudios.main.message.ChatPrepareWorker
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageAudioPlayer
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageDiffTracker
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.NextDrawRunner
import com.bralalix.newstudios.main.message.VideoMessageUtils
import com.bralalix.newstudios.main.message.VideoPickHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.message.PendingRefreshTracker
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import me.galterix.utils.async.resolver.DirectResolver
import com.bralalix.newstudios.main.message.group.ClickTrackerHelper
import java.util.IdentityHashMap

class GroupChatActivity : GroupStateActivity(), OnMessageChaClickListenerV2, OnMessageChatHandleItemListenerV2,
    MessageChatInputHelper.IMessageChatInputListener, MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IFragmentResultListener, GroupMediaPreviewHost,
    MessageChatInteractionHelper.Host, MessageChatInputMediaController.Listener,
    MessageChatInputHelper.QuoteLayoutListener, MessageChatAudioInputController.Host, IMSystemMuteUi.Listener {
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var listView: LoadMoreRecyclerView

    private lateinit var memberRepositoryLazy: Lazy<GroupMemberRepository>
    private lateinit var inputState: GroupChatWritePolicy
    
    private var isActive2: Boolean = false

    private lateinit var messageOrder: MessageDiffTracker<IMMessageBean>

    private lateinit var handler7: Handler
    private var hasMoreHistory = false
    
    private val messageFormatter = MessageFormatter()
    /**
     * Keys are compared by instance identity, not equals(). Each created message object keeps the
     * local id it was registered with, even if two messages compare equal.
     */
    private val localIdsByMessage = IdentityHashMap<V2TIMMessage, String>()

    private var isLoadingMore = false
    private var loadingHistory = false
    private var hasTargetMessage = false
    private var hasPendingScroll = false
    private var isActive = false
    private var hasMore = false
    private var hasPendingMediaSend = false

    private lateinit var deferredStartTask: Runnable
    private var destroyCount = 0
    private lateinit var layoutRunnable: LayoutRunnable
    private lateinit var bottomLoadRunnable: BottomLoadRunnable

    private var hasLoadedMessages: Boolean = false

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    private lateinit var audioHelperLazy: Lazy<String>

    private lateinit var sendStateUpdater: SendStateUpdater

    private lateinit var receiveMessageListener: OnReceiveMessageListener

    private var isHistoryLoading = false

    private lateinit var groupId: String
    private lateinit var titleView: TextView
    private lateinit var bubbleTracker: BubbleTracker<IMPictureMessageBean>
    private val adapterItems = ArrayList<AdapterData<*>>()


    private var lastMessage: V2TIMMessage? = null



    private var applicationNoticeShown: Boolean = false

    private lateinit var adapter: MessageChatAdapterV2

    private val messageBeans = ArrayList<IMMessageBean>()

    private val highlightedKeys = HashSet<String>()
    /**
     * The current user id is computed on first use and cached for the activity's lifetime.
     */
    private val lazyDefaultName: Lazy<String> = lazy { getCurrentUserId() }

    /**
     * The destroy count and login user are captured now so the callback can drop this batch if the
     * screen was recreated or the account changed before the next frame is drawn.
     */
    private fun dispatchHistoryAfterDraw(list: List<IMMessageBean>) {
        val generation = destroyCount
        val userId = TencentIMManager.getInstance().loginUserId
        val view = listView
        NextDrawRunner.runAfterNextDraw(view) { dispatchIfCurrent(this@GroupChatActivity, generation, userId, list) }
    }

    /**
     * Picture beans go through the coalesced bubble update. Other beans rebind by position, and
     * nothing happens if their local id is not in the list.
     */
    private fun refreshMessageItem(bean: IMMessageBean) {
        if (bean is IMPictureMessageBean) {
            updateMessageBubble(this, bean, false)
            return
        }
        val msg = bean.timMessage
        val index = indexOfMessageId(getMessageLocalId(msg))
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    private fun restoreScrollAnchor(anchor: ScrollAnchor?) {
        // Pending bottom content wins over the saved anchor. The anchor is applied only when there
        // is nothing more to load, and only if its message is still listed.
        if (hasMore) {
            scheduleBottomLoad()
        } else if (anchor != null) {
            val index = indexOfMessageId(anchor.anchorIdentity)
            if (index >= 0) {
                val layoutManager = listView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(index, anchor.anchorOffset)
            }
        }
    }

    /**
     * Nothing is attempted when the chat is not writable. Both result callbacks hop to the UI
     * thread and are ignored once the activity is finishing.
     */
    private fun revokeMessage(bean: IMMessageBean) {
        if (!isChatWritable(this@GroupChatActivity)) return
        TencentIMManager.getInstance().revokeMessage2(bean).then(object : DirectResolver<Boolean, Unit>() {
            override fun reject(exception: Exception): Unit? {
                if (!this@GroupChatActivity.isFinishing) {
                    val activity = this@GroupChatActivity
                    activity.runOnUiThread { showRevokeError(activity, exception) }
                }
                return null
            }
            override fun resolve(result: Boolean?): Unit? {
                if (!this@GroupChatActivity.isFinishing) {
                    val activity = this@GroupChatActivity
                    activity.runOnUiThread { onRevokeSuccess(bean, activity) }
                }
                return null
            }
            private fun showRevokeError(activity: GroupChatActivity, error: Exception) {
                Toast.makeText(activity, error.message ?: "撤回消息失败", Toast.LENGTH_SHORT).show()
            }
            private fun onRevokeSuccess(bean: IMMessageBean, activity: GroupChatActivity) {
                if (bean.contentType == 4) {
                    MessageAudioPlayer.getInstance().pausePlayback()
                }
                // After a revoke the message key is recorded, the list is reloaded and the group's
                // peer id ("group_" plus the group id) is queued for a pending refresh.
                getHighlightedKeys(activity).add(messageKey(activity, bean.timMessage))
                reloadMessages(activity)
                PendingRefreshTracker.addPendingPeerId("group_" + getGroupId(activity))
            }
        })
    }

    private fun scheduleBottomLoad() {
        // The pending flag allows at most one queued bottom-load runnable. Until it is cleared,
        // further calls do nothing.
        if (!hasPendingScroll && (hasPendingMediaSend || hasMore) && !isChatInactive()) {
            hasPendingScroll = true

            listView.postOnAnimation(bottomLoadRunnable)
        }
    }


    private fun resolveMessageFormats(list: List<IMMessageBean>, function: (Map<String, IMMessageFormData>) -> Unit) {
        // An empty list calls back synchronously with an empty map and never touches the
        // formatter.
        if (list.isEmpty()) {
            function.invoke(emptyMap())
            return
        }
        messageFormatter.resolveMessages(list)
            .done(FormatMessagesResolver(list, this, function))
    }

    private fun scheduleLayoutPass() {
        // Like the bottom load, only one layout pass is queued at a time. None is queued while
        // picture bubbles are still pending.
        if (!isLoadingMore && !bubbleTracker.hasPendingBubbles() && !isChatInactive()) {
            isLoadingMore = true

            listView.postOnAnimation(layoutRunnable)
        }
    }


    private fun memberRepository(): GroupMemberRepository = memberRepositoryLazy.value

    private fun postDeferredStart() {
        // Posts the deferred start at most once per active period. The second flag blocks repeat
        // posts.
        if (isActive && !isActive2) {
            isActive2 = true
            handler7.post(deferredStartTask)
        }
    }

    private fun getDefaultName(): String = lazyDefaultName.value

    private fun getAudioHelperKey(): String = audioHelperLazy.value








    private fun sendSharedArticle(
        message: V2TIMMessage,
        bean: IMMessageBean? = null,
        trace: ShareArticleTrace? = null,
        function: (() -> Unit)? = null,
    ) {
        // When writing is blocked nothing is sent or appended. A picture bean is left flagged as
        // sending and its bubble refreshed.
        if (!isChatWritable(this@GroupChatActivity)) {
            if (bean is IMPictureMessageBean) {
                bean.sending = true
                updateMessageBubble(this, bean, false)
            }
            if (trace != null) {
                LogUtils.info("ShareArticleSend", "group blocked ${trace.describe()}")
            }
            return
        }
        if (trace != null) {
            LogUtils.info("ShareArticleSend", "group start ${trace.describe()}")
        }
        // The local id is read before sending, while the message still maps to it.
        val localId = getMessageLocalId(message)
        val list = messageBeans
        var found: IMMessageBean? = null
        for (next in list) {
            if (next.timMessage === message) {
                found = next
                break
            }
        }
        // A bean already in the list (same message instance) is reused, so resending does not
        // append a duplicate row. Otherwise the given bean, or one built from the message, is
        // appended in the "sending" state before the send starts.
        val target = found ?: (bean ?: TencentIMManager.toMessageBean(message)).also {
            appendMessage(
                it,
                true,
                "sending"
            )
        }
        val service = GroupChatService.getInstance()
        service.sendMessageToGroup(
            groupId,
            message,
            SendMessageResult(target, this, trace, function, message, localId)
        )
    }

    private fun describeApplication(application: V2TIMGroupApplication): String {
        val builder = StringBuilder()
        builder.append("{id=")
            .append(GroupApplicationUtils.buildIdentityKey(application))
            .append(",rawTime=").append(application.getAddTime())
            .append(",time=").append(GroupApplicationUtils.getApplicationTime(application))
            .append(",type=").append(application.getApplicationType())
            .append(",status=").append(application.getHandleStatus())
            .append(",from=").append(application.getFromUser() ?: "")
            .append(",to=").append(application.getToUser() ?: "")
            .append('}')
        return builder.toString()
    }











    private fun sendPickedMedia(pending: IMPictureMessageBean, media: MessageChatInputMediaController.ReadyMedia) {
        if (!isChatWritable(this@GroupChatActivity)) {
            pending.sending = true
            updateMessageBubble(this, pending, false)
            return
        }
        val message: V2TIMMessage
        val image = media.image
        // An image takes precedence. The video branch runs only when no image is present.
        if (image != null) {
            val path = image.path
            // A null result from the message manager aborts with an exception instead of sending
            // an empty message.
            message = V2TIMManager.getMessageManager().createImageMessage(path)
                ?: throw IllegalStateException("Cannot create image message")
            pending.localImageBean = image
        } else {
            val video: PickVideoData = media.video
            val type = VideoPickHelper.getFileExtension(video)
            val duration = VideoPickHelper.getDurationSeconds(video)
            val videoSizePair = VideoPickHelper.getVideoSize(video)
            val path1 = media.snapshotPath
            message = V2TIMManager.getMessageManager()
                .createVideoMessage(video.path, type, duration, path1)
                ?: throw IllegalStateException("Cannot create video message")
            // Width and height come from the picked video's size pair. When no cloud data is
            // built, the message is sent without custom data.
            val cloudData = VideoMessageUtils.buildVideoCloudData(
                (videoSizePair.first as Number).toInt(),
                (videoSizePair.second as Number).toInt(),
                duration
            )
            if (cloudData != null) {
                message.setCloudCustomData(cloudData)
            }
            val bean = NSIMLocalVideoBean()
            bean.setPath(video.path)
            bean.setSnapshotPath(media.snapshotPath)
            bean.setType(type)
            bean.setDuration(duration)
            bean.setSize(VideoPickHelper.getSizeBytes(video))
            bean.setWidth((videoSizePair.first as Number).toInt())
            bean.setHeight((videoSizePair.second as Number).toInt())
            pending.localVideoBean = bean
            pending.videoWidth = (videoSizePair.first as Number).toInt()
            pending.videoHeight = (videoSizePair.second as Number).toInt()
        }
        // The local id is registered before the message is attached to the pending bean. That way
        // lookups by message already resolve to the bubble's local id.
        localIdsByMessage.put(message, pending.localUuid)
        pending.setTimMessage(message)
        val livePhotoPath = media.livePhotoSourcePath
        // A non-blank live-photo path routes the send through the live-photo controller. In that
        // case the plain send below is skipped.
        if (!livePhotoPath.isNullOrBlank()) {
            pending.livePhotoSourcePath = livePhotoPath
            pending.livePhotoUploadState = 1
            updateMessageBubble(this, pending, false)
            getLivePhotoController().sendLivePhoto(pending)
            return
        }
        sendSharedArticle(message, pending)
        updateMessageBubble(this, pending, false)
    }



    companion object Companion {

        /**
         * Returns early while the chat is inactive, and for picture beans whose send already
         * failed. A bean not present in the adapter (index -1) skips the sender refresh but is
         * still marked changed.
         */
        private fun updateMessageBubble(
            activity: GroupChatActivity,
            bean: IMMessageBean,
            markFlag: Boolean
        ) {
            if (activity.isChatInactive()) return
            if (bean is IMPictureMessageBean && bean.sendFailed) return
            val list = activity.adapterItems
            var i = 0
            var index = -1
            while (i < list.size) {
                if ((list.get(i).data as? ChatMessageWrapper)?.messageBean === bean) {
                    index = i
                    break
                }
                i++
            }
            val wrapper = list.getOrNull(index)?.data as? ChatMessageWrapper
            if (wrapper != null) {
                val oldName = wrapper.groupSenderName
                val oldRole = wrapper.groupSenderRole
                activity.fillSenderInfo(wrapper)
                // A partial rebind with the sender-identity payload is issued only when the name
                // or role actually changed. Unchanged rows are not rebound.
                if (oldName != wrapper.groupSenderName || oldRole != wrapper.groupSenderRole) {
                    activity.adapter.notifyItemChanged(index, "group_sender_identity")
                }
            }
            activity.messageOrder.markChanged((bean), markFlag)
            // Coalesces send-state refreshes into one delayed pass.
            if (!activity.isHistoryLoading) {
                // While the flag is set, later calls only mark beans changed. A single updater
                // runs 100 ms after the first call.
                activity.isHistoryLoading = true
                val listView = activity.listView
                val sendStateUpdater = activity.sendStateUpdater
                listView.postDelayed(sendStateUpdater, 100L)
            }
        }

        @JvmStatic
        fun areAdapterItemsEqual(
            activity: GroupChatActivity,
            a: AdapterData<*>,
            a1: AdapterData<*>,
        ): Boolean = activity.areItemsEqual(a, a1)

        @JvmStatic
        fun postLayoutPass(activity: GroupChatActivity) = activity.scheduleLayoutPass()

        private fun dispatchIfCurrent(
            activity: GroupChatActivity,
            generation: Int,
            userId: String?,
            list: List<IMMessageBean>
        ) {
            // All four checks must hold: not finishing, not destroyed, same generation and same
            // logged-in user. Otherwise the stale list is discarded without formatting.
            if (!activity.isFinishing && !activity.isDestroyed && generation == activity.destroyCount && userId == TencentIMManager.getInstance().loginUserId) {
                // Formatting runs on the prepare worker rather than inside the draw callback, so
                // the frame is not blocked.
                ChatPrepareWorker.post { resolveAndRender(activity, list, generation, userId) }
            }
        }

        private fun resolveAndRender(
            activity: GroupChatActivity,
            list: List<IMMessageBean>,
            generation: Int,
            userId: String?
        ) {
            activity.messageFormatter.resolveMessages(list).done(RemoveStaleMessagesResolver(activity, generation, userId, list))
        }

        @JvmStatic
        fun appendMessageOnUi(
            activity: GroupChatActivity,
            bean: IMMessageBean,
            flag: Boolean,
            state: String?,
        ): Unit = activity.appendMessage(bean, flag, state)

        @JvmStatic
        fun setHasLoadedMessages(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.hasLoadedMessages = value
        }

        private fun showGroupTitle(
            activity: GroupChatActivity,
            info: V2TIMGroupInfo,
            custom: GroupConversationOptions,
            error: Exception?
        ) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // A blank remark falls back to the group name. For example, remark "" with group
                // name "Design" and 12 members shows "Design (12)".
                val title = custom.remark.takeUnless { it.isBlank() } ?: info.groupName
                activity.titleView.text = "$title (${info.memberCount})"
            }
        }

        @JvmStatic
        fun resolveFormData(activity: GroupChatActivity, bean: IMMessageBean) =
            activity.resolveFormat(bean)

        @JvmStatic
        fun setLastMessage(activity: GroupChatActivity, message: V2TIMMessage?): Unit {
            activity.lastMessage = message
        }

        private fun isChatWrapperAt(activity: GroupChatActivity, position: Int): Boolean {
            val list = activity.adapterItems
            // Out-of-range positions, including -1, return false instead of throwing.
            return position >= 0 && position < list.size && (list.get(position).data is ChatMessageWrapper)
        }

        @JvmStatic
        fun getScrollAnchor(activity: GroupChatActivity): ScrollAnchor? =
            activity.findTopVisibleAnchor()

        @JvmStatic
        fun setHasTargetMessage(activity: GroupChatActivity, value: Boolean): Unit {
            activity.hasTargetMessage = value
        }

        private fun lookupMemberDisplayName(activity: GroupChatActivity, userId: String): String? {
            // Prefers a non-blank name card, then a non-blank nickname. Returns null when the
            // member is unknown or both are blank.
            return activity.memberRepository().getMember(userId)?.let { member ->
                val nameCard: String? = member.senderNameCard?.ifBlank { null }
                return if (nameCard != null) nameCard else {
                    var nickName: String? = member.senderNickName
                    if (nickName.isNullOrBlank()) {
                        nickName = null
                    }
                    if (nickName != null) nickName else null
                }
            }
        }

        @JvmStatic
        fun hideNewMessageTipFrom(activity: GroupChatActivity): Unit = activity.hideNewMessageTip()

        @JvmStatic
        fun setHasMore(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.hasMore = value
        }

        private fun onScrolledNearBottom(
            activity: GroupChatActivity,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Layout changes only trigger a bottom load when more content is pending.
            if (activity.hasMore) {
                activity.scheduleBottomLoad()
            }
        }

        @JvmStatic
        fun indexOfMessage(activity: GroupChatActivity, id: String) =
            activity.indexOfMessageId(id)

        @JvmStatic
        fun setHasMoreHistory(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.hasMoreHistory = value
        }

        @SensorsDataInstrumented
        private fun onSettingsClick(activity: GroupChatActivity, view: View) {


            ClickTrackerHelper.trackClick(view)
            // A self-muted user gets a toast and settings are not opened. The click is still
            // reported on both paths.
            if (MessageMuteCache.toastIfSelfMuted(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val launcher = activity.activityLauncher
            val groupId = activity.groupId
            launcher.launch(GroupSettingsActivity.Companion.createIntent(activity, groupId))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        fun lookupMessage(activity: GroupChatActivity, localId: String) =
            activity.findMessageByLocalId(localId)

        @JvmStatic
        fun setLoadingHistory(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.loadingHistory = value
        }

        @SensorsDataInstrumented
        private fun onApplicationsClick(activity: GroupChatActivity, view: View) {


            ClickTrackerHelper.trackClick(view)
            val companion = GroupApplicationsActivity.Companion
            val groupId = activity.groupId
            activity.startActivity(companion.createIntentForGroup(activity, groupId))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        fun saveMessage(activity: GroupChatActivity, bean: IMMessageBean) =
            activity.saveMessageToDb(bean)

        @JvmStatic
        fun setHasPendingMediaSend(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.hasPendingMediaSend = value
        }

        @SensorsDataInstrumented
        private fun onApplicationNoticeClick(activity: GroupChatActivity, view: View) {


            ClickTrackerHelper.trackClick(view)
            // Records that the notice was dismissed, in addition to hiding its view.
            activity.applicationNoticeShown = true
            activity.findViewById<View>(R.id.application_notice).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
