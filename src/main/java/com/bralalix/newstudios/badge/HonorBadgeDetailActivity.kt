/*
 * Shows the detail screen for an honor badge. It reads a parcelable props object from the
 * launching intent, draws the badge icon, title and earned count, and shows the author's avatar
 * and styled name. It hides the views that belong to other badge states. The back button records a
 * click and closes the screen.
 */
package com.bralalix.newstudios.badge

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.route.ClickTracker
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ActivityBadgeDetailBinding
import app.route.ClickTracker as SaTracker

class HonorBadgeDetailActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityBadgeDetailBinding

    /**
     * Reads the intent extra once, on first access in onCreate, and caches it for every later
     * read.
     */
    private val propsLazy = lazy {
        getPropsFromIntent(this)
    }

    /**
     * Null when the extra is absent or holds another type; every use below goes through a safe
     * call.
     */
    private val props: HonorBadgeDetailProps?
        get() = propsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBadgeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 沉浸式状态
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
        // The back button's container is pushed below the transparent status bar by a top margin
        // equal to the bar's height.
        val statusHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(this)
        binding.backContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = statusHeight
        }
        binding.back.setOnClickListener(::onBackClick)

        // 荣誉勋章界面

        binding.logo.isVisible = true
        // Only the plain logo is shown; the outlined and lit variants are hidden.
        binding.logoOut.isVisible = false
        binding.logoLighted.isVisible = false

        binding.star.isVisible = true

        binding.name.isVisible = true

        binding.description.isVisible = false
        binding.descriptionHonor.isVisible = true

        // Time, lighting and ownership rows belong to other badge states and stay hidden here.
        binding.time.isVisible = false
        binding.selfLight.isVisible = false
        binding.selfGet.isVisible = false
        binding.creatorDescription.isVisible = false


        // A logo of 0 counts as no resource, so no image is set.
        if (props?.logo != 0) {
            binding.logo.setImageResource(props?.logo ?: 0)
        }

        binding.name.text = props?.title
        binding.descriptionHonor.text = "获得 ${props?.count}次"

        //作者
        val authorType = props?.authorType
        val username = props?.username
        val userAvatar = props?.avatar
        val vipFlags = props?.vipFlags

        // A missing author type or VIP flag falls back to -1 before being mapped to an avatar mode
        // or VIP type.
        val mode = UserInfoFormatter.getFlagsForLevel(authorType ?: -1)
        binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8_V2, mode))
        ImageLoader2.loadAvatarForActivity(this, userAvatar, binding.creatorAvatar.avatar)
        // The lambda passed here calls showHonorTip, which only records a click event named for
        // the VIP icon after the nickname.
        NSNameViewUtil.setNameText(
            binding.creatorName,
            username,
            NSNameViewUtil.toVipType(vipFlags ?: -1),
            null,
            { showHonorTip() },
            null,
            -1L
        )
    }

    private fun onBackClick(view: View) {
        ClickTracker.onViewClick(view)
        finish()
    }

    private fun showHonorTip() {
        SaTracker.trackClick(elementName = "昵称后会员icon")
    }


    companion object {

        /**
         * Intent extra key under which callers must put the props parcelable.
         */
        const val KEY_BADGE_DETAIL_PROPS = "badge_detail_props"

        private fun getPropsFromIntent(activity: HonorBadgeDetailActivity): HonorBadgeDetailProps? {
            return activity.intent.getParcelableExtra<Parcelable>(KEY_BADGE_DETAIL_PROPS) as? HonorBadgeDetailProps
        }
    }
}
