/*
 * Shows a centered dialog about a private video shared by a creator, with a primary button that
 * opens that video's detail page. show puts the VideoDetailBean into the arguments as a
 * Parcelable. onViewCreated reads it back and dismisses at once if it is missing; otherwise it
 * binds the author header, a message built from the username, and the button listeners. The
 * binding field is filled in onCreateView before onViewCreated uses it.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticlePrivateResourceBinding
import app.route.VideoDetailLauncher

/**
 * 作品私密弹框。
 */
class ArticlePrivateResourceDialog : NSNormalDialogFragment() {

    companion object {
        private const val KEY_VIDEO = "key_video"

        @JvmStatic
        fun show(activity: FragmentActivity, video: VideoDetailBean) {
            val dialog = ArticlePrivateResourceDialog()
            val args = Bundle()
            args.putParcelable(KEY_VIDEO, video)
            dialog.arguments = args
            dialog.showForResult(activity, 1, false)
        }
    }

    private lateinit var binding: DialogArticlePrivateResourceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogArticlePrivateResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val context = context ?: return
        val displayWidth = DensityUtil2.getScreenWidth(context)
        val padding = DensityUtil2.dp2px(context, 100f)
        val contentWidth = displayWidth - padding
        setDialogAttr(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.clipToOutline = true

        // Without a video there is nothing to show or open, so the dialog dismisses and returns
        // before touching any view.
        val video = arguments?.getParcelable<VideoDetailBean>(KEY_VIDEO) ?: run {
            dismissAllowingStateLoss()
            return
        }

        // Either a null author or a null userinfo gives a null creator, which hides the avatar
        // below.
        val creator = video.author?.userinfo
        // 迁移用户不显示头像
        binding.avatar.isVisible = creator != null && !creator.isIs_dorrono_migrate_user

        if (binding.avatar.isVisible) {
            // This is reached only when the avatar is visible, which requires a non-null creator,
            // so the 0 flag fallback is not taken here.
            ImageLoader2.loadAvatarForFragment(this, creator?.avatar, binding.avatar.avatar)
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                    if (creator != null) UserInfoFormatter.getFlagsForLevel(creator.vuiType) else 0
                )
            )
        }

        binding.titleText.bindCreatorCardWithType(creator)

        // With no creator, a fixed fallback name replaces the username in the message.
        binding.descText.text = "@${creator?.username ?: "用户"} 发了一篇很不错的私密视频，赶快来看看吧！"

        binding.primaryBtn.setOnClickListener { v ->
            dismissAllowingStateLoss()
            // Dismisses before navigating, passing the video's id, its cover and the bean itself.
            VideoDetailLauncher.openVideoDetail(2, videoId = video.id, coverUrl = video.cover, videoCard = video)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Cover taps reuse the primary listener through performClick.
        binding.cover.setOnClickListener {
            binding.primaryBtn.performClick()
        }
    }
}
