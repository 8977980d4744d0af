package com.bralalix.newstudios.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.UrlConfig
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.UserPrivacySettingBean
import com.ns.module.common.databinding.ActivityPrivateSettingBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NSNameViewUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PrivateSettingActivity : Hilt_PrivateSettingActivity() {

    private lateinit var binding: ActivityPrivateSettingBinding

    /**
     * Every field stays false until a load for the logged-in user succeeds.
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

    fun loadPrivacySettings(userId: Long) {
        lifecycleScope.launch {
            val userFlow = ApiRequests.request(FetchUserInfo::class.java)
                .url(String.format(UrlConfig.OTHER_USER, userId))
                .asFlow()
            val settingFlow = ApiRequests.request(UserPrivacySettingBean::class.java)
                .url(String.format(UrlConfig.USER_PRIVACY_GET_SETTING, userId))
                .asFlow()
            // combine emits only once both requests have produced a value. If either fails, catch
            // drops the error, nothing is applied, and switchContainer is never made visible here.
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
                    user.id == userId && user.isCompanyVerify && NSNameViewUtil.isVip(user.vip_flag)
                )
            }.catch {
            }.collect { privacyFlags ->
                // only apply the settings when they belong to the logged-in user
                val user = MagicSession.getInstance().user
                if (user != null && user.id == userId) {
                    // Hidden rather than just disabled when the user is not a verified company VIP
                    // viewing their own profile.
                    binding.cooperateBrandLayout.visibility =
                        if (privacyFlags.showCooperateBrand) View.VISIBLE else View.GONE
                    // The container becomes visible only after every switch has been given its
                    // loaded value.
                    binding.switchContainer.visibility = View.VISIBLE
                    binding.followSwitch.isChecked = privacyFlags.hideFollowersList
                    binding.fansSwitch.isChecked = privacyFlags.hideFansList
                    binding.cooperateCommentSwitch.isChecked = privacyFlags.cooperatorCanComment
                    binding.followFollowSwitch.isChecked = privacyFlags.mutualAttentionCanComment
                    // The switch is the inverse of the server flag: checked means creator
                    // cooperation is turned off.
                    binding.cooperateCreatorSwitch.isChecked = !privacyFlags.cooperateEnable
                    // Inverted like the creator switch: checked means brand cooperation is off.
                    binding.cooperateBrandSwitch.isChecked = !privacyFlags.cooperationBrands
                    binding.visitHideSwitch.isChecked = privacyFlags.visitHide
                    binding.visitorRecordSwitch.isChecked = privacyFlags.privateVisitPersonalHome
                    binding.hideLikeArticleSwitch.isChecked = privacyFlags.hideLikeArticle
                    binding.hideNote2ListSwitch.isChecked = privacyFlags.hideNotes
                    binding.allowContactSwitch.isChecked = privacyFlags.allowContactRecommend
                    binding.creatorCommunicationSwitch.isChecked = privacyFlags.allowPayTalk
                    // Read back after the switches are set, so each field matches what the user
                    // sees at load time.
                    hideFollowersList = binding.followSwitch.isChecked
                    hideFansList = binding.fansSwitch.isChecked
                    cooperatorCanComment = binding.cooperateCommentSwitch.isChecked
                    mutualAttentionCanComment = binding.followFollowSwitch.isChecked
                    // These cache the switch state, so the two cooperate fields hold the inverted
                    // value, not the server flag.
                    cooperateCreatorChecked = binding.cooperateCreatorSwitch.isChecked
                    cooperateBrandChecked = binding.cooperateBrandSwitch.isChecked
                    visitHide = binding.visitHideSwitch.isChecked
                    privateVisitPersonalHome = binding.visitorRecordSwitch.isChecked
                    hideLikeArticle = binding.hideLikeArticleSwitch.isChecked
                    hideNotes = binding.hideNote2ListSwitch.isChecked
                    allowContactRecommend = binding.allowContactSwitch.isChecked
                    allowPayTalk = binding.creatorCommunicationSwitch.isChecked
                }
            }
        }
    }

    /**
     * Merges user info and privacy settings into one value. Null settings arrive here already
     * mapped to false.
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
}
