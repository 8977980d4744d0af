package com.bralalix.newstudios.main.message.group

import android.os.SystemClock
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.chat.MentionEditText
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.ChatEntryTracer
import com.bralalix.newstudios.main.message.ChatHistoryManager
import com.bralalix.newstudios.main.message.IMPictureMessageBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.LocalFirstHistoryLoader
import com.bralalix.newstudios.main.message.MessageChatAudioInputController
import com.bralalix.newstudios.main.message.MessageChatInputHelper
import com.bralalix.newstudios.main.message.MessageChatInputMediaController
import com.bralalix.newstudios.main.message.MessageChatInteractionHelper
import com.bralalix.newstudios.main.message.PicturePlayController
import com.bralalix.newstudios.main.message.QuoteMessageUtils
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.OnMessageChaClickListenerV2
import com.bralalix.newstudios.main.message.v2.OnMessageChatHandleItemListenerV2
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout
import me.galterix.utils.async.resolver.DoneResolver

class GroupChatActivity : GroupStateActivity(), OnMessageChaClickListenerV2,
    OnMessageChatHandleItemListenerV2, MessageChatInputHelper.IMessageChatInputListener,
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener, GroupMediaPreviewHost, MessageChatInteractionHelper.Host,
    MessageChatInputMediaController.Listener, MessageChatInputHelper.QuoteLayoutListener,
    MessageChatAudioInputController.Host, IMSystemMuteUi.Listener {

  private var mIsActive = false
  private lateinit var groupId: String
  private lateinit var mRecyclerView: LoadMoreRecyclerView
  private lateinit var refreshLayout: MessageChatSwipeRefreshLayout
  private lateinit var inputView: MentionEditText
  private var mIsHistoryLoading = false

  private var isLoadingHistory = false
  private var loadHistoryPager: LocalFirstHistoryLoader<V2TIMMessage>? = null
  private val adapterDataList = ArrayList<AdapterData<*>>()
  private val messageBeans = ArrayList<IMMessageBean>()
  private val initialHighlightedMessageKey = HashSet<String>()
  private val loadedLocalMessageIds = HashSet<String>()
  /**
   * Resolved on first use, not when the activity is constructed.
   */
  private val defaultCreatedUserId by lazy { TencentIMManager.getInstance().getLoginUserId() }

  private lateinit var memberProfileChangeListener: GroupChatService.MemberProfileListener
  private lateinit var audioHelperLazy: Lazy<MessageChatAudioInputController>

  /**
   * elapsedRealtime is monotonic, so the elapsedMs values in the history logs are not affected by
   * wall-clock changes.
   */
  private val createdAtMillis: Long = SystemClock.elapsedRealtime()

  private lateinit var inputState: GroupChatWritePolicy

  private lateinit var picturePlayController: PicturePlayController<IMPictureMessageBean>
  private var hasPendingMediaSend: Boolean = false

  private lateinit var receiveListener: OnReceiveMessageListener

  private fun initHistoryLoader(i1:Int) {
    val loginUserId = TencentIMManager.getInstance().getLoginUserId()
    val activity  = this
    val loader = LocalFirstHistoryLoader<V2TIMMessage>(
      { localFirst: Boolean, lastMessage: V2TIMMessage?, callback: LocalFirstHistoryLoader.Callback ->
        loadHistoryPage(
          activity,
          i1,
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
          // The local page's first message becomes the anchor for the next older page.
          historyAnchorMessage = messages.first()
          bindHistoryMessagesFrom(messages)
        }

        override fun onCloud(
          messages: List<V2TIMMessage>,
          lastMessage: V2TIMMessage?,
          hasMore: Boolean
        ) {
          val activity = this@GroupChatActivity
          // A cloud page without a last message keeps the previous anchor, so paging does not
          // restart from the newest message.
          activity.historyAnchorMessage = lastMessage ?: activity.historyAnchorMessage
          activity.hasMoreHistory = hasMore
          activity.bindHistoryMessagesFrom(messages)
          activity.isLoadingHistory = false
          refreshLayout.finishLoadMore()
          ChatEntryTracer.traceEvent(true, groupId, "sync_complete")
          logHistoryEvent(
            "sync_complete",
            "elapsedMs=${SystemClock.elapsedRealtime() - createdAtMillis}"
          )
        }

        override fun onError(error: Exception) {
          isLoadingHistory = false
          setHistoryLoadFailed(true)
          refreshLayout.finishLoadMore()
          // The error UI appears only when nothing is on screen. Otherwise the loaded messages
          // stay and only the loading state is reset.
          if (messageBeans.isEmpty()) {
            GroupErrorHelper.showGroupError(this@GroupChatActivity, error, "消息加载失败")
          }
          ChatEntryTracer.traceEvent(true, groupId, "sync_error")
          logHistoryEvent(
            "sync_error",
            "type=${error.javaClass.simpleName}"
          )
        }
      },
      { obj: V2TIMMessage -> activity.getMessageLocalId(obj) },
      { olderThan: V2TIMMessage, referenceOlder: V2TIMMessage ->
        isEarlier(
          olderThan,
          referenceOlder
        )
      },
      { isStillCurrent(activity, i1, loginUserId) },
      20,
      { runnable -> postToMainLooper(runnable) },
      { runnable -> runOnUiSafely(activity, runnable) }
    )
    loadHistoryPager = loader
    // The cached snapshot seeds the loader, so a cache hit shows messages before local or cloud
    // results arrive.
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
    // mRecyclerView is initialized.
    if (!::mRecyclerView.isInitialized) {
      return
    }
    inputView.isEnabled = state.canWrite()
    if (state.canWrite()) {
      showInputBar()
    } else {
      showReadOnlyTip(state.getReadOnlyText())
    }
  }

  private fun refreshMemberProfiles() {
    // A refresh is skipped entirely while inactive or after the login user has changed.
    if (!mIsActive || isFinishing || isDestroyed || getCurrentUserId() != UserInfoCacheHelper.getLoginUserId()) {
      return
    }
    val helper = getChatHelper()
    // System senders ("@TIM#...") are left out of the profile request.
    val request =
      helper.beginRequest(messageBeans.mapNotNull { it.timMessage.sender?.takeUnless { sender -> sender.startsWith("@TIM#") } })
    // A null request means no senders need a profile lookup.
    if (request == null) {
      return
    }
    LogUtils.log("GroupMemberProfile", "event=refresh_start group=$groupId request=$request")
    var snapshotResult: List<GroupMessageSenderMemberSnapshot>? = null
    var businessProfileResult: Map<String, String> = emptyMap()
    var snapshotLoaded = false
    var businessLoaded = false
    val helperThird = getChatHelper()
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
    UserInfoCacheHelper.getInstance().loadCreatorCards(request.getUserIds())
      .done(object : DoneResolver<List<CreatorCardBean>> {
        override fun callback(error: Exception?, businessList: List<CreatorCardBean>?) {
          // Both profile sources write the shared locals on the main thread. Whichever finishes
          // second sees both flags set and completes the refresh.
          runOnUiThread {
            LogUtils.log(
              "GroupMemberProfile",
              "event=business_profiles_result group=${anchor.groupId} request=$request error=$error count=${businessList?.size}"
            )
            // Creators with a blank or null username are skipped. Keys are the creator id as a
            // string.
            businessProfileResult = businessList.orEmpty().mapNotNull { creator ->
              creator.username?.takeIf { it.isNotBlank() }?.let { creator.id.toString() to it }
            }.toMap()
            // Business names are applied as soon as they arrive, without waiting for the member
            // snapshots, but only if the screen is alive and the login user is unchanged.
            if (anchor.mIsActive && !anchor.isFinishing && !anchor.isDestroyed && anchor.getCurrentUserId() == UserInfoCacheHelper.getLoginUserId()) {
              val changed = anchor.getChatHelper().applyBusinessNames(request, businessProfileResult)
              if (changed.isNotEmpty()) {
                anchor.refreshSenderRows(changed)
              }
            }
            // The flag is set even when the screen is gone, so the completion check below still
            // runs its own guard.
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

  private fun openQuoteMedia(data: NSIMQuoteCloudData, preview: Throwable? = null, view: ImageView? = null) {
    val isLivePhoto = QuoteMessageUtils.isLivePhoto(data)
    // Live photos are tried first. If no message can be built from the quote, the video URL is
    // tried next.
    if (isLivePhoto) {
      val livePhoto = QuoteMessageUtils.createLivePhotoMessage(data)
      if (livePhoto != null) {
        livePhoto.setVisibilityQuote(data, groupId, true)
        openMediaPreview(livePhoto, view, listOf(livePhoto))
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
        // The message depends on the quote's contents: a live photo that could not be built, a
        // quoted image, or otherwise an expired video.
        QuoteMessageUtils.isLivePhoto(data) -> "实况内容不可播放"
        data.image != null -> "图片无法预览"
        else -> "视频已过期"
      }, Toast.LENGTH_SHORT
    ).show()
  }

  private fun loadHistoryPage(
    activity: GroupChatActivity,
    i1: Int,
    accountId: String,
    localFirst: Boolean,
    lastMessage: V2TIMMessage?,
    callback: LocalFirstHistoryLoader.Callback
  ) {
    val cloudCallback: GroupChatService.Result<List<V2TIMMessage>> = GroupChatService.Result<List<V2TIMMessage>> { list: List<V2TIMMessage>?, error:Exception? ->
      dispatchHistoryResult(activity, i1, accountId, callback, list, error)
    }
    // Local-first loads read the local store and return early. Otherwise a cloud page of 20 older
    // than lastMessage is fetched.
    if (localFirst) {
      ChatHistoryManager.loadLocalFirst(true, activity.groupId) {  list: List<V2TIMMessage>?, error:Exception? ->
        finishHistoryLoad(i1, activity, accountId, callback, list, error)
      }
      return
    }
    GroupChatService.getInstance().loadHistoryMessages(activity.groupId, 20, lastMessage, cloudCallback)
  }

  private fun handleSelectedVideos(activity: GroupChatActivity, result: ActivityResult) {
    // Cancelled picks, and results arriving after the activity is no longer active, are ignored.
    if (result.resultCode != RESULT_OK || !activity.isActiveFor()) {
      return
    }
    val json = result.data?.getStringExtra("select_video") ?: return
    try {
      val type = object : TypeToken<List<VideoCardBean>>() {}.type
      // Gson returns null for JSON text of "null", so that case becomes an empty list and nothing
      // is scheduled.
      val tracers: List<VideoCardBean> = Gson().fromJson(json, type) ?: emptyList()
      LogUtils.log("ShareArticleSend", "group parse count=${tracers.size}")
      tracers.forEachIndexed { index, item ->
        LogUtils.log("ShareArticleSend", "group parse index=${index + 1}/${tracers.size} id=${item.id} url=${item.web_url.orEmpty()}")
      }
      // Items with a missing or blank web_url are dropped before indices are assigned, so delays
      // have no gaps. With three items where the second has no URL, sends happen at 0 and 800 ms.
      val scheduledPairs = tracers.mapNotNull { item -> item.web_url?.takeIf { it.isNotBlank() }?.let { item.id to it } }
      // Each link is sent as its own text message, 800 ms apart.
      scheduledPairs.forEachIndexed { index,(id, webUrl) ->
        val tracer = GroupChatActivity.ShareArticleTrace(index + 1, scheduledPairs.size, id, webUrl)
        // Sends are staggered by list position, so three links go out at 0, 800 and 1600 ms. The
        // runnables sit on inputView's queue and can fire after the screen has closed.
        activity.inputView.postDelayed({  sendScheduledText(activity, tracer, index,  webUrl) }, index * 800L)
      }
    } catch (e: Exception) {
      // Any parse failure sends nothing and only shows a toast.
      Toast.makeText(activity, "作品解析失败", Toast.LENGTH_SHORT).show()
    }
  }

  private fun onProfilesRefreshed(
    snapshotLoaded: Boolean,
    businessLoaded: Boolean,
    anchor: GroupChatActivity,
    request: GroupMemberRepository.Request2,
    snapshots: () -> List<GroupMessageSenderMemberSnapshot>?,
    businessProfiles: () -> Map<String, String>,
  ) {
    // Completion needs both sources loaded. It also needs the screen still active and the same
    // login user as when the request began, or the names could belong to another account.
    if (!snapshotLoaded || !businessLoaded || !anchor.mIsActive || anchor.isFinishing || anchor.isDestroyed || anchor.getCurrentUserId() != UserInfoCacheHelper.getLoginUserId()) {
      return
    }
    val changed = anchor.getChatHelper().completeNicknames(request, snapshots(), businessProfiles())
    LogUtils.log("GroupMemberProfile", "event=refresh_complete group=${anchor.groupId} request=$request changed=$changed")
    if (changed.isNotEmpty()) {
      anchor.refreshSenderRows(changed)
    }
    anchor.reloadAfterProfiles()
  }

  private fun dispatchHistoryResult(
    activity: GroupChatActivity,
    i1: Int,
    accountId: String,
    cloudCallback: LocalFirstHistoryLoader.Callback,
    messages: List<V2TIMMessage>?,
    error: Exception?,
  ) {
    // Cloud results are passed through prepareMessages before being posted, together with the
    // original error.
    ChatHistoryManager.prepareMessages(messages) { prepared: List<V2TIMMessage> ->
      postHistoryResult(activity, i1, accountId, cloudCallback, error, prepared)
    }
  }

  private fun sendScheduledText(activity: GroupChatActivity, tracer: GroupChatActivity.ShareArticleTrace, delayIndex: Int, message: String) {
    // Delayed sends may arrive after the activity is finishing or destroyed. Those are dropped
    // instead of sent.
    if (activity.isFinishing || activity.isDestroyed) {
      return
    }
    LogUtils.log("ShareArticleSend", "group schedule ${tracer.describe()} delayMs=${delayIndex * 800L}")
    val msg = GroupChatService.getInstance().createTextMessage(message, emptyList())
    activity.sendPendingMessage(msg, trace = tracer)
  }

  private fun loadGroupMembers(activity: GroupChatActivity, loaded: (List<GroupMessageSenderMemberSnapshot>) -> Unit) {
    GroupChatService.getInstance().fetchAllMemberInfos(activity.groupId) { snapshots, error ->
      postMemberList(activity, loaded, snapshots, error)
    }
  }
}
