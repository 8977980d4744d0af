/*
 * Shows the detail screen for one badge of one user. It first draws any props passed in the
 * launching intent, then fills in the rest from a network fetch. onCreate checks the user id and
 * badge name extras and closes the screen if either is missing. Otherwise bindBadge draws the
 * props, and fetchBadgeDetails requests the badge and calls bindBadge again with the response.
 * Props take priority over the fetched bean for logo, name and time, while the description list
 * and creator section are drawn only when a fetched bean is present.
 */
package com.bralalix.newstudios.badge

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BadgeBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityBadgeJinqueDetailBinding
import app.route.ClickTracker
import app.route.WebRouter.openNormalWeb
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class JinqueBadgeDetailActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityBadgeJinqueDetailBinding

    /**
     * -1 means the extra was absent; onCreate closes the screen on it.
     */
    private val userId: Long by lazy { intent.getLongExtra(KEY_USER_ID, -1) }
    private val badgeName: String by lazy { intent.getStringExtra(KEY_BADGE_NAME) ?: "" }
    /**
     * Null when the extra is missing or holds another Parcelable type, because the safe cast drops
     * mismatches; the screen then depends wholly on the fetch.
     */
    private val detailProps: BadgeDetailProps? by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_BADGE_DETAIL_PROPS) as? BadgeDetailProps
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBadgeJinqueDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)

        // The status bar is transparent, so the back button is pushed down by its height to stay
        // clear of it.
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(this)
        val backParams = binding.backContainer.layoutParams as FrameLayout.LayoutParams
        backParams.topMargin = statusBarHeight
        binding.backContainer.layoutParams = backParams

        binding.back.setOnClickListener {
            finish()
        }

        // Both checks run before any request, so a missing id or name closes the screen without
        // loading anything.
        if (userId == -1L) {
            finish()
            return
        }
        if (badgeName.isEmpty()) {
            finish()
            return
        }

        loadBadge()
    }

    private fun loadBadge() {
        bindBadge()
        fetchBadgeDetails()
    }

    @SuppressLint("SetTextI18n")
    private fun bindBadge(bean: BadgeBean? = null) {
        if (detailProps != null || bean != null) {
            val logoUrl: String?
            val name: String?
            val receiveTime: String?
            if (detailProps != null) {
                logoUrl = detailProps!!.lightLogo
                name = detailProps!!.name
                receiveTime = detailProps!!.createdAt
            } else {
                logoUrl = bean!!.lightUrl
                name = bean.name
                receiveTime = bean.receivedAt
            }

            ImageLoader2.loadImageIfAlive(this, logoUrl, binding.logo)
            binding.name.setText(name)
            // A null time renders as only the suffix.
            binding.time.setText("${receiveTime ?: ""}获得")

            if (bean != null) {
                val descriptions = bean.list
                if (descriptions?.isNotEmpty() == true) {
                    val count = descriptions.size
                    // With 8 descriptions, the first 5 show and the more button appears; with 3,
                    // all show and the button is INVISIBLE, still taking its space.
                    val showCount = 5.coerceAtMost(count)
                    showDescriptions(descriptions.subList(0, showCount))
                    if (count > showCount) {
                        binding.descriptionContainerMore.visibility = View.VISIBLE
                    } else {
                        binding.descriptionContainerMore.visibility = View.INVISIBLE
                    }
                    // Tapping expands to the full list and then removes the button with GONE.
                    binding.descriptionContainerMore.setOnClickListener {
                        showDescriptions(descriptions)
                        binding.descriptionContainerMore.visibility = View.GONE
                    }
                } else {
                    binding.descriptionContainerMore.visibility = View.GONE
                }

                // 创作人信息
                val authorType = detailProps?.authorType
                val authorName = detailProps?.username
                val authorAvatar = detailProps?.avatar
                val authorVip = detailProps?.vipFlags
                val authorFlag = UserInfoFormatter.getFlagsForLevel(authorType ?: -1)

                binding.creatorAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8_V2, authorFlag))
                ImageLoader2.loadAvatarForActivity(this, authorAvatar, binding.creatorAvatar.avatar)
                NSNameViewUtil.setNameText(binding.creatorName,
                    authorName, NSNameViewUtil.toVipType(authorVip ?: -1), null, {
                    ClickTracker.trackClick(eventActionName = "昵称后会员icon")
                }, null, userId)

                // A null light count shows as 0.
                binding.creatorDescription.text = "已有${bean.badgeLightCount ?: 0}位创作人获得该徽章"

                binding.creatorContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchBadgeDetails() {
        lifecycleScope.launch {
            // Keeps only the part of the configured URL before '?', formats the user id into it,
            // and sends badgeName as a separate parameter.
            val requestUrl = String.format(ApiConfig.JINQUE_BADGE_DETAIL.substringBefore('?'), userId)
            // Request errors keep the props-only render; with no props, the screen closes.
            ApiRequests.create2(BadgeBean::class.java)
                .withGetUrl(requestUrl)
                .withParam("badgeName", badgeName)
                .asFlow()
                .catch {
                    // When props were passed, the error is ignored and the props-only render stays
                    // on screen.
                    if (detailProps == null) {
                        Toast.makeText(this@JinqueBadgeDetailActivity, "加载失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                .collect {
                    bindBadge(it)
                }
        }
    }

    private fun showDescriptions(descriptions: List<BadgeBean>) {
        // Cleared first so that expanding through the more button replaces the first five rows
        // instead of appending after them.
        binding.descriptionContainer.removeAllViews()
        for (desc in descriptions) {
            val descriptionView = View.inflate(this, R.layout.item_jinque_badge_detail_desc, null)
            val descriptionText = descriptionView.findViewById<TextView>(R.id.desc_text)
            descriptionText.text = desc.desc
            descriptionText.setTextColor(ColorStateList.valueOf(Color.WHITE))
            descriptionText.setOnClickListener {
                // Each row opens its own link after it is passed through
                // StatisticsManager.appendQueryParams with an empty map.
                openNormalWeb(StatisticsManager.appendQueryParams(desc.link, HashMap()))
            }
            binding.descriptionContainer.addView(descriptionView)
        }
    }

    /**
     * Intent extra keys read by the lazy properties above.
     */
    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_BADGE_NAME = "badge_name"
        const val KEY_BADGE_DETAIL_PROPS = "badge_detail_props"
    }
}
