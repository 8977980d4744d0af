/*
 * Shows a centered dialog that previews a video detail taken from the clipboard and offers to open
 * it. launch puts the VideoDetailBean into the fragment arguments. onCreateView inflates the
 * binding, and onViewCreated reads the bean back, fills the avatar, creator card, cover, badge,
 * counts, duration and title, and wires up the buttons. onStart sizes and animates the window. A
 * missing bean closes the dialog before anything is bound, and the primary button and the cover
 * both dismiss the dialog and open the video detail.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleResourceBinding
import kotlin.jvm.JvmStatic
import app.route.VideoDetailLauncher

/**
 * 剪切版中视频资源弹框
 *
 */
class ArticleResourceDialog : NSNormalDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated and onStart, so the later
     * lifecycle methods read it without a null check.
     */
    private lateinit var binding: DialogArticleResourceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogArticleResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Returns without sizing the window when the fragment is no longer attached to a context.
        val context = context ?: return
        // Leaves 100dp of total horizontal margin; for example, a 1080px-wide screen at density 3
        // gives 1080 - 300 = 780px.
        val width = DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 100f)
        setDialogAttr(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.clipToOutline = true

        // The bean comes from the arguments set in launch, so it is restored along with the
        // fragment when the fragment is recreated.
        val videoDetail = arguments?.getParcelable<VideoDetailBean>(
            KEY_VIDEO
        )
        // Without a bean there is nothing to show, so the dialog closes and no views or listeners
        // are bound.
        if (videoDetail == null) {
            dismissAllowingStateLoss()
            return
        }
        val creator = videoDetail.author?.userinfo
        binding.avatar.visibility = when {
            creator == null -> View.GONE
            creator.isIs_dorrono_migrate_user -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        // The visibility just computed doubles as the flag, so creator is non-null inside this
        // block.
        if (binding.avatar.visibility == View.VISIBLE) {
            ImageLoader2.loadAvatarForFragment(this, creator?.avatar, binding.avatar.getAvatar())
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,//无论哪个类型，都给默认
                    if (creator != null) UserInfoFormatter.getFlagsForLevel(creator.vuiType) else 0
                )
            )
        }

        binding.titleText.bindCreatorCardWithType(creator)

        ClipboardCoverLoader.loadCover(
            this,
            videoDetail.cover,
            binding.cover
        )
        BadgeHelper.bindBadge(
            binding.coverBadge,
            videoDetail.badge,
            videoDetail.ranks,
            videoDetail
        )
        // A missing count object shows as zero instead of leaving the text blank.
        binding.viewedCount.text = CommonUtils.formatPlayCount(videoDetail.count?.count_view ?: 0L)
        binding.likedCount.text = CommonUtils.formatPlayCount(videoDetail.count?.count_like ?: 0L)
        binding.duration.text = CommonUtils.formatDuration(videoDetail.duration)
        binding.descText.text = videoDetail.title
        binding.primaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
            VideoDetailLauncher.openVideoDetail(
                loadMode = 2,
                videoId = videoDetail.id,
                coverUrl = videoDetail.cover,
                videoCard = videoDetail
            )
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Tapping the cover reuses the primary button's handler, so both paths dismiss first and
        // then navigate.
        binding.cover.setOnClickListener {
            binding.primaryBtn.performClick()
        }
    }

    companion object {

        private const val KEY_VIDEO = "key_video"

        /**
         * 启动视频资源对话框
         */
        @JvmStatic
        fun launch(activity: FragmentActivity, video: VideoDetailBean) {
            val dialog = ArticleResourceDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_VIDEO, video)
                }
            }
            dialog.showForResult(activity, 1, false)
        }
    }
}
