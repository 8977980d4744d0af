/*
 * Shows a centered card dialog for one CreatorCardBean, which show() packs into the fragment
 * arguments as a Parcelable. onCreateView inflates the binding, onStart sizes the window, and
 * onViewCreated reads the creator back and fills the avatar, badge, name, location, description
 * and three counters. A tap anywhere on the card closes it and opens the creator's user list,
 * while the secondary button only closes it. The binding must be inflated before onViewCreated
 * reads it, which the fragment lifecycle order ensures.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogCreatorResourceBinding
import com.bralalix.newstudios.util.AppRouter

class CreatorResourceDialog : NSNormalDialogFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCreatorResourceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogCreatorResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A detached fragment has no context, so the window is left unsized and without the
        // transition.
        val ctx = context ?: return
        // Width is the screen width less 48dp, centered, so 24dp shows on each side; e.g. 1080px
        // at density 3 gives 1080 - 144 = 936px.
        setDialogAttr(DensityUtil2.screenWidth(ctx) - DensityUtil2.dp2px(ctx, 48f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.dialog_corner_16_bg)
        // Clipping to the outline makes child views follow the rounded shape of the background
        // drawable set just above.
        view.clipToOutline = true

        val creator = arguments?.getParcelable<CreatorCardBean>(KEY_CREATOR)
        // Without a creator argument there is nothing to bind, so the dialog closes at once
        // instead of showing empty fields.
        if (creator == null) {
            dismissAllowingStateLoss()
            return
        }

        ImageLoader2.loadAvatarForFragment(this, creator.avatar, binding.creatorAvatar)
        // The badge is made visible first and hidden again in the else branch, so vuiType 1 to 4
        // picks one of four badge images and any other value, such as 0, hides it.
        binding.creatorAvatarV.isVisible = true
        when (creator.vuiType) {
            1 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v)
            2 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v)
            3 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_blue_v_s_vip)
            4 -> binding.creatorAvatarV.setImageResource(R.mipmap.avatar_yellow_v_s_vip)
            else -> binding.creatorAvatarV.isVisible = false
        }
        NSNameViewUtil.setNameText(
            binding.creatorName,
            creator.username,
            NSNameViewUtil.toVipType(creator.vip_flag),
            null,
            null,
            creator.vip_icon_code,
            creator.id,
        )

        val formattedLocation = UserInfoFormatter.formatLocation(
            context,
            creator,
            "",
            " · ",
        )
        // An empty location hides the row; otherwise the formatter's output is parsed as HTML, so
        // any markup in it is rendered rather than shown as text.
        if (formattedLocation.isEmpty()) {
            binding.creatorLocation.isVisible = false
        } else {
            binding.creatorLocation.isVisible = true
            binding.creatorLocation.text = Html.fromHtml(formattedLocation)
        }

        val desc = creator.uiDescription
        // A null or empty description hides the view.
        binding.creatorDescription.isVisible = !desc.isNullOrEmpty()
        binding.creatorDescription.text = desc

        // When count is null, each counter still shows the formatted value of 0 rather than
        // staying blank.
        creator.count.let { ucount ->
            binding.popularityCount.text = CommonUtils.formatPlayCount(ucount?.count_popularity ?: 0L)
            binding.fanCount.text = CommonUtils.formatPlayCount(ucount?.count_follower ?: 0L)
            binding.articleCount.text = CommonUtils.formatPlayCount(ucount?.count_article ?: 0L)
        }

        // The whole root view is the click target: it dismisses, then routes to the user list for
        // creator.id.
        view.setOnClickListener {
            dismissAllowingStateLoss()
            AppRouter.openUserList(requireActivity(), creator.id, null)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY_CREATOR = "key_creator"

        /**
         * The creator goes into the arguments Bundle, which the fragment framework restores when
         * the dialog is recreated.
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity,
            creator: CreatorCardBean,
        ) {
            val dialog = CreatorResourceDialog()
            val arguments = Bundle()
            arguments.putParcelable(KEY_CREATOR, creator)
            dialog.arguments = arguments
            dialog.showForResult(activity, 1, false)
        }
    }
}
