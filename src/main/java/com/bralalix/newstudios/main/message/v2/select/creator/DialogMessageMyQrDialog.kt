/*
 * Shows the signed-in user's profile card in a bottom sheet and, on confirm, returns the user's
 * web profile URL to the caller. The view binding is inflated in onCreateView, size and animation
 * are applied in onStart, and onViewCreated fills every field from the user held by NsUserMemory.
 * If no user is held, the dialog closes at once. Confirm passes the URL back through setResult
 * under KEY_CREATOR_URL, while close only dismisses.
 */
package com.bralalix.newstudios.main.message.v2.select.creator

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.databinding.DialogMessageMyQrBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.NsUserMemory
import com.ns.module.common.utils.ShotlabArtistBadge
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R

class DialogMessageMyQrDialog : NSNormalDialogFragment() {

    /**
     * Set in onCreateView, so onViewCreated can read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogMessageMyQrBinding

    override fun dismiss() {
        // Hides the soft keyboard on every dismiss path: the close button, confirm, and the exit
        // taken when no user is held.
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container supplies layout params, but attachToParent is false because the fragment
        // attaches the returned root itself.
        binding = DialogMessageMyQrBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width, wrapped height, anchored to the bottom of the screen
        setDialogAttr(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no user held, the dialog dismisses and returns before touching any view, so nothing
        // below runs with null data.
        val userInfo = loadUserInfo() ?: kotlin.run {
            dismiss()
            return
        }
        ImageLoader2.loadAvatarFragment(this@DialogMessageMyQrDialog, userInfo.avatar, binding.creatorAvatar)
        // Shown first so the badge appears for types 1 to 4; the else branch hides it for any
        // other value, such as 0.
        binding.creatorAvatarV.visibility = View.VISIBLE
        // Avatar badge by verification type; unknown types hide the badge
        when (userInfo.vuiType) {
            1 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v)
            2 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v)
            3 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v_s_vip)
            4 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v_s_vip)
            else -> {
                binding.creatorAvatarV.visibility = View.GONE
            }
        }
        NSNameViewUtil.setNameText(binding.creatorName, userInfo.username, NSNameViewUtil.parseVipFlag(userInfo.vip_flag), null, null, userInfo.vip_icon_code, userInfo.id)

        // Location parts are joined with " · ". An empty result hides the row instead of leaving a
        // blank line.
        val baseInfo = UserInfoFormatter.formatLocation(context, userInfo, "", " · ")
        if(baseInfo.isEmpty()) {
            binding.creatorLocation.visibility = View.GONE
        }else {
            binding.creatorLocation.visibility = View.VISIBLE
            // Rendered as HTML, so any markup in the formatter output is styled rather than shown
            // as text.
            binding.creatorLocation.text = Html.fromHtml(baseInfo)
        }
        // Platform verification takes priority and appends the occupation, with null becoming
        // empty, so a null occupation shows only the prefix. Real-name users get an icon-less row
        // only when the occupation is non-empty.
        if (userInfo.isVerifyV2) {
            binding.creatorVerify.visibility = View.VISIBLE
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.qr_card_verify, 0, 0, 0)
            binding.creatorVerify.text = "光影站认证" + (userInfo.occupation ?: "")
        } else if (userInfo.isIs_realname_auth && !userInfo.occupation.isNullOrEmpty()) {
            binding.creatorVerify.visibility = View.VISIBLE
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.creatorVerify.text = userInfo.occupation
        } else {
            binding.creatorVerify.visibility = View.GONE
        }
        // Called after the verify row's visibility, icon and text are settled, so it receives the
        // row in its final state.
        ShotlabArtistBadge.applyVerifyOrder(
            binding.creatorVerify,
            userInfo
        )
        ShotlabArtistBadge.showQrBadge(
            binding.shotlabArtist,
            userInfo
        )

        // Only stock-verified users see this row, but its text and icon are set either way, with
        // the company variant when isStockCompanyVerify is true.
        binding.stockCreatorVerify.visibility = if (userInfo.isStockVerify) View.VISIBLE else View.GONE
        binding.stockCreatorVerify.text =
            if (userInfo.isStockCompanyVerify) "光影站素材签约机构"
            else "光影站素材签约供稿人"
        binding.stockCreatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(if (userInfo.isStockCompanyVerify) R.mipmap.qr_card_stock_company_verify else R.mipmap.qr_card_stock_verify, 0, 0, 0)

        binding.eduCreatorVerify.visibility = if (userInfo.isEduVerify) View.VISIBLE else View.GONE
        // A missing count object or count falls back to 0 before formatting.
        binding.popularityCount.text = CommonUtils.formatCount(userInfo.count?.count_popularity ?: 0)
        binding.fanCount.text = CommonUtils.formatCount(userInfo.count?.count_follower ?: 0)
        binding.articleCount.text = CommonUtils.formatCount(userInfo.count?.count_article ?: 0)
        binding.close.setOnClickListener {
            dismiss()
        }
        // Hands the profile URL back to the caller as the dialog result
        binding.ok.setOnClickListener {
            // A null or blank URL, such as "  ", shows a toast and keeps the dialog open, so the
            // caller never gets an empty URL.
            val url = userInfo.web_url ?: ""
            if (url.isBlank()) {
                toast("名片信息获取失败")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString(KEY_CREATOR_URL, url)
            // The result is set before dismiss, so it is recorded before the dialog closes.
            setResult(this@DialogMessageMyQrDialog, Activity.RESULT_OK, bundle)
            dismiss()
        }
    }

    private fun loadUserInfo(): FetchUserInfo? {
        // Reads only the in-memory user and may return null.
        return NsUserMemory.getNsUserMemoryOnly()
    }

    companion object {
        /**
         * Bundle key the caller uses to read the returned profile URL.
         */
        const val KEY_CREATOR_URL = "key_creator_url"
    }
}
