/*
 * Renders a user's QR business card in a forced light theme, inside a fragment hosted by
 * QRCardV2Activity. onCreate inflates the binding through a light-only configuration context and
 * hands its root to the base class. onViewCreated then reads the host's requiredState for the user
 * and an optional featured video card. It fills in the avatar, badges, verification text,
 * counters, the QR image and the video block. Every other member uses the lateinit binding, so
 * onCreate must run before them, and the host must be a QRCardV2Activity because the state lookup
 * casts without a check.
 */
package com.bralalix.newstudios.qrcard

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.View
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentQrCard2LightBinding
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ShotlabArtistBadge
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.BadgeHelper
import com.dorrono.libs.views.CircleImageView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class QRCardLightFragment : BaseMagicFragment() {

    /**
     * Assigned only in onCreate, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentQrCard2LightBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate with a forced light-mode configuration so the card always renders light
        val lightContext = requireContext().createConfigurationContext(
            Configuration(resources.configuration).apply {
                // Clears only the night bits and sets NIGHT_NO, so the UI mode type bits survive;
                // for example, NIGHT_YES with a normal type becomes NIGHT_NO with a normal type.
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                        Configuration.UI_MODE_NIGHT_NO
            }
        )
        // The cloned inflater resolves resources and theme attributes against the light context,
        // so the layout takes its values from the non-night resource set.
        val lightInflater = layoutInflater.cloneInContext(lightContext)
        binding = FragmentQrCard2LightBinding.inflate(lightInflater)
        setContentView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hard cast, so a different host activity throws ClassCastException here, unlike the safe
        // cast used for shareUrl below.
        val activity = getActivity() as QRCardV2Activity
        val cardState = activity.requiredState
        val user: FetchUserInfo = cardState.user
        val defaultVideoCard: VideoCardBean? = cardState.article
        ImageLoader2.loadAvatarForFragment(this, user.getAvatar(), binding.creatorAvatar)
        val avatarV: CircleImageView = binding.creatorAvatarV
        avatarV.visibility = View.VISIBLE
        // Only the values 1 to 4 pick an overlay; any other value, including 0, hides the overlay
        // view.
        val UIType = user.getVUIType()
        if (UIType == 1) {
            avatarV.setImageResource(R.mipmap.avatar_blue_v)
        } else if (UIType == 2) {
            avatarV.setImageResource(R.mipmap.avatar_yellow_v)
        } else if (UIType == 3) {
            avatarV.setImageResource(R.mipmap.avatar_blue_v_s_vip)
        } else if (UIType == 4) {
            avatarV.setImageResource(R.mipmap.avatar_yellow_v_s_vip)
        } else {
            avatarV.visibility = View.GONE
        }
        NSNameViewUtil.setNameText(
            binding.creatorName, user.getUsername(),
            NSNameViewUtil.toVipType(user.vip_flag), null, null,
            user.vip_icon_code, -1L
        )
        binding.creatorStock.visibility =
            if (user.isStockVip) View.VISIBLE else View.GONE
        binding.creatorEdu.visibility =
            if (user.isEduVip) View.VISIBLE else View.GONE
        // Called with an empty string and a " · " separator, and the result is parsed as HTML
        // below.
        val creatorLocation =
            UserInfoFormatter.formatLocation(
                context,
                user,
                "",
                " · "
            )
        // An empty location hides the row instead of leaving a blank line.
        if (creatorLocation.isEmpty()) {
            binding.creatorLocation.visibility = View.GONE
        } else {
            binding.creatorLocation.visibility = View.VISIBLE
            binding.creatorLocation.text = Html.fromHtml(creatorLocation)
        }
        val isV2 = user.isVerifyV2
        // V2-verified users always get the icon and the fixed label, with a null occupation adding
        // nothing. Otherwise the text appears without an icon only when the user is real-name
        // authenticated and has a non-empty occupation.
        if (isV2) {
            binding.creatorVerify.visibility = View.VISIBLE
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.qr_card_verify, 0, 0, 0
            )
            binding.creatorVerify.text = "云映认证" + user.occupation.orEmpty()
        } else {
            val occupation = user.occupation
            if (user.isIs_realname_auth && occupation != null && occupation.isNotEmpty()) {
                binding.creatorVerify.visibility = View.VISIBLE
                binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                binding.creatorVerify.text = user.occupation
            } else {
                binding.creatorVerify.visibility = View.GONE
            }
        }
        // Runs after both branches have set creatorVerify's visibility and text, so it works on
        // their final state.
        ShotlabArtistBadge.applyVerifyOrder(
            binding.creatorVerify,
            user
        )
        ShotlabArtistBadge.showQrBadge(
            binding.shotlabArtist,
            user
        )
        applyStockBadges(user)
        binding.eduCreatorVerify.visibility =
            if (user.isEduVerify) View.VISIBLE else View.GONE
        // The text is assigned even when the view is hidden, and a null description clears it.
        val UIDescription = user.getUIDescription()
        binding.creatorDescription.visibility =
            if (UIDescription == null || UIDescription.isEmpty()) View.GONE else View.VISIBLE
        binding.creatorDescription.text = UIDescription
        // Each counter falls back to 0 when user.count is null, so the formatted values read 0
        // instead of throwing.
        val countPopularity = if (user.count != null) user.getCount().count_popularity else 0L
        val countFollower = if (user.count != null) user.getCount().count_follower else 0L
        val countArticle = if (user.count != null) user.getCount().count_article else 0L
        val countRecommend = if (user.count != null) user.getCount().count_recommend else 0L
        val countCreativeRecommend =
            if (user.count != null) user.getCount().count_creative_recommend else 0L
        binding.popularityCount.text = CommonUtils.formatPlayCount(countPopularity)
        binding.fanCount.text = CommonUtils.formatPlayCount(countFollower)
        binding.articleCount.text = CommonUtils.formatPlayCount(countArticle)
        // A zero count hides its container. The divider shows only when both recommend counts are
        // non-zero, so it never sits beside a single container.
        if (countRecommend != 0L) {
            binding.rContainer.visibility = View.VISIBLE
            binding.rRankCount.text = CommonUtils.formatPlayCount(countRecommend) + "次"
        } else {
            binding.rContainer.visibility = View.GONE
        }
        binding.rContainerDivider.visibility =
            if (countRecommend != 0L && countCreativeRecommend != 0L) View.VISIBLE else View.GONE
        if (countCreativeRecommend != 0L) {
            binding.crContainer.visibility = View.VISIBLE
            binding.crRankCount.text = CommonUtils.formatPlayCount(countCreativeRecommend) + "次"
        } else {
            binding.crContainer.visibility = View.GONE
        }
        // The QR code is sized relative to a 375-wide design
        val screenWidth = DensityUtil2.getScreenWidth(requireContext())
        // Integer math multiplies before dividing, so a 1080 px screen gives 1080*100/375 = 288
        // px. Dividing first would truncate 100/375 to 0.
        val qrWidth = screenWidth * QR_WIDTH_RATIO_NUMERATOR / QR_WIDTH_RATIO_DENOMINATOR
        val qrImage: View = binding.qrImage
        // Width and height get the same value to keep the QR square, and reassigning layoutParams
        // makes the view request a new layout.
        val qrParams = binding.qrImage.layoutParams
        qrParams.width = qrWidth
        qrParams.height = qrWidth
        qrImage.layoutParams = qrParams
        val finalImageUrl1 =
            (getActivity() as? QRCardV2Activity)?.shareUrl
        // A null shareUrl leaves Glide with a null model, which shows the fallback colour; a
        // failed load shows the error colour.
        val load = GlideUtils.withSupportFragment(this)
            .load(finalImageUrl1)
            .placeholder(R.color.img_place_holder)
            .error(R.color.img_place_holder)
            .fallback(R.color.img_place_holder)
        load.centerInside().into(binding.qrImage)
        // With no featured video card, the whole video block is hidden.
        if (defaultVideoCard == null) {
            binding.videoContainer.visibility = View.GONE
        } else {
            binding.videoContainer.visibility = View.VISIBLE
            ImageLoader2.loadRoundedImage(
                getActivity(),
                defaultVideoCard.cover,
                binding.videoCover,
                DensityUtil2.dip2px(getContext(), 6f)
            )
            val badgeResource: Int = BadgeHelper.resolveBadgeResource(
                defaultVideoCard.getBadge(),
                defaultVideoCard.getRanks(),
                defaultVideoCard
            )
            // A resolved resource of 0 means there is no badge, so the view is hidden.
            if (badgeResource == 0) {
                binding.videoBadge.visibility = View.GONE
            } else {
                binding.videoBadge.setImageResource(badgeResource)
                binding.videoBadge.visibility = View.VISIBLE
            }
            binding.videoDuration.text =
                CommonUtils.formatDuration(defaultVideoCard.duration)
            binding.videoTitle.text = defaultVideoCard.title
            binding.videoCate.text = buildCategoryText(defaultVideoCard)
            // A missing author or role leaves only the fixed label.
            binding.videoCreatorRole.text =
                "片中职务 " + (defaultVideoCard.getAuthor()?.role ?: "")
        }
        // The id shown after the label is the same string that is copied to the clipboard on tap.
        binding.creatorDetailUid.text = String.format("云映号：%s", "" + user.id)
        binding.creatorDetailUid.setOnClickListener {
            CommonUtils.copyToClipboard(getContext(), "" + user.id)
            toast("云映号复制成功")
        }
    }

    /**
     * Visibility and the label/icon pair are set independently, so the company-or-contributor
     * choice is applied even while the view is hidden.
     */
    private fun applyStockBadges(user: FetchUserInfo) {
        binding.stockCreatorVerify.visibility =
            if (user.isStockVerify) View.VISIBLE else View.GONE
        binding.stockCreatorVerify.text = if (user.isStockCompanyVerify) "云映素材签约机构" else "云映素材签约供稿人"
        binding.stockCreatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (user.isStockCompanyVerify) R.mipmap.qr_card_stock_company_verify else R.mipmap.qr_card_stock_verify,
            0,
            0,
            0
        )
    }

    /**
     * Returns the card's root container to callers and is valid only after onCreate has assigned
     * the binding.
     */
    fun getCardContainer(): View {
        return binding.cardContainer
    }

    private companion object {

        /**
         * Together these give a QR side of 100/375 of the screen width.
         */
        private const val QR_WIDTH_RATIO_NUMERATOR = 100
        private const val QR_WIDTH_RATIO_DENOMINATOR = 375

        /**
         * Uses only the first category, and an empty list gives "". The sub name is appended after
         * " | " only when it is non-empty and differs from the two excluded names; for example,
         * main "A" and sub "B" give "A | B". Otherwise only the main name is returned, or "" when
         * it is null.
         */
        private fun buildCategoryText(bean: VideoCardBean): String {
            val category = bean.getCategories().firstOrNull() ?: return ""
            val main = category.category_name
            val sub = category.sub
            if (sub != null) {
                val subName = sub.category_name
                if (!subName.isNullOrEmpty() && subName != "其他" && subName != "全部") {
                    return "$main | $subName"
                }
            }
            return main ?: ""
        }
    }
}
