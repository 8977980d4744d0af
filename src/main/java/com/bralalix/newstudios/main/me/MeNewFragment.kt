package com.bralalix.newstudios.main.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BadgeCheckBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.databinding.FragmentMeNewBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.VipState
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.util.PageRouter
import app.stats.LoginNavigator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The "Me" tab content used when AppConfigManager.isMineTabEligible() is off (MeContainerFragment):
 * a header with the own profile (avatar, name, counts, badges) or the not-logged-in prompt,
 * settings and QR card buttons, and the customer-service entry. It is rebuilt on login and
 * logout. The badge row is filled by BadgeCheckCollector / BadgeErrorCollector, customer service
 * goes through SaveResultResolver, and PrivateVideoPickCallback opens getVideoPicker().
 */
class MeNewFragment : BaseMagicFragment(), MagicSession.UserEventLogin, MagicSession.UserEventLogout {

    private lateinit var binding: FragmentMeNewBinding

    /** The own profile as last fetched from OTHER_USER; null while logged out or not loaded. */
    private var userInfo: FetchUserInfo? = null

    private var videoPicker: MediaPickerImpl? = null
    private var userJob: Job? = null
    private var badgeJob: Job? = null

    fun getBinding(): FragmentMeNewBinding = binding

    fun getUserInfo(): FetchUserInfo? = userInfo

    fun getVideoPicker(): MediaPickerImpl? = videoPicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMeNewBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setPageName("我的")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        MagicSession.getInstance().addEventListener(this)
        videoPicker = MediaPickerImpl.fromBaseFragment(this)

        binding.setting.setOnClickListener { activity?.let { AppRouter.openSettings(it) } }
        binding.qrCode.setOnClickListener {
            val a = activity ?: return@setOnClickListener
            if (MagicSession.getInstance().isLoggedIn) AppRouter.openQrCard(a) else LoginNavigator.startLogin(a)
        }
        binding.community.service.setOnClickListener { openCustomerService() }

        val header = binding.header
        header.meHeaderNoLoginLayout.setOnClickListener { LoginNavigator.startLogin(activity) }
        header.meHeaderUserPageNoLogin.setOnClickListener { LoginNavigator.startLogin(activity) }
        header.meHeaderUserPage.setOnClickListener {
            val user = MagicSession.getInstance().user ?: return@setOnClickListener
            PageRouter.openUserHome(activity, user.id, user.badge, "“我的”页面")
        }
        header.meHeaderFollowCountLayout.setOnClickListener {
            PageRouter.openFolloweeList(activity, MagicSession.getInstance().userId, true)
        }
        header.meHeaderFansCountLayout.setOnClickListener {
            PageRouter.openFollowerList(activity, MagicSession.getInstance().userId, true)
        }

        refreshUser()
    }

    /** Shows the header for the current session, then loads the profile and the badge state. */
    private fun refreshUser() {
        val header = binding.header
        val loggedIn = MagicSession.getInstance().isLoggedIn
        header.meHeaderUserLayout.isVisible = loggedIn
        header.meHeaderNoLoginLayout.isVisible = !loggedIn
        userJob?.cancel()
        badgeJob?.cancel()
        if (!loggedIn) {
            userInfo = null
            header.meHeaderBadge.visibility = View.GONE
            return
        }
        val userId = MagicSession.getInstance().userId
        userJob = viewLifecycleOwner.lifecycleScope.launch {
            ApiRequests.create2(FetchUserInfo::class.java)
                .withGetUrl(String.format(ApiConfig.OTHER_USER, userId))
                .asFlow()
                .catch { it.printStackTrace() }
                .collect { bindUser(it) }
        }
        badgeJob = viewLifecycleOwner.lifecycleScope.launch {
            ApiRequests.create2(BadgeCheckBean::class.java)
                .withGetUrl(ApiConfig.BADGE_CHECK)
                .asFlow()
                .catch(BadgeErrorCollector(this@MeNewFragment))
                .collect(BadgeCheckCollector(this@MeNewFragment))
        }
    }

    private fun bindUser(user: FetchUserInfo) {
        val activity = activity ?: return
        if (view == null) return
        userInfo = user
        val header = binding.header
        // The verification kind comes from the session user, as the profile bean has none.
        val vuiType = MagicSession.getInstance().user?.vuiType ?: -1
        header.meHeaderAvatar.setMode(
            AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8_V2, UserInfoFormatter.getFlagsForLevel(vuiType))
        )
        ImageLoader2.loadAvatarForActivity(activity, user.avatar, header.meHeaderAvatar.avatar)
        header.meHeaderName.bindCreatorCard(user)
        header.meHeaderOccupation.text = user.occupation
        header.meHeaderLocation.text = UserInfoFormatter.getLocationName(user)
        val count = user.count
        header.meHeaderFollowCount.text = (count?.count_followee ?: 0L).toString()
        header.meHeaderFansCountCount.text = (count?.count_follower ?: 0L).toString()
        header.meHeaderVideoCount.text = (count?.count_article ?: 0L).toString()
    }

    /**
     * Opens the chat with customer service. Its id comes from the config; when it is not known yet
     * the config is fetched first (as the drawer does).
     */
    private fun openCustomerService() {
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(activity)
            return
        }
        val state = Ref.ObjectRef<Any?>()
        state.element = VipState.sNormalId
        val startChat = Runnable {
            AppRouter.openChatForFragment(this, state.element.toString(), "我的", -1)
        }
        if (VipState.sNormalId <= 0) {
            AppConfigManager.fetchConfigV2().then(SaveResultResolver(this, state, startChat))
        } else {
            startChat.run()
        }
    }

    override fun onUserLogin() = refreshUser()

    override fun onUserLogout() = refreshUser()

    override fun onDestroyView() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        videoPicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        videoPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
