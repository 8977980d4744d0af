package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.luck.picture.lib.entity.LocalMedia
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.bean.NSIMLocalImageBean
import com.bralalix.newstudios.bean.NSIMLocalVideoBean
import com.bralalix.newstudios.main.message.ChatEntryTracer
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MediaSendQueue
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.MessageRenderCache
import com.bralalix.newstudios.main.message.PendingMessageBuffer
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import com.bralalix.newstudios.main.message.instantmsg.IMMessageTextUtils
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap

class GroupChatActivity : GroupStateActivity(), OnMessageChaClickListenerV2,
    OnMessageChatHandleItemListenerV2, MessageChatInputHelper.IMessageChatInputListener,
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, IFragmentResultListener,
    GroupMediaPreviewHost, MessageChatInteractionHelper.Host, MessageChatInputMediaController.Listener,
    MessageChatInputHelper.QuoteLayoutListener, MessageChatAudioInputController.Host, IMSystemMuteUi.Listener {

    private var firstDrawHooked = false

    private var anchorRequested = false

    private var quoteLookupToken = 0

    private var mediaSendReady = false

    private lateinit var groupId: String

    private lateinit var listView: LoadMoreRecyclerView

    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout

    private var loadingOlder = false

    private var noMoreOlder = false

    private var noMoreNewer = false

    private var scrollToBottomOnBind = false

    private var anchorMessageId: String? = null

    private var unreadCount = 0

    private val rows = ArrayList<AdapterData<*>>()

    private val messages = ArrayList<IMMessageBean>()

    private val formatCache = HashMap<String, IMMessageFormData>()

    private val boundMessageIds = HashSet<String>()

    /**
     * groupId must be assigned before first access. Otherwise reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private val sendContext by lazy {
        GroupSendContext(senderIdentityAccount, groupId)
    }

    private lateinit var formatter: MessageFormatter

    private var historyLoaded = false

    /**
     * Keyed by object identity, so a different V2TIMMessage instance for the same message misses
     * the cache.
     */
    private val renderCache = IdentityHashMap<V2TIMMessage, MessageRenderCache>()

    private val deletedMessageIds = HashSet<String>()

    private lateinit var chatMode: GroupChatMode

    private val historyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == -1) {
                val data = result.data
                if (data != null && data.getBooleanExtra("result_history_cleared", false)) {
                    resetHistory()
                }
            }
        }

    private lateinit var pendingBuffer: PendingMessageBuffer<IMMessageBean>

    private val pendingLocalIds = IdentityHashMap<V2TIMMessage, String>()

    private lateinit var mediaSendQueue: MediaSendQueue<IMPictureMessageBean>

    private var sendingMedia = false

    private fun describeApplications(list: List<V2TIMGroupApplication>): String {
        return list.joinToString(prefix = "[", postfix = "]", transform = ::describeApplication)
    }

    // Each picked media item gets a placeholder text message and is queued for upload.
    private fun sendPickedMedia(list: List<LocalMedia>) {
        // Nothing is queued unless the chat is active, the media queue is ready and sending is
        // available.
        if (!isChatInactive() && mediaSendReady && isSendAvailable()) {
            sendingMedia = true
            // Timestamp in seconds. Every item in one batch shares it.
            val timestamp = System.currentTimeMillis() / 1000L
            for (media in list) {
                val message = V2TIMManager.getMessageManager()
                    .createTextMessage("[\u5f85\u53d1\u9001\u5a92\u4f53]") ?: continue
                val item = IMPictureMessageBean(message, media)
                item.setPeerId(groupId)
                item.setContentType(3)
                val imageBean = NSIMLocalImageBean()
                imageBean.setPath(item.mediaPath)
                imageBean.setWidth(item.mediaWidth)
                imageBean.setHeight(item.mediaHeight)
                item.setLocalImageBean(imageBean)
                val mimeType = media.mimeType
                // Videos change the content type from 3 to 5 but keep the image bean. The video
                // snapshot uses the media path itself.
                if (mimeType != null && mimeType.startsWith("video/")) {
                    item.setContentType(5)
                    val videoBean = NSIMLocalVideoBean()
                    videoBean.setPath(item.mediaPath)
                    videoBean.setSnapshotPath(item.mediaPath)
                    videoBean.setWidth(item.mediaWidth)
                    videoBean.setHeight(item.mediaHeight)
                    // Milliseconds are truncated to whole seconds, for example 12500 becomes 12.
                    videoBean.setDuration((media.duration / 1000L).toInt())
                    item.setLocalVideoBean(videoBean)
                }
                // Keyed by message object identity, not by equals.
                pendingLocalIds[message] = item.localId
                pendingBuffer.append(listOf(item), timestamp)
                mediaSendQueue.enqueue(item)
            }
            refreshAfterSend()
        }
    }

    private fun getMessageText(message: V2TIMMessage): String {
        // Cached rendered text takes precedence over the raw message text.
        renderCache[message]?.text?.let { return it }
        return IMMessageTextUtils.rawText(message)
    }

    private fun onQuoteHistoryLoaded(
        token: Int,
        localId: String,
        data: NSIMQuoteCloudData,
        view: ImageView,
        contentType: Int,
        list: List<V2TIMMessage>?,
        e: Exception?
    ) {
        // Binding touches views, so it is posted to the UI thread.
        runOnUiThread { bindQuoteHistory(token, list, localId, e, data, view, contentType) }
    }

    private fun currentUserId(): String {
        return UserInfoCacheHelper.getCurrentUserId()
    }

    private fun historyKeyOf(message: V2TIMMessage): GroupHistoryMessageKey {
        return GroupHistoryMessageKey(getMessageLocalId(message), message.seq, message.timestamp)
    }

    // Looks up the quoted message in the loaded history; stale lookups are ignored.
    private fun bindQuoteHistory(
        token: Int,
        list: List<V2TIMMessage>?,
        localId: String,
        e: Exception?,
        data: NSIMQuoteCloudData,
        view: ImageView,
        contentType: Int
    ) {
        // Only the lookup whose token still equals quoteLookupToken is bound, so results of
        // earlier lookups are dropped. Nothing is bound once the activity is finishing or
        // destroyed.
        if (token == quoteLookupToken && !isFinishing && !isDestroyed) {
            // A null list counts as empty. Duplicates by local id are removed before sorting, and
            // the first displayable bean with the matching local id wins. For live photos the
            // live-photo flag must match; for anything else the content type must match.
            val target = (list ?: emptyList())
                .distinctBy { getMessageLocalId(it) }
                .sortedWith { left, right -> compareMessages(left, right) }
                .mapNotNull { if (GroupMessageFilter.isDisplayable(it)) TencentIMManager.toMessageBean(it) else null }
                .firstOrNull { bean ->
                    getMessageLocalId(bean.timMessage) == localId &&
                        if (QuoteMessageUtils.isLivePhoto(data)) bean.isLivePhoto else bean.contentType == contentType
                }
            // If no history entry matches, the quoted media is opened directly and the lookup
            // error, if any, is passed along.
            if (target == null) {
                QuoteTrace.logFailure(localId, "quote_history_target_missing", e)
                openQuoteMedia(data, e, view)
                return
            }
            QuoteTrace.log(localId, "quote_target", "source=history")
            openQuoteMessage(target, data, view, listOf(target))
        }
    }

    private fun newRequestId(): String {
        return "$groupId-${System.currentTimeMillis()}"
    }

    private fun describeMessage(message: V2TIMMessage?): String {
        if (message == null) {
            return "null"
        }
        // tips is -1 when the message has no group tips element.
        return "{id=" + getMessageLocalId(message) + ",seq=" + message.seq + ",time=" + message.timestamp +
            ",elem=" + message.elemType + ",tips=" + (message.groupTipsElem?.type ?: -1) +
            ",sender=" + (message.sender ?: "") + "}"
    }

    private fun describeMessages(list: List<V2TIMMessage>): String {
        return list.joinToString(prefix = "[", postfix = "]") { describeMessage(it) }
    }

    private fun isTrackedByService(bean: IMMessageBean): Boolean {
        return GroupChatService.getInstance().containsMessage(bean.timMessage)
    }

    private fun rowKey(row: AdapterData<*>): String {
        val data = row.data
        if (data is GroupCreationWelcomeItem) {
            return "creation_welcome:" + data.groupKey
        }
        if (data is TimeDividerItem) {
            return "time:" + data.time
        }
        if (data is GroupApplicationItem) {
            return "application:" + data.id
        }
        if (data is ChatMessageWrapper) {
            return "message:" + getMessageLocalId(data.bean.timMessage)
        }
        // Fallback key built from the row type and the data's hashCode.
        return "${row.type}:${data.hashCode()}"
    }

    private fun replaceRowAfterUpdate(message: V2TIMMessage, z: Boolean) {
        replaceMessageRow(message, block = { hideQuoteIfNeeded(z) })
    }

    private fun bindHistoryMessages(list: List<V2TIMMessage>) {
        ChatEntryTracer.log(true, groupId, "history_bind", "messages=" + list.size + " existingRows=" + rows.size)
        // An empty message list means this is the first page. Only later pages capture a scroll
        // anchor, so the visible row keeps its position when older rows are added above it.
        val firstPage = messages.isEmpty()
        val anchor = if (firstPage) null else findTopVisibleAnchor()
        // Restoring from the render cache is tried only on the first page. If it succeeds, the
        // beans are appended as they are; otherwise the incoming list is reversed and then merged.
        val restored = if (firstPage) MessageRenderCache.restore(list, renderCache) else null
        // Deleted ids are filtered out before anything is marked as bound.
        val visible = (restored ?: list.reversed()).filter { !deletedMessageIds.contains(getMessageLocalId(it)) }
        // Ids are recorded before the displayable filter runs, so messages that are never shown
        // still count as bound.
        for (message in visible) {
            boundMessageIds.add(getMessageLocalId(message))
        }
        val beans = visible
            .filter { GroupMessageFilter.isDisplayable(it) }
            .map { renderCache[it]?.bean ?: TencentIMManager.toMessageBean(it) }
        if (firstPage) {
            // The list jumps to the bottom only when no anchor was requested and no anchor message
            // id is set.
            scrollToBottomOnBind = !anchorRequested && anchorMessageId.isNullOrBlank()
            (listView.layoutManager as? LinearLayoutManager)?.stackFromEnd = true
        }
        for (bean in beans) {
            val localId = getMessageLocalId(bean.timMessage)
            val existing = findMessageByLocalId(localId)
            // A cached format is reused only when the message text is unchanged.
            val format = if (existing != null &&
                getMessageText(existing.timMessage) == getMessageText(bean.timMessage)
            ) {
                formatCache[localId]
            } else {
                null
            }
            cacheMessageFormat(bean, format)
        }
        if (firstPage && restored != null) {
            messages.addAll(beans)
        } else {
            mergeMessages(beans)
        }
        rebuildItems(firstPage && restored != null)
        updateEmptyState()
        if (!firstPage) {
            restoreScrollAnchor(anchor)
        }
        // The first-draw listener is installed at most once per activity, and only after a bind
        // that produced at least one bean.
        if (beans.isNotEmpty() && !firstDrawHooked) {
            firstDrawHooked = true
            listView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                // onDraw can run again before the removal posted on the next frame takes effect,
                // so this flag keeps the event from being logged twice.
                private var fired = false

                override fun onDraw() {
                    if (fired) {
                        return
                    }
                    fired = true
                    logGroupEvent("first_draw", "elapsedMs=" + (SystemClock.elapsedRealtime() - initTime))
                    val listener = this
                    // The listener cannot be removed from inside onDraw, so it is removed on the next frame.
                    listView.post {
                        if (listView.viewTreeObserver.isAlive) {
                            listView.viewTreeObserver.removeOnDrawListener(listener)
                        }
                    }
                }
            })
        }
        notifyItemsBound(beans)
    }

    /**
     * Rows of different types never match. Message rows require the very same bean instance, plus
     * equal format, mode, quote and extra.
     */
    private fun isSameRow(row: AdapterData<*>, other: AdapterData<*>): Boolean {
        if (row.type != other.type) {
            return false
        }
        val rowData = row.data
        val otherData = other.data
        if (rowData is TimeDividerItem && otherData is TimeDividerItem) {
            return rowData == otherData
        }
        if (rowData is GroupApplicationItem && otherData is GroupApplicationItem) {
            return rowData.applications == otherData.applications
        }
        if (rowData is ChatMessageWrapper && otherData is ChatMessageWrapper) {
            return rowData.bean === otherData.bean && rowData.format == otherData.format &&
                rowData.mode == otherData.mode && rowData.quote == otherData.quote &&
                rowData.extra == otherData.extra
        }
        return rowData == otherData
    }
}
