/*
 * Centered dialog that shows the contribution text from app config and offers two buttons: the
 * left one only closes it, and the right one opens the VIP page through AppRouter and then closes.
 * The binding is inflated in onCreateView and used in onViewCreated, so that order must hold.
 */
package com.bralalix.newstudios.bookmark.submit

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.ns.module.common.AppConfigManager
import com.ns.module.common.databinding.DialogSubmitArticle2BookmarkBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter

class SubmitMyArticleMoneyDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogSubmitArticle2BookmarkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSubmitArticle2BookmarkBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 64dp, so a 360dp screen gives a 296dp-wide dialog,
        // and the height wraps the content.
        setDialogAttr(DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 64F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.dialog_corner_12_bg)
        // Clips children to the rounded background's outline.
        view.clipToOutline = true

        binding.contentText.text = AppConfigManager.getContributeText()

        binding.leftText.setOnClickListener {
            dismiss()
        }
        binding.rightText.setOnClickListener {
            // When the fragment has no activity, the VIP page is skipped but the dialog still
            // closes.
            activity?.run {
                AppRouter.openVipPage(this, null)
            }
            dismiss()
        }
    }
}
