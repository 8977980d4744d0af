/*
 * Shows a centered dialog previewing a portfolio album, with the author's avatar and name, cover,
 * two counters and title, and a primary button that opens the portfolio. show serializes the
 * PortfolioDetailResult to JSON with Gson and stores the string in the arguments. onViewCreated
 * parses it back, and dismisses if the string is absent. The binding field is assigned in
 * onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.ns.module.common.bean.PortfolioDetailResult
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogAlbumResourceBinding
import app.route.ActionRouter

/**
 * 作品集资源弹框。
 */
class AlbumResourceDialog : NSNormalDialogFragment() {

    companion object {
        private const val KEY_ALBUM = "key_album"

        @JvmStatic
        fun show(activity: FragmentActivity, album: PortfolioDetailResult) {
            val dialog = AlbumResourceDialog()
            val args = Bundle()
            args.putString(KEY_ALBUM, Gson().toJson(album, PortfolioDetailResult::class.java))
            dialog.arguments = args
            dialog.showForResult(activity, 1, false)
        }
    }

    /**
     * Assigned in onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var binding: DialogAlbumResourceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAlbumResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val context = context ?: return
        val displayWidth = DensityUtil2.getScreenWidth(context)
        val padding = DensityUtil2.dp2px(context, 100f)
        // For example, a 1080-pixel screen with a 300-pixel padding gives a 780-pixel-wide dialog
        // whose height wraps its content.
        val contentWidth = displayWidth - padding
        setDialogAttr(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.clipToOutline = true

        val json = arguments?.getString(KEY_ALBUM)
        // Only a missing string dismisses; any string present goes straight to Gson.
        if (json == null) {
            dismissAllowingStateLoss()
            return
        }
        val album = Gson().fromJson(json, PortfolioDetailResult::class.java)

        val author = album.author
        // 迁移用户不显示头像
        binding.avatar.isVisible = author != null && !author.isIs_dorrono_migrate_user

        // Loading and mode setup are skipped while the avatar is hidden, so a hidden avatar never
        // requests an image.
        if (binding.avatar.isVisible) {
            ImageLoader2.loadAvatarForFragment(this, author?.avatar, binding.avatar.avatar)
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                    if (author != null) UserInfoFormatter.getFlagsForLevel(author.vuiType) else 0
                )
            )
        }

        // The title is bound even when author is null.
        binding.titleText.bindCreatorCardWithType(author)

        ClipboardCoverLoader.loadCover(this, album.cover_url, binding.cover)
        // A null count object shows 0 in both counters.
        binding.viewedCount.text = CommonUtils.formatPlayCount(
            album.count?.count_viewed ?: 0
        )
        binding.likedCount.text = CommonUtils.formatPlayCount(
            album.count?.count_article ?: 0
        )

        binding.descText.text = album.title

        binding.primaryBtn.setOnClickListener { v ->
            dismissAllowingStateLoss()
            ActionRouter.openPortfolio(album.id)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Tapping the cover runs the primary button's listener, so both dismiss the dialog and
        // open the same portfolio.
        binding.cover.setOnClickListener {
            binding.primaryBtn.performClick()
        }
    }
}
