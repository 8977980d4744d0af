package com.bralalix.newstudios.shotlab.point.activity

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.shotlab.point.ShotlabPointApi
import kotlinx.coroutines.launch

/**
 * The point activity popup shown by [ShotlabPointActivityDialogs]: the popup is sized by
 * [ShotlabPointLayout.computeLayout]; the text area shows the config's points, title and subtitle,
 * the close area dismisses (onClose) and the claim area claims the config's command code, then
 * dismisses (onFinish).
 */
class ShotlabPointActivityDialogFragment : DialogFragment() {

    private var onClose: (() -> Unit)? = null
    private var onFinish: (() -> Unit)? = null
    private var finished = false
    private var claiming = false

    fun setOnCloseCallback(callback: (() -> Unit)?) {
        onClose = callback
    }

    fun setOnFinishCallback(callback: (() -> Unit)?) {
        onFinish = callback
    }

    private fun config(): ShotlabPointActivityConfig {
        val args = arguments ?: return ShotlabPointActivityConfig()
        val defaults = ShotlabPointActivityConfig()
        return ShotlabPointActivityConfig(
            pointAmount = args.getFloat(KEY_POINT, defaults.pointAmount),
            title = args.getString(KEY_TITLE) ?: defaults.title,
            subtitle = args.getString(KEY_SUBTITLE) ?: defaults.subtitle,
            activityId = args.getString(KEY_ACTIVITY_ID),
            claimPath = args.getString(KEY_CLAIM_PATH),
            commandCode = args.getString(KEY_COMMAND_CODE)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val metrics = context.resources.displayMetrics
        val layout = ShotlabPointLayout.INSTANCE.computeLayout(
            metrics.widthPixels, metrics.heightPixels, metrics.density, 48f, 128f
        )
        val config = config()

        val root = FrameLayout(context)
        val popup = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(0xFF1E1E28.toInt())
                cornerRadius = 16f * metrics.density
            }
        }
        root.addView(popup, FrameLayout.LayoutParams(layout.popupWidth, layout.popupHeight, Gravity.CENTER))

        val content = ShotlabActivityCotnentView(context)
        content.update(config.pointAmount, config.title, config.subtitle)
        popup.addView(content, rectParams(layout.textRect))

        val close = TextView(context).apply {
            text = "×"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 22f
            setOnClickListener { close() }
        }
        popup.addView(close, rectParams(layout.closeRect))

        val claim = TextView(context).apply {
            text = "立即领取"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 16f
            setOnClickListener { claim(config) }
        }
        popup.addView(claim, rectParams(layout.claimRect))
        return root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press counts as closing.
        if (!finished) {
            finished = true
            onClose?.invoke()
        }
    }

    private fun rectParams(rect: ShotlabPointRect): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(rect.width.toInt(), rect.height.toInt()).apply {
            leftMargin = rect.left.toInt()
            topMargin = rect.top.toInt()
        }

    private fun close() {
        if (finished) return
        finished = true
        dismissAllowingStateLoss()
        onClose?.invoke()
    }

    private fun claim(config: ShotlabPointActivityConfig) {
        if (finished || claiming) return
        val code = config.commandCode
        if (code.isNullOrBlank()) {
            finish()
            return
        }
        claiming = true
        val userId = MagicSession.getInstance().userId
        lifecycleScope.launch {
            val success = runCatching { ShotlabPointApi().claimCommand(userId, code) }.getOrDefault(false)
            claiming = false
            context?.let {
                Toast.makeText(it, if (success) "领取成功" else "领取失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            if (success) {
                finish()
            }
        }
    }

    private fun finish() {
        if (finished) return
        finished = true
        dismissAllowingStateLoss()
        onFinish?.invoke()
    }

    companion object {
        private const val KEY_POINT = "point_amount"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_ACTIVITY_ID = "activity_id"
        private const val KEY_CLAIM_PATH = "claim_path"
        private const val KEY_COMMAND_CODE = "command_code"

        @JvmStatic
        fun newInstance(config: ShotlabPointActivityConfig): ShotlabPointActivityDialogFragment =
            ShotlabPointActivityDialogFragment().apply {
                arguments = Bundle().apply {
                    putFloat(KEY_POINT, config.pointAmount)
                    putString(KEY_TITLE, config.title)
                    putString(KEY_SUBTITLE, config.subtitle)
                    putString(KEY_ACTIVITY_ID, config.activityId)
                    putString(KEY_CLAIM_PATH, config.claimPath)
                    putString(KEY_COMMAND_CODE, config.commandCode)
                }
            }
    }
}
