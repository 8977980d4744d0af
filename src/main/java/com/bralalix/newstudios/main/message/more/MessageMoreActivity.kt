/*
 * Builds the "more" settings screen for a one-to-one chat, reached with a conversation id and a
 * CreatorCardBean in the intent extras. It shows the other user's avatar, name and follow state,
 * and wires buttons for follow/unfollow, remark editing, history search, reporting and clearing
 * history. It also wires three switches for pinning, muting and blacklisting through the Tencent
 * IM SDK and TencentIMManager. onCreate returns early unless both extras are present, and the
 * later non-null assertions on creatorCard depend on that. loadSwitchStates fetches the three
 * switch states in parallel and sets them under suppressListeners, so the switch listeners skip
 * those programmatic changes. Successful changes set RESULT_OK and post to MessageSettingEvents so
 * other screens can update.
 */
package com.bralalix.newstudios.main.message.more

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.VipState
import com.ns.module.common.views.AvatarWithVView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityMessageMoreBinding
import com.bralalix.newstudios.main.message.ChatHistoryManager
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.message.MessageSettingEvents
import com.bralalix.newstudios.userinfo.ModifyRemarkDialog
import com.bralalix.newstudios.util.AppRouter

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

class MessageMoreActivity : BaseMagicActivity() {

    /**
     * Intent extra keys that callers must fill, plus the page name passed to routing and
     * statistics calls as the source page.
     */
    companion object {
        const val PAGE_FROM = "聊天更多菜单"
        const val TARGET_CONVERSATION_ID = "intent_target_conversation_id"
        const val TARGET_USER = "intent_target_user"
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Applies the toolbar colour to the status bar whenever the base class changes the status bar
     * theme; onCreate later sets the status bar to grey100 as well.
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * Both extras are read lazily on first access, which happens in onCreate after the intent is
     * available, and are then cached for the life of the activity.
     */
    private val conversationId: String? by lazy { readConversationId() }
    private val creatorCard: CreatorCardBean? by lazy { readCreatorCardExtra() }

    private fun readConversationId(): String? = intent.getStringExtra(TARGET_CONVERSATION_ID)

    /**
     * The safe cast yields null when the extra is missing or is some other Parcelable type, and
     * the guard in onCreate then closes the screen.
     */
    private fun readCreatorCardExtra(): CreatorCardBean? = intent.getParcelableExtra<Parcelable>(TARGET_USER) as? CreatorCardBean

    /**
     * Assigned in onCreate before any listener or callback can touch it.
     */
    private lateinit var binding: ActivityMessageMoreBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        val toolbarColor = ContextCompat.getColor(this, R.color.grey100)
        toolbar.setBackgroundColor(toolbarColor)
        toolbar.elevation = 0.0f
        ui.setStatusBarColor(toolbarColor)

        // Both extras are required; without them the screen finishes before any listener is
        // registered, so no later click can run with a null card.
        if (conversationId.isNullOrEmpty() || creatorCard == null) {
            finish()
            return
        }

        val user = creatorCard!!
        val userId = user.id
        // When VipState.isVipId reports the id, the remark entry is hidden and the user cannot set
        // a remark for that account.
        val isHelper = VipState.isVipId(userId)
        binding.modifyRemark.visibility = if (isHelper) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.avatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_64_V_16_V2,
                UserInfoFormatter.getFlagsForLevel(user.getVUIType())
            )
        )
        ImageLoader2.loadAvatarActivity(this, user.getAvatar(), binding.avatar.getAvatar())
        // Tapping the avatar or the name label opens the same user screen, tagged with PAGE_FROM.
        binding.avatar.setOnClickListener{
            AppRouter.openUserList(this, userId, PAGE_FROM)
        }
        binding.userName.bindNameLabel(
            user.getUISearchUsername(),
            NSNameViewUtil.toVipType(user.vip_flag),
            null,
            NSNameViewUtil.findCardGroupBadge(user),
            NSNameViewUtil.OnNameLabelClickListener {
                AppRouter.openUserList(this, userId, PAGE_FROM)
            },
            NSNameViewUtil.OnNameVipIconClickListener { },
            false,
            null,
            false,
            user.isWithVipColor,
            user.vip_icon_code,
            user.id
        )

        // 初始化关注按钮状态
        val refreshFollowState = Runnable {
            when (user.userStatusV2) {
                "a_followed_b" -> binding.followBtn.setState(1)
                "b_followed_a" -> binding.followBtn.setState(2)
                "no_relation" -> binding.followBtn.setState(0)
                "followed_each" -> {
                    binding.followBtn.setState(3)
                    binding.followBtn.getButtonText().text = "互相关注"
                }

                else -> Logger2.log("没对应的值")
            }
        }
        // Runs once so the button shows the relation passed in with the intent.
        refreshFollowState.run()

        // The callback value is the button state at the time of the tap, and each branch chooses
        // the request and the next relation from it.
        binding.followBtn.setOnStateChangeListener {
            when (it) {
                // Not related, so following moves the relation to a_followed_b.
                0 -> {
                    StatisticsManager.trackCreatorFollow(creatorCard, 1, PAGE_FROM)
                    FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                        override fun reject(e: Exception): Void? {
                            // Callbacks arrive after the network call returns; the isFinishing
                            // check keeps a closing activity from updating its views.
                            if (isFinishing) return null
                            try {
                                // A HAS_FOLLOWED error means the server already has the follow, so
                                // it is handled like a success and the button moves to followed.
                                if (e is MagicException && "HAS_FOLLOWED" == (e).getCode()) {
                                    user.userStatusV2 = "a_followed_b"
                                    refreshFollowState.run()
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            return null
                        }

                        override fun resolve(ob: MagicApiResponse<CreatorCardBean>?): Void? {
                            if (isFinishing) return null
                            if (ob != null && ob.isSuccess) {
                                user.userStatusV2 = "a_followed_b"
                                refreshFollowState.run()
                            }
                            return null
                        }
                    })
                }

                // Unfollowing from states 1 or 3 first asks for confirmation, and only the
                // positive button sends the request.
                1, 3 -> {

                    AlertDialog.Builder(this)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(
                            R.string.un_follow_dialog_positive
                        ) { dialog: DialogInterface?, which: Int ->
                            StatisticsManager.trackCreatorFollow(creatorCard, 0, PAGE_FROM)
                            FollowRequests.setFollowCreator(user.id, false, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                                override fun reject(e: Exception): Void? {
                                    if (isFinishing) return null
                                    try {
                                        // NOT_FOLLOW_USER means the follow is already gone, so the
                                        // relation is updated just as on success.
                                        if (e is MagicException && "NOT_FOLLOW_USER" == (e).getCode()) {
                                            // The outer state is captured here: mutual (3) falls
                                            // back to b_followed_a because the other user still
                                            // follows, while one-way (1) becomes no_relation.
                                            user.userStatusV2 = if (it == 3) "b_followed_a" else "no_relation"
                                            refreshFollowState.run()
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    return null
                                }

                                override fun resolve(ob: MagicApiResponse<CreatorCardBean>?): Void? {
                                    if (isFinishing) return null
                                    if (ob != null && ob.isSuccess) {
                                        user.userStatusV2 = if (it == 3) "b_followed_a" else "no_relation"
                                        refreshFollowState.run()
                                    }
                                    return null
                                }
                            })
                        }
                        .setNegativeButton(
                            R.string.un_follow_dialog_negative,
                            null
                        )
                        .create()
                        .show()
                }

                // The other user already follows me, so following makes the relation mutual;
                // HAS_FOLLOWED is again treated as success.
                2 -> {
                    StatisticsManager.trackCreatorFollow(creatorCard, 1, PAGE_FROM)
                    FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean?>, Void?> {
                        override fun reject(e: Exception): Void? {
                            if (isFinishing) return null
                            try {
                                if (e is MagicException && "HAS_FOLLOWED" == (e).getCode()) {
                                    user.userStatusV2 = "followed_each"
                                    refreshFollowState.run()
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            return null
                        }

                        override fun resolve(ob: MagicApiResponse<CreatorCardBean?>?): Void? {
                            if (isFinishing) return null
                            if (ob != null && ob.isSuccess) {
                                user.userStatusV2 = "followed_each"
                                refreshFollowState.run()
                            }
                            return null
                        }
                    })
                }
            }
        }

        binding.modifyRemark.setOnClickListener {
            if (user == null) return@setOnClickListener
            // The dialog reports the new remark through the listener, which stores it on the bean
            // and redraws the name from the bean.
            ModifyRemarkDialog.newInstance(user.id, user.remarkName)
                .setOnRemarkChangedListener { remarkName: String? ->
                    user.remarkName = remarkName
                    binding.userName.setNameText(user.getUIUsername())
                }
                .showForResult(this, 1111, false)
        }
        // The search screen gets the same conversation id under the same extra key.
        binding.historySearch.setOnClickListener {
            val intent = Intent(this, MessageHistorySearchActivity::class.java)
            intent.putExtra(TARGET_CONVERSATION_ID, conversationId)
            startActivity(intent)
        }
        binding.report.setOnClickListener {
            val report_uid = creatorCard?.id ?: -1L
            AppRouter.openReport(this, report_uid.toString(), 0, "举报")
        }
        // Clears the local C2C history with the other user after confirmation, keyed by the user
        // id as a string.
        binding.clearAllMessage.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("确定要清空聊天记录吗？")
                .setPositiveButton(
                    "确定"
                ) { dialog: DialogInterface?, which: Int ->
                    V2TIMManager.getMessageManager()
                        .clearC2CHistoryMessage(creatorCard!!.id.toString(), object : V2TIMCallback {
                            override fun onError(code: Int, desc: String) {
                                if (isFinishing) {
                                    return
                                }
                                showToast("操作失败")
                            }

                            override fun onSuccess() {
                                // The history cache is invalidated before the isFinishing check,
                                // so it is dropped even if the screen closed while the call ran;
                                // only the event and toast are skipped.
                                ChatHistoryManager.invalidateConversation(false, creatorCard!!.id.toString())
                                if (isFinishing) {
                                    return
                                }
                                // Posts the conversation id so the chat screen can clear its own
                                // list.
                                MessageSettingEvents.getClearMessageEvent().postValue(conversationId)
                                showToast("聊天记录已清空")
                            }
                        })
                }
                .setNegativeButton(
                    "取消"
                ) { dialog: DialogInterface?, which: Int -> }
                .show()
        }

        // 加载置顶/免打扰/黑名单状态
        loadSwitchStates()

        // The switches share one pattern: suppressListeners skips changes made by
        // loadSwitchStates, and the isPressed check passes only changes that come from a touch on
        // the switch.
        binding.messageTopSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (suppressListeners) return@setOnCheckedChangeListener
            if (!binding.messageTopSwitch.isPressed) return@setOnCheckedChangeListener
            V2TIMManager.getConversationManager()
                .pinConversation(
                    conversationId,
                    isChecked,
                    object : V2TIMCallback {
                        override fun onError(code: Int, desc: String) {
                            if (isFinishing) {
                                return
                            }
                            showToast("置顶失败")
                        }

                        // On success the activity result is set to RESULT_OK and the new pin state
                        // is posted with the conversation id.
                        override fun onSuccess() {
                            setResult(RESULT_OK)
                            MessageSettingEvents.getTopConversationEvent()
                                .postValue(Pair(conversationId, isChecked))
                        }
                    })
        }

        binding.messageBlackSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (suppressListeners) return@setOnCheckedChangeListener
            if (!binding.messageBlackSwitch.isPressed) return@setOnCheckedChangeListener
            // Checked adds the user to the blacklist and unchecked removes them; each outcome only
            // shows a toast and, on success, posts the new state keyed by user id.
            if (isChecked) {
                TencentIMManager.getInstance().addToBlackList2(creatorCard!!.id.toString())
                    .then(object : DirectResolver<Void?, Boolean?> {
                        override fun resolve(newValue: Void?): Boolean {
                            if (isFinishing) {
                                return false
                            }
                            setResult(RESULT_OK)
                            MessageSettingEvents.getBlackListEvent().postValue(Pair<String, Boolean>(creatorCard!!.id.toString(), true))
                            showToast("添加黑名单成功")
                            return false
                        }

                        override fun reject(exception: Exception): Boolean {
                            if (isFinishing) {
                                return false
                            }
                            showToastRes(R.string.im_add_blacklist_failure_tip)
                            return false
                        }
                    })
            } else {
                TencentIMManager.getInstance().removeFromBlackList(creatorCard!!.id.toString())
                    .then(object : DirectResolver<Void?, Boolean?> {
                        override fun resolve(newValue: Void?): Boolean {
                            if (isFinishing) {
                                return false
                            }
                            setResult(RESULT_OK)
                            MessageSettingEvents.getBlackListEvent()
                                .postValue(Pair<String, Boolean>(creatorCard!!.id.toString(), false))
                            showToast("移除黑名单成功")
                            return false
                        }

                        override fun reject(exception: Exception): Boolean {
                            if (isFinishing) {
                                return false
                            }
                            showToastRes(R.string.im_remove_blacklist_failure_tip)
                            return false
                        }
                    })
            }
        }

        binding.messageNotReceiveSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (suppressListeners) return@setOnCheckedChangeListener
            if (!binding.messageNotReceiveSwitch.isPressed) return@setOnCheckedChangeListener
            // Checked means messages are still received but without notification
            // (RECEIVE_NOT_NOTIFY_MESSAGE), and unchecked restores normal receiving. The setting
            // applies to this one user id.
            V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(listOf(user.id.toString()), if (isChecked) V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE else V2TIMMessage.V2TIM_RECEIVE_MESSAGE, object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    if (isFinishing) {
                        return
                    }
                    showToast("设置免打扰失败")
                }

                override fun onSuccess() {
                    if (isFinishing) {
                        return
                    }
                    setResult(RESULT_OK)
                    MessageSettingEvents.getMuteConversationEvent().postValue(Pair<String, Boolean>(creatorCard!!.id.toString(), isChecked))
                }
            })
        }
    }

    /**
     * Set only inside loadSwitchStates, while it writes the fetched values into the switches.
     */
    private var suppressListeners = false

    /**
     * Starts three lookups at once and applies their results together in Promise.all order:
     * blacklist ids, pin flag, receive flag.
     */
    private fun loadSwitchStates() {
        val blackListPromise = TencentIMManager.getInstance().fetchBlackListUserIds()

        val topPromise = Promise.make(Promise.DirectFunction<Any?> { locker ->
            V2TIMManager.getConversationManager().getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation?> {
                override fun onSuccess(conversation: V2TIMConversation?) {
                    // A missing conversation or an error counts as not pinned, so this promise
                    // always resolves and cannot reject the combined call.
                    locker.resolve(conversation != null && conversation.isPinned)
                }

                override fun onError(code: Int, desc: String) {
                    locker.resolve(false)
                }
            })
        })

        val notReceivePromise = Promise.make(Promise.DirectFunction<Any?> { locker ->
            V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(listOf(creatorCard!!.id.toString()), object : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>?> {
                override fun onSuccess(v2TIMReceiveMessageOptInfos: List<V2TIMReceiveMessageOptInfo>?) {
                    val info = v2TIMReceiveMessageOptInfos?.firstOrNull()
                    locker.resolve(info?.c2CReceiveMessageOpt == V2TIMMessage.V2TIM_RECEIVE_MESSAGE)
                }

                override fun onError(code: Int, desc: String) {
                    locker.resolve(false)
                }
            })
        })

        Promise.all(listOf(blackListPromise, topPromise, notReceivePromise))
            .then(object : DirectResolver<Array<Any?>, Void?> {
                // A rejection from any of the three lookups is ignored, and the switches keep
                // their layout defaults.
                override fun reject(exception: Exception): Void? {
                    return null
                }

                override fun resolve(newValue: Array<Any?>): Void? {
                    if (isFinishing) {
                        return null
                    }

                    // Each value is read by its position in the list passed to Promise.all, so
                    // that list and these indexes must keep the same order.
                    if (newValue.size == 3) {
                        // If the first result is not a List, the safe cast passes null to
                        // listContains.
                        val isBlacked = IMNotificationHelper.listContains(creatorCard!!.id.toString(), newValue[0] as? List<String>)
                        val isTop = newValue[1] as Boolean
                        val isNotReceiveMsg = newValue[2] as Boolean

                        // The try/finally resets the flag even if a setter throws, so later user
                        // taps still reach the listeners.
                        suppressListeners = true
                        try {
                            binding.messageTopSwitch.isChecked = isTop
                            binding.messageNotReceiveSwitch.isChecked = !isNotReceiveMsg
                            binding.messageBlackSwitch.isChecked = isBlacked
                        } finally {
                            suppressListeners = false
                        }
                    }
                    return null
                }
            })
    }
}
