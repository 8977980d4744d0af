/*
 * Shows a confirmation dialog anchored to the bottom of the screen for a creator passed in the
 * arguments under KEY_TARGET_USER. The creator is read lazily and checked in onViewCreated. When
 * present, it is bound to the avatar and title views, and both open the creator's page through
 * AppRouter. Dismissing and cancelling both report RESULT_OK through setResult.
 */
package com.bralalix.newstudios.videodetail.description

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.DialogStoryboardPaySuccessLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.util.AppRouter

class ArticleStoryboardPaySuccessDialog : NSNormalDialogFragment() {
    companion object {
        const val KEY_TARGET_USER = "user"
    }

    private lateinit var binding: DialogStoryboardPaySuccessLayoutBinding

    /**
     * Null when the fragment has no arguments or nothing is stored under KEY_TARGET_USER; it is
     * read once, on first access.
     */
    private val targetUser: CreatorCardBean? by lazy {
        arguments?.getParcelable(KEY_TARGET_USER)
    }
    /**
     * Reports RESULT_OK with no data before closing; onCancel does the same, so a cancel and a
     * dismiss give the caller the same result.
     */
    override fun dismiss() {
        setResult(this, Activity.RESULT_OK, null)
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        setResult(this, Activity.RESULT_OK, null)
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogStoryboardPaySuccessLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each time the dialog starts, asks for a window as wide and tall as the screen, with bottom
     * gravity.
     */
    override fun onStart() {
        super.onStart()
        val screenHeight = DensityUtil2.getScreenHeight(context)
        baseProxy.setDialogAttr(
            DensityUtil2.getScreenWidth(context),
            screenHeight,
            Gravity.BOTTOM
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(true)

        // Without a creator there is nothing to bind, so the dialog closes and returns before the
        // later non-null assertions can throw.
        if (targetUser == null) {
            Logger2.log("storyboardPaySuccess", "targetUser == null")
            dismiss()
            return
        }

        // Tapping the content area or the ok button closes the dialog through the same dismiss
        // path.
        binding.contentLayout.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            dismiss()
        }

        binding.target.setOnClickListener {
            AppRouter.openUserList(requireActivity(), targetUser!!.id, null)
        }
        // The badge flags come from the creator's vuiType via UserInfoFormatter.
        binding.target.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_72_V_16_COLOR, UserInfoFormatter.getFlagsForLevel(targetUser!!.vuiType)))
        ImageLoader2.loadAvatar(context, targetUser!!.avatar, binding.target.avatar)
        binding.titleView.bindCreatorCardWithType(
            targetUser!!,
            ::openCreatorPage,
            { },
            true,
            false
        )
    }

    private fun openCreatorPage() {
        AppRouter.openUserList(requireActivity(), targetUser!!.id, null)
    }
}
