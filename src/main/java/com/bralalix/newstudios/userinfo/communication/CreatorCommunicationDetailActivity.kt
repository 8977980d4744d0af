/*
 * Shows the detail of one communication contact. The contact id is read from the launching intent,
 * and the screen closes itself when that id is not positive. Otherwise the detail is fetched over
 * HTTP inside lifecycleScope, with the loading view shown during the request and the error view
 * shown on failure. Tapping the error view repeats the same request. Loaded fields are written
 * into the text inputs, and when user info is present, both the avatar and the name open that
 * user's list through AppRouter.
 */
package com.bralalix.newstudios.userinfo.communication

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCommunicationDetailBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityCreatorCommunicationDetailBinding
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CreatorCommunicationDetailActivity : BaseMagicActivity() {

    companion object {
        const val INTENT_CONTACT_ID = "contact_id"
    }

    private lateinit var binding: ActivityCreatorCommunicationDetailBinding
    /**
     * Yields -1 both when the extra is absent and when the intent is null, so onCreate treats
     * either case as an invalid id.
     */
    private val contactId by lazy { intent?.getLongExtra(INTENT_CONTACT_ID, -1L) ?: -1L }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatorCommunicationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "沟通详情"

        // Zero, negative ids and the -1 default all end the screen before any request is sent.
        if (contactId <= 0) {
            finish()
            return
        }
        loadDetail()
    }

    override fun onErrorViewClicked() {
        loadDetail()
    }

    private fun loadDetail() {
        // The error view is hidden and the loading view is shown before each request, so a retry
        // from onErrorViewClicked starts from a clean state.
        setErrorVisible(false, null)
        setLoadingVisible(true)
        // onCompletion hides the loading view whether the flow ends normally or with an error;
        // catch, placed after it, shows the error view with the throwable wrapped in an Exception.
        lifecycleScope.launch {
            ApiRequests.create(CreatorCommunicationDetailBean::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/pay_talk/contact/$contactId")
                .asFlow()
                .onCompletion { setLoadingVisible(false) }
                .catch { exception -> setErrorVisible(true, Exception(exception)) }
                .collect { data ->
                    bindDetail(data)
                }
        }
    }

    private fun bindDetail(detail: CreatorCommunicationDetailBean) {
        // Null fields are set as empty text through orEmpty.
        binding.budgetInput.setText(detail.budget.orEmpty())
        binding.requirementInput.setText(detail.cooperation_need.orEmpty())
        binding.identityInput.setText(detail.identity.orEmpty())
        binding.periodInput.setText(detail.period.orEmpty())
        binding.phoneInput.setText(detail.user_phone.orEmpty())
        // With no talk_user_info, the avatar, the name and their click listeners are left
        // unchanged.
        detail.talk_user_info?.let { user ->
            val flags = UserInfoFormatter.getFlagsForLevel(user.vuiType)
            binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, flags))
            ImageLoader2.loadAvatarForActivity(this, user.avatar, binding.creatorAvatar.avatar)
            binding.creatorName.text = user.username
            binding.creatorAvatar.setOnClickListener {
                AppRouter.openUserList(this, user.id, null)
            }
            binding.creatorName.setOnClickListener {
                AppRouter.openUserList(this, user.id, null)
            }
        }
    }
}
