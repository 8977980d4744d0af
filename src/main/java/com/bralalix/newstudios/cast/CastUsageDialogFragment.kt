/*
 * Shows cast help text from the app config, rendered as HTML, in a bottom sheet whose height comes
 * from its arguments. The back button just closes the sheet. The close button first reports
 * RESULT_OK to its caller, which makes the setting dialog close as well.
 */
package com.bralalix.newstudios.cast

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.AppConfigManager
import com.ns.module.common.databinding.DialogCastUsageBinding
import com.ns.module.common.views.dialog.DialogUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class CastUsageDialogFragment : NSNormalDialogFragment() {
    private lateinit var binding: DialogCastUsageBinding
    private val heightArg by lazy {
        arguments?.getInt(KEY_HEIGHT)
    }

    companion object {
        /**
         * The height is stored under this constant's value, so callers must use the constant
         * rather than a literal key.
         */
        const val KEY_HEIGHT = "url"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCastUsageBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The height argument is required, as in the setting dialog; the width is the full screen
        // width.
        val heightArg = heightArg!!
        val attr = baseProxy
        attr.setDialogAttr(DensityUtil2.getScreenWidth(context), heightArg, Gravity.BOTTOM)
        attr.setTransitionAnim(R.style.progressive_popupWindow_anim_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config text is treated as HTML markup, so tags in it are rendered rather than shown
        // literally.
        binding.castUsageText.text = Html.fromHtml(AppConfigManager.getCastScreenHelp())
        // Back closes without a result, so the setting dialog stays open.
        binding.backImage.setOnClickListener {
            dismiss()
        }
        binding.closeImage.setOnClickListener {
            DialogUtils.setFragmentResult(this, this, Activity.RESULT_OK, null)
            dismiss()
        }
    }
}
