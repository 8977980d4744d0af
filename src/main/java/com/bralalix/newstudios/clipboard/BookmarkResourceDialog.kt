/*
 * Shows a centered dialog that previews a bookmark collection taken from the clipboard and offers
 * to open it. launch stores the BookmarkBean in the fragment arguments. onViewCreated reads it
 * back, binds the creator avatar and card, uses the last article's cover, fills the view, article
 * and subscriber counts plus the name, and wires up the buttons, while onStart sizes and animates
 * the window. Without a bean the dialog dismisses itself before binding anything. The primary
 * button and the cover dismiss the dialog and open the bookmark detail, and the secondary button
 * only dismisses.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogBookmarkResourceBinding
import kotlin.jvm.JvmStatic
import app.route.ActionRouter

/**
 * 剪切版中收藏夹资源弹框
 *
 */
class BookmarkResourceDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogBookmarkResourceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBookmarkResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width minus 100dp, the same sizing as the video dialog.
        val context = context ?: return
        val width = DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 100f)
        setDialogAttr(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.clipToOutline = true

        val bookmarkBean = arguments?.getParcelable<BookmarkBean>(
            KEY_BOOKMARK
        )
        // A missing bean means there is nothing to display, so the dialog closes early and no
        // listeners are attached.
        if (bookmarkBean == null) {
            dismissAllowingStateLoss()
            return
        }
        val creator = bookmarkBean.userinfo
        binding.avatar.visibility = when {
            creator == null -> View.GONE
            // Creators flagged by isIs_dorrono_migrate_user get no avatar, just like a null
            // creator.
            creator.isIs_dorrono_migrate_user -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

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

        // The cover comes from the last entry of article_list; an empty or null list passes a null
        // cover to the loader.
        val lastArticle = bookmarkBean.article_list?.lastOrNull()
        ClipboardCoverLoader.loadCover(
            this,
            lastArticle?.item?.cover,
            binding.cover
        )

        binding.viewedCount.text = CommonUtils.formatPlayCount(bookmarkBean.count?.count_viewed ?: 0L)
        // The likedCount view shows count_article here, and the duration view below shows the
        // subscriber total followed by the 人订阅 suffix; each null count shows as zero.
        binding.likedCount.text = CommonUtils.formatPlayCount(bookmarkBean.count?.count_article ?: 0L)
        binding.duration.text = CommonUtils.formatPlayCount(bookmarkBean.subscribed_total ?: 0L) + "人订阅"
        binding.descText.text = bookmarkBean.name
        binding.primaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
            // A null id is passed as -1L, and the dialog is dismissed before the router opens the
            // detail screen.
            ActionRouter.openBookmarksDetail(bookmarkBean.id ?: -1L, from = null, commentId = -1L, commentStatus = null)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.cover.setOnClickListener {
            binding.primaryBtn.performClick()
        }
    }

    companion object {

        private const val KEY_BOOKMARK = "key_bookmark"

        /**
         * 启动收藏夹资源对话框
         */
        @JvmStatic
        fun launch(activity: FragmentActivity, bookmark: BookmarkBean) {
            val dialog = BookmarkResourceDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BOOKMARK, bookmark)
                }
            }
            dialog.showForResult(activity, 1, false)
        }
    }
}
