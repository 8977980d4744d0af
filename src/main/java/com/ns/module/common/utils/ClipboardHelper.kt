package com.ns.module.common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.NSApplication
import com.dorrono.libs.basiclib.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 剪贴板读取与清空工具
 */
object ClipboardHelper {

    private const val TAG = "app_clip"

    val showClipPage: SingleLiveData<Pair<FragmentActivity, String?>> =
        SingleLiveData<Pair<FragmentActivity, String?>>(null)

    /**
     * 协程内：临时添加隐藏 View（主线程） -> requestFocus -> 读取剪贴板 -> 移除
     */
    private suspend fun readClipboardInBackground(activity: Activity): String? {
        // View work must run on the main thread. Main.immediate runs the block in place, without a
        // re-dispatch, when the caller is already on main.
        return withContext(Dispatchers.Main.immediate) {
            readClipboardOnMain(activity)
        }
    }

    /**
     * 主线程逻辑：必要时借助临时 EditText 获取焦点后再读取剪贴板
     */
    private suspend fun readClipboardOnMain(activity: Activity): String? {
        // 空字符串视为没有内容
        fun nonEmptyOrNull(text: String?): String? = if (text.isNullOrEmpty()) null else text

        try {
            Logger2.log(TAG, "我准备去读剪贴板内容了")
            // Below Android 10 the clipboard can be read without input focus, so the focus
            // workaround is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return nonEmptyOrNull(readClipboardFromContext(activity))
            }

            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clipData = clipboard?.primaryClip
            // A non-null primaryClip means reading is already allowed, so no temporary view is
            // added.
            if (null != clipData) {
                Logger2.log(TAG, "不需要用hack，就获取到了剪贴板内容")
                return nonEmptyOrNull(readClipboardFromContext(activity))
            }

            Logger2.log(TAG, "要用hack，剪贴板内容")
            // Without a decor ViewGroup there is nowhere to attach the helper view, so nothing is
            // read.
            val rootView = activity.window?.decorView as? ViewGroup ?: return null
            val tmp = EditText(activity).apply {
                // A 1x1 size and zero alpha keep the view unseen. It stays VISIBLE and focusable
                // so it can still take input focus.
                layoutParams = FrameLayout.LayoutParams(1, 1)
                visibility = View.VISIBLE
                alpha = 0f
                isFocusable = true
                isFocusableInTouchMode = true
            }
            rootView.addView(tmp)
            try {
                // 申请焦点后稍等片刻再读取
                tmp.requestFocus()
                // The delay suspends rather than blocks, giving the window time to register the
                // new focus before the read.
                delay(50)

                // The activity may have started finishing during the delay. The finally block
                // still removes the view.
                if (activity.isFinishing) return null

                return nonEmptyOrNull(readClipboardFromContext(activity))
            } finally {
                // 不论如何都要撤掉
                runCatching {
                    // Failures here are swallowed so cleanup cannot replace the value already
                    // being returned.
                    tmp.clearFocus()
                    rootView.removeView(tmp)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 读取剪贴板并通过回调返回结果
     */
    fun readClipboardWithCallback(
        activity: Activity,
        callback: (String?) -> Unit
    ) {
        // 这里用 lifecycleScope 更合适（FragmentActivity 带 LifecycleOwner）
        val lifecycleOwner = activity as? LifecycleOwner
        // Without a LifecycleOwner the read is synchronous and skips the focus workaround. The
        // callback runs before this method returns.
        if (lifecycleOwner == null) {
            // 兜底：直接读
            callback(readClipboardFromContext(activity))
            return
        }

        // The coroutine is cancelled with the lifecycle, so the callback may never run if the
        // owner is destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            try {
                // 切到主线程读取剪贴板
                val text = readClipboardInBackground(activity)
                callback(text)
            } catch (e: Exception) {
                e.printStackTrace()
                callback(null)
            }
        }
    }

    /**
     * 关键：把焦点加在你提供的视图上
     *
     */
    fun readClipboardFromView(focusableView: View): String? {
        // Focus is only taken and released when the view did not already hold it, so its earlier
        // focus state is kept.
        val hadFocus = focusableView.isFocused
        if (!hadFocus) {
            focusableView.requestFocus()
        }
        val text = readClipboardFromContext(focusableView.context)       // 等价于读取，但无需再传 activity
        if (!hadFocus) {
            focusableView.clearFocus()
        }
        return text
    }

    private fun readClipboardFromContext(context: Context): String? {
        return try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // Only the first item is read. An empty clip gives null, but an empty string is passed
            // through unchanged.
            clipboard?.primaryClip?.let { clipData ->
                if (clipData.itemCount > 0) {
                    val item = clipData.getItemAt(0)
                    // 优先拿纯文本，拿不到再做 coerceToText
                    item.text?.toString()
                        ?: item.coerceToText(context)?.toString()
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
    }


    /**
     * 清空系统剪贴板（不同 API 级别兼容处理）
     */
    fun clearClipboard() {
        try {
            val clipboard = NSApplication.context
                .getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
            clipboard ?: return

            // clearPrimaryClip exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0(P) 及以上官方提供的清空方法
                clipboard.clearPrimaryClip()
            } else {
                // 更低版本：用一个空的 plain text 覆盖，间接达到“清空”的效果
                val emptyClip = ClipData.newPlainText("", "")
                clipboard.setPrimaryClip(emptyClip)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 若剪贴板内容与 expectedText 相同，则清除（避免误清其它内容）
     */
    fun clearClipboardIfMatches(context: Context, expectedText: String) {
        val current = readClipboardFromContext(context)
        // A null clipboard never matches. Clearing uses the application context, not the context
        // passed in.
        if (current == expectedText) {
            clearClipboard()
        }
    }

}
