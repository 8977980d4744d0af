/*
 * Shows a user's profile as a QR business card, with the QR image and an optional video inside the
 * card. onCreate inflates the layout through an inflater whose configuration has night mode
 * switched off. onViewCreated then takes the user and the optional article from the host
 * QRCardV2Activity's state and fills in the avatar, the badges, the verification lines, the
 * counts, the QR image and the video block. binding is assigned in onCreate and read by every
 * later method and by cardContainer, so none of them may run before onCreate.
 */
package com.bralalix.newstudios.qrcard

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import clicktrack.ClickTracker
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentQrCard2DarkBinding
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ShotlabArtistBadge
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.BadgeHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class QRCardDarkFragment : BaseMagicFragment() {
    companion object {
        /**
         * Sets the QR side to 100/375 of the screen width using integer math: a 1080 px screen
         * gives 1080 * 100 / 375 = 288 px.
         */
        private const val QR_WIDTH_RATIO_NUMERATOR = 100
        private const val QR_WIDTH_RATIO_DENOMINATOR = 375
    }

    /**
     * Assigned once in onCreate, because the view is built there rather than in onCreateView.
     */
    private lateinit var binding: FragmentQrCard2DarkBinding

    /**
     * Only isStockVerify decides whether the line is shown. The text and the start icon are both
     * chosen by isStockCompanyVerify and are set even when the line is hidden.
     */
    private fun bindStockVerify(userInfo: FetchUserInfo) {
        val visible = userInfo.isStockVerify
        binding.stockCreatorVerify.visibility = if (visible) View.VISIBLE else View.GONE
        binding.stockCreatorVerify.text = if (userInfo.isStockCompanyVerify) {
            "新片场素材签约机构"
        } else {
            "新片场素材签约供稿人"
        }
        binding.stockCreatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (userInfo.isStockCompanyVerify) R.mipmap.qr_card_stock_company_verify else R.mipmap.qr_card_stock_verify,
            0,
            0,
            0
        )
    }
    /**
     * Passes the inflated root to the base class's setContentView. That makes binding ready before
     * onViewCreated and cardContainer read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val darkInflater = createDarkInflater()
        binding = FragmentQrCard2DarkBinding.inflate(darkInflater)
        setContentView(binding.root)
    }

    // Inflates the card with a fixed night-mode setting, independent of the system theme
    private fun createDarkInflater(): LayoutInflater {
        val configuration = Configuration(resources.configuration)
        // Clears only the night bits and keeps the UI-mode type bits, then adds UI_MODE_NIGHT_NO.
        // Resources therefore resolve with the not-night qualifier whatever the system setting is.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        val context = requireContext().createConfigurationContext(configuration)
        // Cloning the fragment's inflater into the overridden context means the inflated views
        // take their resources from that configuration.
        return layoutInflater.cloneInContext(context)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An unchecked cast, so a host other than QRCardV2Activity throws ClassCastException. The
        // QR URL is read later with a safe cast instead.
        val state: QRCardV2Activity.StateWrapper = (activity as QRCardV2Activity).requiredState
        val user = state.user
        val article = state.article
        val avatar = user.avatar

        //头像和认证
        ImageLoader2.loadAvatarForFragment(this, avatar, binding.creatorAvatar)
        // Starts as visible, and the else branch hides it for any vuiType outside 1–4.
        binding.creatorAvatarV.visibility = View.VISIBLE
        when (user.vuiType) {
            1 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v)
            2 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v)
            3 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v_s_vip)
            4 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v_s_vip)
            else -> binding.creatorAvatarV.visibility = View.GONE
        }
        // The active VIP type passed here comes from the session's logged-in user, not from the
        // card's user. The card user's vip_icon_code is passed separately.
        NSNameViewUtil.setNameText(
            binding.creatorName,
            user.username,
            NSNameViewUtil.getActiveVipType(MagicSession.getInstance().getUser()),
            null,
            null,
            user.vip_icon_code,
            -1
        )
        binding.creatorStock.visibility = if (user.isStockVip) View.VISIBLE else View.GONE
        binding.creatorEdu.visibility = if (user.isEduVip) View.VISIBLE else View.GONE

        val location = UserInfoFormatter.formatLocation(context, user, "", " · ")
        // An empty formatted location hides the row. Any other value is parsed as HTML before it
        // is shown.
        if (location.length == 0) {
            binding.creatorLocation.visibility = View.GONE
        } else {
            binding.creatorLocation.visibility = View.VISIBLE
            binding.creatorLocation.text = Html.fromHtml(location)
        }

        // The first matching branch wins: V2 verification shows the icon with the occupation
        // appended, or nothing appended when it is null. Otherwise a real-name user with a
        // non-empty occupation gets the occupation alone and no icon. Otherwise the line is
        // hidden.
        if (user.isVerifyV2) {
            binding.creatorVerify.visibility = View.VISIBLE
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.qr_card_verify, 0, 0, 0
            )
            binding.creatorVerify.text = "新片场认证" + (user.occupation ?: "")
        } else if (user.isIs_realname_auth && !user.occupation.isNullOrEmpty()) {
            binding.creatorVerify.visibility = View.VISIBLE
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.creatorVerify.text = user.occupation
        } else {
            binding.creatorVerify.visibility = View.GONE
        }
        // Runs after creatorVerify's text and visibility are final, so it works on the state
        // chosen above.
        ShotlabArtistBadge.applyVerifyOrder(binding.creatorVerify, user)
        ShotlabArtistBadge.showQrBadge(binding.shotlabArtist, user)
        bindStockVerify(user)
        binding.eduCreatorVerify.visibility = if (user.isEduVerify) View.VISIBLE else View.GONE

        val uiDescription = user.uiDescription
        binding.creatorDescription.visibility =
            if (uiDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.creatorDescription.text = uiDescription

        // 数量
        val count = user.count
        // A null count object or a null field is shown as 0.
        binding.popularityCount.text = CommonUtils.formatPlayCount(count?.count_popularity ?: 0L)
        binding.fanCount.text = CommonUtils.formatPlayCount(count?.count_follower?.toLong() ?: 0L)
        binding.articleCount.text = CommonUtils.formatPlayCount(count?.count_article?.toLong() ?: 0L)
        val count_recommend = count?.count_recommend ?: 0L
        val count_creative_recommend = count?.count_creative_recommend ?: 0L
        // Each recommend row shows only when its count is non-zero.
        if (count_recommend != 0L) {
            binding.rContainer.visibility = View.VISIBLE
            binding.rRankCount.text = CommonUtils.formatPlayCount(count_recommend) + "次"
        } else {
            binding.rContainer.visibility = View.GONE
        }
        // The divider needs both counts to be non-zero: counts of 5 and 0 hide both the divider
        // and crContainer, while 5 and 2 show all three.
        binding.rContainerDivider.visibility =
            if (count_recommend == 0L || count_creative_recommend == 0L) View.GONE else View.VISIBLE
        if (count_creative_recommend != 0L) {
            binding.crContainer.visibility = View.VISIBLE
            binding.crRankCount.text = CommonUtils.formatPlayCount(count_creative_recommend) + "次"
        } else {
            binding.crContainer.visibility = View.GONE
        }
        val size =
            DensityUtil2.getScreenWidth(requireContext()) * QR_WIDTH_RATIO_NUMERATOR / QR_WIDTH_RATIO_DENOMINATOR
        // Changes the existing params and assigns them back so that the new size reaches the view.
        val layoutParams: ViewGroup.LayoutParams = binding.qr.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        binding.qr.layoutParams = layoutParams

        //二维码
        val url: String? = (activity as? QRCardV2Activity)?.shareUrl
        val requestBuilder =
            GlideUtils.withSupportFragment(this).load(url).placeholder(R.color.img_place_holder)
                .error(R.color.img_place_holder).fallback(R.color.img_place_holder).centerInside()
        requestBuilder.into(binding.qr)

        // 作品
        if (article == null) {
            binding.videoContainer.visibility = View.GONE
        } else {
            binding.videoContainer.visibility = View.VISIBLE
            ImageLoader2.loadRoundedImage(
                activity, article.cover, binding.cover,
                DensityUtil2.dp2px(context, 6f)
            )
            // A return of 0 means no badge resource, and the badge view is hidden.
            val badge = BadgeHelper.resolveBadgeResource(
                article.badge, article.ranks, article,
            )
            if (badge == 0) {
                binding.videoBadge.visibility = View.GONE
            } else {
                binding.videoBadge.setImageResource(badge)
                binding.videoBadge.visibility = View.VISIBLE
            }
            binding.videoDuration.text = CommonUtils.formatDuration(article.duration)
            binding.videoTitle.text = article.title
            binding.videoCate.text = buildCategoryLabel(article)
            // A null author or role leaves just the label prefix.
            binding.videoCreatorRole.text = "片中职务 " + article.author?.role.orEmpty()
        }
        binding.creatorDetailUid.text = String.format("新片场号：%s", "" + user.id)
        // The click copies the user id as text and shows a confirmation toast. The tracker calls
        // come before and after it.
        binding.creatorDetailUid.setOnClickListener { clickedView ->
            ClickTracker.onViewClick(clickedView)
            CommonUtils.copyToClipboard(getContext(), "" + user.id)
            toast("新片场号复制成功")
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }
    }

    /**
     * Uses only the first category, and returns "" when there are none. The sub-category is
     * appended unless it is empty, "其他" or "全部". For example, name "A" with sub "B" gives "A | B",
     * and name "A" with sub "全部" gives "A".
     */
    private fun buildCategoryLabel(article: VideoCardBean): String {
        val first = article.categories.firstOrNull() ?: return ""
        var label = first.category_name
        val subName = first.sub?.category_name
        val hasSub = !subName.isNullOrEmpty() && subName != "其他" && subName != "全部"
        if (hasSub) {
            label = "$label | $subName"
        }
        return label ?: ""
    }

    /**
     * Exposes the card's container view to callers. Reading it before onCreate throws, because
     * binding is still uninitialised.
     */
    val cardContainer: View
        get() = binding.cardContainer
}
