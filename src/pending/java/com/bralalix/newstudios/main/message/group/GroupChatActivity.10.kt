package com.bralalix.newstudios.main.message.group

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import java.util.IdentityHashMap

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
    private var lastMessage: V2TIMMessage? = null
    private var loadRequestId = 0
    private val formatCache = HashMap<String, IMMessageFormData>()
    private val messageBeans = ArrayList<IMMessageBean>()
    private val adapterItems = ArrayList<AdapterData<*>>()
    private val groupItems = ArrayList<GroupApplicationMessage>()
    private lateinit var receiveListener: OnReceiveMessageListener
    private var isActive = false
    private var applicationCount = 0
    private lateinit var inputState: GroupChatWritePolicy
    private var messageList: LoadMoreRecyclerView? = null
    private var hasLoadedMessages = false
    private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
    private lateinit var inputView: MentionEditText
    private var isPickingMention = false
    private var fileLoadingDialog: Discovery2CreatorsLoading? = null
    private val loadedMessageIds = HashSet<String>()
    private val deletedKeys = HashSet<String>()
    private val sourceImageAlphas = IdentityHashMap<ImageView, Float>()

    private fun handleMentionResult(result: ActivityResult) {
        // Cleared whatever the result is.
        isPickingMention = false
        if (result.resultCode == Activity.RESULT_OK && checkNetwork(true)) {
            // A missing user id drops the result. A missing name falls back to the id.
            val userId = result.data?.getStringExtra(RESULT_MENTION) ?: return
            val userName = result.data?.getStringExtra(RESULT_MENTION_NAME) ?: userId
            inputView.addMention(userId, userName, ContextCompat.getColor(this, R.color.rich_text_blue500))
        }
    }

    /**
     * Rebuilds the list from scratch. Input is de-duplicated by local id and sorted before use.
     * Each load carries a generation, and only the result matching loadRequestId is applied.
     */
    private fun replaceMessages(messages: List<V2TIMMessage>, generation: Int, onComplete: () -> Unit) {
        messageBeans.clear()
        formatCache.clear()
        loadedMessageIds.clear()
        // Reload right after clearing, so the list reflects the empty state while formats are
        // being built.
        reloadMessages()
        val orderedMessages = messages.distinctBy { it.getMessageLocalId() }
            .sortedWith { left, right -> compareMessages(left, right) }
        val visibleBeans = ArrayList<IMMessageBean>()
        orderedMessages.forEach { message ->
            loadedMessageIds.add(message.getMessageLocalId())
            if (message.isVisibleGroupTips()) {
                TencentIMManager.toMessageBean(message)?.let { bean -> visibleBeans.add(bean) }
            }
        }
        // Taken from all ordered messages, so it can be a message that is never shown.
        lastMessage = orderedMessages.lastOrNull()
        hasLoadedMessages = true
        buildFormats(visibleBeans) { formats ->
            // A newer load has started; drop this result without completing.
            if (generation != loadRequestId) {
                return@buildFormats
            }
            if (!isFinishing && !isDestroyed) {
                visibleBeans.forEach { bean ->
                    cacheMessageFormat(bean, formats[bean.timMessage.getMessageLocalId()])
                }
                mergeMessages(visibleBeans)
                reloadMessages()
                notifyListChanged()
            }
            onComplete()
        }
    }

    /**
     * Lookup order is an exact local-id match first. After that, live photos match by video url,
     * content type 3 by image path or url, and everything else by video url. A blank msgId counts
     * as absent.
     */
    private fun findQuotedMessage(data: NSIMQuoteCloudData, contentType: Int): IMMessageBean? {
        val msgId = data.msgId?.takeUnless { it.isBlank() }
        val isLivePhoto = QuoteMessageUtils.isLivePhotoQuote(data)
        if (msgId != null) {
            messageBeans.firstOrNull { bean ->
                bean.timMessage.getMessageLocalId() == msgId &&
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
        // Any other content type falls back to the quoted video url. A null or blank url gives
        // null.
        val url = data.video?.url?.takeUnless { it.isBlank() } ?: return null
        return messageBeans.firstOrNull { it.contentType == contentType && it.videoUrl == url }
    }

    private fun onMemberProfileNotice(noticeGroupId: String?, userId: String?, nameCard: String?) {
        // Handling moves to the UI thread because it reads messageBeans and updates the list.
        runOnUiThread { handleMemberProfileNotice(noticeGroupId, userId, nameCard) }
    }

    private fun handleMemberProfileNotice(noticeGroupId: String?, userId: String?, nameCard: String?) {
        LogUtils.log(
            "GroupMemberProfile",
            "event=page_notice group=$groupId noticeGroup=$noticeGroupId user=$userId nameCard=[$nameCard] " +
                "started=$isActive finishing=$isFinishing destroyed=$isDestroyed",
        )
        // Acts only for this group while the page is active and not finishing, and only while the
        // logged-in user still matches the cached user id.
        if (noticeGroupId == groupId && isActive && !isFinishing && !isDestroyed &&
            currentLoginUserId() == UserInfoCacheHelper.getUserId()
        ) {
            // A null name card drops the cached member, but only when that user has a loaded
            // message.
            if (nameCard == null) {
                if (messageBeans.any { it.timMessage.sender == userId }) {
                    getMemberRepository().invalidate(userId!!)
                    notifyListChanged()
                }
                return
            }
            if (getMemberRepository().updateNameCard(userId!!, nameCard)) {
                refreshSenderItems(setOf(userId))
            }
        }
    }

    private fun findAdapterPositionByKey(key: String): Int =
        adapterItems.indexOfFirst { item ->
            (item.getData() as? ChatMessageWrapper)?.getMessageBean()?.timMessage?.getMessageLocalId() == key
        }

    private fun findAdapterPositionByMsgId(msgId: String): Int =
        adapterItems.indexOfFirst { item ->
            (item.getData() as? ChatMessageWrapper)?.getMessageBean()?.timMessage?.msgID == msgId
        }

    /**
     * Fresh beans replace existing ones by local id, with three exceptions. Deleted keys are
     * skipped, locally revoked messages are kept, and a picture bean already in the map is never
     * replaced. The result is re-sorted.
     */
    private fun mergeMessages(freshMessages: List<IMMessageBean>) {
        val mergedMessages = LinkedHashMap<String, IMMessageBean>()
        messageBeans.forEach { bean ->
            mergedMessages[bean.timMessage.getMessageLocalId()] = bean
        }
        freshMessages.forEach { freshMessage ->
            val messageKey = freshMessage.timMessage.getMessageLocalId()
            if (messageKey in deletedKeys) {
                return@forEach
            }
            val existingMsg = mergedMessages[messageKey]
            if (existingMsg?.timMessage?.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                return@forEach
            }
            // This checks the current map entry, so a picture bean added earlier in the same batch
            // also blocks later duplicates.
            if (mergedMessages[messageKey] !is IMPictureMessageBean) {
                mergedMessages[messageKey] = freshMessage
            }
        }
        messageBeans.clear()
        messageBeans.addAll(mergedMessages.values.sortedWith { left, right -> compareMessages(left.timMessage, right.timMessage) })
    }

    override fun onGroupStateChanged(state: GroupState) {
        // State changes that arrive before the list is set up are ignored.
        if (messageList == null) {
            return
        }
        // Input state is applied even when groupInfo is null. The steps after that need the info.
        applyInputState(buildWritePolicy(state, isRealNameVerified()))
        val info = state.groupInfo ?: return
        notifyListChanged()
        noticeView.visibility = View.VISIBLE
        noticeView.isEnabled = true
        GroupConversationOptionsRepository.refreshOptions(groupId) { options, error ->
            handleOptionsLoaded(info, options, error)
        }
        // Reviewers load applications and return. Everyone else has the count reset and pending
        // items removed.
        if (state.role.canReviewApplications()) {
            loadGroupApplications()
            return
        }
        applicationCount = 0
        findViewById<View>(R.id.application_notice).visibility = View.GONE
        // The list is reloaded only when there were items to remove.
        if (groupItems.isNotEmpty()) {
            groupItems.clear()
            reloadMessages()
        }
    }

    override fun onChangeHandled(changeType: GroupChangeType) {
        getMemberRepository().reset()
        notifyListChanged()
    }

    override fun onStateError(error: Exception?) {
        if (messageList == null) {
            return
        }
        // An error builds the write policy with no group state.
        applyInputState(buildWritePolicy(null, isRealNameVerified()))
    }

    override fun finishOnUnavailable(state: GroupState) {
        if (messageList == null) {
            return
        }
        noticeView.visibility = View.GONE
        findViewById<View>(R.id.application_notice).visibility = View.GONE
        applyInputState(buildWritePolicy(state, isRealNameVerified()))
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        if (messageList != null) {
            applyListStyle()
        }
    }

    override fun canContentLoadMore(): Boolean = false

    override fun getChatActivity(): Activity = this

    override fun getChatLinkSource(): String = LINK_SOURCE

    override fun hideChatFileLoading() {
        // Dismiss failures are swallowed, and the reference is cleared either way.
        runCatching {
            fileLoadingDialog?.takeIf { it.isShowing }?.dismiss()
        }
        fileLoadingDialog = null
    }

    override fun hideMediaLoading() {
        hideChatFileLoading()
    }

    override fun hidePreviewSource(sourceView: ImageView) {
        // Only the first hide records the alpha, so repeated hides don't overwrite it with 0.
        // Views are keyed by identity.
        if (!sourceImageAlphas.containsKey(sourceView)) {
            sourceImageAlphas[sourceView] = sourceView.alpha
        }
        // Any running animation is cancelled so it can't change the alpha after it is set to 0.
        sourceView.animate().cancel()
        sourceView.alpha = 0f
    }

    override fun isAudioInputBlocked(): Boolean = !checkNetwork(true)

    override fun isChatInactive(): Boolean = isFinishing || isDestroyed

    override fun isDataValidSinceLastCalled(): Boolean = true

    private companion object {
        private const val LINK_SOURCE = "群聊"
        private const val RESULT_MENTION = "user_id"
        private const val RESULT_MENTION_NAME = "user_name"
    }
}
