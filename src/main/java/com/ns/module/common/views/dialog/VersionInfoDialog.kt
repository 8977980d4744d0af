/*
 * Shows the version text passed in its arguments, in a dialog that neither back nor an outside
 * touch can cancel. Both buttons dismiss it. Its height starts at a 206 dp guess. Once the text is
 * laid out, a pre-draw pass measures it, clamps it, adds a fixed 134 dp, resizes the window and
 * stores the result. Later onStart calls then reuse that stored height.
 */
package com.ns.module.common.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.ns.module.common.AppResources
import com.ns.module.common.databinding.VersionInfoDialogLayoutBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import kotlin.math.min

class VersionInfoDialog : NSNormalDialogFragment() {
    private lateinit var binding: VersionInfoDialogLayoutBinding
    /**
     * Stays 0 until the first pre-draw pass, and onStart uses that 0 to pick the 206 dp default.
     */
    private var contentHeight = 0
    private val versionInfo by lazy {
        // Read once on first use, and null when the arguments or the key are missing.
        arguments?.getString(KEY_INTENT_VERSION_INFO)
    }

    companion object {
        const val KEY_INTENT_VERSION_INFO = "version_info"
    }

    private fun updateHeight(heightRaw: Int) {
        // Returns without doing anything once the fragment has no context.
        val context = context ?: return
        DialogAttrHelper.setDialogAttr(
            this,
            DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 64f),
            min(
                heightRaw,
                DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 64f)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VersionInfoDialogLayoutBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        baseProxy.setTransitionAnim(AppResources.TransitionAnim.DialogFragmentBottom)
        // This overrides the size that super.onStart just applied with this dialog's own width and
        // height.
        updateHeight(if (contentHeight > 0) contentHeight else DensityUtil2.dp2px(context, 206f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(AppResources.DrawableRes2.version_update_dialog_bg)
        view.clipToOutline = true
        // Runs after the dialog exists, since onCreateDialog comes before the view callbacks, so
        // the proxy's dialog is set.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        // Missing version info shows as empty text.
        binding.info.text = versionInfo ?: ""
        binding.topBarClose.setOnClickListener(this::onPrimaryButtonClick)
        binding.okButton.setOnClickListener(this::onSecondaryButtonClick)

        adjustHeightOnPreDraw()
    }

    private fun adjustHeightOnPreDraw() {
        val textView = binding.info
        textView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                val height = textView.height.let {
                    // Clamps the measured text height to the range 74 to 240 dp. With 300 dp of
                    // text the total is 240 + 134 = 374 dp, and with 50 dp it is 74 + 134 = 208
                    // dp.
                    if (it < DensityUtil2.dp2px(
                            textView.context,
                            74f
                        )
                    ) DensityUtil2.dp2px(textView.context, 74f)
                    else if (it > DensityUtil2.dp2px(
                            textView.context,
                            240f
                        )
                    ) DensityUtil2.dp2px(textView.context, 240f) else it
                }

                contentHeight = height + DensityUtil2.dp2px(textView.context, 134f)
                updateHeight(contentHeight)
                // Removing the listener makes the measurement run once per view.
                textView.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning false cancels this frame, so the window is first drawn at the new
                // size.
                return false
            }
        })
    }

    @SensorsDataInstrumented
    private fun onPrimaryButtonClick(view: View) {
        // Dismissing also runs the base onDismiss, which notifies an owner that asked for the
        // result.
        dismiss()
    }

    @SensorsDataInstrumented
    private fun onSecondaryButtonClick(view: View) {
        dismiss()
    }
}
