package com.bralalix.newstudios.main.message.group

import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.ChatMessageItem
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.MessageAudioPlayer
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageMuteCache
import com.bralalix.newstudios.main.message.NSIMAudioLocalManager
import com.bralalix.newstudios.main.message.NSIMVideoLocalManager
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import com.bralalix.newstudios.main.message.SequentialDispatcher
import com.bralalix.newstudios.main.message.MessageDiffTracker
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.MessageChatAdapterV2
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.CurrentCardHolder
import com.bralalix.newstudios.main.message.v2.format.ChatFormCache
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import kotlin.jvm.internal.Ref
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

    /**
     * Static helpers take the activity as a parameter, so async callbacks re-check its state
     * themselves instead of capturing it implicitly.
     */
    companion object ChatLauncher {
        /**
         * Both the request size and the test for a full page. A page with fewer rows than this
         * ends older-history paging.
         */
        private const val PAGE_SIZE = 20

        /**
         * A response counts only while the screen is alive, no newer request has replaced it, and
         * the same account is still logged in.
         */
        private fun isStillCurrent(activity: GroupChatActivity, requestId: Int, userId: String): Boolean {
            return !activity.isFinishing &&
                !activity.isDestroyed &&
                requestId == activity.loadRequestId &&
                userId == TencentIMManager.getInstance().loginUserId
        }

        /**
         * Sequence numbers are compared only when both are positive. Otherwise timestamps decide.
         * For example, seq 5 against seq 9 is earlier, but seq 0 against seq 9 falls back to the
         * two timestamps.
         */
        private fun isEarlier(message: V2TIMMessage, baseline: V2TIMMessage): Boolean {
            return if (message.seq > 0L && baseline.seq > 0L) {
                message.seq < baseline.seq
            } else {
                message.timestamp < baseline.timestamp
            }
        }

        /**
         * Does nothing once the header is hidden. Removing the per-group key makes
         * setupWelcomeHeader read the default false next time.
         */
        private fun clearWelcomeFlag(activity: GroupChatActivity, preferences: SharedPreferences) {
            if (!activity.showHeader) {
                return
            }
            preferences.edit()
                .remove(activity.groupId)
                .apply()
            activity.showHeader = false
            activity.refreshListView(false)
        }

        private fun postHistoryResult(
            activity: GroupChatActivity,
            requestId: Int,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback,
            error: Exception?,
            list: List<ChatMessageItem>?
        ) {
            // History results can arrive off the main thread, so completion is moved onto the UI
            // thread.
            activity.runOnUiThread {
                completeHistoryRequest(requestId, activity, userId, callback, list, error)
            }
        }

        private fun completeHistoryRequest(
            requestId: Int,
            activity: GroupChatActivity,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback,
            list: List<ChatMessageItem>?,
            error: Exception?
        ) {
            // Unlike isStillCurrent, this does not check isFinishing. Results for a finishing but
            // not yet destroyed screen are still delivered.
            if (requestId == activity.loadRequestId && !activity.isDestroyed &&
                userId == TencentIMManager.getInstance().loginUserId) {
                callback.complete(
                    activity.collectTimMessages(list),
                    error ?: if (list == null) IllegalStateException("历史消息解析失败") else null
                )
            }
        }

        /**
         * Same checks and result as completeHistoryRequest, but runs on the calling thread with no
         * UI-thread hop.
         */
        private fun completeHistoryRequestNow(
            requestId: Int,
            activity: GroupChatActivity,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback,
            list: List<ChatMessageItem>?,
            error: Exception?
        ) {
            if (requestId == activity.loadRequestId && !activity.isDestroyed &&
                userId == TencentIMManager.getInstance().loginUserId) {
                callback.complete(
                    activity.collectTimMessages(list),
                    error ?: if (list == null) IllegalStateException("历史消息解析失败") else null
                )
            }
        }

        private fun postMemberResult(
            activity: GroupChatActivity,
            callback: (List<GroupMessageSenderMemberSnapshot>?) -> Unit,
            list: List<V2TIMGroupMemberFullInfo>?,
            error: Exception?
        ) {
            activity.runOnUiThread {
                deliverMembers(callback, error, list)
            }
        }

        private fun deliverMembers(
            callback: (List<GroupMessageSenderMemberSnapshot>?) -> Unit,
            error: Exception?,
            list: List<V2TIMGroupMemberFullInfo>?
        ) {
            // A failure gives null, not an empty list, so callers can tell a failed load from a
            // group with no members. Members the mapper cannot convert are dropped.
            val members = if (error == null) {
                list.orEmpty().mapNotNull { GroupMessageSenderMapper.toMemberSnapshot(it) }
            } else {
                null
            }
            callback(members)
        }

        private fun playLocalAudio(activity: GroupChatActivity, messageId: String, localPath: String?) {
            // Nothing plays when the path is blank or the chat is no longer active. The list
            // scrolls to the message before playback starts.
            if (localPath.isNullOrBlank()) {
                return
            }
            if (activity.isChatInactive()) {
                return
            }
            activity.scrollToMessage(messageId)
            MessageAudioPlayer.getInstance().playMessage(messageId, localPath, AudioPlaybackListener())
        }

        private fun openInviteIfAllowed(activity: GroupChatActivity) {
            if (!activity.canPerformGroupAction()) {
                return
            }
            activity.startActivity(GroupInviteActivity.newIntent(activity, activity.groupId))
        }

        private fun onMembersLoaded(
            membersRef: Ref.ObjectRef<List<GroupMessageSenderMemberSnapshot>?>,
            activity: GroupChatActivity,
            request: GroupMemberRepository.Request2,
            nicknamesRef: Ref.ObjectRef<Map<String, String>>,
            membersLoaded: Ref.BooleanRef,
            nicknamesLoaded: Ref.BooleanRef,
            members: List<GroupMessageSenderMemberSnapshot>?
        ) {
            // Members are stored even if the screen is inactive, so the combined profile step
            // still sees them.
            membersRef.element = members
            if (activity.isActive && !activity.isFinishing && !activity.isDestroyed &&
                activity.getSessionUserId() == UserInfoCacheHelper.getLoginUserId()) {
                val identities = activity.getMemberRepository().resolveNicknames(
                    request,
                    membersRef.element,
                    nicknamesRef.element
                )
                if (identities.isNotEmpty()) {
                    activity.refreshSenderRows(identities)
                }
            }
            // The flag is set before onProfilesRefreshed runs, because that step reads both loaded
            // flags.
            membersLoaded.element = true
            onProfilesRefreshed(membersLoaded, nicknamesLoaded, activity, request, membersRef, nicknamesRef)
        }
    }

    private var hasMoreHistory = false

    private var isActive = false

    private lateinit var groupId: String
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private var loadingHistory = false

    private var lastMessage: V2TIMMessage? = null
    private var hasLoadedMessages = false
    private var showHeader = false
    /**
     * Raised for each history request. Responses that carry an older id are ignored.
     */
    private var loadRequestId = 0
    private val adapterItems = ArrayList<com.ns.module.common.adapter.AdapterData<*>>()
    private val messageBeans = ArrayList<IMMessageBean>()
    private val highlightedKeys = HashSet<String>()
    private val formatCache = HashMap<String, IMMessageFormData>()
    /**
     * Local ids already taken from history. The planner uses this set so messages repeated across
     * pages are not inserted twice.
     */
    private val loadedMessageIds = HashSet<String>()

    private fun cacheMessageFormat(
        bean: IMMessageBean,
        form: IMMessageFormData? = null
    ) {
        bean.hasTime = false
        // Keyed by local id. When no form is passed, it falls back to the shared form cache or
        // plain text.
        formatCache[getMessageLocalId(bean.timMessage)] = form ?: resolveFormat(bean)
    }
    private fun onHistoryPage(
        requestId: Int,
        activity: GroupChatActivity,
        cursor: V2TIMMessage?,
        initial: Boolean,
        messages: List<V2TIMMessage>?,
        error: Exception?
    ) {
        // Stale responses return without finishing the refresh, because the newer request still
        // owns the spinner.
        if (requestId != activity.loadRequestId) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            finishRefresh(activity)
            return
        }
        if (error != null) {
            finishRefresh(activity)
            LogUtils.e("GroupChatHistory", "group=${activity.groupId} event=response request=$requestId status=error cursor=${activity.describeMessage(cursor)}", error)
            // Only the first load shows an error. Failures while paging older history are only
            // logged.
            if (initial) {
                ErrorReporter.showError(activity, error, "消息加载失败")
            }
            return
        }
        val source = messages.orEmpty()
        activity.logHistoryEvent("response", "request=$requestId count=${source.size} cursor=${activity.describeMessage(cursor)} messages=${activity.formatMessageIds(source)}")
        if (source.isEmpty()) {
            // An empty page turns off further paging.
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            finishRefresh(activity)
            activity.logHistoryEvent("stop", "request=$requestId reason=empty_page")
            return
        }
        // Keep the first message seen for each local id, in page order.
        val pageMessages = source
            .groupBy { activity.getMessageLocalId(it) }
            .mapValues { it.value.first() }
            .values
        val planner = GroupHistoryPagePlanner.buildPagePlan(
            messages = pageMessages.map { activity.toMessageKey(it) },
            cursor = cursor?.let { activity.toMessageKey(it) },
            loadedIdentities = activity.loadedMessageIds
        )
        // If the cursor did not move, paging stops here, so the same page is not requested
        // forever.
        if (!planner.advanced) {
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            finishRefresh(activity)
            activity.logHistoryEvent("stop", "request=$requestId reason=cursor_not_advanced next=${planner.nextCursorIdentity} new=${planner.chronologicalIdentities.size}")
            return
        }
        val nextMessage = planner.nextCursorIdentity?.let { pageMessages.associateBy { activity.getMessageLocalId(it) }[it] }
        // The next cursor must be one of this page's messages, or there is nothing to page from.
        if (nextMessage == null) {
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            finishRefresh(activity)
            activity.logHistoryEvent("stop", "request=$requestId reason=missing_next_cursor")
            return
        }
        // The cursor moves before insertion, so it advances even when every new message is later
        // hidden.
        activity.lastMessage = nextMessage

        val byIdentity = pageMessages.associateBy { activity.getMessageLocalId(it) }
        val newMessages = planner.chronologicalIdentities.mapNotNull { byIdentity[it] }
        // Hidden group tips are still marked as loaded, so later pages do not offer them again.
        newMessages.forEach { activity.loadedMessageIds += activity.getMessageLocalId(it) }
        // Counts the raw page, duplicates included. With PAGE_SIZE 20, 20 messages mean older ones
        // may exist, and 13 mean none.
        activity.hasLoadedMessages = source.size >= PAGE_SIZE
        val displayMessages = newMessages.filter { GroupTipsFilter.isVisibleGroupTips(it) }
        activity.logHistoryEvent("advance", "request=$requestId next=${activity.describeMessage(nextMessage)} unique=${pageMessages.size} new=${newMessages.size} visible=${displayMessages.size} hasOlder=${activity.hasLoadedMessages} insertOrder=${planner.chronologicalIdentities}")
        if (displayMessages.isEmpty()) {
            activity.refreshListView(initial)
            finishRefresh(activity)
            activity.logHistoryEvent("skip_insert", "request=$requestId reason=no_visible_messages")
            return
        }
        val messageBeans = displayMessages.map { TencentIMManager.toMessageBean(it) }
        // Rows are inserted only after their formats load, in the planner's chronological order.
        activity.loadMessageForms(messageBeans) { freshMessageFormat ->
            onMessagesInserted(requestId, activity, initial, messageBeans, freshMessageFormat)
        }
    }

    private val adapter: MessageChatAdapterV2
    private lateinit var inputState: GroupChatWritePolicy
    private val messageOrder: MessageDiffTracker<IMMessageBean>
    /**
     * Keys are compared by object identity, not by equals.
     */
    private val localIdsByMessage: IdentityHashMap<V2TIMMessage, String>
    private val lazyDefaultName = lazy {
        getCurrentUserId()
    }
    private val lazyComponent: Lazy<*>
    private val lazyController: Lazy<*>
    private val inputItemsHelper: SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.ReadyMedia>
    private var hasPendingMediaSend = false

    private fun previewVideo(messageBean: IMMessageBean?, view: ImageView) {
        // Muted messages and media still pending or sending do nothing. Sources are tried in
        // order: local file, known URL, then resolving from the video element.
        if (MessageMuteCache.toastIfBeanMuted(this, messageBean) || messageBean == null) {
            return
        }
        if (messageBean is IMPictureMessageBean &&
            (messageBean.pending || messageBean.sending)
        ) {
            return
        }
        val localPath = messageBean.localVideoBean?.path?.takeIf { it.isNotBlank() }
        if (localPath != null) {
            AppRouter.openVideoFromMessage(this, localPath, System.currentTimeMillis(), view, messageBean.timMessage)
            return
        }
        messageBean.videoUrl?.takeIf { it.isNotBlank() }?.let { videoUrl ->
            AppRouter.openVideoFromMessage(this, videoUrl, System.currentTimeMillis(), view, messageBean.timMessage)
            return
        }
        messageBean.timMessage?.videoElem?.let { videoElem ->
            NSIMVideoLocalManager.resolveVideoUrl(videoElem, object : NSIMVideoLocalManager.VideoUrlCallback {
                override fun onResolved(videoUrl: String) {
                    // Resolution is async, so the screen may be finishing by the time it returns.
                    if (!isFinishing) {
                        // The resolved URL is kept on the bean, so the next tap opens it without
                        // resolving again.
                        messageBean.videoUrl = videoUrl
                        AppRouter.openVideoFromMessage(
                            this@GroupChatActivity,
                            videoUrl,
                            System.currentTimeMillis(),
                            view,
                            messageBean.timMessage
                        )
                    }
                }

                override fun onFailed(expired: Boolean) {
                    if (!isFinishing) {
                        Toast.makeText(this@GroupChatActivity, if (expired) "视频已过期" else "视频加载失败", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    private fun resolveFormat(bean: IMMessageBean): IMMessageFormData {
        val messageText = getMessageText(bean.timMessage)
        return ChatFormCache.getCachedForm(bean.timMessage.msgID, messageText) ?: IMMessageFormData(messageText, android.text.SpannableStringBuilder(messageText))
    }

    private fun playVoice(messageBean: IMMessageBean?, url: String?) {
        val voiceMessage = messageBean?.timMessage?.soundElem
        resetVisibleVideos(null)
        if (voiceMessage != null) {
            // voiceMessage is only non-null when messageBean is non-null.
            val messageId = messageBean!!.timMessage.msgID
            // Tapping the message that is already playing pauses it instead of restarting it.
            if (MessageAudioPlayer.getInstance().isPlayingMessage(messageId)) {
                MessageAudioPlayer.getInstance().pausePlayback()
                return
            }
            NSIMAudioLocalManager.resolveLocal(this, voiceMessage) { localPath ->
                playLocalAudio(this, messageId, localPath)
            }
            return
        }
        // For non-sound messages, current playback is paused before the URL plays.
        MessageAudioPlayer.getInstance().pausePlayback()
        if (!url.isNullOrBlank()) {
            MessageAudioPlayer.getInstance().playAudioUrl(url, null)
        }
    }

    private fun setupWelcomeHeader() {
        val preferences = getSharedPreferences("group_creation_welcome", 0)
        // The flag is stored per group id and defaults to false when absent.
        showHeader = preferences.getBoolean(groupId, false)
        if (showHeader) {
            adapterItems.add(AdapterData(16, GroupWelcomeHeader(groupId)))
        }
        adapter.setWelcomeActions({ openInviteIfAllowed(this) }, { clearWelcomeFlag(this, preferences) })
    }

    private fun fillSenderInfo(holder: CurrentCardHolder) {
        val messageBean = holder.messageBean ?: return
        // Sender name and role are filled only for group messages. A missing member record is
        // passed on as null.
        if (messageBean.timMessage?.groupID.isNullOrBlank()) {
            return
        }
        val member = messageBean.timMessage.sender?.let { sender ->
            getMemberRepository().getMember(sender)
        }
        val senderInfo = GroupMessageSenderMapper.resolveSenderIdentity(
            message = messageBean.timMessage,
            member = member
        )
        holder.groupSenderName = senderInfo.senderName
        holder.groupSenderRole = senderInfo.senderRole
    }

    /**
     * The checks run in order. An initial load always reloads, an in-flight load only stops the
     * spinner, pending history reloads, and exhausted history stops.
     */
    private fun loadHistory(initial: Boolean) {
        if (initial) {
            reloadHistory()
            return
        }
        if (loadingHistory) {
            logHistoryEvent("skip", "reason=loading initial=$initial")
            refreshLayout.finishLoading()
            return
        }
        if (hasMoreHistory) {
            reloadHistory()
            return
        }
        if (!initial && !hasLoadedMessages) {
            logHistoryEvent("skip", "reason=no_older_messages")
            refreshLayout.finishLoading()
            return
        }
        // The cursor is captured here, so the response is planned against the cursor that was
        // actually requested.
        val cursor = lastMessage
        // The new id makes any still-pending earlier response stale.
        loadRequestId += 1
        val requestId = loadRequestId
        logHistoryEvent(
            "request",
            "request=$requestId initial=$initial cursor=${describeMessage(cursor)} loaded=${loadedMessageIds.size} rows=${adapterItems.size}"
        )
        loadingHistory = true
        GroupChatService.getInstance().loadOlderMessages(
            groupId = groupId,
            count = PAGE_SIZE,
            cursor = cursor
        ) { messages, error ->
            onHistoryPage(
                requestId = requestId,
                activity = this,
                cursor = cursor,
                initial = initial,
                messages = messages,
                error = error
            )
        }
    }
}
