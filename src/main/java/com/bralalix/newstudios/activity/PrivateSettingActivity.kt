/*
 * Drives the privacy settings screen. It loads the logged-in user's profile and privacy settings
 * from two GET requests, shows them on a set of switches, and sends each change the user makes
 * back to the server. Each privacy switch set up in onCreate pairs a touch listener with a
 * checked-change listener, so only a user gesture starts a save. The switch is then put straight
 * back to a stored field value, and only the save path moves it further. Some saves post a
 * privacyName/setStatus pair and mirror the result into the cached user extra info; others go to
 * updater classes or sync functions, and the two visit-hiding switches are gated behind a VIP
 * check. The chat contact permission row follows a shared LiveData, and the recommend-tab switch
 * is committed only in onPause.
 */
package com.bralalix.newstudios.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityPrivateSettingBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import android.view.View
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.UserPrivacySettingBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NSNameViewUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.MessageChatSettingResult
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.VipBusinessCheckUtil
import com.ns.module.home.tab.HomeTabManager
import com.ns.module.home.tab.HomeTabManager2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.message.fetchMessageChatSetting
import com.bralalix.newstudios.message.MessageSettingEvents
import app.route.ActionRouter
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 隐私设置页面
 */
@Route(path = "/app/privateSetting")
class PrivateSettingActivity : ProgressBaseActivity() {
    /**
     * Internal so other code in the module can reach the views. It is assigned first thing in
     * onCreate, and any view code that runs before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityPrivateSettingBinding

    /**
     * This first group of flags, down to allowPayTalk, is written only at the end of
     * loadPrivacySettings, copied from the switches after they have been set from the server.
     */
    private var hideFollowersList = false

    private var hideFansList = false
    private var cooperatorCanComment = false
    private var mutualAttentionCanComment = false
    private var cooperateCreatorChecked = false
    private var cooperateBrandChecked = false
    private var visitHide = false
    private var privateVisitPersonalHome = false
    private var hideLikeArticle = false
    private var hideNotes = false
    private var allowContactRecommend = false
    private var allowPayTalk = false
    /**
     * The fields from here to profileVisibility are the values the switch listeners in onCreate
     * restore before saving, so a touch alone never leaves a switch in its new state.
     * loadPrivacySettings fills them; the internal ones can also be written by other code in the
     * module.
     */
    internal var fansListPrivate: Boolean = false
    private var worksPrivate: Boolean = false
    internal var strangerContact: Boolean = false
    internal var likesPrivate: Boolean = false
    internal var visitHidden: Boolean = false
    internal var personalHomePrivate: Boolean = false
    internal var worksVisible: Boolean = false
    internal var visitHiddenRemote: Boolean = false
    internal var followListPrivate: Boolean = false
    private var commentPrivate: Boolean = false
    private var messagePrivate: Boolean = false
    private var profileVisibility: Boolean = false

    /**
     * Ads are never shown on this screen.
     */
    override fun shouldShowAd(): Boolean {
        return false
    }

    /**
     * The lint warning is suppressed because the switches get touch listeners that never call
     * performClick. Those listeners return false, so each switch still handles the touch and
     * toggles itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPrivateSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        // Runs before the loads below, so the brand row starts hidden and the recommend and
        // pay-talk rows are set from local config before any response arrives.
        initViews()

        // The row only opens the chat permission setting route; it has no switch of its own.
        binding.messageChatContactPermissionLayout.setOnClickListener { view: View? ->
            ActionRouter.openChatPermissionSetting()
        }

        // observeForever is not tied to this activity's lifecycle, so removal is registered as a
        // disposable in destroyDisposableList. Without that, the LiveData would keep calling into
        // a destroyed activity.
        val contactPermissionObserver =
            Observer<Int> { permission: Int -> updateContactPermissionView(permission) }
        MessageSettingEvents.getPermissionSetting().observeForever(contactPermissionObserver)
        destroyDisposableList.add(Disposables.onDispose {
            MessageSettingEvents.getPermissionSetting().removeObserver(contactPermissionObserver)
        })
        // Both loads are asynchronous, so the contact permission text and the switches fill in
        // independently, in whichever order their responses arrive.
        loadContactPermission()
        loadUserPrivacy()

        // A change counts as the user's only after a touch; the switch is reset until the server confirms
        var followListManualChange = false
        // Returning false leaves the event unconsumed, so the switch still toggles and fires its
        // checked-change listener with the flag now set.
        binding.followSwitch.setOnTouchListener { _, _ ->
            followListManualChange = true
            false
        }
        binding.followSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (followListManualChange) {
                // The flag is cleared before the switch is reverted because the revert can fire
                // this listener again. With the flag already false, that nested call does nothing,
                // so one touch starts one save.
                followListManualChange = false
                binding.followSwitch.isChecked = followListPrivate
                saveFollowListSetting(isChecked)
            }
        }
        var fansListManualChange = false
        // Same gesture guard for the fans list: the switch goes back to fansListPrivate and the
        // save goes to HideFansUpdater.
        binding.fansSwitch.setOnTouchListener { _, _ ->
            fansListManualChange = true
            false
        }
        binding.fansSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (fansListManualChange) {
                fansListManualChange = false
                binding.fansSwitch.isChecked = fansListPrivate
                saveFansListSetting(isChecked)
            }
        }
        var worksManualChange = false
        // cooperateCommentSwitch reverts to worksPrivate and saves through updateCooperateComment,
        // which sets the switch only once the server accepts.
        binding.cooperateCommentSwitch.setOnTouchListener { _, _ ->
            worksManualChange = true
            false
        }
        binding.cooperateCommentSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (worksManualChange) {
                worksManualChange = false
                binding.cooperateCommentSwitch.isChecked = worksPrivate
                saveWorksSetting(isChecked)
            }
        }
        var likesManualChange = false
        // followFollowSwitch carries mutualAttentionCanComment in loadPrivacySettings. It reverts
        // to likesPrivate and saves via MutualCommentUpdater.
        binding.followFollowSwitch.setOnTouchListener { _, _ ->
            likesManualChange = true
            false
        }
        binding.followFollowSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (likesManualChange) {
                likesManualChange = false
                binding.followFollowSwitch.isChecked = likesPrivate
                saveLikesSetting(isChecked)
            }
        }
        var commentManualChange = false
        // cooperateCreatorSwitch shows cooperateEnable inverted, so checked means cooperateEnable
        // is false. It reverts to commentPrivate and saves through updateCooperateEnable.
        binding.cooperateCreatorSwitch.setOnTouchListener { _, _ ->
            commentManualChange = true
            false
        }
        binding.cooperateCreatorSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (commentManualChange) {
                commentManualChange = false
                binding.cooperateCreatorSwitch.isChecked = commentPrivate
                saveCommentSetting(isChecked)
            }
        }
        var messageManualChange = false
        // cooperateBrandSwitch is likewise the inverse of cooperationBrands; it reverts to
        // messagePrivate and saves through updateCooperationBrands.
        binding.cooperateBrandSwitch.setOnTouchListener { _, _ ->
            messageManualChange = true
            false
        }
        binding.cooperateBrandSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (messageManualChange) {
                messageManualChange = false
                binding.cooperateBrandSwitch.isChecked = messagePrivate
                saveMessageSetting(isChecked)
            }
        }

        var visitHiddenManualChange = false
        // visitHideSwitch saves through toggleVisitHidden, which asks for VIP first when a non-VIP
        // user turns it on.
        binding.visitHideSwitch.setOnTouchListener { _, _ ->
            visitHiddenManualChange = true
            false
        }
        binding.visitHideSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (visitHiddenManualChange) {
                visitHiddenManualChange = false
                binding.visitHideSwitch.isChecked = visitHidden
                toggleVisitHidden(isChecked)
            }
        }

        var personalHomeManualChange = false
        // visitorRecordSwitch carries privateVisitPersonalHome and goes through the VIP gate in
        // checkPersonalHomeVip.
        binding.visitorRecordSwitch.setOnTouchListener { _, _ ->
            personalHomeManualChange = true
            false
        }

        binding.visitorRecordSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (personalHomeManualChange) {
                personalHomeManualChange = false
                binding.visitorRecordSwitch.isChecked = personalHomePrivate
                checkPersonalHomeVip(isChecked)
            }
        }

        var worksVisibleManualChange = false
        // hideLikeArticleSwitch reverts to worksVisible; saveWorksVisibility has no VIP gate.
        binding.hideLikeArticleSwitch.setOnTouchListener { _, _ ->
            worksVisibleManualChange = true
            false
        }

        binding.hideLikeArticleSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (worksVisibleManualChange) {
                worksVisibleManualChange = false
                binding.hideLikeArticleSwitch.isChecked = worksVisible
                saveWorksVisibility(isChecked)
            }
        }

        var visitHiddenRemoteManualChange = false
        // hideNote2ListSwitch carries hideNotes, reverts to visitHiddenRemote and saves via
        // updateVisitHiddenRemote.
        binding.hideNote2ListSwitch.setOnTouchListener { _, _ ->
            visitHiddenRemoteManualChange = true
            false
        }

        binding.hideNote2ListSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, newValue: Boolean ->
            if (visitHiddenRemoteManualChange) {
                visitHiddenRemoteManualChange = false
                binding.hideNote2ListSwitch.isChecked = visitHiddenRemote
                updateVisitHiddenRemote(newValue)
            }
        }

        var allowContactManualChange = false
        // allowContactSwitch reverts to profileVisibility and saves through
        // updateAllowContactRecommend.
        binding.allowContactSwitch.setOnTouchListener { _, _ ->
            allowContactManualChange = true
            false
        }

        binding.allowContactSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (allowContactManualChange) {
                allowContactManualChange = false
                binding.allowContactSwitch.setChecked(profileVisibility)
                saveProfileVisibility(isChecked)
            }
        }

        var communicationManualChange = false
        // creatorCommunicationSwitch carries allowPayTalk, reverts to strangerContact and saves
        // via AllowPayTalkUpdater. Its row is visible only when AppConfigManager reports pay talk
        // online.
        binding.creatorCommunicationSwitch.setOnTouchListener { _, _ ->
            communicationManualChange = true
            false
        }

        binding.creatorCommunicationSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (communicationManualChange) {
                communicationManualChange = false
                binding.creatorCommunicationSwitch.isChecked = strangerContact
                saveStrangerContact(isChecked)
            }
        }
    }


    /**
     * Fills four switches from the cached user extra info by way of setViewFromRemote.
     */
    private fun initView() {
        setViewFromRemote()
    }

    /**
     * 根据类型同步对应的隐私开关
     */
    @SuppressLint("CheckResult")
    private fun getRequest(requestType: Int, listener: Boolean) {
        // Types 1 to 4 each pick one of the four privacy POSTs and pass the flag on unchanged; any
        // other type does nothing.
        if (requestType == 1) {
            updateCooperateEnable(listener)
        } else if (requestType == 2) {
            updateAllowContactRecommend(listener)
        } else if (requestType == 3) {
            updateCooperationBrands(listener)
        } else if (requestType == 4) {
            updateCooperateComment(listener)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setViewFromRemote() {
        // Each call starts a POST that sends the cached value back to the server. Missing extra
        // info counts as false for three settings and as true for isCooperateEnable.
        getRequest(2, SKLoginUserUtil.getUserExtraInfo()?.isAllowContactRecommend ?: false)
        getRequest(1, SKLoginUserUtil.getUserExtraInfo()?.isCooperateEnable ?: true)
        getRequest(3, SKLoginUserUtil.getUserExtraInfo()?.isCooperationBrands ?: false)
        getRequest(4, SKLoginUserUtil.getUserExtraInfo()?.isCooperatorCanComment ?: false)

        // The requests launched above are still running at this point. These calls therefore read
        // the switches as they were, set each one to its inverse and reattach the row click
        // handlers; the request results later overwrite the switches again.
        binding.apply {
            setCooperateEnable(!cooperateCreatorSwitch.isChecked)
            setAllowContactRecommend(!allowContactSwitch.isChecked)
            setCooperationBrands(!cooperateBrandSwitch.isChecked)
            setCooperatorCanComment(!cooperateCommentSwitch.isChecked)

        }

    }

    /**
     * 同步创作者开关，（关闭创作邀请）
     */
    private fun updateCooperateEnable(enabled: Boolean) {
        // Sends the value inverted: enabled true (switch checked) posts setStatus off, and false
        // posts on. Only on success are the switch and the cached isCooperateEnable set to
        // enabled; on failure the switch keeps the value its listener restored.
        lifecycleScope.launch {
            ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperateEnable")
                .withJsonField("setStatus", if (!enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.cooperateCreatorSwitch.isChecked = enabled
                    // Setting the switch above is a programmatic change with the touch flag false,
                    // so its listener saves nothing. The same value is then stored as
                    // isCooperateEnable in the cached extra info.
                    setCommentPrivate(enabled)
                }
        }
    }

    /**
     * 是否允许将我作为通讯录好友推荐给别人
     */
    private fun updateAllowContactRecommend(enabled: Boolean) {
        // Unlike the two cooperate toggles, the value is sent unchanged: true posts on and false
        // posts off. Success updates allowContactSwitch and the cached isAllowContactRecommend.
        lifecycleScope.launch {
            ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "allowContactRecommend")
                .withJsonField("setStatus", if (enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.allowContactSwitch.isChecked = enabled
                    setProfileVisibility(enabled)
                }
        }
    }

    /**
     * 创作者作品中被品牌/机构合作（关闭隐藏）
     */
    private fun updateCooperationBrands(enabled: Boolean) {
        // Inverted like updateCooperateEnable, so enabled true posts off. Success sets
        // cooperateBrandSwitch and stores enabled as isCooperationBrands.
        lifecycleScope.launch {
            ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperationBrands")
                .withJsonField("setStatus", if (!enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                   binding.cooperateBrandSwitch.isChecked = enabled
                    setMessagePrivate(enabled)
                }
        }
    }

    /**
     * 合作者可以评论作品 (开启隐藏)
     */
    private fun updateCooperateComment(enabled: Boolean) {
        // The value is sent unchanged; success sets cooperateCommentSwitch and caches enabled as
        // isCooperatorCanComment.
        lifecycleScope.launch {
            ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
                .withJsonField("privacyName", "cooperatorCanComment")
                .withJsonField("setStatus", if (enabled) "on" else "off")
                .asFlow()
                .catch { throwable ->
                    if (ApiErrorHandler.handleError(throwable as? MagicException,this@PrivateSettingActivity)) return@catch
                    showToast(HttpErrors.getErrorMessage(throwable))
                }
                .collect { response ->
                    binding.cooperateCommentSwitch.isChecked = enabled
                    setWorksPrivate(enabled)
                }
        }
    }

    /**
     * Row taps flip the current switch state and go straight to the matching POST, without the
     * touch-flag revert the switches use.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleListener() {
        binding.apply {
            cooperateCreator.setOnClickListener {
                updateCooperateEnable(!cooperateCreatorSwitch.isChecked)
            }
            hideContactStart.setOnClickListener { //false 关闭/true开启
                updateAllowContactRecommend(!allowContactSwitch.isChecked)
            }
            cooperateBrand.setOnClickListener {
                updateCooperationBrands(!cooperateBrandSwitch.isChecked)
            }

            cooperateComment.setOnClickListener {
                updateCooperateComment(!cooperateCommentSwitch.isChecked)
            }
        }
    }

   /**
    * Reattaches the row click handler and sets the switch without sending anything; the other
    * three set functions below follow the same pattern for their rows.
    */
   private fun setCooperateEnable(isEnable: Boolean) {
        binding.apply {
            cooperateCreator.setOnClickListener {
                updateCooperateEnable(!cooperateCreatorSwitch.isChecked)
            }
            cooperateCreatorSwitch.isChecked = isEnable
        }
    }


   private fun setAllowContactRecommend(isEnable: Boolean) {
        binding.apply {
            hideContactStart.setOnClickListener { //false 关闭/true开启
                updateAllowContactRecommend(!allowContactSwitch.isChecked)
            }
            allowContactSwitch.isChecked = isEnable
        }
    }

    private fun setCooperationBrands(isEnable: Boolean) {
        binding.apply {
            cooperateBrand.setOnClickListener {
                updateCooperationBrands(!cooperateBrandSwitch.isChecked)
            }
            cooperateBrandSwitch.isChecked = isEnable
        }
    }

   private fun setCooperatorCanComment(isEnable: Boolean) {
        binding.apply {
            cooperateComment.setOnClickListener {
                updateCooperateComment(!cooperateCommentSwitch.isChecked)
            }
            cooperateCommentSwitch.isChecked = isEnable

        }
    }

   /**
    * Writes only the cached user extra info; no request is made.
    */
   private fun setCommentPrivate(isEnable: Boolean) {
        SKLoginUserUtil.updateUserExtraInfo{
            this.isCooperateEnable = isEnable
        }
    }

   /**
    * Both branches store the same value, so isAllowContactRecommend simply becomes isEnable.
    */
   private fun setProfileVisibility(isEnable: Boolean) {
        if (isEnable) {
            SKLoginUserUtil.updateUserExtraInfo {
                isAllowContactRecommend = isEnable
            }
        } else {
            SKLoginUserUtil.updateUserExtraInfo {
                isAllowContactRecommend = isEnable
            }
        }
    }

   /**
    * Caches the brand cooperation flag once the server has accepted the POST.
    */
   private fun setMessagePrivate(isEnable: Boolean) {
        SKLoginUserUtil.updateUserExtraInfo {
            isCooperationBrands = isEnable
        }
    }

    /**
     * Caches the cooperator comment flag once the server has accepted the POST.
     */
    private fun setWorksPrivate(isEnable: Boolean) {
        SKLoginUserUtil.updateUserExtraInfo {
            isCooperatorCanComment = isEnable
        }
    }

    /**
     * Fetches the profile and the privacy settings of userId in parallel. If userId is the
     * logged-in user, it shows the container and fills all twelve privacy switches and both field
     * groups.
     */
    fun loadPrivacySettings(userId: Long) {
        lifecycleScope.launch {
            // userId is formatted into both URLs, so the two requests describe the same account.
            val userFlow = ApiRequests.request(FetchUserInfo::class.java)
                .withGetUrl(String.format(ApiConfig.OTHER_USER, userId))
                .asFlow()
            val settingFlow = ApiRequests.request(UserPrivacySettingBean::class.java)
                .withGetUrl(String.format(ApiConfig.USER_PRIVACY_GET_SETTING, userId))
                .asFlow()
            // combine emits only once both requests have produced a value. If either fails, catch
            // reports the error, nothing is applied, and switchContainer is never made visible here.
            combine(userFlow, settingFlow) { user, setting ->
                PrivacyFlags(
                    user.isIs_hide_followers_list,
                    user.isIs_hide_fans_list,
                    setting.cooperatorCanComment ?: false,
                    setting.mutualAttentionCanComment ?: false,
                    setting.cooperateEnable ?: false,
                    setting.cooperationBrands ?: false,
                    setting.visitHide ?: false,
                    setting.isPrivateVisitPersonalHome ?: false,
                    setting.hideLikeArticle ?: false,
                    setting.hideNotes ?: false,
                    setting.allowContactRecommend ?: false,
                    setting.allowPayTalk ?: false,
                    // brand cooperation is only offered on the own profile of a verified company VIP
                    user.id == userId && user.isCompanyVerify && NSNameViewUtil.isVipFlag(user.vip_flag)
                )
            }.catch { throwable ->
                if (ApiErrorHandler.handleError(throwable as? MagicException, this@PrivateSettingActivity)) return@catch
                showToast(HttpErrors.getErrorMessage(throwable))
            }.collect { privacyFlags ->
                // only apply the settings when they belong to the logged-in user
                val user = MagicSession.getInstance().user
                if (user != null && user.id == userId) {
                    // showCooperateBrand from the combine step decides the brand row; otherwise it
                    // keeps the GONE it got in initViews.
                    binding.cooperateBrandLayout.visibility =
                        if (privacyFlags.showCooperateBrand) View.VISIBLE else View.GONE
                    binding.switchContainer.visibility = View.VISIBLE
                    // These are programmatic changes with every touch flag false, so no listener
                    // starts a save while the switches are filled.
                    binding.followSwitch.isChecked = privacyFlags.hideFollowersList
                    binding.fansSwitch.isChecked = privacyFlags.hideFansList
                    binding.cooperateCommentSwitch.isChecked = privacyFlags.cooperatorCanComment
                    binding.followFollowSwitch.isChecked = privacyFlags.mutualAttentionCanComment
                    // These two switches show the inverse of the server flag. For example,
                    // cooperateEnable true leaves cooperateCreatorSwitch unchecked, while a null
                    // cooperateEnable becomes false and so gives a checked switch.
                    binding.cooperateCreatorSwitch.isChecked = !privacyFlags.cooperateEnable
                    binding.cooperateBrandSwitch.isChecked = !privacyFlags.cooperationBrands
                    binding.visitHideSwitch.isChecked = privacyFlags.visitHide
                    binding.visitorRecordSwitch.isChecked = privacyFlags.privateVisitPersonalHome
                    binding.hideLikeArticleSwitch.isChecked = privacyFlags.hideLikeArticle
                    binding.hideNote2ListSwitch.isChecked = privacyFlags.hideNotes
                    binding.allowContactSwitch.isChecked = privacyFlags.allowContactRecommend
                    binding.creatorCommunicationSwitch.isChecked = privacyFlags.allowPayTalk
                    // The fields are read back from the switches only after all of them are set,
                    // so both groups match what is shown. commentPrivate and messagePrivate
                    // therefore hold inverted values: cooperationBrands false gives a checked
                    // brand switch and messagePrivate true.
                    hideFollowersList = binding.followSwitch.isChecked
                    hideFansList = binding.fansSwitch.isChecked
                    cooperatorCanComment = binding.cooperateCommentSwitch.isChecked
                    mutualAttentionCanComment = binding.followFollowSwitch.isChecked
                    cooperateCreatorChecked = binding.cooperateCreatorSwitch.isChecked
                    cooperateBrandChecked = binding.cooperateBrandSwitch.isChecked
                    visitHide = binding.visitHideSwitch.isChecked
                    privateVisitPersonalHome = binding.visitorRecordSwitch.isChecked
                    hideLikeArticle = binding.hideLikeArticleSwitch.isChecked
                    hideNotes = binding.hideNote2ListSwitch.isChecked
                    allowContactRecommend = binding.allowContactSwitch.isChecked
                    allowPayTalk = binding.creatorCommunicationSwitch.isChecked
                    followListPrivate = binding.followSwitch.isChecked
                    fansListPrivate = binding.fansSwitch.isChecked
                    worksPrivate = binding.cooperateCommentSwitch.isChecked
                    likesPrivate = binding.followFollowSwitch.isChecked
                    commentPrivate = binding.cooperateCreatorSwitch.isChecked
                    messagePrivate = binding.cooperateBrandSwitch.isChecked
                    visitHidden = binding.visitHideSwitch.isChecked
                    personalHomePrivate = binding.visitorRecordSwitch.isChecked
                    worksVisible = binding.hideLikeArticleSwitch.isChecked
                    visitHiddenRemote = binding.hideNote2ListSwitch.isChecked
                    profileVisibility = binding.allowContactSwitch.isChecked
                    strangerContact = binding.creatorCommunicationSwitch.isChecked
                }
            }
        }
    }

    /**
     * Carries the combined result to the collector. Each nullable setting has already become
     * false, and showCooperateBrand is computed from the profile.
     */
    data class PrivacyFlags(
        val hideFollowersList: Boolean,
        val hideFansList: Boolean,
        val cooperatorCanComment: Boolean,
        val mutualAttentionCanComment: Boolean,
        val cooperateEnable: Boolean,
        val cooperationBrands: Boolean,
        val visitHide: Boolean,
        val privateVisitPersonalHome: Boolean,
        val hideLikeArticle: Boolean,
        val hideNotes: Boolean,
        val allowContactRecommend: Boolean,
        val allowPayTalk: Boolean,
        val showCooperateBrand: Boolean
    )

    /**
     * The dark theme is always requested.
     */
    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * The status bar is painted with colorToolbar after the base class has applied the theme, so
     * this color wins.
     */
    override fun setStatusBarTheme(darkTheme: Boolean) {
        super.setStatusBarTheme(darkTheme)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * The launch state is ignored; the title is made visible with the same fixed text every time.
     */
    override fun onLaunchStateChanged(state: Int) {
        titleText.visibility = View.VISIBLE
        titleText.text = "隐私设置"
    }

    /**
     * Sets up rows that do not depend on the privacy response. The brand row stays hidden until
     * loadPrivacySettings decides, the recommend switch mirrors HomeTabManager, and the pay-talk
     * row depends on AppConfigManager.
     */
    private fun initViews() {
        binding.cooperateBrandLayout.visibility = View.GONE
        binding.recommendSettingSwitch.isChecked = HomeTabManager.isRecommendTabShown
        binding.creatorCommunicationContainer.visibility =
            if (AppConfigManager.isPayTalkOnline()) View.VISIBLE else View.GONE
    }

    /**
     * A value of 1 shows the VIP-only text with its hint, and 2 shows the all text and hides the
     * hint. Null or any other value leaves the row as it was. Both the LiveData observer and
     * loadContactPermission use this method.
     */
    private fun updateContactPermissionView(permission: Int?) {
        if (1 == permission) {
            binding.messageChatContactPermissionSelectedText.text =
                getString(R.string.message_chat_contact_permission_only_vip_sort_text)
            binding.messageChatContactPermissionHint.visibility = View.VISIBLE
            binding.messageChatContactPermissionHint.text =
                getString(R.string.message_chat_contact_permission_all_hint)
        } else if (2 == permission) {
            binding.messageChatContactPermissionSelectedText.text =
                getString(R.string.message_chat_contact_permission_all_sort_text)
            binding.messageChatContactPermissionHint.visibility = View.GONE
        }
    }

    /**
     * Without a session user nothing is requested, so the switches keep their layout defaults.
     */
    private fun loadUserPrivacy() {
        val user = MagicSession.getInstance().user
        user?.run {
            loadPrivacySettings(id)
        }

    }

    /**
     * Both callbacks return early once the activity is finishing, so a late response never touches
     * its views. On success, contact_permission goes through the same view update the LiveData
     * uses.
     */
    private fun loadContactPermission() {
        fetchMessageChatSetting().then(object : DirectResolver<MagicApiResponse<MessageChatSettingResult>, Unit> {
                override fun resolve(newValue: MagicApiResponse<MessageChatSettingResult>) {
                    if (isFinishing) {
                        return
                    }
                    val result = newValue.data
                    updateContactPermissionView(result.contact_permission)
                }

                override fun reject(reason: Exception?) {
                    if (isFinishing) {
                        return
                    }
                    showToast(HttpErrors.getErrorMessage(reason))
                }
            })
    }

    /**
     * The updater-based saves run in lifecycleScope, so they are cancelled when the activity is
     * destroyed.
     */
    private fun saveFollowListSetting(newValue: Boolean) {
        lifecycleScope.launch { HideFollowUpdater(newValue, this@PrivateSettingActivity).run() }
    }

    private fun saveFansListSetting(newValue: Boolean) {
        lifecycleScope.launch { HideFansUpdater(newValue, this@PrivateSettingActivity).run() }
    }

    /**
     * The works, comment and message saves reuse the POST functions above, so those switches
     * change only after the server answers.
     */
    private fun saveWorksSetting(newValue: Boolean) {
        updateCooperateComment(newValue)
    }

    private fun saveLikesSetting(newValue: Boolean) {
        lifecycleScope.launch { MutualCommentUpdater(newValue, this@PrivateSettingActivity).run() }
    }

    private fun saveCommentSetting(newValue: Boolean) {
        updateCooperateEnable(newValue)
    }

    private fun saveMessageSetting(newValue: Boolean) {
        updateCooperationBrands(newValue)
    }

    /**
     * When a non-VIP user turns this on, the VIP check runs under PRIVATE_VISIT_PERSONAL_HOME and
     * the sync starts only if it reports VIP. Turning it off, or a VIP user, syncs at once.
     * Without a session user the screen closes.
     */
    private fun checkPersonalHomeVip(newValue: Boolean) {
        val user = MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }
        // Wrapping the launch in a Runnable lets both branches start the same sync.
        val syncNotesRunnable = Runnable { lifecycleScope.launch { syncPrivateVisitPersonalHome(newValue) } }

        if (newValue && !user.isVip) { // 普通用户
            VipBusinessCheckUtil.requestVipCheckWithServerBean(this, null, PRIVATE_VISIT_PERSONAL_HOME, "隐身访问他人主页") { vip, bean ->
                    if (vip) {
                        syncNotesRunnable.run()
                    }
                }
        } else {
            syncNotesRunnable.run()
        }
    }

    private fun toggleVisitHidden(newValue: Boolean) {
        // The click is reported before the session check, so it is tracked even when the screen
        // then closes for a missing user.
        reportVisitStat(newValue)

        val user = MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }
        val syncNotesRunnable = Runnable { lifecycleScope.launch { syncTsHide(newValue) } }

        // Same gate as checkPersonalHomeVip under VIP_BUSINESS_KEY_VISIT_HIDE. If the check does
        // not report VIP, nothing is sent and the switch keeps its reverted state.
        if (newValue && !user.isVip) { // 普通用户
            VipBusinessCheckUtil.requestVipCheckWithServerBean(this, null, VIP_BUSINESS_KEY_VISIT_HIDE, "隐身访问他人作品") { vip, bean ->
                    if (vip) {
                        syncNotesRunnable.run()
                    }
                }
        } else {
            syncNotesRunnable.run()
        }
    }

    private fun reportVisitStat(newValue: Boolean) {
        StatisticsManager.trackVisitHideClick(newValue)
    }

    internal fun reportFansListStat() {
        // The label is chosen from the fans switch's state at the moment of the call.
        StatisticsManager.trackFollowSwitch(if (binding.fansSwitch.isChecked) "开启粉丝列表仅自己可见" else "关闭粉丝列表仅自己可见")
    }

    internal fun reportFollowListStat() {
        // The label is chosen from the follow switch's state at the moment of the call.
        StatisticsManager.trackFollowSwitch(if (binding.followSwitch.isChecked) "开启关注列表仅自己可见" else "关闭关注列表仅自己可见")
    }

    private fun updateVisitHiddenRemote(newValue: Boolean) {
        // Starts syncHideNotes with no VIP gate and no session check.
        lifecycleScope.launch { syncHideNotes(newValue) }
    }

    private fun saveWorksVisibility(newValue: Boolean) {
        // A missing session user closes the screen; otherwise syncHideLikeArticle starts directly.
        val user = MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }
        val syncWorksVisible =
            Runnable { lifecycleScope.launch { syncHideLikeArticle(newValue) } }
        syncWorksVisible.run()
    }

    private fun saveStrangerContact(newValue: Boolean) {
        // Forwards the requested state to AllowPayTalkUpdater in lifecycleScope.
        lifecycleScope.launch { AllowPayTalkUpdater(newValue, this@PrivateSettingActivity).run() }
    }

    private fun saveProfileVisibility(newValue: Boolean) {
        updateAllowContactRecommend(newValue)
    }

    /**
     * The recommend switch has no listener, so its state is compared on each pause. Only a
     * difference saves it and refetches the home tabs: tab shown true with the switch unchecked
     * stores false and fetches once.
     */
    override fun onPause() {
        super.onPause()
        // checked: true-开启推荐，false-关闭
        val checked = binding.recommendSettingSwitch.isChecked
        val isShown = HomeTabManager.isRecommendTabShown
        if (isShown != checked) {
            HomeTabManager.setShowRecommendTab(checked)
            HomeTabManager2.fetchHomeTabs()
        }
    }

    /**
     * Groups the twelve revert-target values and the recommend tab state in one immutable holder.
     */
    private class PrivacySettings(
        val followListPrivate: Boolean,
        val fansListPrivate: Boolean,
        val worksPrivate: Boolean,
        val likesPrivate: Boolean,
        val commentPrivate: Boolean,
        val messagePrivate: Boolean,
        val visitHidden: Boolean,
        val personalHomePrivate: Boolean,
        val worksVisible: Boolean,
        val visitHiddenRemote: Boolean,
        val profileVisibility: Boolean,
        val strangerContact: Boolean,
        val recommendTabShown: Boolean
    )

}

/**
 * Keys passed to VipBusinessCheckUtil.requestVipCheckWithServerBean by the two VIP-gated switches.
 */
private const val VIP_BUSINESS_KEY_VISIT_HIDE = "visit_hide"
private const val PRIVATE_VISIT_PERSONAL_HOME = "private_visit_personal_home"
