/*
 * Shows a centered confirmation dialog for a shared link, headed by the sharing creator's avatar
 * and name, and opens the link only when the primary button is pressed. The companion show method
 * packs the URL and an optional CreatorCardBean into the fragment arguments. onViewCreated reads
 * them back, dismisses at once if the URL is null or empty, and otherwise binds the header and
 * both buttons. onStart sizes the window each time the dialog starts.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAiChatShareConfirmBinding
import navigation.RealNameNavigator

/**
 * AI 对话分享链接确认对话框。
 */
class AIChatShareConfirmDialog : NSNormalDialogFragment() {

    companion object {
        private const val KEY_URL = "share_url"
        private const val KEY_CREATOR = "share_creator"

        fun show(activity: FragmentActivity, url: String, creator: CreatorCardBean?) {
            val dialog = AIChatShareConfirmDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putParcelable(KEY_CREATOR, creator)
            }
            dialog.showForResult(activity, 1, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogAiChatShareConfirmBinding.inflate(inflater, container, false).root
    }

    override fun onStart() {
        super.onStart()
        // Skips sizing when the fragment has no context. The width is the screen width minus 100
        // dp in pixels: on a 1080-pixel screen where dp2px returns 300, the dialog is 780 wide and
        // its height wraps the content.
        val context = context ?: return
        val screenWidth = DensityUtil2.getScreenWidth(context)
        val padding = DensityUtil2.dp2px(context, 100f)
        val width = screenWidth - padding
        setDialogAttr(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clips drawing to the root view's outline, so children stay inside a rounded background
        // if the layout gives it one.
        view.clipToOutline = true
        val binding = DialogAiChatShareConfirmBinding.bind(view)

        val shareUrl = arguments?.getString(KEY_URL)
        // A null or empty URL leaves nothing to open, so the dialog closes before any view is
        // bound or any listener is set.
        if (shareUrl.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        val creator = arguments?.getParcelable<CreatorCardBean?>(KEY_CREATOR)
        val binding2 = binding.avatar
        ImageLoader2.loadAvatarForFragment(this, creator?.avatar, binding2.avatar)
        // Without a creator the flags are 0, and the avatar URL passed above is null.
        val vuiFlags = if (creator != null) {
            UserInfoFormatter.getFlagsForLevel(creator.vuiType)
        } else {
            0
        }
        binding2.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE, vuiFlags))

        if (creator != null) {
            binding.titleText.bindNameLabel(
                creator.username,
                NSNameViewUtil.getCardVipType(creator),
                vipWithVipColor = creator.isWithVipColor,
                vipIconCode = creator.vip_icon_code,
                userId = creator.id
            )
        } else {
            // With no creator the title falls back to a string resource and the suffix is hidden;
            // in the creator branch the suffix keeps its layout visibility.
            binding.titleText.bindNameLabel(getString(R.string.ai_chat_share_fallback_title))
            binding.titleSuffix.isVisible = false
        }

        binding.primaryBtn.setOnClickListener { v ->
            val activity = activity ?: return@setOnClickListener
            dismissAllowingStateLoss()
            RealNameNavigator.openUrl(activity, shareUrl)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
