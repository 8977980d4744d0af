/*
 * Shows a promotion dialog with a QR code image and a contact id, both read from AppConfigManager,
 * and lets the user copy that id to the clipboard. The id is read again when copying instead of
 * being reused from the displayed text. Copying or pressing close dismisses the dialog.
 */
package com.bralalix.newstudios.userinfo

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.AppConfigManager
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.PromoteDialogLayoutBinding

class PromoteDialog : NSNormalDialogFragment() {

    companion object {
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }

    private var positionFrom: String? = null
    private lateinit var binding: PromoteDialogLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the origin tag from the arguments; it is null when the dialog was created without
        // one.
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromoteDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()), container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Size is applied in onStart, once the dialog window exists: 280 dp wide, content-wrapping
        // height, centered on screen.
        baseProxy.setDialogAttr(DensityUtil2.dp2px(requireContext(), 280f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the view background with the rounded hint-dialog drawable.
        view.setBackgroundResource(R.drawable.login_hint_dialog_bg)

        val context = requireContext()
        val url = AppConfigManager.getPromoteAgentQrcode()
        ImageLoader2.loadWithPlaceholder(context,url,binding.qrcode)
        // Falls back to an empty string so the description never shows the word null.
        val wechatId = AppConfigManager.getPromoteAgentWechatId() ?: ""
        val des = "可截图后在微信中扫码添加，\n" +
                "或点击复制微信号 $wechatId"
        binding.description.setText(des)

        binding.copy.setOnClickListener(::onCopyWechatClick)
        binding.close.setOnClickListener(::onCloseClick)

    }

    private fun onCopyWechatClick(v : View) {
        val context = requireContext()
        val service = context.getSystemService(Context.CLIPBOARD_SERVICE)
        // If the service is not a ClipboardManager, nothing is copied and the dialog stays open.
        if (service is ClipboardManager) {
            service.setPrimaryClip(ClipData.newPlainText(null, AppConfigManager.getPromoteAgentWechatId()))
            toast(R.string.cpied)
            dismiss()
        }
    }
    private fun onCloseClick(v : View) {
        dismiss()
    }

}
