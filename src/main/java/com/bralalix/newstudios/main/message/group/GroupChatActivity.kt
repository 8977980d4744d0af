/*
 * Runs a group chat screen: it loads the group's history, merges sent and received messages into
 * one timeline, and draws them with time dividers, join-application rows and an optional creation
 * welcome header. Messages live in messageBeans and their formatted text lives in formatCache,
 * keyed by getMessageLocalId. rebuildItems turns both, plus groupItems, into adapterItems, and
 * replaceAdapterRows diffs those into MessageChatAdapterV2. History comes either from a
 * LocalFirstHistoryLoader seeded with ChatHistoryManager's cache or from cursor pages of
 * GroupChatService, while onStart pages forward from the newest known message to catch up.
 * Asynchronous results are checked against counters such as loadRequestId, currentRequestId,
 * quoteLookupToken and destroyCount, and against the logged-in user id, so a reply that arrives
 * after a newer request, a stop, a destroy or an account change can be dropped.
 */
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
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.common.bean.GroupConversationOptions
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.utils.KeyboardUtils
import com.ns.module.common.utils.ConnectionUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.NSIMLocalVideoBean
import com.bralalix.newstudios.main.message.MessageAudioPlayer
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.main.message.NextDrawRunner
import com.bralalix.newstudios.main.message.VideoMessageUtils
import com.bralalix.newstudios.main.message.VideoPickHelper
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.message.PendingRefreshTracker
import me.galterix.utils.async.resolver.DirectResolver
import clicktrack.ClickTracker as ClickTrackerHelper
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import com.luck.picture.lib.entity.LocalMedia
import com.bralalix.newstudios.bean.NSIMLocalImageBean
import com.bralalix.newstudios.main.message.ChatEntryTracer
import com.bralalix.newstudios.main.message.MessageRenderCache
import com.bralalix.newstudios.main.message.PendingMessageBuffer
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.main.message.v2.holder.BaseMessageChatViewHolderV2
import java.util.ArrayList
import java.util.HashSet
import kotlin.Lazy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.main.message.ChatHistoryManager
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.resolver.DoneResolver
import android.content.SharedPreferences
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.main.message.NSIMAudioLocalManager
import com.bralalix.newstudios.main.message.NSIMVideoLocalManager
import com.bralalix.newstudios.main.message.v2.CurrentCardHolder
import com.bralalix.newstudios.main.message.v2.format.ChatFormCache
import kotlin.jvm.internal.Ref
import android.graphics.Rect
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.main.message.RecyclerScrollHelper
import com.bralalix.newstudios.main.message.v2.select.creator.DialogMessageMyQrDialog
import com.bralalix.newstudios.main.message.v2.select.share.ShareArticlePickerActivity
import android.widget.FrameLayout
import androidx.core.view.isVisible
import java.util.LinkedHashMap
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import android.app.Activity
import android.os.Bundle
import com.bralalix.newstudios.main.message.ChatHistoryLayoutManager
import com.bralalix.newstudios.main.message.NSIMFileMessageHelper
import android.content.Context
import android.widget.LinearLayout
import com.bralalix.newstudios.main.message.MessageChatTextDetailActivity
import com.bralalix.newstudios.main.message.MessageHelper
import kotlin.jvm.JvmStatic


/**
 * Besides the adapter callbacks it implements, the activity is the host for the input, audio,
 * media and interaction helpers created in onCreate and initInputView, and those helpers read
 * state such as inputState and isChatInactive back from it.
 */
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

    companion object {

        /**
         * Name of the preferences file that holds one boolean per group id. startAfterCreation
         * writes true and setupWelcomeHeader reads it to decide whether the welcome header is
         * shown.
         */
        private const val CREATION_WELCOME_PREFERENCES = "group_creation_welcome"

        const val EXTRA_GROUP_ID = "group_id"

        const val EXTRA_GROUP_NAME = "group_name"

        /**
         * Extra naming a message to open at. When it is present, onCreate skips the normal initial
         * load and loadMoreMessages fetches the page around that message instead.
         */
        const val EXTRA_TARGET_MESSAGE_ID = "target_message_id"

        private const val HISTORY_LOG_TAG = "GroupChatHistory"

        private const val HISTORY_PRELOAD_THRESHOLD = 2

        /**
         * Upper bound on the forward pages syncMissedMessages requests in one catch-up run.
         * Counting starts at pageCount 0, so at most 50 requests are made.
         */
        private const val MISSED_MESSAGE_MAX_PAGE_COUNT = 50

        /**
         * Page size for the history requests made here. onHistoryPage also treats a raw page of at
         * least this many messages as a sign that older ones may remain.
         */
        private const val PAGE_SIZE = 20

        /**
         * Request codes of the fragment results handled in onFragmentResult: a recorded audio clip
         * and a picked name card link.
         */
        private const val REQUEST_AUDIO_RECORD = 3392

        private const val REQUEST_NAME_CARD = 3393

        private const val SHARE_ARTICLE_SEND_LOG_TAG = "ShareArticleSend"

        /**
         * Label returned by getChatLinkSource to the interaction helper.
         */
        private const val LINK_SOURCE = "群聊"

        /**
         * Extra keys read from the member picker's result when an @-mention is chosen.
         */
        private const val RESULT_MENTION = "user_id"

        private const val RESULT_MENTION_NAME = "user_name"

        /**
         * Refreshes one message's row after its send state or sender data changed. The row is
         * found by the bean instance, and its sender name and role are recomputed; a partial
         * 'group_sender_identity' change goes out only if either of them differs. The bean is then
         * marked in messageOrder, so the next sendStateUpdater pass dispatches its change.
         */
        private fun updateMessageBubble(
            activity: GroupChatActivity,
            bean: IMMessageBean,
            markFlag: Boolean
        ) {
            if (activity.isChatInactive()) return
            // A picture whose send already failed gets no row update and is not marked for the
            // send-state pass.
            if (bean is IMPictureMessageBean && bean.sendFailed) return
            val list = activity.adapterItems
            var i = 0
            var index = -1
            while (i < list.size) {
                // The beans are compared by reference, so a different bean instance carrying the
                // same message is not matched.
                if ((list.get(i).data as? ChatMessageWrapper)?.messageBean === bean) {
                    index = i
                    break
                }
                i++
            }
            // index stays -1 when no row wraps the bean; getOrNull then yields null, and only the
            // messageOrder mark below takes effect.
            val wrapper = list.getOrNull(index)?.data as? ChatMessageWrapper
            if (wrapper != null) {
                val oldName = wrapper.groupSenderName
                val oldRole = wrapper.groupSenderRole
                activity.fillSenderInfo(wrapper)
                if (oldName != wrapper.groupSenderName || oldRole != wrapper.groupSenderRole) {
                    activity.adapter.notifyItemChanged(index, "group_sender_identity")
                }
            }
            activity.messageOrder.markChanged((bean), markFlag)
            // Coalesces send-state refreshes into one delayed pass.
            if (!activity.isLoadingOlder) {
                // isLoadingOlder serves as the pending flag for sendStateUpdater, which clears it
                // when it runs. A second call within the 100 ms window only marks its bean and
                // posts nothing.
                activity.isLoadingOlder = true
                val listView = activity.listView
                val sendStateUpdater = activity.sendStateUpdater
                listView.postDelayed(sendStateUpdater, 100L)
            }
        }

        @JvmStatic
        fun areAdapterItemsEqual(
            activity: GroupChatActivity,
            row: AdapterData<*>,
            other: AdapterData<*>,
        ): Boolean = activity.isSameRow(row, other)

        @JvmStatic
        fun postLayoutPass(activity: GroupChatActivity) = activity.scheduleLayoutPass()

        /**
         * Drops the batch when the screen is closing, when onDestroy ran after the generation was
         * captured (destroyCount has moved on), or when the logged-in account changed. Otherwise
         * formatting continues on ChatPrepareWorker.
         */
        private fun dispatchIfCurrent(
            activity: GroupChatActivity,
            generation: Int,
            userId: String?,
            list: List<IMMessageBean>
        ) {
            if (!activity.isFinishing && !activity.isDestroyed && generation == activity.destroyCount && userId == TencentIMManager.getInstance().loginUserId) {
                ChatPrepareWorker.post { resolveAndRender(activity, list, generation, userId) }
            }
        }

        /**
         * Formats the batch with messageFormatter and hands the result to
         * RemoveStaleMessagesResolver, along with the generation and user id captured earlier.
         */
        private fun resolveAndRender(
            activity: GroupChatActivity,
            list: List<IMMessageBean>,
            generation: Int,
            userId: String?
        ) {
            activity.messageFormatter.resolveMessages(list).done(RemoveStaleMessagesResolver(activity, generation, userId, list))
        }

        /**
         * A null source label is passed on as an empty string; appendMessage treats only the label
         * 'received' in a special way.
         */
        @JvmStatic
        fun appendMessageOnUi(
            activity: GroupChatActivity,
            bean: IMMessageBean,
            flag: Boolean,
            state: String?,
        ): Unit = activity.appendMessage(bean, flag, state.orEmpty())

        @JvmStatic
        fun setHasLoadedMessages(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.hasLoadedMessages = value
        }

        /**
         * Sets the title to the conversation remark, or to the group name when the remark is
         * blank, followed by the member count. For example, a blank remark, group 'Design' and 12
         * members give 'Design (12)'.
         */
        private fun showGroupTitle(
            activity: GroupChatActivity,
            info: V2TIMGroupInfo,
            custom: GroupConversationOptions,
            error: Exception?
        ) {
            if (!activity.isFinishing && !activity.isDestroyed) {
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

        /**
         * Used by ChatEntryTracer's first-draw hook to ask whether an adapter position holds a
         * message row. Positions out of range answer false instead of throwing.
         */
        private fun isChatWrapperAt(activity: GroupChatActivity, position: Int): Boolean {
            val list = activity.adapterItems
            return position >= 0 && position < list.size && (list.get(position).data is ChatMessageWrapper)
        }

        @JvmStatic
        internal fun getScrollAnchor(activity: GroupChatActivity): TimelineViewportAnchor? =
            activity.findTopVisibleAnchor()

        @JvmStatic
        fun setHasTargetMessage(activity: GroupChatActivity, value: Boolean): Unit {
            activity.hasTargetMessage = value
        }

        /**
         * Name resolver handed to the adapter. The member's group name card wins, then the
         * nickname; blank values count as absent. An unknown member, or one with two blank names,
         * gives null.
         */
        private fun lookupMemberDisplayName(activity: GroupChatActivity, userId: String): String? {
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

        /**
         * Runs on every layout change of the list, as registered in onCreate. The view bounds are
         * not read; only a set hasMore triggers scheduleBottomLoad.
         */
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

        /**
         * Opens group settings through activityLauncher, and onHistoryClearResult checks that
         * screen's result for a cleared history. A self-muted user gets a toast from
         * NoteDraftStore instead. Both exits report the click to the analytics helper, so every
         * trackClick has a matching trackViewOnClick.
         */
        @SensorsDataInstrumented
        private fun onSettingsClick(activity: GroupChatActivity, view: View) {


            ClickTrackerHelper.trackClick(view)
            if (NoteDraftStore.toastIfSelfMuted(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val launcher = activity.activityLauncher
            val groupId = activity.groupId
            launcher.launch(GroupSettingsActivity.createIntent(activity, groupId))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        fun lookupMessage(activity: GroupChatActivity, localId: String) =
            activity.findMessageByLocalId(localId)

        @JvmStatic
        fun setLoadingHistory(activity: GroupChatActivity, `value`: Boolean): Unit {
            activity.loadingHistory = value
        }

        /**
         * Opens the join applications of this group. The notice bar is left as it is until
         * requestGroupApplications runs again.
         */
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

        /**
         * Hides the application notice only until requestGroupApplications sees a larger pending
         * count or a newer application, which sets applicationNoticeShown back to false.
         */
        @SensorsDataInstrumented
        private fun onApplicationNoticeClick(activity: GroupChatActivity, view: View) {


            ClickTrackerHelper.trackClick(view)
            activity.applicationNoticeShown = true
            activity.findViewById<View>(R.id.application_notice).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Currency check given to the history loader. Results count only while the screen is
         * alive, no newer load has moved loadRequestId on, and the same account is still logged
         * in.
         */
        private fun isStillCurrent(activity: GroupChatActivity, requestId: Int, userId: String): Boolean {
            return !activity.isFinishing &&
                !activity.isDestroyed &&
                requestId == activity.loadRequestId &&
                userId == TencentIMManager.getInstance().loginUserId
        }

        /**
         * Sequence numbers decide when both are positive; otherwise timestamps decide. For seq 40
         * against 41 the message is earlier, while seq 0 against 41 falls back to comparing
         * timestamps.
         */
        private fun isEarlier(message: V2TIMMessage, baseline: V2TIMMessage): Boolean {
            return if (message.seq > 0L && baseline.seq > 0L) {
                message.seq < baseline.seq
            } else {
                message.timestamp < baseline.timestamp
            }
        }

        /**
         * Dismisses the creation welcome header for good. The group's key is removed from the
         * preferences, so setupWelcomeHeader will not show the header again, and the rows are
         * rebuilt without it while the viewport anchor is kept. With the header already hidden,
         * nothing happens.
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

        /**
         * Moves a prepared cloud page to the UI thread before the loader callback runs.
         */
        private fun postHistoryResult(
            activity: GroupChatActivity,
            requestId: Int,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback<V2TIMMessage>,
            error: Exception?,
            list: List<ChatMessageItem>?
        ) {
            activity.runOnUiThread {
                completeHistoryRequest(requestId, activity, userId, callback, list, error)
            }
        }

        /**
         * Completes the loader callback only while this is still the newest request, the screen is
         * not destroyed and the account is unchanged; otherwise the callback is left uncompleted.
         * collectTimMessages also records each ChatMessageItem in messageStates. A null list
         * without an error becomes an IllegalStateException, so the loader sees a failure.
         */
        private fun completeHistoryRequest(
            requestId: Int,
            activity: GroupChatActivity,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback<V2TIMMessage>,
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

        /**
         * Makes the same checks and gives the same result as completeHistoryRequest, but runs on
         * whatever thread ChatHistoryManager.loadLocalFirst calls back on, with no hop to the UI
         * thread.
         */
        private fun completeHistoryRequestNow(
            requestId: Int,
            activity: GroupChatActivity,
            userId: String?,
            callback: LocalFirstHistoryLoader.Callback<V2TIMMessage>,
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

        /**
         * Hands fetched group members to the callback on the UI thread.
         */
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

        /**
         * An error yields null for the whole list. Otherwise a null list becomes empty, and
         * entries for which toMemberSnapshot returns null are dropped.
         */
        private fun deliverMembers(
            callback: (List<GroupMessageSenderMemberSnapshot>?) -> Unit,
            error: Exception?,
            list: List<V2TIMGroupMemberFullInfo>?
        ) {
            val members = if (error == null) {
                list.orEmpty().mapNotNull { it.toMemberSnapshot() }
            } else {
                null
            }
            callback(members)
        }

        /**
         * Callback of NSIMAudioLocalManager; a blank or missing local path plays nothing. If the
         * message has a row, the row is scrolled into view first, then playback starts from the
         * local file.
         */
        private fun playLocalAudio(activity: GroupChatActivity, messageId: String, localPath: String?) {
            if (localPath.isNullOrBlank()) {
                return
            }
            if (activity.isChatInactive()) {
                return
            }
            activity.findAdapterPositionByMsgId(messageId).takeIf { it >= 0 }?.let { activity.listView.scrollToPosition(it) }
            MessageAudioPlayer.getInstance().playMessageAudio(messageId, localPath, null)
        }

        /**
         * Invite action of the welcome header; it does nothing while the group is read-only.
         */
        private fun openInviteIfAllowed(activity: GroupChatActivity) {
            if (!activity.inputState.isWriteEnabled) {
                return
            }
            activity.startActivity(GroupInviteActivity.createIntent(activity, activity.groupId))
        }

        /**
         * Stores the member list in a shared Ref and applies nicknames at once when the screen is
         * active and the account is unchanged. It then marks the member side done and calls
         * onProfilesRefreshed, which finishes only when the nickname side is done too.
         */
        private fun onMembersLoaded(
            membersRef: Ref.ObjectRef<List<GroupMessageSenderMemberSnapshot>?>,
            activity: GroupChatActivity,
            request: GroupMemberRepository.Request,
            nicknamesRef: Ref.ObjectRef<Map<String, String>>,
            membersLoaded: Ref.BooleanRef,
            nicknamesLoaded: Ref.BooleanRef,
            members: List<GroupMessageSenderMemberSnapshot>?
        ) {
            membersRef.element = members
            if (activity.isActive && !activity.isFinishing && !activity.isDestroyed &&
                activity.currentUserId() == UserInfoCacheHelper.getLoginUserId()) {
                val identities = activity.memberRepository().resolveNicknames(
                    request,
                    membersRef.element,
                    nicknamesRef.element
                )
                if (identities.isNotEmpty()) {
                    activity.refreshSenderRows(identities)
                }
            }
            membersLoaded.element = true
            activity.onProfilesRefreshed(membersLoaded.element, nicknamesLoaded.element, activity, request, { membersRef.element }, { nicknamesRef.element })
        }

        /**
         * Executor handed to the history loader. It posts to ChatPrepareWorker, while the loader's
         * other executor runs on the UI thread.
         */
        private fun postToMainLooper(runnable: Runnable) {
            ChatPrepareWorker.post(runnable)
        }

        /**
         * The extras use the same keys as EXTRA_GROUP_ID and EXTRA_GROUP_NAME, which onCreate
         * reads back.
         */
        @JvmStatic
        fun start(context: Context, groupId: String, groupName: String?) {
            context.startActivity(Intent(context, GroupChatActivity::class.java).apply {
                putExtra("group_id", groupId)
                putExtra("group_name", groupName)
            })
        }

        /**
         * No group name is passed, so onCreate shows its default title until showGroupTitle
         * replaces it.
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
            // The flag is written before the activity starts, so setupWelcomeHeader in onCreate
            // already sees it.
            context.getSharedPreferences("group_creation_welcome", Context.MODE_PRIVATE)
                .edit().putBoolean(groupId, true).apply()
            start(context, groupId, groupName)
        }
    }

    /**
     * Set in onCreate from the intent; an empty value makes the activity finish at once.
     */
    private lateinit var groupId: String

    internal lateinit var listView: LoadMoreRecyclerView
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var inputView: MentionEditText
    private lateinit var titleView: TextView
    private lateinit var newMessageTip: TextView
    /**
     * True while a forward catch-up started by syncLatestMessages runs. It blocks a second
     * catch-up, and each exit of that chain, as well as onStop, clears it.
     */
    private var isLoading = false
    private var hasPendingScroll = false
    private var anchorMessage: V2TIMMessage? = null
    private var anchorId: String? = null
    /**
     * True between onStart and onStop (onDestroy also clears it). Received messages and profile
     * notices are ignored outside that window.
     */
    private var isActive: Boolean = false
    private var historyPageCount = 0
    private var lastLoadTime = 0L
    private var historyLoader: LocalFirstHistoryLoader<V2TIMMessage>? = null

    /**
     * While true, layout changes and row rebuilds keep asking scheduleBottomLoad to pin the list
     * to its newest row. A drag in the list clears it.
     */
    private var hasMore = false
    private var isLoadingMore = false
    /**
     * Set while a sendStateUpdater pass is posted; updateMessageBubble checks it so that at most
     * one pass is posted at a time.
     */
    private var isLoadingOlder = false
    private var inputBlocked = false
    private var isSystemMuted = false
    private var isHistoryLoading = false
    private var showHeader = false
    private var hasInitialized = false
    private var isKeyboardVisible = false
    /**
     * Set once a received message has scrolled the list to the bottom in the receive listener;
     * after that, received messages only refresh the list state.
     */
    private var hasScrolledToTarget = false
    /**
     * Count shown in the new-message tip; hideNewMessageTip resets it to 0.
     */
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
    /**
     * Incremented in onDestroy; callbacks that captured an older value drop their results.
     */
    internal var destroyCount: Int = 0
    private var destroyGeneration: Int = 0

    private val lazyDefaultName = lazy { currentUserId() }


    private val removedMessageSet = HashSet<String>()

    private val sentMessageIdSet = HashSet<String>()
    /**
     * Local ids already taken into the timeline, hidden tips included. appendMessage, the history
     * page planner and the forward sync use it to skip duplicates.
     */
    private val loadedMessageIds = hashSetOf<String>()

    private var hasLoadedMessages: Boolean = false

    private val adapterList = ArrayList<AdapterData<*>>()
    private val formDataByKey = HashMap<String, IMMessageFormData>()

    /**
     * ChatMessageItem of each message handed to the history loader, keyed by message instance;
     * reloadHistory clears it.
     */
    private val messageStates = IdentityHashMap<V2TIMMessage, ChatMessageItem>()

    /**
     * The timeline's messages; rebuildItems builds message rows only from this list.
     */
    internal val messageBeans = arrayListOf<IMMessageBean>()

    /**
     * Original alpha of each thumbnail hidden for a media preview, kept so restorePreviewSources
     * can put it back. A non-empty map means a preview has thumbnails hidden.
     */
    private val imageAlphas = IdentityHashMap<ImageView, Float>()

    private val createdAt = SystemClock.elapsedRealtime()

    /**
     * Main-thread handler; here it is only used to remove deferredStartTask.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Registered in onStart and removed in onStop; its notices arrive through
     * onMemberProfileNotice.
     */
    private val memberProfileListener = GroupChatService.MemberProfileListener(::onMemberProfileNotice)

    /**
     * Write policy built before any group state is known; applyInputState replaces it on each
     * state change.
     */
    private var inputState: GroupChatWritePolicy = buildWritePolicy(null)

    /**
     * Launcher for group settings; its result may report a cleared history.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onHistoryClearResult(result)
    }

    /**
     * Launcher for the @-mention member picker. handleMentionResult also clears isPickingMention.
     */
    private val memberPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleMentionResult(result)
    }

    /**
     * Launcher for ShareArticlePickerActivity, opened from the article button;
     * handleSelectedVideos sends the picked works.
     */
    private val audioRecordLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSelectedVideos(this, result)
    }

    /**
     * Tracks the insertion time and order of beans, which compareBeans sorts by, and gathers
     * send-state changes for sendStateUpdater.
     */
    private val messageOrder = MessageDiffTracker<IMMessageBean>()

    /**
     * Maps a message instance to the local id of the row it belongs to, so a message created later
     * for a pending picture keeps that row's key. getMessageLocalId checks this map first.
     */
    internal val localIdsByMessage = IdentityHashMap<V2TIMMessage, String>()

    /**
     * Maps a server message id to a local id; keepLocalId fills it, so a copy of the message
     * fetched again by id resolves to the same key.
     */
    internal val idToTextMap = hashMapOf<String, String>()
    /**
     * Picture beans that layoutRunnable moves into the timeline one per pass.
     */
    private val bubbleTracker = BubbleTracker<IMPictureMessageBean>()

    /**
     * Sends picked media one item at a time. The first function tells the dispatcher whether the
     * bean is still in messageBeans (by instance), the second prepares its media through
     * inputMediaController, and the third sends the prepared result with sendPickedMedia.
     */
    private val inputItemsHelper = SequentialDispatcher<IMPictureMessageBean, MessageChatInputMediaController.ReadyMedia>(
        { message -> messageBeans.any { it === message } },
        { message, callback -> inputMediaController.prepareMedia(message.localMedia, callback) },
        { message, media -> sendPickedMedia(message, media) }
    )

  /**
   * While set, scheduleBottomLoad may post a bottom pass, and the next received message clears it
   * without moving the list. Dragging the list or opening a preview also clears it.
   */
  private var hasPendingMediaSend: Boolean = false
    private var hasMoreHistory = false

    internal val adapter = MessageChatAdapterV2()
    internal val messageFormatter = MessageFormatter()

    /**
     * Dispatches the changes gathered in messageOrder as adapter notifications; indexOfBean turns
     * each bean into its position.
     */
    private val sendStateUpdater: Runnable = object : Runnable {
        // Position of the adapter item that wraps the given bean, or -1.
        private fun indexOfBean(bean: IMMessageBean): Int {
            var index = 0
            for (item in adapterList) {
                if ((item.data as? ChatMessageWrapper)?.messageBean === bean) {
                    return index
                }
                index++
            }
            return -1
        }

        override fun run() {
            // Clearing the flag first lets updateMessageBubble post the next pass even if this one
            // returns early.
            isLoadingOlder = false
            if (isChatInactive() || !isSendReady()) {
                // On a closed screen the gathered changes are discarded instead of being left for
                // a later pass.
                messageOrder.clearPendingChanges()
                return
            }
            if (listView.isComputingLayout) {
                // The list cannot take notifications during a layout, so the pass retries in 100
                // ms and sets the pending flag again.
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

    /**
     * Keeps the last row's bottom edge, margin included, at the list's padded bottom. It acts only
     * while the refresh spinner runs or a media preview has thumbnails hidden.
     */
    private val bottomLoadRunnable: Runnable = object : Runnable {
        override fun run() {
            hasPendingScroll = false
            if (isChatInactive() || !isSendReady() || (!isRefreshing2() && !isMediaPreviewing())) {
                return
            }
            // While the list has a layout or an adapter update in progress, the pass is queued
            // again through refreshListState instead of measuring stale positions.
            if (!listView.isComputingLayout && !listView.hasPendingAdapterUpdates()) {
                val layoutManager = listView.layoutManager ?: return
                val lastIndex = adapter.itemCount - 1
                if (lastIndex < 0) {
                    return
                }
                val view = layoutManager.findViewByPosition(lastIndex)
                if (view == null) {
                    // The last row is not laid out yet: the list jumps to it, then another pass is
                    // queued to align it exactly.
                    listView.scrollToPosition(lastIndex)
                    refreshListState()
                    return
                }
                val extra = (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                // Overflow below the visible area. For a decorated bottom of 1900, bottom margin
                // 10, height 1920 and bottom padding 40, diff is 1910 minus 1880 = 30, and the
                // list scrolls by 30; zero or less leaves it as it is.
                val diff = layoutManager.getDecoratedBottom(view) + extra - (listView.height - listView.paddingBottom)
                if (diff > 0) {
                    listView.scrollBy(0, diff)
                }
            } else {
                refreshListState()
            }
        }
    }

    /**
     * Moves at most one ready picture bubble into the timeline per pass; finishQueueDrain chains
     * another pass while bubbles remain.
     */
    private val layoutRunnable: Runnable = object : Runnable {
        override fun run() {
            isLoadingMore = false
            if (isChatInactive() || !isSendReady()) {
                return
            }
            // The current layout state is passed to pollReady, which decides whether a bubble is
            // handed out now.
            val nextMessage = bubbleTracker.pollReady(listView.isComputingLayout)
            if (nextMessage != null && !nextMessage.sendFailed) {
                // The bubble's key is recorded as sent before its row is built.
                sentMessageIdSet.add(messageKey(nextMessage.timMessage))
                applyMessageFormat(nextMessage)
                applyMessages(listOf(nextMessage))
                setInputVisible()
                notifySendFinished()
                refreshListState()
                // The finished item leaves the dispatcher, and the next item is drained on a later
                // message-queue turn rather than inside this pass.
                inputItemsHelper.remove(nextMessage)
                listView.post { inputItemsHelper.drain() }
            }
            finishQueueDrain()
        }
    }

    private val receiveMessageListener = OnReceiveMessageListener { bean -> handleReceivedMessage(bean) }

    /**
     * Built on first use with the current user and groupId, so it must not be read before onCreate
     * assigns groupId.
     */
    private val memberRepositoryLazy: Lazy<GroupMemberRepository> = lazy { GroupMemberRepository(currentUserId(), groupId) }
    
    private var deferredStartPosted: Boolean = false

    private lateinit var deferredStartHandler: Handler
    private var loadingHistory = false
    private var hasTargetMessage: Boolean = false

    private lateinit var deferredStartTask: Runnable
  private lateinit var audioHelperLazy: Lazy<MessageChatAudioInputController>
    internal val adapterItems = ArrayList<com.ns.module.common.adapter.AdapterData<*>>()


    private var lastMessage: V2TIMMessage? = null


    private var applicationNoticeShown: Boolean = false

    internal val highlightedKeys = HashSet<String>()

    private var firstDrawHooked = false

    private var anchorRequested = false

    private var quoteLookupToken = 0

    private var mediaSendReady = false

    private var loadingOlder = false

    private var noMoreOlder = false

    private var noMoreNewer = false

    private var scrollToBottomOnBind = false

    private var anchorMessageId: String? = null

    private val rows = ArrayList<AdapterData<*>>()

    private val messages = ArrayList<IMMessageBean>()
    internal val formatCache = hashMapOf<String, IMMessageFormData>()

    private val boundMessageIds = HashSet<String>()


    private lateinit var formatter: MessageFormatter

    private var historyLoaded = false

    private val renderCache = IdentityHashMap<V2TIMMessage, MessageRenderCache>()

    private val deletedMessageIds = HashSet<String>()


    /**
     * Same handling as onHistoryClearResult: an OK result with result_history_cleared set resets
     * the timeline.
     */
    private val historyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null && data.getBooleanExtra("result_history_cleared", false)) {
                    resetHistory()
                }
            }
        }

    /**
     * Picked media beans, stored with the timestamp in seconds of their batch; sendPickedMedia
     * appends them.
     */
    private val pendingBuffer = PendingMessageBuffer<IMMessageBean>()

    private val pendingLocalIds = IdentityHashMap<V2TIMMessage, String>()


    private var sendingMedia = false

    private var hasPendingMediaPick = false
    private var applicationCount = 0
    private var lastTimestamp = 0L

    /**
     * Generation of forward catch-up syncs. It is bumped for each new sync and in onStop, so
     * callbacks of older syncs drop out.
     */
    private var currentRequestId = 0

    private var isChatInputReady = false

  private val createdAtMillis: Long = SystemClock.elapsedRealtime()

  private lateinit var receiveListener: OnReceiveMessageListener

  private var mIsActive = false
  private lateinit var mRecyclerView: LoadMoreRecyclerView
  private var mIsHistoryLoading = false

  internal var isLoadingHistory = false
  private var loadHistoryPager: LocalFirstHistoryLoader<V2TIMMessage>? = null
  private val adapterDataList = ArrayList<AdapterData<*>>()
  private val initialHighlightedMessageKey = HashSet<String>()
  private val loadedLocalMessageIds = HashSet<String>()

  private val defaultCreatedUserId by lazy { TencentIMManager.getInstance().getLoginUserId() }

  private lateinit var memberProfileChangeListener: GroupChatService.MemberProfileListener


    /**
     * Generation of history loads. Each new load increments it, and page callbacks compare against
     * it before touching the timeline.
     */
    private var loadRequestId = 0

    /**
     * Join applications currently known for the group; rebuildItems interleaves them with the
     * messages as rows.
     */
    private val groupItems = ArrayList<GroupApplicationMessage>()

    private var newMessageCount = 0
    private var refreshGeneration = 0
    private var firstLayoutDone = false
    private var refreshPosted = false
    private var requestGeneration = 0
    private var historyGeneration = 0
    /**
     * Local ids deleted here; mergeMessages skips them, so a later history page cannot bring a
     * deleted message back.
     */
    private val deletedMessageKeys = HashSet<String>()
    private var pendingRefresh = false
    private var messageList: LoadMoreRecyclerView? = null
    private val deletedKeys = HashSet<String>()
    private val sourceImageAlphas = IdentityHashMap<ImageView, Float>()

    private var deferredStartPending = false
    private val messageForms = HashMap<String, IMMessageFormData>()
    private val sessionKey by lazy { createSessionKey() }

    /**
     * May be called from any thread: the work is posted to the UI thread, where either a full
     * rebuild or a one-row refresh follows.
     */
    internal fun updateMessageOnUi(bean: IMMessageBean, refresh: Boolean = false) {
        runOnUiThread {
            applyMessageOnUi(bean, refresh)
        }
    }

    /**
     * Linear search by local id that returns the first match, or null.
     */
    internal fun findMessageByLocalId(localId: String): IMMessageBean? {
        for (item in messageBeans) {
            if (getMessageLocalId(item.getTimMessage()) == localId) {
                return item
            }
        }
        return null
    }

    /**
     * Unwraps prepared items for the loader and records each one in messageStates under its
     * message; a null list gives an empty result.
     */
    private fun collectTimMessages(list: List<ChatMessageItem>?): List<V2TIMMessage> {
        val items = list ?: emptyList()
        val result = ArrayList<V2TIMMessage>(items.size)
        for (item in items) {
            messageStates[item.message] = item
            result.add(item.message)
        }
        return result
    }

    /**
     * Captures the local id, the destroy generation and the account before leaving the UI thread.
     * RefreshItemResolver receives them with the bean, so a result formatted for a closed screen
     * or another account can be told apart.
     */
    private fun saveMessageToDb(bean: IMMessageBean) {
        val message = bean.getTimMessage()
        val localId = getMessageLocalId(message)
        val generation = destroyCount
        val currentUserId = TencentIMManager.getInstance().getLoginUserId()
        val text = getMessageText(bean.getTimMessage())
        ChatPrepareWorker.post {
            messageFormatter.formatMessage(bean.getTimMessage().msgID, text)
                .done(RefreshItemResolver(this, generation, currentUserId, localId, bean))
        }
    }

    /**
     * Returns the key that identifies a message's row. A mapping recorded for this instance wins,
     * then one recorded for its server id, then the local uuid of a picture bean whose message has
     * the same id; otherwise the server id itself is the key.
     */
    internal fun getMessageLocalId(message: V2TIMMessage): String {
        localIdsByMessage[message]?.let { return it }
        idToTextMap[message.msgID]?.let { return it }
        val msgId = message.msgID
        if (!msgId.isNullOrBlank()) {
            // A picture bean keeps its local uuid as the key even after its message carries a
            // server id.
            val matched = messageBeans.asSequence()
                .filterIsInstance<IMPictureMessageBean>()
                .firstOrNull { it.timMessage.msgID == message.msgID }
            if (matched != null) {
                return matched.localUuid
            }
        }
        // Without a message id, the key is built from sequence, timestamp and sender.
        return message.msgID?.takeIf { it.isNotBlank() }
            ?: "${message.seq}:${message.timestamp}:${message.sender.orEmpty()}"
    }

    /**
     * Defers formatting a batch until the list has drawn once more. It carries the current destroy
     * generation and account, so dispatchIfCurrent can discard the batch later.
     */
    private fun dispatchHistoryAfterDraw(list: List<IMMessageBean>) {
        val generation = destroyCount
        val userId = TencentIMManager.getInstance().loginUserId
        val view = listView
        NextDrawRunner.runAfterNextDraw(view) { dispatchIfCurrent(this@GroupChatActivity, generation, userId, list) }
    }

    /**
     * Picture beans take the coalesced path through updateMessageBubble. Other messages redraw
     * their single row, found by local id; if no row has that id, nothing happens.
     */
    internal fun refreshMessageItem(bean: IMMessageBean) {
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

    /**
     * A pending bottom follow wins over the anchor. Otherwise the anchored message is put back at
     * its old offset; if it no longer has a row, or the layout manager is not linear, the list
     * stays where it is.
     */
    internal fun restoreScrollAnchor(anchor: TimelineViewportAnchor?) {
        if (hasMore) {
            scheduleBottomLoad()
        } else if (anchor != null) {
            val index = indexOfMessageId(anchor.messageIdentity)
            if (index >= 0) {
                val layoutManager = listView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(index, anchor.offset)
            }
        }
    }

    /**
     * Revoking is allowed only while the group accepts writes. Results come back from the IM
     * manager and are moved to the UI thread unless the screen is finishing.
     */
    private fun revokeMessage(bean: IMMessageBean) {
        if (!inputState.isWriteEnabled) return
        TencentIMManager.getInstance().revokeMessage2(bean).then(object : DirectResolver<Boolean, Unit> {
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
                // For content type 4, audio playback is paused as well.
                if (bean.contentType == 4) {
                    MessageAudioPlayer.getInstance().pausePlayback()
                }
                // The key joins highlightedKeys, which rebuildItems draws as a row of type 11.
                activity.highlightedKeys.add(activity.getMessageLocalId(bean.timMessage))
                activity.rebuildItems()
                // Flags the conversation entry for the conversation list to refresh.
                PendingRefreshTracker.addPendingPeerId("group_" + activity.groupId)
            }
        })
    }

    /**
     * Posts bottomLoadRunnable on the next animation frame when a bottom follow is wanted.
     * hasPendingScroll keeps it to one posted pass, and the runnable clears that flag when it
     * runs.
     */
    private fun scheduleBottomLoad() {
        if (!hasPendingScroll && (hasPendingMediaSend || hasMore) && !isChatInactive()) {
            hasPendingScroll = true

            listView.postOnAnimation(bottomLoadRunnable)
        }
    }


    /**
     * An empty list calls back at once, on the caller's thread, with an empty map. Otherwise
     * messageFormatter resolves the batch and FormatMessagesResolver delivers the result to
     * function.
     */
    private fun resolveMessageFormats(list: List<IMMessageBean>, function: (Map<String, IMMessageFormData>) -> Unit) {
        if (list.isEmpty()) {
            function.invoke(emptyMap())
            return
        }
        messageFormatter.resolveMessages(list)
            .done(FormatMessagesResolver(list, this, function))
    }

    /**
     * Queues layoutRunnable once, and only when no pass is pending and bubbleTracker reports no
     * pending bubbles; finishQueueDrain queues it while bubbles still wait.
     */
    private fun scheduleLayoutPass() {
        if (!isLoadingMore && !bubbleTracker.hasPendingBubbles() && !isChatInactive()) {
            isLoadingMore = true

            listView.postOnAnimation(layoutRunnable)
        }
    }


    private fun memberRepository(): GroupMemberRepository = memberRepositoryLazy.value

    /**
     * Posts deferredStartTask to deferredStartHandler at most once, guarded by
     * deferredStartPosted, and only while the screen is active.
     */
    private fun postDeferredStart() {
        if (isActive && !deferredStartPosted) {
            deferredStartPosted = true
            deferredStartHandler.post(deferredStartTask)
        }
    }

    private fun getDefaultName(): String = lazyDefaultName.value

    private fun getAudioHelperKey(): MessageChatAudioInputController = audioHelperLazy.value


    /**
     * Shared send path for text, files, voice, images, videos and shared links. A blocked write
     * stops before anything is sent. Otherwise the bean already holding this exact message
     * instance is reused; if none does, the given bean or a fresh conversion is appended at the
     * bottom as 'sending'. The local id read before the send is passed to SendMessageResult
     * together with the bean.
     */
    private fun sendSharedArticle(
        message: V2TIMMessage,
        bean: IMMessageBean? = null,
        trace: ShareArticleTrace? = null,
        function: (() -> Unit)? = null,
    ) {
        if (!inputState.isWriteEnabled) {
            if (bean is IMPictureMessageBean) {
                bean.sending = true
                updateMessageBubble(this, bean, false)
            }
            if (trace != null) {
                LogUtils.info("ShareArticleSend", "group blocked ${trace.logText()}")
            }
            return
        }
        if (trace != null) {
            LogUtils.info("ShareArticleSend", "group start ${trace.logText()}")
        }
        val localId = getMessageLocalId(message)
        val list = messageBeans
        var found: IMMessageBean? = null
        for (next in list) {
            if (next.timMessage === message) {
                found = next
                break
            }
        }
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

    /**
     * Log text with the identity key, raw and converted time, type, status and both users; a
     * missing user prints as empty.
     */
    internal fun describeApplication(application: V2TIMGroupApplication): String {
        val builder = StringBuilder()
        builder.append("{id=")
            .append(GroupApplicationUtils.buildIdentityKey(application))
            .append(",rawTime=").append(application.getAddTime())
            .append(",time=").append(GroupApplicationUtils.getApplicationTimeSeconds(application))
            .append(",type=").append(application.getApplicationType())
            .append(",status=").append(application.getHandleStatus())
            .append(",from=").append(application.getFromUser() ?: "")
            .append(",to=").append(application.getToUser() ?: "")
            .append('}')
        return builder.toString()
    }


    /**
     * Turns a prepared pick into its real image or video message and sends it under the pending
     * bean. The new message is mapped to the bean's localUuid first, so the row keeps its key
     * after the message replaces the earlier one.
     */
    private fun sendPickedMedia(pending: IMPictureMessageBean, media: MessageChatInputMediaController.ReadyMedia) {
        if (!inputState.isWriteEnabled) {
            pending.sending = true
            updateMessageBubble(this, pending, false)
            return
        }
        val message: V2TIMMessage
        val image = media.image
        if (image != null) {
            val path = image.path
            message = V2TIMManager.getMessageManager().createImageMessage(path)
                ?: throw IllegalStateException("Cannot create image message")
            pending.localImageBean = image
        } else {
            val video: PickVideoData = media.video
            val type = VideoPickHelper.getFileExtension(video)
            val duration = VideoPickHelper.getDurationSeconds(video)
            val videoSizePair = VideoPickHelper.getVideoSize(video)
            message = V2TIMManager.getMessageManager()
                .createVideoMessage(video.path, type, duration, media.snapshotPath)
                ?: throw IllegalStateException("Cannot create video message")
            // Width, height and duration go into the message's cloud custom data when the builder
            // returns some.
            val cloudData = VideoMessageUtils.buildVideoCloudData(
                videoSizePair.first,
                videoSizePair.second,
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
            bean.setWidth(videoSizePair.first)
            bean.setHeight(videoSizePair.second)
            pending.localVideoBean = bean
            pending.videoWidth = videoSizePair.first
            pending.videoHeight = videoSizePair.second
        }
        localIdsByMessage.put(message, pending.localUuid)
        // With the new message in the pending bean, sendSharedArticle finds this bean by instance
        // and does not append a second row.
        pending.setTimMessage(message)
        val livePhotoPath = media.livePhotoSourcePath
        if (!livePhotoPath.isNullOrBlank()) {
            pending.livePhotoSourcePath = livePhotoPath
            // State 1 is set here while the live photo is handed to its controller;
            // confirmDeleteMessage treats a bean in state 1 as not yet sent.
            pending.livePhotoUploadState = 1
            updateMessageBubble(this, pending, false)
            // The live photo controller takes over the send from here; without a local image bean
            // nothing is sent.
            livePhotoSendController().sendLivePhoto(pending.localImageBean ?: return, livePhotoPath, groupId)
            return
        }
        sendSharedArticle(message, pending)
        updateMessageBubble(this, pending, false)
    }

    private fun describeApplications(list: List<V2TIMGroupApplication>): String {
        return list.joinToString(prefix = "[", postfix = "]", transform = ::describeApplication)
    }

    // Each picked media item gets a placeholder text message and is queued for upload.
    private fun sendPickedMedia(list: List<LocalMedia>) {
        if (!isChatInactive() && mediaSendReady && canSendMessage(true)) {
            sendingMedia = true
            // One send time in seconds for the whole batch, so every item of the batch goes into
            // pendingBuffer with the same timestamp.
            val timestamp = System.currentTimeMillis() / 1000L
            for (media in list) {
                val message = V2TIMManager.getMessageManager()
                    .createTextMessage("[\u5f85\u53d1\u9001\u5a92\u4f53]") ?: continue
                val item = IMPictureMessageBean(message, media)
                item.setPeerId(groupId)
                // Content type 3 is set for every item; a video mime type switches it to 5 below
                // and adds a local video bean.
                item.setContentType(3)
                val imageBean = NSIMLocalImageBean()
                imageBean.setPath(item.mediaPath)
                imageBean.setWidth(item.width)
                imageBean.setHeight(item.height)
                item.setLocalImageBean(imageBean)
                val mimeType = media.mimeType
                if (mimeType != null && mimeType.startsWith("video/")) {
                    item.setContentType(5)
                    val videoBean = NSIMLocalVideoBean()
                    videoBean.setPath(item.mediaPath)
                    videoBean.setSnapshotPath(item.mediaPath)
                    videoBean.setWidth(item.width)
                    videoBean.setHeight(item.height)
                    // The media duration is divided by 1000 and truncated: 15400 becomes 15.
                    videoBean.setDuration((media.duration / 1000L).toInt())
                    item.setLocalVideoBean(videoBean)
                }
                // pendingLocalIds records each item's local uuid, offer queues the bean, and
                // refreshAfterSend drains the queue once the rows are rebuilt.
                pendingLocalIds[message] = item.localUuid
                pendingBuffer.append(listOf(item), timestamp)
                inputItemsHelper.offer(item)
            }
            refreshAfterSend()
        }
    }

    /**
     * Text from the render cache when the message has a cached entry; otherwise the notification
     * summary of the message.
     */
    private fun getMessageText(message: V2TIMMessage): String {
        renderCache[message]?.text?.let { return it }
        return IMNotificationHelper.getMessageSummary(message)
    }

    /**
     * Callback of the fetch around a quoted message started in onQuoteClick; it hops to the UI
     * thread with the lookup token taken at tap time.
     */
    private fun onQuoteHistoryLoaded(
        token: Int,
        localId: String,
        data: NSIMQuoteCloudData,
        view: ImageView,
        contentType: Int,
        list: List<V2TIMMessage>?,
        e: Exception?
    ) {
        runOnUiThread { bindQuoteHistory(token, list, localId, e, data, view, contentType) }
    }

    private fun currentUserId(): String {
        return UserInfoCacheHelper.getCurrentUserId()
    }

    /**
     * Key the history page planner works with: local id, sequence and timestamp.
     */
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
        // Only the latest quote tap counts. onQuoteClick increments quoteLookupToken on each tap,
        // so fetches from earlier taps fail this check.
        if (token == quoteLookupToken && !isFinishing && !isDestroyed) {
            // The fetched page is deduplicated by local id, ordered by compareMessages and
            // stripped of hidden tips. It is then searched for the quoted id with a matching kind:
            // the live photo flag for a live photo quote, otherwise the content type.
            val target = (list ?: emptyList())
                .distinctBy { getMessageLocalId(it) }
                .sortedWith { left, right -> compareMessages(left, right) }
                .mapNotNull { if (GroupTipsFilter.shouldDisplay(it)) TencentIMManager.toMessageBean(it) else null }
                .firstOrNull { bean ->
                    getMessageLocalId(bean.timMessage) == localId &&
                        if (QuoteMessageUtils.isLivePhoto(data)) bean.isLivePhoto else bean.contentType == contentType
                }
            if (target == null) {
                GroupMediaPreviewLogger.logError(localId, "quote_history_target_missing", e)
                // No matching message was found, so the media is opened from the quote's own data.
                openQuoteMedia(data, e, view)
                return
            }
            GroupMediaPreviewLogger.logEvent(localId, "quote_target", "source=history")
            onQuoteMediaClick(target, data, view, listOf(target))
        }
    }

    /**
     * For group 'g1' this gives 'g1-' followed by the current time in milliseconds.
     */
    private fun newRequestId(): String {
        return "$groupId-${System.currentTimeMillis()}"
    }

    /**
     * Compact log form of a message; a message without a group tips element prints tips=-1.
     */
    private fun describeMessage(message: V2TIMMessage?): String {
        if (message == null) {
            return "null"
        }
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

    /**
     * Gives a string key per row kind: the welcome header by group, dividers by timestamp,
     * applications by identity and messages by local id. Other rows fall back to type and hash
     * code, which stays stable only while their data's hash does.
     */
    internal fun rowKey(row: AdapterData<*>): String {
        val data = row.data
        if (data is GroupCreationWelcomeItem) {
            return "creation_welcome:" + data.groupId
        }
        if (data is GroupMessageTimeDivider) {
            return "time:" + data.timestamp
        }
        if (data is GroupApplicationMessage) {
            return "application:" + data.identity
        }
        if (data is ChatMessageWrapper) {
            return "message:" + getMessageLocalId(data.messageBean.timMessage)
        }
        return "${row.type}:${data.hashCode()}"
    }

    /**
     * Redraws the bean with this message's local id, then hides the input bar quote if hideQuote
     * is set; if no bean is loaded, it returns before doing either.
     */
    private fun replaceRowAfterUpdate(message: V2TIMMessage, hideQuote: Boolean) {
        refreshMessageItem(findMessageByLocalId(getMessageLocalId(message)) ?: return)
        hideQuoteIfNeeded(hideQuote)
    }

    /**
     * Binds a page delivered by the history loader. The first page is recognised by an empty
     * messages list; it may be restored from MessageRenderCache and follows the bottom. Later
     * pages keep the top visible message in place.
     */
    private fun bindHistoryMessages(list: List<V2TIMMessage>) {
        ChatEntryTracer.traceEventDetails(true, groupId, "history_bind", "messages=" + list.size + " existingRows=" + rows.size)
        val firstPage = messages.isEmpty()
        // The anchor is taken before the rows change, so the top visible message can be restored
        // after an older page lands.
        val anchor = if (firstPage) null else findTopVisibleAnchor()
        val restored = if (firstPage) MessageRenderCache.restore(list, renderCache) else null
        // Without a render cache restore the page is used in reversed order; in both cases ids in
        // deletedMessageIds are filtered out.
        val visible = (restored ?: list.reversed()).filter { !deletedMessageIds.contains(getMessageLocalId(it)) }
        for (message in visible) {
            boundMessageIds.add(getMessageLocalId(message))
        }
        val beans = visible
            .filter { GroupTipsFilter.shouldDisplay(it) }
            .map { renderCache[it]?.bean ?: TencentIMManager.toMessageBean(it) }
        if (firstPage) {
            // The first page follows the bottom unless the user has already dragged the list or a
            // target message was requested.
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
        // forceRebuild is true only for a restored first page; with no application rows,
        // rebuildItems then keeps the list order instead of sorting.
        rebuildItems(firstPage && restored != null)
        setLoadingVisible(false)
        if (!firstPage) {
            restoreScrollAnchor(anchor)
        }
        // A one-shot draw listener logs how long after creation the first page was drawn;
        // firstDrawHooked keeps it to a single listener per screen.
        if (beans.isNotEmpty() && !firstDrawHooked) {
            firstDrawHooked = true
            listView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                private var fired = false

                override fun onDraw() {
                    if (fired) {
                        return
                    }
                    fired = true
                    logHistoryEvent("first_draw", "elapsedMs=" + (SystemClock.elapsedRealtime() - createdAt))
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
        // Senders of the bound messages trigger a member profile refresh.
        notifyItemsBound(beans)
    }

    /**
     * Content comparison for rows of the same type. Dividers compare by equality and applications
     * by contentVersion. Message rows compare by bean instance plus the fields the row draws:
     * form, flag, sender name and role.
     */
    private fun isSameRow(row: AdapterData<*>, other: AdapterData<*>): Boolean {
        if (row.type != other.type) {
            return false
        }
        val rowData = row.data
        val otherData = other.data
        if (rowData is GroupMessageTimeDivider && otherData is GroupMessageTimeDivider) {
            return rowData == otherData
        }
        if (rowData is GroupApplicationMessage && otherData is GroupApplicationMessage) {
            return rowData.contentVersion == otherData.contentVersion
        }
        if (rowData is ChatMessageWrapper && otherData is ChatMessageWrapper) {
            return rowData.messageBean === otherData.messageBean && rowData.formData == otherData.formData &&
                rowData.isFlagged == otherData.isFlagged && rowData.groupSenderName == otherData.groupSenderName &&
                rowData.groupSenderRole == otherData.groupSenderRole
        }
        return rowData == otherData
    }

    private fun describeLoadedMessages(): String {
        val messages = messageBeans.map { it.timMessage }
        if (messages.size <= 8) {
            return describeMessages(messages)
        }
        // Long lists are logged as their first and last four messages only
        return "count=${messages.size},head=${describeMessages(messages.take(4))}," +
            "tail=${describeMessages(messages.takeLast(4))}"
    }

    /**
     * Shows the input bar and hides the read-only tip; showReadOnly does the reverse.
     */
    private fun showInputBar() {
        findViewById<View>(R.id.input_bar).visibility = View.VISIBLE
        findViewById<View>(R.id.read_only_tip).visibility = View.GONE
    }

    private fun appendMessage(
        bean: IMMessageBean,
        autoScroll: Boolean,
        source: String,
    ) {
        if (isOfficial(bean)) {
            return
        }

        if (GroupTipsFilter.shouldDisplay(bean.timMessage)) {
            if (loadedMessageIds.add(messageKey(bean.timMessage))) {
                // The anchor is needed only when the list is not going to jump to the bottom.
                val shouldStickToBottomBeforeAppend = if (autoScroll) null else findTopVisibleAnchor()

                cacheMessageFormat(bean)
                addMessages(listOf(bean))
                sortAndRefresh()

                val position = indexOfMessageId(messageKey(bean.timMessage))
                logHistoryEvent(
                    "append",
                    "source=$source position=$position autoScroll=$autoScroll message=${describeMessage(bean.timMessage)}",
                )

                if (autoScroll) {
                    hideNewMessageTip()
                    logHistoryEvent("scroll_bottom", "source=$source position=$position")
                    RecyclerScrollHelper.scrollToBottom(listView)
                } else {
                    restoreScrollAnchor(shouldStickToBottomBeforeAppend)
                    // Within appendMessage, only received messages raise the unread tip.
                    if (source == "received") {
                        addOneNewMessage()
                    }
                }
                onMessagesAppended(listOf(bean))
            } else {
                logHistoryEvent(
                    "skip_append",
                    "source=$source reason=duplicate message=${describeMessage(bean.timMessage)}",
                )
            }
            return
        }
    }

    /**
     * An empty list counts as being at the bottom. Otherwise the last visible row must be the last
     * row or the one before it: with 30 rows, a last visible position of 28 passes and 27 does
     * not. A non-linear layout manager answers false.
     */
    private fun isNearBottom(): Boolean {
        val lastPosition = adapterItems.lastIndex
        if (lastPosition < 0) return true
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return false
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

    /**
     * False when no user is in the session.
     */
    private fun isRealNameVerified(): Boolean {
        val user = MagicSession.getInstance().getUser() ?: return false
        return user.isRealNameValidate
    }

    /**
     * Adds to the unread count and shows the tip. Above 99 the label reads 99+, so 120 unread
     * messages still show as 99+.
     */
    private fun addNewMessageCount(increment: Int) {
        unreadCount += increment
        newMessageTip.text = if (unreadCount > 99) {
            "99+ 条新消息"
        } else {
            "$unreadCount 条新消息"
        }
        newMessageTip.visibility = View.VISIBLE
    }

    /**
     * Adds the messages found by the forward sync. They are ordered by compareMessages and hidden
     * tips are dropped; if none remain, the sync just ends.
     */
    private fun appendNewMessages(requestId: Int, infos: List<V2TIMMessage>) {
        val sorted = infos.sortedWith(Comparator { it, other -> compareMessages(it, other) })
        val groupMessages =
            sorted
                .filter(GroupTipsFilter::shouldDisplay)
        val beans = groupMessages.map(TencentIMManager::toMessageBean)
        if (beans.isEmpty()) {
            isLoading = false
            onLoadFinished()
            return
        }
        // Measured before the asynchronous formatting starts, so the decision reflects where the
        // list was when the sync returned.
        val shouldScrollAfterUpdate = isNearBottom()
        resolveMessageFormats(beans) { formMap ->
            // Results of an outdated request or a closed screen are dropped
            if (requestId != currentRequestId || !isActive || isFinishing || isDestroyed) {
                isLoading = false
                return@resolveMessageFormats
            }
            beans.forEach { bean ->
                loadedMessageIds.add(messageKey(bean.timMessage))
                cacheMessageFormat(bean, formMap[messageKey(bean.timMessage)])
            }
            addMessages(beans)
            sortAndRefresh()
            refreshListState()
            if (shouldScrollAfterUpdate) {
                hideNewMessageTip()
                RecyclerScrollHelper.scrollToBottom(listView)
            } else {
                // The reader is away from the bottom, so the tip counts the whole batch and the
                // list does not move.
                addNewMessageCount(beans.size)
            }
            isLoading = false
            onLoadFinished()
        }
    }

    /**
     * Creates the live photo controller on first use and keeps it for the life of the screen;
     * onDestroy cancels its work.
     */
    private fun livePhotoSendController(): NSIMLivePhotoSendController {
        val current = livePhotoController
        if (current != null) return current
        val controller =
            NSIMLivePhotoSendController(
                this,
                object : NSIMLivePhotoSendController.Host {
                    override fun isInactive(): Boolean = isChatInactive()

                    override fun onLocalMessageCreated(message: IMMessageBean) {
                        appendMessage(message, true, "sending_live_photo")
                    }

                    override fun onMessageChanged(message: IMMessageBean, sendingId: V2TIMMessage?) {
                        onMessageReplaced(message, sendingId)
                    }

                    override fun sendPreparedMessage(message: IMMessageBean) {
                        // A picture bean that was deleted while its live photo was being prepared
                        // is not sent.
                        if ((message as? IMPictureMessageBean)?.deleted == true) {
                            return
                        }
                        sendSharedArticle(message.timMessage, message)
                    }

                    override fun showSendFailed() {
                        if (!isChatInactive()) {
                            showToast("实况图片发送失败")
                        }
                    }
                },
            )
        livePhotoController = controller
        return controller
    }

    /**
     * Pictures still sending, or whose send failed, do not open. Opening clears both pending media
     * flags, so scheduleBottomLoad no longer runs on their account.
     */
    private fun openMediaPreview(
        message: IMMessageBean,
        sharedElement: ImageView,
        images: List<IMMessageBean> = mediaMessages(),
    ) {
        if (message is IMPictureMessageBean && (message.sending || message.sendFailed)) {
            return
        }
        hasPendingMediaPick = false
        hasPendingMediaSend = false
        GroupMediaPreviewActivity.start(
            context = this,
            groupId = groupId,
            images = images,
            target = message,
            sharedElement = sharedElement,
            options = GroupMediaPreviewConversation(groupId, true),
        )
    }

    /**
     * Switches the bottom bar to the read-only tip. Audio input is paused, the keyboard, emoji
     * panel and more panel are closed, and any quote is hidden; each step runs only if its helper
     * exists yet.
     */
    private fun showReadOnly(statusText: String) {
        if (::audioInputController.isInitialized) {
            audioInputController.pauseAudioInput()
        }
        detailInputHelper?.let { helper ->
            helper.hideKeyboard()
            if (helper.isEmojiShowing) {
                helper.toggleEmojiPanel()
            }
            if (helper.isMoreShowing) {
                helper.toggleMorePanel()
            }
        }
        if (::inputHelper.isInitialized) {
            inputHelper.hideQuote()
        }
        findViewById<View>(R.id.input_bar).visibility = View.GONE
        findViewById<TextView>(R.id.read_only_tip).apply {
            text = statusText
            visibility = View.VISIBLE
        }
    }

    /**
     * Fetches join applications for the notice bar and the timeline rows. The callback returns
     * early on a closed screen, an error or an empty result; otherwise the list is processed on
     * the UI thread.
     */
    private fun requestGroupApplications() {
        GroupChatService.getInstance().getApplicationList { result, error ->
            if (isFinishing || isDestroyed) return@getApplicationList
            if (error != null) {
                LogUtils.e("GroupChatHistory", "group=$groupId event=applications status=error", error)
                return@getApplicationList
            }
            if (result == null) {
                logHistoryEvent("applications", "status=empty_result")
                return@getApplicationList
            }
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                val sdkApplications = result.groupApplicationList.orEmpty()
                // Only valid applications for this group count. Duplicates by identity key are
                // dropped, and the rest are ordered by add time, then by applicant.
                val applications =
                    sdkApplications
                        .filter { application ->
                            application.groupID == groupId && GroupApplicationUtils.isValidApplication(application)
                        }
                        .distinctBy(GroupApplicationUtils::buildIdentityKey)
                        .sortedWith(
                            compareBy<V2TIMGroupApplication>(
                                { it.addTime },
                                { it.fromUser },
                            ),
                        )
                logHistoryEvent(
                    "applications",
                    "sdkCount=${sdkApplications.size} " +
                        "groupCount=${applications.size} items=${describeApplications(applications)}",
                )
                updateApplications(applications)

                // The applications isHandledApplication accepts form this set; its size and latest
                // add time drive the notice.
                val pendingApplications =
                    applications
                        .filter { application -> isHandledApplication(application) }
                val count = pendingApplications.size
                val latestTime = pendingApplications.maxOfOrNull { it.addTime } ?: 0L

                // New or newer applications bring a dismissed notice back
                if (count > applicationCount || latestTime > lastTimestamp) {
                    // Example: with 2 applications before and the newest one now at 620 instead of
                    // 500, the notice shows again although the count is unchanged.
                    applicationNoticeShown = false
                }

                applicationCount = count
                lastTimestamp = latestTime

                findViewById<TextView>(R.id.application_notice_title).text = "新的进群申请待处理"
                // The notice shows only while something is in the set and the user has not closed
                // it.
                findViewById<View>(R.id.application_notice).visibility =
                    if (pendingApplications.isEmpty() || applicationNoticeShown) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Chooses the viewer for quoted media: images and live photos open the in-app preview, videos
     * open through onVideoMessageClick, and anything else falls back to the quote's own data.
     */
    private fun onQuoteMediaClick(
        message: IMMessageBean,
        quoteCloudData: NSIMQuoteCloudData,
        sharedElement: ImageView,
        images: List<IMMessageBean>,
    ) {
        when {
            QuoteMessageUtils.isLivePhoto(quoteCloudData) || quoteCloudData.image != null -> {
                openMediaPreview(message, sharedElement, images)
            }
            quoteCloudData.video != null -> {
                onVideoMessageClick(message, sharedElement)
            }
            else -> {
                openQuoteMedia(quoteCloudData, view = sharedElement)
            }
        }
    }

    /**
     * Flags the first row whose message has this server id and redraws it; a blank id, or an id
     * with no row, does nothing.
     */
    private fun highlightMessage(msgID: String?) {
        if (msgID.isNullOrBlank()) return
        val position =
            adapterItems.indexOfFirst { item ->
                (item.data as? ChatMessageWrapper)?.messageBean?.timMessage?.msgID == msgID
            }
        if (position < 0) return
        (adapterItems[position].data as? ChatMessageWrapper)?.isFlagged = true
        adapter.notifyItemChanged(position)
    }

  /**
   * Creates the local-first loader for one load request. It receives the page fetcher, a listener
   * that binds pages, the identity and ordering functions, a currency check tied to requestId and
   * the account, the page size and two executors. It is then started with ChatHistoryManager's
   * cached history.
   */
  private fun initHistoryLoader(requestId:Int) {
    val loginUserId = TencentIMManager.getInstance().getLoginUserId()
    val activity  = this
    val loader = LocalFirstHistoryLoader<V2TIMMessage>(
      { localFirst: Boolean, lastMessage: V2TIMMessage?, callback: LocalFirstHistoryLoader.Callback<V2TIMMessage> ->
        loadHistoryPage(
          activity,
          requestId,
          loginUserId,
          localFirst,
          lastMessage,
          callback
        )
      },
      object : LocalFirstHistoryLoader.Listener<V2TIMMessage> {
        override fun onLocal(messages: List<V2TIMMessage>) {
          ChatEntryTracer.traceEvent(true, groupId, "local_response")
          logHistoryEvent(
            "local_response",
            "elapsedMs=${SystemClock.elapsedRealtime() - createdAtMillis}"
          )
          // The first message of the local page is kept as anchorMessage; cloud pages replace it
          // with their last message.
          anchorMessage = messages.first()
          bindHistoryMessages(messages)
        }

        override fun onCloud(
          messages: List<V2TIMMessage>,
          lastMessage: V2TIMMessage?,
          hasMore: Boolean
        ) {
          val activity = this@GroupChatActivity
          // A cloud page without a last message keeps the previous anchor.
          activity.anchorMessage = lastMessage ?: activity.anchorMessage
          activity.hasMoreHistory = hasMore
          activity.bindHistoryMessages(messages)
          activity.isLoadingHistory = false
          activity.loadingHistory = false
          refreshLayout.stopLoadingOrRefresh()
          ChatEntryTracer.traceEvent(true, groupId, "sync_complete")
          logHistoryEvent(
            "sync_complete",
            "elapsedMs=${SystemClock.elapsedRealtime() - createdAtMillis}"
          )
        }

        override fun onError(error: Exception) {
          isLoadingHistory = false
          loadingHistory = false
          // After a failure hasMoreHistory is set, so the next pull-to-refresh starts a loader
          // again through reloadHistory.
          hasMoreHistory = true
          refreshLayout.stopLoadingOrRefresh()
          // The error is shown only while nothing is on screen yet.
          if (messageBeans.isEmpty()) {
            this@GroupChatActivity.showGroupError(error, "消息加载失败")
          }
          ChatEntryTracer.traceEvent(true, groupId, "sync_error")
          logHistoryEvent(
            "sync_error",
            "type=${error.javaClass.simpleName}"
          )
        }
      },
      { message: V2TIMMessage -> activity.getMessageLocalId(message) },
      { olderThan: V2TIMMessage, referenceOlder: V2TIMMessage ->
        isEarlier(
          olderThan,
          referenceOlder
        )
      },
      { isStillCurrent(activity, requestId, loginUserId) },
      PAGE_SIZE,
      { runnable -> postToMainLooper(runnable) },
      { runnable -> activity.runOnUiThread { if (!activity.isDestroyed) runnable.run() } }
    )
    loadHistoryPager = loader
    // Cached history seeds the loader. An empty cache still starts it; only the trace event
    // differs.
    val initialMessages = collectTimMessages(ChatHistoryManager.getCachedHistory(true, groupId))
    if (initialMessages.isNotEmpty()) {
      logHistoryEvent("prepared_hit", "elapsedMs=${SystemClock.elapsedRealtime() - createdAtMillis}")
    }

    ChatEntryTracer.traceEvent(true, groupId, if (initialMessages.isEmpty()) "snapshot_miss" else "snapshot_hit")
    loader.start(initialMessages)
    ChatEntryTracer.traceEvent(true, groupId, "history_start_end")
  }

  private fun applyInputState(state: GroupChatWritePolicy) {
    inputState = state
    // The state is stored even before the views exist. Only the view updates are skipped until
    // listView is initialized.
    if (!::listView.isInitialized) {
      return
    }
    inputView.isEnabled = state.isWriteEnabled
    if (state.isWriteEnabled) {
      showInputBar()
    } else {
      showReadOnly(state.readOnlyMessage)
    }
  }

  /**
   * Loads group member data and creator cards for the senders on screen, in parallel. Each side
   * stores its result and a done flag in local variables that both callbacks capture, and
   * onProfilesRefreshed finishes only once both flags are set. Nothing starts while the screen is
   * inactive or the cached user differs from the logged-in one.
   */
  private fun refreshMemberProfiles() {
    if (!mIsActive || isFinishing || isDestroyed || currentUserId() != UserInfoCacheHelper.getLoginUserId()) {
      return
    }
    val helper = memberRepository()
    // System senders ("@TIM#...") are left out of the profile request.
    val request =
      helper.beginRequest(messageBeans.mapNotNull { it.timMessage.sender?.takeUnless { sender -> sender.startsWith("@TIM#") } })
    // When beginRequest gives no request, no load starts.
    if (request == null) {
      return
    }
    LogUtils.log("GroupMemberProfile", "event=refresh_start group=$groupId request=$request")
    var snapshotResult: List<GroupMessageSenderMemberSnapshot>? = null
    var businessProfileResult: Map<String, String> = emptyMap()
    var snapshotLoaded = false
    var businessLoaded = false
    val helperThird = memberRepository()
    val anchor = this
    helperThird.loadMembers(
      request,
      { callback -> loadGroupMembers(anchor, callback) },
      { snapshots ->
        snapshotResult = snapshots
        snapshotLoaded = true
        onProfilesRefreshed(
          snapshotLoaded,
          businessLoaded,
          anchor,
          request,
          { snapshotResult },
          { businessProfileResult }
        )
      }
    )
    UserInfoCacheHelper.getInstance().loadCreatorCards(request.userIds)
      .done(object : DoneResolver<List<CreatorCardBean>>() {
        override fun callback(error: Exception?, businessList: List<CreatorCardBean>?) {
          runOnUiThread {
            LogUtils.log(
              "GroupMemberProfile",
              "event=business_profiles_result group=${anchor.groupId} request=$request error=$error count=${businessList?.size}"
            )
            // Creator cards become a map from id to username; blank usernames are dropped.
            businessProfileResult = businessList.orEmpty().mapNotNull { creator ->
              creator.username?.takeIf { it.isNotBlank() }?.let { creator.id.toString() to it }
            }.toMap()
            if (anchor.mIsActive && !anchor.isFinishing && !anchor.isDestroyed && anchor.currentUserId() == UserInfoCacheHelper.getLoginUserId()) {
              // The nicknames are applied at once, so rows can update before the member side
              // finishes.
              val changed = anchor.memberRepository().applyNicknames(request, businessProfileResult)
              if (changed.isNotEmpty()) {
                anchor.refreshSenderRows(changed)
              }
            }
            businessLoaded = true
            onProfilesRefreshed(
              snapshotLoaded,
              businessLoaded,
              anchor,
              request,
              { snapshotResult },
              { businessProfileResult }
            )
          }
        }
      })
  }

  /**
   * Opens quoted media straight from the quote data. A live photo opens in the preview only when
   * there is a view to animate from. Otherwise a non-blank video url opens the player; failing
   * both, the case is logged and a toast names the kind of media.
   */
  private fun openQuoteMedia(data: NSIMQuoteCloudData, preview: Throwable? = null, view: ImageView? = null) {
    val isLivePhoto = QuoteMessageUtils.isLivePhoto(data)
    if (isLivePhoto) {
      val livePhoto = QuoteMessageUtils.createLivePhotoMessage(data)
      if (livePhoto != null) {
        livePhoto.setVisibilityQuote(data, groupId, true)
        openMediaPreview(livePhoto, view ?: return, listOf(livePhoto))
        return
      }
    }
    val videoReceipt = data.video?.url?.takeIf { it.isNotBlank() }
    if (videoReceipt != null) {
      val expiresAt = System.currentTimeMillis()
      AppRouter.openVideoWithQuote(
        this,
        videoReceipt,
        expiresAt,
        view,
        data,
        groupId,
        true
      )
      return
    }
    LogUtils.e(
      "GroupChatHistory",
      "group=$groupId event=quote_media_unavailable",
      preview
    )
    Toast.makeText(
      this, when {
        QuoteMessageUtils.isLivePhoto(data) -> "实况内容不可播放"
        data.image != null -> "图片无法预览"
        else -> "视频已过期"
      }, Toast.LENGTH_SHORT
    ).show()
  }

  /**
   * Page fetcher for the history loader. A local-first request reads ChatHistoryManager and
   * completes right in its callback. A cloud request asks GroupChatService for PAGE_SIZE messages
   * from lastMessage and goes through dispatchHistoryResult.
   */
  private fun loadHistoryPage(
    activity: GroupChatActivity,
    requestId: Int,
    accountId: String,
    localFirst: Boolean,
    lastMessage: V2TIMMessage?,
    callback: LocalFirstHistoryLoader.Callback<V2TIMMessage>
  ) {
    val cloudCallback: GroupChatService.Result<List<V2TIMMessage>> = GroupChatService.Result<List<V2TIMMessage>> { list: List<V2TIMMessage>?, error:Exception? ->
      dispatchHistoryResult(activity, requestId, accountId, callback, list, error)
    }
    if (localFirst) {
      ChatHistoryManager.loadLocalFirst(true, activity.groupId) {  list: List<ChatMessageItem>?, error:Exception? ->
        completeHistoryRequestNow(requestId, activity, accountId, callback, list, error)
      }
      return
    }
    GroupChatService.getInstance().loadHistoryMessages(activity.groupId, PAGE_SIZE, lastMessage, true, cloudCallback)
  }

  /**
   * Result of the article picker: the 'select_video' extra holds a JSON list of VideoCardBean.
   * Items with a blank link are skipped, and a parse error shows a toast and sends nothing.
   */
  private fun handleSelectedVideos(activity: GroupChatActivity, result: ActivityResult) {
    if (result.resultCode != RESULT_OK || activity.isChatInactive()) {
      return
    }
    val json = result.data?.getStringExtra("select_video") ?: return
    try {
      val type = object : TypeToken<List<VideoCardBean>>() {}.type
      val tracers: List<VideoCardBean> = Gson().fromJson(json, type) ?: emptyList()
      LogUtils.log("ShareArticleSend", "group parse count=${tracers.size}")
      tracers.forEachIndexed { index, item ->
        LogUtils.log("ShareArticleSend", "group parse index=${index + 1}/${tracers.size} id=${item.id} url=${item.web_url.orEmpty()}")
      }
      val scheduledPairs = tracers.mapNotNull { item -> item.web_url?.takeIf { it.isNotBlank() }?.let { item.id to it } }
      // Each link is sent as its own text message, 800 ms apart.
      scheduledPairs.forEachIndexed { index,(id, webUrl) ->
        val tracer = GroupChatActivity.ShareArticleTrace(index + 1, scheduledPairs.size, id, webUrl)
        // Example: three links are posted at 0, 800 and 1600 ms, and each post checks again that
        // the screen is still open before sending.
        activity.inputView.postDelayed({  sendScheduledText(activity, tracer, index,  webUrl) }, index * 800L)
      }
    } catch (e: Exception) {
      Toast.makeText(activity, "作品解析失败", Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Last step of a profile refresh, called after each side finishes. It returns until both sides
   * are done and the screen is still active for the same account. completeNicknames returns the
   * user ids whose names changed; those rows are redrawn, and the rows are rebuilt in every case
   * that gets this far.
   */
  private fun onProfilesRefreshed(
    snapshotLoaded: Boolean,
    businessLoaded: Boolean,
    anchor: GroupChatActivity,
    request: GroupMemberRepository.Request,
    snapshots: () -> List<GroupMessageSenderMemberSnapshot>?,
    businessProfiles: () -> Map<String, String>,
  ) {
    if (!snapshotLoaded || !businessLoaded || !anchor.mIsActive || anchor.isFinishing || anchor.isDestroyed || anchor.currentUserId() != UserInfoCacheHelper.getLoginUserId()) {
      return
    }
    val changed = anchor.memberRepository().completeNicknames(request, snapshots(), businessProfiles())
    LogUtils.log("GroupMemberProfile", "event=refresh_complete group=${anchor.groupId} request=$request changed=$changed")
    if (changed.isNotEmpty()) {
      anchor.refreshSenderRows(changed)
    }
    anchor.rebuildItems()
  }

  /**
   * Cloud pages are first turned into ChatMessageItem by ChatHistoryManager.prepareMessages, then
   * handed to the UI thread.
   */
  private fun dispatchHistoryResult(
    activity: GroupChatActivity,
    requestId: Int,
    accountId: String,
    cloudCallback: LocalFirstHistoryLoader.Callback<V2TIMMessage>,
    messages: List<V2TIMMessage>?,
    error: Exception?,
  ) {
    ChatHistoryManager.prepareMessages(messages) { prepared: List<ChatMessageItem> ->
      postHistoryResult(activity, requestId, accountId, cloudCallback, error, prepared)
    }
  }

  /**
   * Runs for one delayed shared link. The link becomes a text message with no mentions and goes
   * through sendSharedArticle, with its trace for the logs.
   */
  private fun sendScheduledText(activity: GroupChatActivity, tracer: GroupChatActivity.ShareArticleTrace, delayIndex: Int, message: String) {
    if (activity.isFinishing || activity.isDestroyed) {
      return
    }
    LogUtils.log("ShareArticleSend", "group schedule ${tracer.logText()} delayMs=${delayIndex * 800L}")
    val msg = GroupChatService.getInstance().createTextMessage(message, emptyList())
    activity.sendSharedArticle(msg, trace = tracer)
  }

  /**
   * Fetches every member of the group and delivers the snapshots on the UI thread.
   */
  private fun loadGroupMembers(activity: GroupChatActivity, loaded: (List<GroupMessageSenderMemberSnapshot>?) -> Unit) {
    GroupChatService.getInstance().fetchAllMemberInfos(activity.groupId) { snapshots, error ->
      postMemberResult(activity, loaded, snapshots, error)
    }
  }

    /**
     * Stores a form for the bean under its local id; when none is given, resolveFormat computes
     * one. The bean's own time flag is cleared, and rebuildItems adds time divider rows instead.
     */
    private fun cacheMessageFormat(
        bean: IMMessageBean,
        form: IMMessageFormData? = null
    ) {
        bean.setHasTime(false)
        formatCache[getMessageLocalId(bean.timMessage)] = form ?: resolveFormat(bean)
    }

    /**
     * Handles one page from loadOlderMessages. A stale request returns untouched; a closed screen
     * or an error ends the load, and an error is shown only for the initial load. Then
     * GroupHistoryPagePlanner decides which messages are new and which becomes the next cursor,
     * and only the visible new ones are formatted and inserted.
     */
    private fun onHistoryPage(
        requestId: Int,
        activity: GroupChatActivity,
        cursor: V2TIMMessage?,
        initial: Boolean,
        messages: List<V2TIMMessage>?,
        error: Exception?
    ) {
        if (requestId != activity.loadRequestId) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            activity.finishHistoryLoading()
            return
        }
        if (error != null) {
            activity.finishHistoryLoading()
            LogUtils.e("GroupChatHistory", "group=${activity.groupId} event=response request=$requestId status=error cursor=${activity.describeMessage(cursor)}", error)
            if (initial) {
                activity.showGroupError(error, "消息加载失败")
            }
            return
        }
        val source = messages.orEmpty()
        activity.logHistoryEvent("response", "request=$requestId count=${source.size} cursor=${activity.describeMessage(cursor)} messages=${activity.describeMessages(source)}")
        if (source.isEmpty()) {
            // An empty page ends paging: with hasLoadedMessages false, neither scrolling to the
            // top nor a pull loads further unless hasMoreHistory is set.
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            activity.finishHistoryLoading()
            activity.logHistoryEvent("stop", "request=$requestId reason=empty_page")
            return
        }
        // Keep the first message seen for each local id, in page order.
        val pageMessages = source
            .groupBy { activity.getMessageLocalId(it) }
            .mapValues { it.value.first() }
            .values
        val planner = GroupHistoryPagePlanner.buildPagePlan(
            response = pageMessages.map { activity.historyKeyOf(it) },
            previous = cursor?.let { activity.historyKeyOf(it) },
            loadedIdentities = activity.loadedMessageIds
        )
        // When the planner reports no progress past the previous cursor, paging stops as it does
        // for an empty page.
        if (!planner.advanced) {
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            activity.finishHistoryLoading()
            activity.logHistoryEvent("stop", "request=$requestId reason=cursor_not_advanced next=${planner.nextCursorIdentity} new=${planner.chronologicalIdentities.size}")
            return
        }
        val nextMessage = planner.nextCursorIdentity?.let { pageMessages.associateBy { activity.getMessageLocalId(it) }[it] }
        if (nextMessage == null) {
            activity.hasLoadedMessages = false
            activity.refreshListView(initial)
            activity.finishHistoryLoading()
            activity.logHistoryEvent("stop", "request=$requestId reason=missing_next_cursor")
            return
        }
        // The next loadOlderMessages call starts from this message.
        activity.lastMessage = nextMessage

        val byIdentity = pageMessages.associateBy { activity.getMessageLocalId(it) }
        val newMessages = planner.chronologicalIdentities.mapNotNull { byIdentity[it] }
        newMessages.forEach { activity.loadedMessageIds += activity.getMessageLocalId(it) }
        // Counted on the raw page: 20 messages keep paging open, while 13 mark the oldest history
        // as reached.
        activity.hasLoadedMessages = source.size >= PAGE_SIZE
        val displayMessages = newMessages.filter { GroupTipsFilter.shouldDisplay(it) }
        activity.logHistoryEvent("advance", "request=$requestId next=${activity.describeMessage(nextMessage)} unique=${pageMessages.size} new=${newMessages.size} visible=${displayMessages.size} hasOlder=${activity.hasLoadedMessages} insertOrder=${planner.chronologicalIdentities}")
        // All new messages were hidden tips; they are recorded as loaded, but no rows are added.
        if (displayMessages.isEmpty()) {
            activity.refreshListView(initial)
            activity.finishHistoryLoading()
            activity.logHistoryEvent("skip_insert", "request=$requestId reason=no_visible_messages")
            return
        }
        val messageBeans = displayMessages.map { TencentIMManager.toMessageBean(it) }
        activity.resolveMessageFormats(messageBeans) { freshMessageFormat ->
            activity.onMessagesInserted(requestId, initial, messageBeans, freshMessageFormat)
        }
    }

    /**
     * Plays a video message: a local file first, then a remembered remote url; otherwise the url
     * is resolved from the video element and remembered on the bean. Muted beans get a toast, and
     * pictures still pending or sending do nothing.
     */
    private fun previewVideo(messageBean: IMMessageBean?, view: ImageView?) {
        if (NoteDraftStore.toastIfBeanMuted(this, messageBean) || messageBean == null) {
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
                    if (!isFinishing) {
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
                        // An expired video gets its own message; any other failure gets a generic
                        // one.
                        Toast.makeText(this@GroupChatActivity, if (expired) "视频已过期" else "视频加载失败", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * A cached form for the message id and current text is reused; otherwise a plain form wraps
     * the text with no styling.
     */
    internal fun resolveFormat(bean: IMMessageBean): IMMessageFormData {
        val messageText = getMessageText(bean.timMessage)
        return ChatFormCache.getCachedForm(bean.timMessage.msgID, messageText) ?: IMMessageFormData(messageText, android.text.SpannableStringBuilder(messageText))
    }

    /**
     * Plays a voice message or a quoted sound, pausing audio in the other visible rows first.
     * Tapping the message that is already playing pauses it; otherwise its local path is resolved
     * asynchronously and then played. Without a sound element, playback stops and the given url,
     * if any, plays instead.
     */
    private fun playVoice(messageBean: IMMessageBean?, url: String?) {
        val voiceMessage = messageBean?.timMessage?.soundElem
        resetVisibleVideos(null)
        if (voiceMessage != null) {
            // messageBean is non-null here, since voiceMessage was read through it.
            val messageId = messageBean!!.timMessage.msgID
            if (MessageAudioPlayer.getInstance().isPlayingMessage(messageId)) {
                MessageAudioPlayer.getInstance().pausePlayback()
                return
            }
            NSIMAudioLocalManager.resolveAudioPath(this, voiceMessage) { localPath ->
                playLocalAudio(this, messageId, localPath)
            }
            return
        }
        MessageAudioPlayer.getInstance().pausePlayback()
        if (!url.isNullOrBlank()) {
            MessageAudioPlayer.getInstance().playAudioUrl(url, null)
        }
    }

    /**
     * Reads the creation flag set by startAfterCreation. The header row of type 16 is added
     * straight into adapterItems, before the list is handed to the adapter. The header's two
     * callbacks open the invite screen and clear the flag.
     */
    private fun setupWelcomeHeader() {
        val preferences = getSharedPreferences("group_creation_welcome", Context.MODE_PRIVATE)
        showHeader = preferences.getBoolean(groupId, false)
        if (showHeader) {
            adapterItems.add(AdapterData(16, GroupCreationWelcomeItem(groupId)))
        }
        adapter.setCreationCallbacks({ openInviteIfAllowed(this) }, { clearWelcomeFlag(this, preferences) })
    }

    /**
     * Fills the row's group sender name and role from the member repository; messages without a
     * group id are left untouched.
     */
    private fun fillSenderInfo(holder: CurrentCardHolder) {
        val messageBean = holder.messageBean ?: return
        if (messageBean.timMessage?.groupID.isNullOrBlank()) {
            return
        }
        val member = messageBean.timMessage.sender?.let { sender ->
            memberRepository().getMember(sender)
        }
        val senderInfo = resolveSenderIdentity(
            message = messageBean.timMessage,
            member = member
        )
        holder.groupSenderName = senderInfo.senderName
        holder.groupSenderRole = senderInfo.senderRole
    }

    /**
     * Entry point for history loads. The initial load, and any load while hasMoreHistory is set,
     * restarts the loader through reloadHistory. Otherwise a load already running, or history
     * already exhausted, only stops the spinner; else an older page is requested from lastMessage
     * under a fresh request id.
     */
    private fun loadHistory(initial: Boolean) {
        if (initial) {
            reloadHistory()
            return
        }
        if (loadingHistory) {
            logHistoryEvent("skip", "reason=loading initial=$initial")
            refreshLayout.stopLoadingOrRefresh()
            return
        }
        if (hasMoreHistory) {
            reloadHistory()
            return
        }
        if (!initial && !hasLoadedMessages) {
            logHistoryEvent("skip", "reason=no_older_messages")
            refreshLayout.stopLoadingOrRefresh()
            return
        }
        val cursor = lastMessage
        loadRequestId += 1
        val requestId = loadRequestId
        logHistoryEvent(
            "request",
            "request=$requestId initial=$initial cursor=${describeMessage(cursor)} loaded=${loadedMessageIds.size} rows=${adapterItems.size}"
        )
        loadingHistory = true
        GroupChatService.getInstance().loadOlderMessages(
            groupId,
            PAGE_SIZE,
            cursor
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

    /**
     * Finds the on-screen image a closing preview should return to. The image must be visible,
     * sized and have a drawable. It must also be unclipped: its visible rect has to equal its full
     * on-screen rect and lie inside the list's visible rect. Any partly hidden view gives null.
     */
    private fun getVisibleImageRect(
        adapterPosition: Int,
        messageInfo: IMMessageBean
    ): GroupMediaPreviewTarget? {
        // Live photos return to their video cover view, other images to the content image view.
        val targetId = if (messageInfo.isLivePhoto) {
            R.id.message_chat_video_cover
        } else {
            R.id.message_chat_content_image
        }
        val holder = listView.findViewHolderForAdapterPosition(adapterPosition) ?: return null
        val view = holder.itemView?.findViewById<ImageView>(targetId) ?: return null
        if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0 || view.drawable == null) {
            return null
        }

        val viewRect = Rect()
        val listRect = Rect()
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
        return if (viewRect == totalRect && listRect.contains(totalRect)) {
            GroupMediaPreviewTarget(getViewBounds(view), view)
        } else {
            null
        }
    }

    /**
     * Wires the input bar. The detail input helper routes button taps after a canSendMessage
     * check, typing '@' opens the member picker, and the audio controller starts in text mode. The
     * input stays disabled until applyInputState enables it for a writable group.
     */
    private fun initInputView() {
        detailInputHelper = MessageChatDetailInputHelper(this, object : MessageChatDetailInputHelper.OnInputViewListener {
            override fun isBlack(): Boolean = !canSendMessage(true)

            override fun onArticleClick() {
                if (!canSendMessage(true)) return
                StatisticsManager.trackImButtonClick("作品")
                // The article picker is started with audioRecordLauncher, whose result goes to
                // handleSelectedVideos.
                audioRecordLauncher.launch(Intent(this@GroupChatActivity, ShareArticlePickerActivity::class.java))
            }

            override fun onCameraClick() {
                if (!canSendMessage(true)) return
                inputMediaController.openCamera()
            }

            override fun onEmojiVisibility(visible: Boolean) = Unit

            override fun onFileClick() {
                if (!canSendMessage(true)) return
                StatisticsManager.trackImButtonClick("文件")
                inputMediaController.openDocumentPicker()
            }

            override fun onMoreMenuVisibility(visible: Boolean) = Unit

            override fun onPicClick() {
                if (!canSendMessage(true)) return
                StatisticsManager.trackImButtonClick("相册")
                inputMediaController.openGallery(true)
            }

            override fun onQrClick() {
                if (!canSendMessage(true)) return
                StatisticsManager.trackImButtonClick("名片")
                // The chosen name card comes back through onFragmentResult with REQUEST_NAME_CARD.
                DialogMessageMyQrDialog()
                    .showForResult(this@GroupChatActivity, REQUEST_NAME_CARD, false)
            }

            override fun sendMessageClick(text: String) {
                onSendMessage(text, null, false)
            }
        }) { isNearBottom() }.apply {
            setQuoteVisible(false)
        }
        inputView.onAtCharInput = {
            if (canSendMessage(true) && !isPickingMention) {
                // Blocks a second picker while one is open; handleMentionResult clears the flag.
                isPickingMention = true
                memberPickerLauncher.launch(
                    GroupMembersActivity.createMemberPickerIntent(
                        this,
                        groupId,
                        atMode = true
                    )
                )
            }
        }
        audioInputController = MessageChatAudioInputController(this, REQUEST_AUDIO_RECORD, this)
        audioInputController.resetToTextMode()
        detailInputHelper?.setAudioController(audioInputController)
        showInputBar()
        inputView.isEnabled = false
    }

    // Inserts a loaded batch of messages, then either jumps to the newest one or restores the previous anchor.
    private fun onMessagesInserted(
        requestId: Int,
        scrollToBottom: Boolean,
        list: List<IMMessageBean>,
        forms: Map<String, IMMessageFormData>
    ) {
        // A load replaced while its page was being formatted drops its result; the newer request
        // owns the loading state.
        if (requestId != loadRequestId) return
        if (!isFinishing && !isDestroyed) {
            logViewport(requestId, "before_insert")
            // The anchor and its bean are captured before merging, so the restore and the log
            // refer to the same message.
            val anchor = if (scrollToBottom) null else findTopVisibleAnchor()
            val anchorBean = anchor?.messageIdentity?.let { findMessageByLocalId(it) }
            for (bean in list) {
                cacheMessageFormat(bean, forms[getMessageLocalId(bean.timMessage)])
            }
            val previousSize = adapterItems.size
            mergeMessages(list)
            rebuildItems()
            refreshListState()
            if (scrollToBottom) {
                hideNewMessageTip()
                RecyclerScrollHelper.scrollToBottom(listView)
            } else {
                restoreScrollAnchor(anchor)
            }
            finishHistoryLoading()
            val restore = if (anchor != null) indexOfMessageId(anchor.messageIdentity) else -1
            logHistoryEvent(
                "insert",
                "request=$requestId rows=${adapterItems.size - previousSize}" +
                    " totalRows=${adapterItems.size} anchor=${anchor?.adapterPosition ?: -1}" +
                    " anchorMessage=${describeMessage(anchorBean?.timMessage)}" +
                    " offset=${anchor?.offset ?: 0} restore=$restore" +
                    " timeline=${describeLoadedMessages()}"
            )
            listView.post { logViewport(requestId, "after_insert") }
            return
        }
        // A closed screen still clears the loading flag and stops the spinner.
        finishHistoryLoading()
    }

    // Rebuilds the adapter rows from the messages and group applications, inserting time dividers.
    fun rebuildItems(forceRebuild: Boolean = false) {
        // Divider identities currently in the rows are passed to the divider builder as
        // retainedDividerIdentities.
        val existingIds = adapterItems.mapNotNull { item ->
            (item.data as? GroupMessageTimeDivider)?.nextMessageIdentity
        }
            .toSet()
        // An application appears only when MessageTimeGate accepts its timestamp against
        // lastMessage and hasLoadedMessages.
        val visibleGroups = groupItems.filter { app ->
            MessageTimeGate.isAfterThreshold(
                app.timestamp,
                lastMessage?.timestamp,
                hasLoadedMessages
            )
        }
        val rows = messageBeans.map { bean ->
            val msgId = getMessageLocalId(bean.timMessage)
            // A message sorts by its insertion time from messageOrder when one is recorded, else
            // by its message timestamp.
            val orderMs = messageOrder.getInsertionTimestamp(bean) ?: bean.timMessage.timestamp
            TimelineRowSource(sourceIdentity = msgId, sourceTimestamp = orderMs, sourceMessage = bean)
        } + visibleGroups.map { group ->
            TimelineRowSource(
                sourceIdentity = group.identity,
                sourceTimestamp = group.timestamp,
                sourceApplication = group
            )
        }

        // Two messages are compared with compareBeans; any other pair is compared by timestamp. On
        // a tie the message goes before the application (message at 1000, then application at
        // 1000), and identity decides last. A forced rebuild with no applications keeps
        // messageBeans' order.
        val sorted = if (!forceRebuild || visibleGroups.isNotEmpty()) {
            rows.sortedWith { a, b ->
                val aMsg = a.sourceMessage
                val bMsg = b.sourceMessage
                if (aMsg != null && bMsg != null) {
                    compareBeans(aMsg, bMsg)
                } else if (a.sourceTimestamp != b.sourceTimestamp) {
                    (a.sourceTimestamp).compareTo(b.sourceTimestamp)
                } else if (a.sourceApplication != null && b.sourceMessage != null) {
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
        // The divider list runs parallel to the sorted rows: the entry at each index tells whether
        // a time divider goes in front of that row.
        val dividers = GroupMessageDividerBuilder.insertDividers(
            timeline,
            retainedDividerIdentities = existingIds
        )
        val dividerCount = dividers.count { it.showTimeDivider }

        // The capacity covers the rows, the shown dividers and the header.
        val result = ArrayList<AdapterData<*>>(sorted.size + dividerCount + if (showHeader) 1 else 0)
        if (showHeader) {
            result.add(AdapterData(16, GroupCreationWelcomeItem(groupId)))
        }
        sorted.forEachIndexed { index, row ->
            val divider = dividers[index]
            if (divider.showTimeDivider) {
                result.add(
                    AdapterData(
                        15,
                        GroupMessageTimeDivider(divider.timestamp, divider.identity)
                    )
                )
            }
            val application = row.sourceApplication
            if (application != null) {
                result.add(AdapterData(14, application))
            } else {
                val message = row.sourceMessage
                if (message != null) {
                    // A missing form is computed and cached here, so every message row has one.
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
        // The rows are diffed into adapterItems, and then a pending bottom follow is queued.
        replaceAdapterRows(result)
        if (hasMore) scheduleBottomLoad()
    }

    // Runs on the UI thread; waits for the list to draw first unless there are no messages yet.
    private fun runAfterListDrawn(runnable: Runnable) {
        runOnUiThread {
            if (messageBeans.isEmpty()) {
                runnable.run()
                return@runOnUiThread
            }
            NextDrawRunner.runAfterNextDraw(listView, runnable)
        }
    }

    private fun finishHistoryLoading() {
        loadingHistory = false
        refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Pauses audio in the visible rows of content type 4, except the row whose server id is
     * exceptId; rows off screen are not touched.
     */
    private fun resetVisibleVideos(exceptId: String?) {
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first || first > last) return
        (first..last).forEach { position ->
            val messageInfo = (adapterItems.getOrNull(position)?.data as? ChatMessageWrapper)
                ?.messageBean
                ?: return@forEach
            if (messageInfo.contentType != 4 ||
                messageInfo.timMessage.msgID == exceptId
            ) {
                return@forEach
            }
            val holder = listView.findViewHolderForLayoutPosition(position) as? BaseMessageChatViewHolderV2
            holder?.pauseAudioIfPlaying()
        }
    }

    private fun initNewMessageTip() {
        val inputBar = findViewById<View>(R.id.input_bar)
        val readOnlyTip = findViewById<View>(R.id.read_only_tip)
        // 12 dp converted to pixels and rounded: at density 3.0 that is 36.5, truncated to 36.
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
        newMessageTip.post { updateBottomMargin() }
        // Tapping the tip clears the count and jumps to the newest row.
        newMessageTip.setOnClickListener {
            hideNewMessageTip()
            RecyclerScrollHelper.scrollToBottom(listView)
        }
    }

    /**
     * Restarts loading from scratch under a new request id. Cached item states are cleared, the
     * bottom follow is turned off, and the loader is built only once the IM SDK is ready. Either
     * outcome is ignored if another load started meanwhile; a failure sets hasMore again and shows
     * an error.
     */
    private fun reloadHistory() {
        historyLoader?.reset()
        messageStates.clear()
        val requestId = loadRequestId + 1
        loadRequestId = requestId
        loadingHistory = true
        hasMore = false
        hasLoadedMessages = true
        runWhenImReady(
            {
                if (requestId == loadRequestId) {
                    initHistoryLoader(requestId)
                }
            },
            { error ->
                if (requestId == loadRequestId) {
                    loadingHistory = false
                    hasMore = true
                    refreshLayout.stopLoadingOrRefresh()
                    showGroupError(error, "消息加载失败")
                }
            },
        )
    }

    /**
     * Pages forward from fromMessage to collect messages that arrived while the screen was
     * stopped. Each callback first checks the sync generation and that the screen is active.
     * Unseen messages gather in collected by local id, in arrival order across pages, and
     * appendNewMessages adds them all at once at the end.
     */
    private fun syncMissedMessages(
        requestId: Int,
        fromMessage: V2TIMMessage,
        pageCount: Int,
        collected: LinkedHashMap<String, V2TIMMessage>,
    ) {
        GroupChatService.getInstance().loadHistoryMessages(groupId, PAGE_SIZE, fromMessage, false) { records, error ->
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
            val uniqueRecords = (records ?: emptyList()).distinctBy { getMessageLocalId(it) }
            uniqueRecords.forEach { record ->
                if (getMessageLocalId(record) !in loadedMessageIds) {
                    collected[getMessageLocalId(record)] = record
                }
            }
            // The newest message of this page becomes the start of the next page.
            val newestMessage = uniqueRecords.maxWithOrNull { o1, o2 -> compareMessages(o1, o2) }
            // A full page that is still newer than the start point means more may follow
            if (
                newestMessage != null &&
                uniqueRecords.size >= PAGE_SIZE &&
                compareMessages(newestMessage, fromMessage) > 0 &&
                pageCount + 1 < MISSED_MESSAGE_MAX_PAGE_COUNT
            ) {
                // Continues from the page's newest message. pageCount 48 still continues (49 < 50)
                // but 49 does not, so a run ends after 50 pages at most.
                syncMissedMessages(
                    requestId = requestId,
                    fromMessage = newestMessage,
                    pageCount = pageCount + 1,
                    collected = collected,
                )
                return@loadHistoryMessages
            }
            appendNewMessages(requestId, collected.values.toList())
        }
    }

    /**
     * Loads the page around the target message from the intent and shows it in place of the
     * timeline. Without a target it returns at once, so the call from onScrolled does nothing in
     * that case.
     */
    private fun loadMoreMessages() {
        isHistoryLoading = false
        val targetMessageId = anchorId ?: return
        val requestId = ++loadRequestId
        loadingHistory = true
        GroupChatService.getInstance().loadMessagesAround(groupId, targetMessageId, 20) { records, error ->
            if (requestId != loadRequestId) {
                return@loadMessagesAround
            }
            if (isFinishing || isDestroyed) {
                loadingHistory = false
                refreshLayout.stopLoadingOrRefresh()
                return@loadMessagesAround
            }
            if (error != null) {
                loadingHistory = false
                refreshLayout.stopLoadingOrRefresh()
                showGroupError(error, "目标消息加载失败")
                // After an error the screen falls back to a normal initial load.
                loadHistory(true)
                return@loadMessagesAround
            }
            replaceMessages(records ?: emptyList(), requestId) {
                loadingHistory = false
                refreshLayout.stopLoadingOrRefresh()
                if (!isFinishing && !isDestroyed) {
                    // The target is looked up by server id after the rows are rebuilt.
                    val targetIndex = findAdapterPositionByMsgId(targetMessageId)
                    if (targetIndex >= 0) {
                        listView.scrollToPosition(targetIndex)
                    }
                }
            }
        }
    }

    /**
     * Appends on the UI thread, scrolling only when the list is near the bottom, then marks the
     * chat read.
     */
    private fun handleReceivedMessage(message: IMMessageBean) {
        if (!isActive || isFinishing) return
        runOnUiThread {
            if (isActive && !isFinishing && !isDestroyed) {
                appendMessage(message, isNearBottom(), "received")
                joinGroupChat()
            }
        }
    }

    /**
     * Rebuilds the rows, then either jumps to the bottom or puts the top visible message back
     * where it was.
     */
    private fun refreshListView(isNewMessage: Boolean = false) {
        val anchor = if (isNewMessage) null else findTopVisibleAnchor()
        rebuildItems()
        if (isNewMessage) {
            RecyclerScrollHelper.scrollToBottom(listView)
            return
        }
        restoreScrollAnchor(anchor)
    }

    /**
     * Returns the first message row within the visible range, skipping the header, dividers and
     * applications, with its offset from the list's top padding. For example, a decorated top of
     * 24 with padding 16 gives offset 8. Null when no message row is visible.
     */
    internal fun findTopVisibleAnchor(): TimelineViewportAnchor? {
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return null
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible < 0 || lastVisible < firstVisible) {
            return null
        }
        val anchorPosition = (firstVisible..lastVisible).firstOrNull { index ->
            adapterItems.getOrNull(index)?.data is ChatMessageWrapper
        } ?: return null
        val wrapper = adapterItems[anchorPosition].data as ChatMessageWrapper
        val timMessage = wrapper.messageBean.timMessage
        val view = layoutManager.findViewByPosition(anchorPosition) ?: return null
        return TimelineViewportAnchor(
            getMessageLocalId(timMessage),
            anchorPosition,
            layoutManager.getDecoratedTop(view) - listView.paddingTop
        )
    }

    /**
     * Starts a forward sync from the newest loaded message unless a sync or a history load is
     * running. With no messages there is no starting point, so the chat is only marked read.
     */
    private fun syncLatestMessages() {
        if (isLoading || loadingHistory) return
        val latestMessage = messageBeans
            .map { it.timMessage }
            .maxWithOrNull { o1, o2 -> compareMessages(o1, o2) }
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

    /**
     * Called when a message object is replaced, for example by the live photo controller. A
     * picture bean keeps its local uuid mapped to the new message and refreshes. When the local id
     * changed, its loaded mark and its form move to the new id and the rows are rebuilt; otherwise
     * only the row is redrawn.
     */
    private fun onMessageReplaced(message: IMMessageBean, previousMessage: V2TIMMessage?) {
        if (message is IMPictureMessageBean) {
            localIdsByMessage[message.timMessage] = message.localUuid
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
                rebuildItems()
                return
            }
        }
        refreshMessageItem(message)
    }

    /**
     * Redraws rows whose sender is in userIds. Message rows of types 1 to 10 get a partial
     * 'group_sender_identity' update only when the name or role changed. Type 12 rows are redrawn
     * in full whatever their sender.
     */
    private fun refreshSenderRows(userIds: Set<String>) {
        var position = 0
        adapterItems.forEach { adapterItem ->
            val wrapper = adapterItem.data as? ChatMessageWrapper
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
                if (adapterItem.type in 1..10 &&
                    (oldSenderName != wrapper.groupSenderName || oldSenderRole != wrapper.groupSenderRole)
                ) {
                    adapter.notifyItemChanged(position, "group_sender_identity")
                }
            }
            if (adapterItem.type == 12) {
                adapter.notifyItemChanged(position)
            }
            position += 1
        }
    }

    // Message beans of the rows currently shown, skipping rows of type 11
    private fun displayedMessageBeans(): List<IMMessageBean> {
        val beans = ArrayList<IMMessageBean>()
        for (row in adapterItems) {
            val bean = if (row.type != 11) (row.data as? ChatMessageWrapper)?.messageBean else null
            if (bean != null) {
                beans.add(bean)
            }
        }
        return beans
    }

    /**
     * Resets the unread count; the view is touched only once onCreate has bound it.
     */
    private fun hideNewMessageTip() {
        unreadCount = 0
        if (::newMessageTip.isInitialized) {
            newMessageTip.visibility = View.GONE
        }
    }

    private fun logHistoryEvent(event: String, details: String) {
        val message = "group=$groupId event=$event $details"
        LogUtils.log("GroupChatHistory", message)
    }

    /**
     * Empties the timeline after history was cleared elsewhere. The loader is cancelled, the
     * generation counters move on and every message cache is cleared; then the list is rebuilt
     * empty and an initial load starts.
     */
    private fun resetHistory() {
        historyLoader?.cancel()
        historyGeneration++
        requestGeneration++
        refreshGeneration++
        isLoading = false
        isLoadingMore = false
        anchorId = null
        lastMessage = null
        hasMore = true
        messageBeans.clear()
        loadedMessageIds.clear()
        formatCache.clear()
        highlightedKeys.clear()
        hideNewMessageTip()
        rebuildItems()
        refreshLayout.stopLoadingOrRefresh()
        loadHistory(true)
    }

    /**
     * Rebuilds rows only when the list of content versions differs, so an unchanged fetch causes
     * no diff.
     */
    private fun updateApplications(items: List<V2TIMGroupApplication>) {
        val applications = items.map { GroupApplicationMessage(it) }
        if (groupItems.map { it.contentVersion } == applications.map { it.contentVersion }) {
            return
        }
        groupItems.clear()
        groupItems.addAll(applications)
        rebuildItems()
    }

    /**
     * Orders by timestamp, then sequence, then local id, so messages with equal times keep a fixed
     * order; two messages at timestamp 1700 with seq 5 and 6 put seq 5 first.
     */
    private fun compareMessages(first: V2TIMMessage, second: V2TIMMessage): Int =
        compareValuesBy(first, second, { it.timestamp }, { it.seq }, { getMessageLocalId(it) })

    /**
     * Logs each visible row with its kind, before and after history inserts.
     */
    private fun logViewport(requestId: Int, phase: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        val layoutManager = listView.layoutManager as? LinearLayoutManager
            ?: return
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        val entries = if (firstIndex < 0 || lastIndex < firstIndex) {
            "[]"
        } else {
            (firstIndex..lastIndex).map {
                position -> val data = adapterItems.getOrNull(position)?.data
                when (data) {
                    is GroupCreationWelcomeItem -> "{position=$position,kind=welcome}"
                    is GroupMessageTimeDivider -> "{position=$position," +
                            "kind=time,time=" +
                            data.timestamp +
                            ",next=" +
                            data.nextMessageIdentity +
                            "}"
                    is GroupApplicationMessage -> "{position=$position," +
                            "kind=application,id=" +
                            data.identity +
                            ",time=" +
                            data.timestamp +
                            "}"
                    is ChatMessageWrapper -> "{position=$position,kind=message," +
                            describeMessage(data.messageBean.timMessage).removePrefix("{")
                    else -> "{position=$position," +
                            "kind=" +
                            data?.javaClass?.simpleName.orEmpty() +
                            "}"                }
            }.joinToString(prefix = "[",
            postfix = "]") }
        val message = "request=" +
            requestId +
            " phase=" +
            phase +
            " first=" +
            firstIndex +
            " last=" +
            lastIndex +
            " rows=" +
            entries
        logHistoryEvent(
            "viewport", message
        )
    }

    /**
     * Removes the beans holding this exact message instance and drops their keys, plus extraKey,
     * from the loaded, format and revoked sets. Rows are not rebuilt here.
     */
    private fun removeMessage(message: V2TIMMessage, extraKey: String) {
        val uiKeys = messageBeans
            .filter { bean ->
                bean.timMessage === message            }
            .map { getMessageLocalId(it.timMessage)                              }
        messageBeans.removeAll { bean ->
            bean.timMessage === message
        }
        (uiKeys + extraKey).forEach { key ->
            loadedMessageIds.remove(key)
            formatCache.remove(key)
            highlightedKeys.remove(key)
        }
    }

    /**
     * Wraps a bean in a message row and picks its view type. Invitations get 13, and tips or
     * group-created notices 12. Article, creator, stock and content type 4 get 2 to 5 when the
     * bean's type() is 101 and 7 to 10 otherwise. Any other message gets 1 for type() 101 and 6
     * otherwise.
     */
    internal fun buildRow(
        bean: IMMessageBean,
        formData: IMMessageFormData,
    ): AdapterData<*> {
        val message = ChatMessageWrapper().apply {
            messageBean = bean
            this.formData = formData
            sessionId = getSessionId()
            // The target message from the intent is drawn flagged.
            isFlagged = bean.timMessage.msgID == anchorId
        }
        fillSenderInfo(message)
        val groupEvent = bean.type() == 101
        val kind = when {
            GroupInvitationCodec.parseFromMessage(bean.timMessage) != null -> 13
            bean.timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS ||
                GroupChatService.getInstance().isGroupCreatedMessage(bean.timMessage) -> 12
            formData.article != null -> if (groupEvent) 2 else 7
            formData.creator != null -> if (groupEvent) 3 else 8
            formData.stock != null -> if (groupEvent) 4 else 9
            bean.contentType == 4 -> if (groupEvent) 5 else 10
            !groupEvent -> 6
            else -> 1
        }
        return AdapterData(kind, message)
    }

    /**
     * Insertion time comes first, then the insertion order recorded in messageOrder, then
     * compareMessages.
     */
    private fun compareBeans(
        first: IMMessageBean,
        second: IMMessageBean
    ): Int {
        val firstTime = messageOrder.getInsertionTimestamp(first) ?: first.timMessage.timestamp
        val secondTime = messageOrder.getInsertionTimestamp(second) ?: second.timMessage.timestamp
        if (firstTime != secondTime) {
            return firstTime.compareTo(secondTime)
        }
        val order = messageOrder.compareInsertionOrder(first, second)
        if (order != 0) {
            return order
        }
        return compareMessages(first.timMessage, second.timMessage)
    }

    private fun markConversationRead() {
        IMNotificationHelper.cancelGroupNotification(this, groupId)
        TencentIMManager.getInstance().clearUnreadCount("group_$groupId")
        PendingRefreshTracker.addPendingPeerId("group_$groupId")
    }

    /**
     * Asks before deleting. The write check runs again on confirm, when the positive button is
     * tapped, not only before the dialog opens.
     */
    private fun confirmDeleteMessage(bean: IMMessageBean) {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_conversation_dialog_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (!inputState.isWriteEnabled) {
                    return@setPositiveButton
                }
                if (bean is IMPictureMessageBean) {
                    bean.deleted = true
                    inputItemsHelper.remove(bean)
                    // A message that never reached the server is only removed locally
                    if (bean.sending || bean.sendFailed || bean.livePhotoUploadState == 1) {
                        removeLocalMessage(bean)
                        return@setPositiveButton
                    }
                }
                TencentIMManager.getInstance().deleteMessage(bean).then(DeleteMessageResolver(this, bean))
            }
            .show()
    }

    /**
     * Removes every bean with this local id and clears its caches. The key goes into
     * deletedMessageKeys first, so later merges keep the message out.
     */
    internal fun removeLocalMessage(bean: IMMessageBean) {
        val key = getMessageLocalId(bean.timMessage)
        deletedMessageKeys.add(key)
        if (bean.contentType == 4) {
            MessageAudioPlayer.getInstance().pausePlayback()
        }
        messageBeans.removeAll { item ->
            getMessageLocalId(item.timMessage) == key
        }
        loadedMessageIds.remove(key)
        formatCache.remove(key)
        highlightedKeys.remove(key)
        rebuildItems()
        PendingRefreshTracker.addPendingPeerId("group_$groupId")
    }

    /**
     * A mute reported by NoteDraftStore blocks first, then the group's write policy does. showHint
     * makes either one show a toast, the read-only text only while the screen is open.
     */
    private fun canSendMessage(showHint: Boolean): Boolean {
        if (NoteDraftStore.isMutedFor(null, true)) {
            if (showHint) {
                NoteDraftStore.showBlockedToast(this)
            }
            return false
        }
        if (inputState.isWriteEnabled) {
            return true
        }
        if (showHint && !isFinishing && !isDestroyed) {
            Toast.makeText(this, inputState.readOnlyMessage, Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * The first fill inserts the whole range. Later updates diff the old and new rows without move
     * detection and replace adapterItems before dispatching, so the adapter reads the new list
     * while it applies the notifications.
     */
    private fun replaceAdapterRows(rows: List<AdapterData<*>>) {
        if (adapterItems.isEmpty()) {
            adapterItems.addAll(rows)
            adapter.notifyItemRangeInserted(0, rows.size)
            return
        }
        val oldRows = adapterItems.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldRows.size

            override fun getNewListSize(): Int = rows.size

            // Items are the same when type and data are equal; contents are the same when the
            // AdapterData objects are equal.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldRows[oldItemPosition].type == rows[newItemPosition].type &&
                    oldRows[oldItemPosition].data == rows[newItemPosition].data

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldRows[oldItemPosition] == rows[newItemPosition]
        }, false)
        adapterItems.clear()
        adapterItems.addAll(rows)
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Inserts the picked member as a mention. It requires network, with a toast when there is
     * none, and falls back to the user id when no name came back.
     */
    private fun handleMentionResult(result: ActivityResult) {
        isPickingMention = false
        if (result.resultCode == Activity.RESULT_OK && checkNetwork(true)) {
            val userId = result.data?.getStringExtra(RESULT_MENTION) ?: return
            val userName = result.data?.getStringExtra(RESULT_MENTION_NAME) ?: userId
            inputView.insertMention(userId, userName, ContextCompat.getColor(this, R.color.rich_text_blue500))
        }
    }

    /**
     * Replaces the timeline with a fresh set of messages. The old state is cleared and an empty
     * list is drawn at once. Every message, hidden tips included, is marked loaded, lastMessage
     * becomes the newest one, and the visible beans are formatted, then merged.
     */
    private fun replaceMessages(messages: List<V2TIMMessage>, generation: Int, onComplete: () -> Unit) {
        messageBeans.clear()
        formatCache.clear()
        loadedMessageIds.clear()
        rebuildItems()
        val orderedMessages = messages.distinctBy { getMessageLocalId(it) }
            .sortedWith { left, right -> compareMessages(left, right) }
        val visibleBeans = ArrayList<IMMessageBean>()
        orderedMessages.forEach { message ->
            loadedMessageIds.add(getMessageLocalId(message))
            if (GroupTipsFilter.shouldDisplay(message)) {
                TencentIMManager.toMessageBean(message)?.let { bean -> visibleBeans.add(bean) }
            }
        }
        lastMessage = orderedMessages.lastOrNull()
        hasLoadedMessages = true
        resolveMessageFormats(visibleBeans) { formats ->
            // A newer load has started; drop this result without completing.
            if (generation != loadRequestId) {
                return@resolveMessageFormats
            }
            if (!isFinishing && !isDestroyed) {
                visibleBeans.forEach { bean ->
                    cacheMessageFormat(bean, formats[getMessageLocalId(bean.timMessage)])
                }
                mergeMessages(visibleBeans)
                rebuildItems()
                adapter.notifyDataSetChanged()
            }
            // onComplete also runs when the screen closed meanwhile, so the caller can clear its
            // loading state.
            onComplete()
        }
    }

    /**
     * Finds the loaded message a quote refers to, first by local id and kind, then by media url.
     * Live photos match on the video url. Images match when the local path or any remote url
     * equals the quote's origin or thumb. Other media match on the video url; a quote without a
     * usable url gives null.
     */
    private fun findQuotedMessage(data: NSIMQuoteCloudData, contentType: Int): IMMessageBean? {
        val msgId = data.msgId?.takeUnless { it.isBlank() }
        val isLivePhoto = QuoteMessageUtils.isLivePhoto(data)
        if (msgId != null) {
            messageBeans.firstOrNull { bean ->
                getMessageLocalId(bean.timMessage) == msgId &&
                    (if (isLivePhoto) bean.isLivePhoto else bean.contentType == contentType)
            }?.let { return it }
        }
        if (isLivePhoto) {
            val url = data.video?.url?.takeUnless { it.isBlank() } ?: return null
            return messageBeans.firstOrNull { it.isLivePhoto && it.videoUrl == url }
        }
        if (contentType == 3) {
            // Match images by either the local path or any of the remote image urls.
            val candidates = listOfNotNull(data.image?.origin, data.image?.thumb)
                .filter { !it.isBlank() }
                .toSet()
            if (candidates.isEmpty()) {
                return null
            }
            return messageBeans.firstOrNull { bean ->
                bean.contentType == contentType &&
                    (bean.localImageBean?.path in candidates ||
                        bean.timMessage.imageElem?.imageList.orEmpty().any { it.url in candidates })
            }
        }
        val url = data.video?.url?.takeUnless { it.isBlank() } ?: return null
        return messageBeans.firstOrNull { it.contentType == contentType && it.videoUrl == url }
    }

    private fun onMemberProfileNotice(noticeGroupId: String?, userId: String?, nameCard: String?) {
        runOnUiThread { handleMemberProfileNotice(noticeGroupId, userId, nameCard) }
    }

    /**
     * Applies a member profile notice for this group while the screen is active on the same
     * account. No name card means the cached member is dropped and, if that user sent a loaded
     * message, every row is redrawn. A name card redraws that user's rows only when setNameCard
     * reports a change.
     */
    private fun handleMemberProfileNotice(noticeGroupId: String?, userId: String?, nameCard: String?) {
        LogUtils.log(
            "GroupMemberProfile",
            "event=page_notice group=$groupId noticeGroup=$noticeGroupId user=$userId nameCard=[$nameCard] " +
                "started=$isActive finishing=$isFinishing destroyed=$isDestroyed",
        )
        if (noticeGroupId == groupId && isActive && !isFinishing && !isDestroyed &&
            currentUserId() == UserInfoCacheHelper.getLoginUserId()
        ) {
            if (nameCard == null) {
                if (messageBeans.any { it.timMessage.sender == userId }) {
                    memberRepository().invalidateUser(userId!!)
                    adapter.notifyDataSetChanged()
                }
                return
            }
            if (memberRepository().setNameCard(userId!!, nameCard)) {
                refreshSenderRows(setOf(userId))
            }
        }
    }

    /**
     * Position by local id, matching getMessageLocalId; findAdapterPositionByMsgId below matches
     * the raw server id instead.
     */
    private fun findAdapterPositionByKey(key: String): Int =
        adapterItems.indexOfFirst { item ->
            (item.getData() as? ChatMessageWrapper)?.getMessageBean()?.timMessage?.let { getMessageLocalId(it) } == key
        }

    private fun findAdapterPositionByMsgId(msgId: String): Int =
        adapterItems.indexOfFirst { item ->
            (item.getData() as? ChatMessageWrapper)?.getMessageBean()?.timMessage?.msgID == msgId
        }

    /**
     * Merges fresh beans into messageBeans by local id. Deleted ids are skipped, and locally
     * revoked messages and picture beans keep their current bean; other entries take the fresh
     * bean. The result is sorted with compareMessages.
     */
    private fun mergeMessages(freshMessages: List<IMMessageBean>) {
        val mergedMessages = LinkedHashMap<String, IMMessageBean>()
        messageBeans.forEach { bean ->
            mergedMessages[getMessageLocalId(bean.timMessage)] = bean
        }
        freshMessages.forEach { freshMessage ->
            val messageKey = getMessageLocalId(freshMessage.timMessage)
            if (messageKey in deletedMessageKeys) {
                return@forEach
            }
            val existingMsg = mergedMessages[messageKey]
            if (existingMsg?.timMessage?.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                return@forEach
            }
            if (mergedMessages[messageKey] !is IMPictureMessageBean) {
                mergedMessages[messageKey] = freshMessage
            }
        }
        messageBeans.clear()
        messageBeans.addAll(mergedMessages.values.sortedWith { left, right -> compareMessages(left.timMessage, right.timMessage) })
    }

    /**
     * Updates the screen for a new group state: the write policy, the title with remark and member
     * count, and the settings button. Managers then fetch join applications; for everyone else the
     * notice is hidden and any application rows are removed.
     */
    override fun onGroupStateChanged(state: GroupState) {
        if (!::listView.isInitialized) {
            return
        }
        applyInputState(buildWritePolicy(state, isRealNameVerified()))
        val info = state.groupInfo ?: return
        adapter.notifyDataSetChanged()
        rightImageView.visibility = View.VISIBLE
        rightImageView.isEnabled = true
        GroupConversationOptionsRepository.refreshOptions(groupId) { options, error ->
            showGroupTitle(this, info, options, error)
        }
        if (state.role.isManager()) {
            requestGroupApplications()
            return
        }
        applicationCount = 0
        findViewById<View>(R.id.application_notice).visibility = View.GONE
        if (groupItems.isNotEmpty()) {
            groupItems.clear()
            rebuildItems()
        }
    }

    /**
     * The cached member data is dropped and every row redrawn, so sender names are looked up
     * again.
     */
    override fun onChangeHandled(changeType: GroupChangeType) {
        memberRepository().reset()
        adapter.notifyDataSetChanged()
    }

    /**
     * A failed state load applies the policy built for an unknown group.
     */
    override fun onStateError(error: Exception?) {
        if (!::listView.isInitialized) {
            return
        }
        applyInputState(buildWritePolicy(null, isRealNameVerified()))
    }

    /**
     * The group is unavailable: settings and the notice are hidden, and the write policy for that
     * state is applied.
     */
    override fun finishOnUnavailable(state: GroupState) {
        if (!::listView.isInitialized) {
            return
        }
        rightImageView.visibility = View.GONE
        findViewById<View>(R.id.application_notice).visibility = View.GONE
        applyInputState(buildWritePolicy(state, isRealNameVerified()))
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        if (::listView.isInitialized) {
            applyGroupChatStyle()
        }
    }

    /**
     * Bottom load-more is off; onLoadMore only stops the spinner.
     */
    override fun canContentLoadMore(): Boolean = false

    override fun getChatActivity(): Activity = this

    override fun getChatLinkSource(): String = LINK_SOURCE

    /**
     * Any exception from the dismiss call is caught, and the dialog reference is cleared either
     * way.
     */
    override fun hideChatFileLoading() {
        runCatching {
            fileLoadingDialog?.takeIf { it.isShowing }?.dismiss()
        }
        fileLoadingDialog = null
    }

    override fun hideMediaLoading() {
        hideChatFileLoading()
    }

    /**
     * Hides a thumbnail while the preview shows it. The alpha is recorded only on the first hide,
     * so repeated hides still restore the original value.
     */
    override fun hidePreviewSource(sourceView: ImageView) {
        if (!imageAlphas.containsKey(sourceView)) {
            imageAlphas[sourceView] = sourceView.alpha
        }
        sourceView.animate().cancel()
        sourceView.alpha = 0f
    }

    /**
     * Audio input is refused without network, with a toast.
     */
    override fun isAudioInputBlocked(): Boolean = !checkNetwork(true)

    override fun isChatInactive(): Boolean = isFinishing || isDestroyed

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun isMediaHostInactive(): Boolean = isChatInactive()

    override fun isMessageWriteActionEnabled(): Boolean = inputState.isWriteEnabled

    override fun onAudioInputModeChanged(enabled: Boolean, animate: Boolean) {
        detailInputHelper?.switchAudioMode(enabled, animate)
    }

    override fun onAudioPlaying(audioId: String?) {
        pendingSoundQuote = null
        resetVisibleVideos(audioId)
    }

    /**
     * The order matters here. The helpers are built before groupId is read, the welcome header row
     * goes into adapterItems before adapter.setData, and the layout manager is set before the
     * first history load. A missing group id finishes the activity at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ChatEntryTracer.traceEvent(true, intent.getStringExtra("group_id"), "create_begin")
        super.onCreate(savedInstanceState)
        ChatEntryTracer.traceEvent(true, intent.getStringExtra("group_id"), "base_create_end")
        interactionHelper = MessageChatInteractionHelper(this)
        inputMediaController = MessageChatInputMediaController(this, this)
        // groupId is assigned before the blank check, so onDestroy can still read it after an
        // early finish.
        groupId = intent.getStringExtra("group_id").orEmpty()
        anchorId = intent.getStringExtra("target_message_id")
        hasTargetMessage = !anchorId.isNullOrBlank()
        if (groupId.isBlank()) {
            finish()
            return
        }
        setContentView(R.layout.activity_group_chat)
        ChatEntryTracer.traceEvent(true, groupId, "inflate_end")
        ui.bindView(true)
        val groupName = intent.getStringExtra("group_name") ?: "群聊"
        titleText.visibility = View.GONE
        rightText.visibility = View.GONE
        rightImageView.visibility = View.VISIBLE
        rightImageView.setImageResource(R.mipmap.msg_chat_more)

        listView = findViewById(R.id.messageChatRefreshView)
        ChatEntryTracer.traceFirstDraw(listView, true, groupId) { position ->
            isChatWrapperAt(this, position)
        }
        refreshLayout = findViewById(R.id.messageChatRefreshLayout)
        inputView = findViewById(R.id.message_chat_detail_input)
        newMessageTip = findViewById(R.id.group_new_message_tip)
        applyGroupChatStyle()
        titleView = findViewById<TextView>(R.id.group_title_text).apply {
            text = groupName
        }
        setupWelcomeHeader()
        adapter.setData(adapterItems)
        adapter.setClickListener(this)
        adapter.setHandleItemListener(this)
        adapter.setMemberNameResolver { id -> lookupMemberDisplayName(this, id) }
        listView.layoutManager = ChatHistoryLayoutManager(this)
        listView.itemAnimator = null
        // With a target message the normal load is skipped, and loadMoreMessages runs at the end
        // of onCreate instead.
        if (anchorId.isNullOrBlank()) {
            loadHistory(true)
        }
        listView.adapter = adapter
        listView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onScrolledNearBottom(this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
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
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A drag clears the bottom follow and the pending media flag. anchorRequested
                    // keeps a later first page from jumping to the bottom, and the keyboard and
                    // panels close.
                    hasMore = false
                    anchorRequested = true
                    hasPendingMediaSend = false
                    KeyboardUtils.hideKeyboard(inputView)
                    detailInputHelper?.apply {
                        if (isMoreShowing) {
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
                // While unread messages are counted, scrolling asks for the page around the target
                // message.
                if (unreadCount > 0 && !isChatInactive()) {
                    loadMoreMessages()
                }
                // Scrolling upward (dy < 0) with one of the first three rows visible starts a
                // reload. This only happens while no history load is running and older history may
                // still exist.
                if (dy < 0 && !isLoadingHistory && hasLoadedMessages) {
                    val first = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition()
                    if (first != null && first in 0..2) {
                        logHistoryEvent("trigger", "source=scroll_top firstVisible=$first dy=$dy")
                        loadHistory(false)
                    }
                }
            }
        })

        inputHelper = MessageChatInputHelper.get(this)
        initInputView()
        // Media picks are accepted only from this point on; sendPickedMedia checks this flag.
        mediaSendReady = true

        rightImageView.setOnClickListener { onSettingsClick(this, it) }
        findViewById<View>(R.id.application_notice).setOnClickListener {
            onApplicationsClick(this, it)
        }
        findViewById<View>(R.id.application_notice_close).setOnClickListener {
            onApplicationNoticeClick(this, it)
        }
        if (!anchorId.isNullOrBlank()) {
            loadMoreMessages()
        }
        ChatEntryTracer.traceEvent(true, groupId, "create_end")
    }

    /**
     * Incrementing destroyCount invalidates callbacks that captured the old value. Posted
     * runnables are removed only if the list exists; then queues, mappings and the member cache
     * are reset, and the listeners and controllers are released.
     */
    override fun onDestroy() {
        historyLoader?.cancel()
        destroyCount += 1
        if (::listView.isInitialized) {
            listView.removeCallbacks(layoutRunnable)
            listView.removeCallbacks(sendStateUpdater)
            listView.removeCallbacks(bottomLoadRunnable)
        }
        bubbleTracker.reset()
        inputItemsHelper.close()
        messageOrder.clear()
        localIdsByMessage.clear()
        idToTextMap.clear()
        memberRepository().reset()
        if (::deferredStartTask.isInitialized) {
            handler.removeCallbacks(deferredStartTask)
        }
        isActive = false
        destroyGeneration += 1
        restorePreviewSources()
        GroupMediaPreviewRegistry.unregister(groupId, this)
        if (::receiveListener.isInitialized) {
            TencentIMManager.getInstance().removePeerReceiveListener(groupId, receiveListener)
        }
        if (::audioInputController.isInitialized) {
            audioInputController.release()
        }
        livePhotoController?.cancelAll()
        detailInputHelper?.destroy()
        super.onDestroy()
    }

    override fun onFileMessageClick(bean: IMMessageBean?) {
        interactionHelper.downloadFile(bean)
    }

    override fun onFileReady(file: NSIMFileMessageHelper.SelectedFile) {
        if (!canSendMessage(true)) return
        val msg = V2TIMManager.getMessageManager().createFileMessage(
            file.file.absolutePath,
            file.displayName
        )
        sendSharedArticle(msg)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // REQUEST_AUDIO_RECORD carries a recorded audio path and its length in milliseconds. A blank path
        // or a missing bundle sends nothing. Recordings under 1000 ms show a toast and are
        // dropped.
        if (requestCode == REQUEST_AUDIO_RECORD && resultCode == Activity.RESULT_OK) {
            val path = data?.getString("key_audio_path").orEmpty()
            val duration = data?.getLong("key_audio_duration", 0L) ?: 0L
            if (path.isNotBlank() && canSendMessage(true)) {
                if (duration < 1000L) {
                    Toast.makeText(this, "说话时间太短", Toast.LENGTH_SHORT).show()
                    return
                }
                // The length is truncated to whole seconds: 2500 ms makes a 2 second voice
                // message.
                val msg = V2TIMManager.getMessageManager().createSoundMessage(path, (duration / 1000L).toInt())
                sendSharedArticle(msg)
            }
            return
        }
        // REQUEST_NAME_CARD sends the returned URL as a plain text message, with an empty list as the
        // second argument.
        if (requestCode == REQUEST_NAME_CARD && resultCode == Activity.RESULT_OK) {
            val url = data?.getString("key_creator_url").orEmpty()
            if (url.isNotBlank() && canSendMessage(true)) {
                val msg = GroupChatService.getInstance().createTextMessage(url, emptyList())
                sendSharedArticle(msg)
            }
        }
    }

    /**
     * Long-press actions: 0 copy, 1 delete, 2 resend, 3 quote, 4 forward. A muted bean allows only
     * delete. Quote and forward also need the user not to be muted, delete needs a writable group,
     * and actions 2 to 4 need canSendMessage.
     */
    override fun onHandleItemMessage(position: Int, type: Int) {
        val wrapper = adapterItems.getOrNull(position)?.data as? ChatMessageWrapper ?: return
        val bean = wrapper.messageBean ?: return
        if (type != 1 &&
            NoteDraftStore.toastIfBeanMuted(this, bean)
        ) {
            return
        }
        if (type == 3 || type == 4) {
            if (NoteDraftStore.toastIfMuted(this, null, true)) {
                return
            }
        }
        // Pictures still pending or sending only accept action 1
        if (bean is IMPictureMessageBean && (bean.pending || bean.sending) && type != 1) {
            return
        }
        when (type) {
            0 -> interactionHelper.copyMessage(bean)
            1 -> {
                if (inputState.isWriteEnabled) {
                    confirmDeleteMessage(bean)
                }
            }
            else -> {
                if (!canSendMessage(true)) return
                when (type) {
                    2 -> onResendMessage(position)
                    3 -> inputHelper.showKeyboardWithQuote(wrapper)
                    4 -> interactionHelper.forwardMessage(wrapper)
                }
            }
        }
    }

    /**
     * Finds the image by local path or by any remote url and opens the preview; a blank url or a
     * missing view does nothing.
     */
    override fun onImageMessageClick(imageView: ImageView?, url: String?, isOrigin: Boolean) {
        if (url.isNullOrBlank()) return
        val bean = messageBeans.firstOrNull { item ->
            item.localImageBean?.path == url ||
                item.timMessage.imageElem?.imageList?.any { it.url == url } == true
        } ?: return
        openMediaPreview(bean, imageView ?: return)
    }

    /**
     * Sends a picked image as a content type 3 bean carrying its local image data.
     */
    override fun onImageReady(bean: NSIMLocalImageBean) {
        if (!canSendMessage(true)) return
        val msg = V2TIMManager.getMessageManager().createImageMessage(bean.path)
        val imBean = IMMessageBean(msg).apply {
            contentType = 3
            localImageBean = bean
            peerId = groupId
        }
        sendSharedArticle(msg, imBean)
    }

    override fun onLoadMore() {
        refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Builds a video message from a picked file with its snapshot, size and duration, attaches
     * cloud data when it is built, and sends it under a content type 5 bean.
     */
    override fun onVideoReady(video: PickVideoData, snapshotPath: String) {
        if (isChatInactive()) {
            return
        }
        val extension = VideoPickHelper.getFileExtension(video)
        val duration = VideoPickHelper.getDurationSeconds(video)
        val message = V2TIMManager.getMessageManager().createVideoMessage(
            video.getPath(), extension, duration, snapshotPath
        )
        val size = VideoPickHelper.getVideoSize(video)
        val cloudData = VideoMessageUtils.buildVideoCloudData(size.first, size.second, duration)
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
        sendSharedArticle(message!!, bean)
    }

    override fun onLivePhotoReady(image: NSIMLocalImageBean, sourcePath: String) {
        if (isChatInactive()) {
            return
        }
        livePhotoSendController().sendLivePhoto(image, sourcePath, groupId)
    }

    /**
     * Registers the profile and receive listeners, refreshes member profiles from a cleared cache
     * and rebuilds rows once per picture bean. Once the IM SDK is ready it syncs the messages
     * missed while stopped; that callback checks currentRequestId, so an onStop before it fires
     * cancels the sync.
     */
    override fun onStart() {
        super.onStart()
        IMNotificationHelper.cancelGroupNotification(this, groupId)
        isActive = true
        mIsActive = true
        LogUtils.log(
            "GroupMemberProfile",
            "event=page_enter group=" + groupId + " account=" + currentUserId() + " rows=" + messageBeans.size
        )
        GroupChatService.getInstance().addMemberProfileListener(memberProfileListener)
        memberRepository().reset()
        refreshMemberProfiles()
        // While hasMore is set, a sync starts right away too; the later of the two calls returns
        // early while an earlier sync is still running.
        if (this.hasMore) {
            syncLatestMessages()
        }
        refreshGroupState()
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
        val requestId = currentRequestId
        runWhenImReady({
            if (requestId == currentRequestId) syncLatestMessages()
        }) { error -> logHistoryEvent("im_ready", "status=error type=${error.javaClass.simpleName}") }
    }

    /**
     * currentRequestId moves on, so running forward syncs drop their results, and isLoading is
     * reset for the next start.
     */
    override fun onStop() {
        isActive = false
        mIsActive = false
        LogUtils.log("GroupMemberProfile", "event=page_leave group=$groupId")
        GroupChatService.getInstance().removeMemberProfileListener(memberProfileListener)
        memberRepository().reset()
        if (::deferredStartTask.isInitialized) {
            handler.removeCallbacks(deferredStartTask)
        }
        deferredStartPending = false
        currentRequestId++
        isLoading = false
        val manager = TencentIMManager.getInstance()
        if (::receiveListener.isInitialized) {
            manager.removePeerReceiveListener(groupId, receiveListener)
        }
        super.onStop()
    }

    /**
     * Pull-to-refresh reloads the group state and requests older history.
     */
    override fun onRefresh() {
        logHistoryEvent("trigger", "source=pull_to_refresh")
        refreshGroupState()
        loadHistory(false)
    }

    override fun onMediaSelected(selected: List<LocalMedia>) {
        listView.post {
            sendPickedMedia(selected)
        }
    }

    override fun onVideoMessageClick(bean: IMMessageBean?) {
        previewVideo(bean, null)
    }

    /**
     * Resends the message of a row. A picture still sending goes back to pending and is queued
     * again, while failed or pending pictures are left alone. Other messages go out as live photos
     * when the controller accepts them; otherwise their SDK message is sent again.
     */
    override fun onResendMessage(position: Int) {
        if (isChatInactive()) {
            return
        }
        val item = adapterItems.getOrNull(position)
        val wrapper = item?.getData() as? ChatMessageWrapper
        if (wrapper != null) {
            val bean = wrapper.getMessageBean()
            if (bean != null) {
                if (bean is IMPictureMessageBean) {
                    if (bean.sendFailed || bean.pending) {
                        return
                    }
                    if (bean.sending) {
                        bean.sending = false
                        bean.pending = true
                        updateMessageOnUi(bean)
                        inputItemsHelper.offer(bean)
                        inputItemsHelper.drain()
                        return
                    }
                }
                if (livePhotoSendController().trySendAsLivePhoto(bean)) {
                    updateMessageOnUi(bean)
                } else {
                    val timMessage = bean.getTimMessage()
                    if (timMessage != null) {
                        sendSharedArticle(timMessage)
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
        onTargetReady(if (index >= 0) getVisibleImageRect(index, message) else null)
    }

    override fun restorePreviewSources() {
        for ((view, alpha) in imageAlphas) {
            view.animate().cancel()
            view.setAlpha(alpha)
        }
        imageAlphas.clear()
    }

    override fun showChatFileLoading() {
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

    /**
     * Sends the trimmed text; blank text does nothing. Mention ids are read only when the mention
     * selection changed. With a quote, the quote is prepared first and the message is sent
     * whatever the outcome.
     */
    override fun onSendMessage(text: String, quoteWrapper: ChatMessageWrapper?, mentionUserSelectionChanged: Boolean) {
        val trimmed = text.trim()
        if (trimmed.length == 0) {
            return
        }
        if (isChatInactive()) {
            return
        }
        val mentionIds = if (mentionUserSelectionChanged) inputView.getMentionUserIds() else emptyList()
        val message = GroupChatService.getInstance().createTextMessage(trimmed, mentionIds)
        val sendMessage: () -> Unit = { sendSharedArticle(message) }
        if (quoteWrapper == null) {
            sendMessage.invoke()
        } else {
            QuoteMessageUtils.prepareQuoteAsync(groupId, message, quoteWrapper).done(object : DoneResolver<Boolean>() {
                override fun callback(e: Exception?, value: Boolean?) = sendMessage()
            })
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
        if (NoteDraftStore.isQuoteMuted(quote, currentGroupId, true)) {
            MessageAudioPlayer.getInstance().pausePlayback()
        }
        if (::inputHelper.isInitialized) {
            inputHelper.refreshSystemMuteQuote()
        }
        if (NoteDraftStore.isMutedFor(null, true)) {
            if (::audioInputController.isInitialized) {
                audioInputController.pauseAudioInput()
            }
        }
        // Any muted message that is currently playing is paused.
        val muted = ArrayList<IMMessageBean>()
        val iterator = messageBeans.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (NoteDraftStore.isBeanMuted(bean)) {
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

    /**
     * For the same group the new intent is kept and the chat marked read. For another group, a
     * copy of the intent with its flags cleared starts a new screen and this one finishes. A
     * missing or blank id is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newGroupId = intent.getStringExtra("group_id")
        if (newGroupId != null) {
            if (!newGroupId.isBlank()) {
                if (newGroupId == groupId) {
                    setIntent(intent)
                    joinGroupChat()
                } else {
                    val restartIntent = Intent(intent)
                    restartIntent.setFlags(0)
                    startActivity(restartIntent)
                    finish()
                }
            }
        }
    }

    fun sendTextMessage(text: String) = onSendMessage(text, null, false)

    fun onLivePhotoSendClick(item: LocalMedia) = onMediaSelected(listOf(item))

    /**
     * Sends an image file with the quote data stored as cloud custom data; the input bar's quote
     * is hidden first.
     */
    fun sendSelectedFile(
        path: String,
        width: Int,
        height: Int,
        isOriginal: Boolean,
        data: NSIMQuoteCloudData?,
    ) {
        val message = V2TIMManager.getMessageManager().createImageMessage(path)
        message.cloudCustomData = QuoteMessageUtils.toJsonString(detachMessageQuote(data))
        sendSharedArticle(message)
    }

    fun sendLivePhoto(
        livePhotoPath: String,
        imagePath: String,
        width: Int,
        height: Int,
        isOriginal: Boolean,
        data: NSIMQuoteCloudData?,
    ) {
        detachMessageQuote(data)
        val image = NSIMLocalImageBean()
        image.path = imagePath
        image.width = width
        image.height = height
        livePhotoSendController().sendLivePhoto(image, livePhotoPath, groupId)
    }

    /** The quote shown in the input bar goes out with this message: the bar's quote is hidden. */
    private fun detachMessageQuote(data: NSIMQuoteCloudData? = null): NSIMQuoteCloudData? {
        hideQuoteIfNeeded(true)
        return data
    }

    /**
     * The GIF url is passed as the image path.
     */
    fun sendGif(url: String, width: Int, height: Int) {
        detachMessageQuote()
        sendSharedArticle(V2TIMManager.getMessageManager().createImageMessage(url))
    }

    /** Every received message passes here; member profile notices update the senders' names. */
    private val groupMessageParser = object {
        fun consume(activity: GroupChatActivity, bean: IMMessageBean?) {
            val message = bean?.timMessage ?: return
            if (GroupProfileChangeCodec.isProfileChangedMessage(message)) {
                activity.onMemberProfileNotice(message.groupID, GroupProfileChangeCodec.getSenderIdFromMessage(message), GroupProfileChangeCodec.getNameCardFromMessage(message))
            }
        }
    }

    init {
        // A revoke notice of this group's message shows that message as revoked, before parsing.
        // The parser then sees every other message, including null or other sessions. Only group
        // messages for this groupId that pass shouldShowMessage reach the timeline.
        this.receiveListener = OnReceiveMessageListener { messageList ->
            if (V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED == messageList?.timMessage?.status) {
                if (messageList.isGroupMessage && messageList.peerId == groupId) {
                    highlightedKeys.add(messageKey(messageList.timMessage))
                    rebuildItems()
                }
                return@OnReceiveMessageListener
            }
            groupMessageParser.consume(this, messageList)
            val list = messageList ?: return@OnReceiveMessageListener
            if (list.isGroupMessage &&
                list.peerId == groupId &&
                GroupTipsFilter.shouldDisplay(list.timMessage)
            ) {
                // Duplicate check by local id. A message already listed is not added again, but
                // the scroll handling below still runs.
                var exists = false
                var i = 0
                val size = messageBeans.size
                while (!exists && i < size) {
                    exists = messageKey(messageBeans[i].timMessage) == messageKey(list.timMessage)
                    i++
                }
                if (!exists) {
                    messageBeans.add(list)
                    sortAndRefresh()
                }
                // The first message after a media send clears the flag without moving the list.
                if (hasPendingMediaSend) {
                    hasPendingMediaSend = false
                    return@OnReceiveMessageListener
                }
                // Only the first received message scrolls to the bottom; later ones only refresh
                // the list state.
                if (!isInitializedRecyclerScroll()) {
                    RecyclerScrollHelper.scrollToBottom(listView)
                    hasScrolledToTarget = true
                } else {
                    refreshListState()
                }

            }
        }
    }

    fun isInitializedRecyclerScroll(): Boolean {
        return hasScrolledToTarget
        }

        fun getVoiceRecordProgress(): TextView {
        return findViewById(R.id.tvVoiceRecord)
        }

        fun getVoiceButton(): ImageView {
        return findViewById(R.id.ivVoiceInput)
    }

    fun getAudioButton(): ImageView {
        return findViewById(R.id.ivSendAudio)
    }

    fun getVoiceRecordContainer(): LinearLayout {
        return findViewById(R.id.tvLongClickToVoice)
        }

        fun getVoiceTipLayout(): LinearLayout {
        return findViewById(R.id.sratChatVoiceTipsLayout)
    }

    /**
     * Row tap. A bean whose content type equals the SDK's group tips type reloads the group info.
     * For displayable messages, a file opens, an own content type 2 message still sending is
     * resent, and anything else opens the sender's profile when the sender id is numeric.
     */
    fun onHandleItemClick(position: Int, flag: Boolean, bean: IMMessageBean?) {
        val msg = bean ?: return
        val contentType = msg.getContentType()
        if (contentType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            reloadGroupInfo()
            return
        }
        if (GroupTipsFilter.shouldDisplay(bean.timMessage)) {
            if (contentType == IMMessageBean.CONTENT_TYPE_FILE) {
                onFileMessageClick(bean)
            } else if (contentType == 2) {
                if (bean.timMessage.isSelf && bean.timMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                    onResendMessage(position)
                }
            } else {
                bean.timMessage.sender?.toLongOrNull()?.let { AppRouter.openUserList(this, it, "群聊") }
            }
        }
    }

    /**
     * Routes a tapped quote. Muted quotes get a toast, and quotes of revoked messages do nothing.
     * Files download, cards open their link, sounds play and text opens the detail screen. Media
     * opens from the timeline or, failing that, after fetching the 20 messages around the quoted
     * id.
     */
    override fun onQuoteClick(data: NSIMQuoteCloudData?, view: ImageView?) {
        val quotedData = data ?: return
        if (NoteDraftStore.isQuoteMuted(quotedData, groupId, true)) {
            NoteDraftStore.showBlockedToast(this)
            return
        }
        GroupMediaPreviewLogger.logEvent(quotedData.msgId, "quote_click", "live=" + QuoteMessageUtils.isLivePhoto(quotedData) + "," + GroupMediaPreviewLogger.describeView(view))
        val localQuoted = quotedData.msgId?.takeIf { it.isNotBlank() }?.let { targetId ->
            messageBeans.firstOrNull { getMessageLocalId(it.timMessage) == targetId }
        }
        val quotedId = quotedData.msgId
        if (quotedId != null && highlightedKeys.contains(quotedId)) {
            return
        }
        // Taken before any asynchronous step; bindQuoteHistory compares it to tell whether this
        // tap is still the latest.
        val generation = ++quoteLookupToken
        val file = quotedData.file
        if (file != null) {
            // A loaded quoted message of content type 6 is downloaded through its bean; otherwise
            // the quote's own file data is used.
            if (localQuoted != null && localQuoted.contentType == 6) {
                interactionHelper.downloadFile(localQuoted)
            } else {
                interactionHelper.downloadQuoteFileChecked(file, quotedData, groupId, true)
            }
            return
        }

        val card = quotedData.card
        when {
            card != null -> if (card.type == "article" || card.type == "creator" || card.type == "stock") {
                interactionHelper.handleScheme(card.link)
            }

            quotedData.sound != null -> {
                pendingSoundQuote = quotedData
                playVoice(localQuoted, quotedData.sound?.url)
            }

            else -> {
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
                    GroupMediaPreviewLogger.logEvent(quotedData.msgId, "quote_target", "source=timeline")
                    onQuoteMediaClick(target, quotedData, view ?: return, mediaMessages())
                    return
                }
                val messageId = quotedData.msgId?.takeIf { it.isNotBlank() } ?: run {
                    GroupMediaPreviewLogger.logEvent(quotedData.msgId, "quote_target", "source=fallback_no_message_id")
                    openQuoteMedia(quotedData, view = view)
                    return
                }
                GroupMediaPreviewLogger.logEvent(messageId, "quote_history_fetch_start")
                GroupChatService.getInstance().loadMessagesAround(
                    groupId,
                    messageId,
                    20
                ) { loaded, error -> onQuoteHistoryLoaded(generation, messageId, quotedData, view ?: return@loadMessagesAround, expectedType, loaded, error) }
            }
        }
    }

    override fun onVideoMessageClick(bean: IMMessageBean?, view: ImageView?) =
        previewVideo(bean, view)

    /**
     * Without a bean the lookup falls back to the url-based overload.
     */
    override fun onImageMessageClick(view: ImageView?, imageUrl: String?, flag: Boolean, bean: IMMessageBean?) {
        if (NoteDraftStore.toastIfBeanMuted(this, bean)) {
            return
        }
        if (bean is IMPictureMessageBean && (bean.pending || bean.sendFailed)) {
            return
        }
        val target = bean ?: return onImageMessageClick(view, imageUrl, flag)
        openMediaPreview(target, view ?: return)
    }

    // Members the merged pieces of this screen call under these names.

    /** Rows may be dispatched: the list exists and the screen is not closing. */
    private fun isSendReady(): Boolean = ::listView.isInitialized && !isChatInactive()

    /**
     * True while the pull-to-refresh spinner is running.
     */
    private fun isRefreshing2(): Boolean = refreshLayout.isRefreshing

    /** A media preview is open while its source thumbnails are hidden for it. */
    private fun isMediaPreviewing(): Boolean = imageAlphas.isNotEmpty()

    /** Lets the next bottom-load pass run and queues it. */
    private fun refreshListState() {
        hasPendingScroll = false
        scheduleBottomLoad()
    }

    /**
     * Same key as getMessageLocalId, used by the send and receive paths.
     */
    internal fun messageKey(message: V2TIMMessage): String = getMessageLocalId(message)

    private fun applyMessageFormat(bean: IMMessageBean) = cacheMessageFormat(bean)

    private fun applyMessages(list: List<IMMessageBean>) {
        addMessages(list)
        sortAndRefresh()
    }

    /** Adds the beans not listed yet (by instance). */
    private fun addMessages(list: List<IMMessageBean>) {
        for (bean in list) if (messageBeans.none { it === bean }) messageBeans.add(bean)
    }

    /** Puts the beans in timeline order and rebuilds the rows. */
    private fun sortAndRefresh() {
        messageBeans.sortWith { a, b -> compareBeans(a, b) }
        rebuildItems()
    }

    /** The input bar comes back after a send when writing is allowed. */
    private fun setInputVisible() {
        if (inputState.isWriteEnabled) showInputBar()
    }

    /** The media send started by sendPickedMedia is over. */
    private fun notifySendFinished() {
        sendingMedia = false
    }

    /** Another layout pass is queued while picture bubbles still wait. */
    private fun finishQueueDrain() {
        if (bubbleTracker.hasPendingBubbles() && !isLoadingMore && !isChatInactive()) {
            isLoadingMore = true
            listView.postOnAnimation(layoutRunnable)
        }
    }

    /**
     * For group 'abc' this gives 'group_abc'.
     */
    private fun createSessionKey(): String = "group_$groupId"

    /**
     * A full rebuild when refresh is set, otherwise a one-row refresh; nothing happens on a closed
     * screen.
     */
    private fun applyMessageOnUi(bean: IMMessageBean, refresh: Boolean) {
        if (isChatInactive()) return
        if (refresh) rebuildItems() else refreshMessageItem(bean)
    }

    /** Queued media is drawn and its upload started, keeping the list at the bottom. */
    private fun refreshAfterSend() {
        rebuildItems()
        RecyclerScrollHelper.scrollToBottom(listView)
        inputItemsHelper.drain()
    }

    private fun hideQuoteIfNeeded(hide: Boolean) {
        if (hide && ::inputHelper.isInitialized) inputHelper.hideQuote()
    }

    /** System senders ("@TIM#...") post official notices, which have no timeline row. */
    private fun isOfficial(bean: IMMessageBean): Boolean = bean.timMessage.sender?.startsWith("@TIM#") == true

    /** Newly bound senders get their group profiles looked up. */
    private fun notifyItemsBound(beans: List<IMMessageBean>) {
        if (beans.isNotEmpty()) refreshMemberProfiles()
    }

    /** Messages appended while the screen is open count as read. */
    private fun onMessagesAppended(list: List<IMMessageBean>) {
        if (list.isNotEmpty() && !isChatInactive()) markConversationRead()
    }

    private fun onLoadFinished() = refreshLayout.stopLoadingOrRefresh()

    /** Adapter position of the message row with this local id, or -1. */
    internal fun indexOfMessageId(id: String): Int = findAdapterPositionByKey(id)

    /** Picture and video messages, the ones a media preview pages through. */
    private fun mediaMessages(): List<IMMessageBean> = messageBeans.filter {
        it.contentType == IMMessageBean.CONTENT_TYPE_IMAGE || it.contentType == IMMessageBean.CONTENT_TYPE_VIDEO
    }

    /** The sent message keeps the local id of the row its pending message had. */
    internal fun keepLocalId(pending: V2TIMMessage, sent: V2TIMMessage, localId: String?) {
        // Uses the given id, else the pending message's mapping; with neither, nothing is
        // recorded.
        val id = localId ?: localIdsByMessage[pending] ?: return
        localIdsByMessage[sent] = id
        // A non-blank server id is mapped too, so copies of the sent message fetched again resolve
        // to the same key.
        sent.msgID?.takeIf { it.isNotBlank() }?.let { idToTextMap[it] = id }
    }

    internal fun reloadGroupInfo() = refreshGroupState()

    /** Settings report a cleared history; the list is then reloaded from scratch. */
    private fun onHistoryClearResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data?.getBooleanExtra("result_history_cleared", false) == true) {
            resetHistory()
        }
    }

    /** Entering (or re-entering) the chat reads its messages. */
    private fun joinGroupChat() = markConversationRead()

    /** False (with a toast when asked) while there is no network connection. */
    private fun checkNetwork(showHint: Boolean): Boolean {
        val connected = ConnectionUtils.isNetworkConnected()
        if (!connected && showHint) showToastRes(R.string.no_network)
        return connected
    }

    /**
     * Log context for one shared link of a batch: its position, the batch size, the article id and
     * the url.
     */
    internal data class ShareArticleTrace(
        val index: Int,
        val total: Int,
        val articleId: Long,
        val url: String,
    ) {
        fun logText(): String = "index=$index/$total id=$articleId url=$url"
    }

    /**
     * One entry of the merged timeline before rows are built: a message or an application, with
     * its identity and sort timestamp.
     */
    private data class TimelineRowSource(
        val sourceIdentity: String,
        val sourceTimestamp: Long,
        val sourceMessage: IMMessageBean? = null,
        val sourceApplication: GroupApplicationMessage? = null,
    )

    /**
     * Position of the top visible message row, saved before the rows change: its local id, its
     * adapter position and its pixel offset from the list's top padding.
     */
    internal data class TimelineViewportAnchor(
        val messageIdentity: String,
        val adapterPosition: Int,
        val offset: Int,
    )
}
