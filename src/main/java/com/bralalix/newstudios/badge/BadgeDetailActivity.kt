package com.bralalix.newstudios.badge

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.route.WebRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BadgeBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ActivityBadgeDetailBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Detail of a normal badge (type 3): its lit or grey logo, name, description, when it was got,
 * how many creators have it and the owner. Opened from the badge wall with BadgeDetailProps, or
 * through /app/badge/detail with only userId and badgeId, in which case everything comes from
 * BADGE_DETAIL. Built like HonorBadgeDetailActivity on the same layout.
 */
@Route(path = "/app/badge/detail")
class BadgeDetailActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityBadgeDetailBinding

    private val detailProps: BadgeDetailProps? by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_BADGE_DETAIL_PROPS) as? BadgeDetailProps
    }

    /** From the props, else the route extras; -1 when neither has it. */
    private val userId: Long by lazy { detailProps?.userId ?: intent.getLongExtra(KEY_USER_ID, -1) }
    private val badgeId: Long by lazy { detailProps?.badgeId ?: intent.getLongExtra(KEY_BADGE_ID, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBadgeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
        val statusHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(this)
        binding.backContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = statusHeight
        }
        binding.back.setOnClickListener { finish() }

        if (userId == -1L || badgeId == -1L) {
            finish()
            return
        }

        // The honor-only views stay hidden on this screen.
        binding.star.isVisible = false
        binding.descriptionHonor.isVisible = false
        binding.logoOut.isVisible = false

        detailProps?.let {
            bindBadge(
                it.logo, it.greyLogo, it.lightLogo, it.name, it.desc, it.createdAt, it.link,
                it.badgeLightCount, it.isDispatched, it.isLighted
            )
            bindCreator(it.username, it.avatar, it.authorType, it.vipFlags)
        }
        fetchBadgeDetail()
    }

    @SuppressLint("SetTextI18n")
    private fun bindBadge(
        logo: String?, greyLogo: String?, lightLogo: String?, name: String?, desc: String?,
        createdAt: String?, link: String?, lightCount: Long?, isDispatched: Boolean?, isLighted: Boolean?
    ) {
        val lighted = isLighted == true
        // A lit badge shows its lit logo; otherwise the grey one. logo is the fallback for both.
        val logoUrl = (if (lighted) lightLogo else greyLogo) ?: logo
        binding.logo.isVisible = true
        ImageLoader2.loadIfNotFinishing(this, logoUrl, binding.logo)
        binding.logoLighted.isVisible = lighted
        binding.lightBg.isVisible = lighted

        binding.name.text = name
        binding.description.isVisible = !desc.isNullOrEmpty()
        binding.description.text = desc

        binding.time.isVisible = lighted && !createdAt.isNullOrEmpty()
        binding.time.text = "${createdAt ?: ""}获得"

        // Dispatched but not lit yet: the owner may go and light it (the badge's link).
        val canLight = isDispatched == true && isLighted == false && !link.isNullOrEmpty()
        binding.selfLight.isVisible = canLight
        binding.selfLight.setOnClickListener { WebRouter.openNormalWeb(link) }
        binding.selfGet.isVisible = lighted

        binding.creatorDescription.isVisible = lightCount != null
        binding.creatorDescription.text = "已有${lightCount ?: 0}位创作人获得该徽章"
    }

    private fun bindCreator(username: String?, avatar: String?, authorType: Int?, vipFlags: Int?) {
        val authorFlag = UserInfoFormatter.getFlagsForLevel(authorType ?: -1)
        binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8_V2, authorFlag))
        ImageLoader2.loadAvatarForActivity(this, avatar, binding.creatorAvatar.avatar)
        NSNameViewUtil.setNameText(
            binding.creatorName,
            username, NSNameViewUtil.toVipType(vipFlags ?: -1), null, null, null, userId
        )
        binding.creatorContainer.isVisible = true
    }

    private fun fetchBadgeDetail() {
        lifecycleScope.launch {
            // userId fills the path template, the badge goes as a parameter (as JINQUE_BADGE_DETAIL
            // does with its badge name). Errors keep what the props showed; with no props, the
            // screen closes.
            val requestUrl = String.format(ApiConfig.BADGE_DETAIL.substringBefore('?'), userId)
            ApiRequests.create2(BadgeBean::class.java)
                .withGetUrl(requestUrl)
                .withParam("badgeId", badgeId.toString())
                .asFlow()
                .catch {
                    if (detailProps == null) {
                        Toast.makeText(this@BadgeDetailActivity, "加载失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                .collect { bean ->
                    val wasLighted = detailProps?.isLighted == true
                    bindBadge(
                        bean.logoUrl, bean.grayUrl, bean.lightUrl, bean.name, bean.desc,
                        bean.receivedAt ?: bean.createdAt, bean.link, bean.badgeLightCount,
                        bean.dispatchStatus, bean.lightStatus
                    )
                    val user = bean.userInfo
                    if (detailProps == null && user != null) {
                        bindCreator(user.username, user.avatar, null, null)
                    }
                    // Lit since the wall was shown: the wall refreshes when it is back in front.
                    if (detailProps != null && !wasLighted && bean.lightStatus == true) {
                        BadgeLightedState.INSTANCE.lightedEvent.value = true
                    }
                }
        }
    }

    companion object {
        const val KEY_BADGE_DETAIL_PROPS = "badge_detail_props"
        const val KEY_USER_ID = "userId"
        const val KEY_BADGE_ID = "badgeId"
    }
}
