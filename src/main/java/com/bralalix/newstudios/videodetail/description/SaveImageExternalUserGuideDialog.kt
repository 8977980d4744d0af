package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Tells the user where a downloaded file was saved; fileType is a DownloadUtil.FILE_TYPE_* value.
 */
class SaveImageExternalUserGuideDialog(
    private val fileType: Int = DownloadUtil.FILE_TYPE_OTHER,
) : NSNormalDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = DensityUtil2.dip2px(context, 20f)
        val message = TextView(context).apply {
            textSize = 15f
            text = when (fileType) {
                DownloadUtil.FILE_TYPE_IMAGE -> "图片已保存，可在系统相册中查看"
                DownloadUtil.FILE_TYPE_VIDEO -> "视频已保存，可在系统相册中查看"
                else -> "文件已保存，可在手机文件管理中查看"
            }
        }
        val confirm = TextView(context).apply {
            textSize = 15f
            gravity = Gravity.CENTER
            text = "知道了"
            setPadding(0, padding, 0, 0)
            setOnClickListener { dismiss() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(confirm)
        }
    }
}
