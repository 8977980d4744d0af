/*
 * Gathers the share feature's UI helpers in one object with no mutable fields: dp conversion and
 * sizing, Glide image loading, toasts, clipboard and system sharing, dialogs and bottom sheets
 * built in code, and date and size formatting. The mini-program share runs from showShareMenu
 * through shareToFriendAction and shareToFriend into showShareLinkDialog or showReviewShareDialog.
 * Those check a ShareGuard and the share parameters, render a cover with ShareCoverRenderer, then
 * call shareMiniProgramOrCallback. When that share reports back or an early exit is taken, the
 * cached cover is deleted and the guard is finished. Dialog builders end with bindPressEffects,
 * and the date helpers share formatDate(String?, String).
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.image.TouchScaleHelper
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.vmshare.ShareSdk
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogDndUploadBinding
import content.item.ContentItem

object DndShareUi {
    /**
     * Margin on each side of a sheet; computeSheetWidth converts it doubled, so both sides are
     * subtracted at once.
     */
    private const val DIALOG_HORIZONTAL_MARGIN_DP = 16
    private const val TAB_INDICATOR_WIDTH_DP = 16
    private const val TAB_INDICATOR_HEIGHT_DP = 4
    /**
     * Threshold on Configuration.smallestScreenWidthDp above which applyTabletWidth and
     * computeSheetWidth treat the screen as large and cap widths at 375dp.
     */
    private const val LARGE_SCREEN_MIN_DP = 600
    private const val LARGE_SCREEN_DIALOG_MAX_WIDTH_DP = 375
    private const val HOME_TAB_BAR_MAX_WIDTH_DP = 375

    /**
     * Rounds half up by adding 0.5 before truncating. At density 2.75, 16dp gives 44.0 + 0.5 =
     * 44.5, which truncates to 44; 1dp gives 2.75 + 0.5 = 3.25, which truncates to 3.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Clears the text and sets a leading drawable, so the title appears only as an image; the
     * content description keeps a spoken label for accessibility services.
     */
    fun styleTitleView(titleView: TextView) {
        titleView.text = ""
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dnd_toolbar_title_3x, 0, 0, 0)
        titleView.contentDescription = "片场盘"
    }

    /**
     * Rendered Z is elevation plus translationZ, so translationZ is reset to keep the shadow at
     * exactly the tool_bar_elevation dimen.
     */
    fun elevateToolbar(toolbar: View) {
        toolbar.elevation = toolbar.resources.getDimension(R.dimen.tool_bar_elevation)
        toolbar.translationZ = 0f
    }

    fun flattenToolbar(toolbar: View) {
        toolbar.elevation = 0f
        toolbar.translationZ = 0f
    }

    /**
     * On screens whose smallest width is at least 600dp the view is pinned to 375dp; otherwise it
     * fills its parent. The view must already have layoutParams, since they are read and written
     * directly.
     */
    fun applyTabletWidth(view: View, configuration: Configuration) {
        val targetWidth = when {
            configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP ->
                dpToPx(view.context, HOME_TAB_BAR_MAX_WIDTH_DP)

            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Assigning layoutParams requests a new layout, so the assignment is skipped when the
        // width already matches.
        if (view.layoutParams.width != targetWidth) {
            view.layoutParams = view.layoutParams.apply { width = targetWidth }
        }
    }

    /**
     * Width available to a sheet after 16dp margins on both sides, capped at 375dp on large
     * screens. At density 3 on a 1080px-wide phone, the margins are 96px and the result is 984px.
     * On a tablet 1600px wide at density 2, 1536px is available but is capped to 750px.
     */
    fun computeSheetWidth(context: Context, configuration: Configuration = context.resources.configuration): Int {
        val horizontalMargins = dpToPx(context, DIALOG_HORIZONTAL_MARGIN_DP * 2)
        val available = context.resources.displayMetrics.widthPixels - horizontalMargins
        return if (configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP) {
            minOf(available, dpToPx(context, LARGE_SCREEN_DIALOG_MAX_WIDTH_DP))
        } else {
            available
        }
    }

    /**
     * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; an undefined night mode
     * counts as day.
     */
    fun isNightMode(context: Context): Boolean {
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    }

    fun loadImage(
        imageView: ImageView,
        url: String?,
        fallbackUrl: String? = null,
        @ColorRes placeholderColor: Int = R.color.dnd_surface,
        onLoaded: (() -> Unit)? = null,
    ) {
        // A null or blank url falls back to fallbackUrl, which may itself be null. Glide treats a
        // null model as a failed load, so the placeholder color is shown as the error state.
        val target = url?.takeUnless { it.isBlank() } ?: fallbackUrl
        // placeholderColor is a color resource used for both the placeholder and error states. No
        // listener is attached when onLoaded is null.
        Glide.with(imageView)
            .load(target)
            .placeholder(placeholderColor)
            .error(placeholderColor)
            // 图片加载成功后回调调用方
            .listener(onLoaded?.let { ImageLoadCallback(it) })
            .into(imageView)
    }

    /**
     * In day mode the tint is cleared and the normal loader runs, since an ImageView keeps a tint
     * set by an earlier night-mode call. In night mode the icon is tinted with
     * dnd_monochrome_icon_tint over a transparent placeholder, so no surface-colored box shows
     * behind it.
     */
    fun loadMonochromeImage(imageView: ImageView, url: String?) {
        if (!isNightMode(imageView.context)) {
            imageView.imageTintList = null
            loadImage(imageView, url)
            return
        }
        val tint = imageView.context.getColor(R.color.dnd_monochrome_icon_tint)
        imageView.imageTintList = ColorStateList.valueOf(tint)
        // Unlike loadImage, the url is passed to Glide as given, with no blank check or fallback.
        Glide.with(imageView)
            .load(url)
            .placeholder(android.R.color.transparent)
            .error(android.R.color.transparent)
            .into(imageView)
    }

    fun loadImageWithColorCallback(imageView: ImageView, url: String?, onColor: (Int) -> Unit) {
        // Uses the same surface-color placeholder and error as loadImage's default; the url is not
        // checked for blank.
        Glide.with(imageView)
            .load(url)
            .placeholder(R.color.dnd_surface)
            .error(R.color.dnd_surface)
            // 封面加载完成后回调取到的颜色
            .listener(ColorExtractListener(onColor))
            .into(imageView)
    }

    fun loadImageWithPlaceholder(imageView: ImageView, url: String?) {
        // circleCrop crops the decoded image to a circle before it is set; the url gets no blank
        // fallback.
        Glide.with(imageView)
            .load(url)
            .placeholder(R.color.dnd_surface)
            .error(R.color.dnd_surface)
            .circleCrop()
            .into(imageView)
    }

    /**
     * Turns off clipping on the avatar view and its direct parent so anything drawn past the
     * view's bounds is not cut off. It then applies the mode, converts the stroke width from dp,
     * sets a fixed stroke color, and loads the image into the inner avatar through loadImage.
     */
    fun bindAvatar(view: AvatarWithVView, url: String?, mode: Int, strokeWidthDp: Int = 1) {
        view.clipChildren = false
        view.clipToPadding = false
        (view.parent as? ViewGroup)?.clipChildren = false
        view.setMode(mode)
        view.setAvatarStrokeWidth(dpToPx(view.context, strokeWidthDp))
        view.setAvatarStrokeColor(view.context.getColor(R.color.dnd_avatar_stroke))
        loadImage(view.avatar, url)
    }

    /**
     * The clip label is fixed and only the value is copied; a toast confirms every copy, with the
     * link-copied text as the default message.
     */
    fun copyToClipboard(context: Context, value: String, message: String = "链接复制成功") {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("DNDShare", value))
        showToast(context, message)
    }

    /**
     * The send intent is wrapped in a chooser and started from the given context with no new-task
     * flag, so context is expected to be an Activity.
     */
    fun shareText(context: Context, value: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, value)
        }
        context.startActivity(Intent.createChooser(intent, "分享"))
    }

    /**
     * Shares a web card through ShareSdk. The title, or a default when blank, goes into icon.
     * setTitle gets description when it is not blank, else an expiry line, or empty when
     * expireText is blank. value goes into setLabel, link into setLink and the default share icon
     * resource into setCount.
     */
    fun shareToWechat(
        activity: Activity,
        title: String,
        link: String?,
        expireText: String,
        value: String,
        description: String? = null,
    ) {
        val wxApi = ShareSdk.sWxApi
        // Returns before building the item when the SDK holds no API instance or reports the app
        // missing, with the install prompt as the only feedback.
        if (wxApi == null || !wxApi.isWXAppInstalled) {
            showToast(activity, "请安装微信客户端")
            return
        }
        val item = ContentItem(ContentItem.TYPE_WEB).apply {
            icon = title.ifBlank { "片场盘分享" }
            setTitle(description?.takeIf { it.isNotBlank() } ?: if (expireText.isBlank()) "" else "失效时间：$expireText")
            setLabel(value)
            setLink(link)
            setCount(R.mipmap.share_default_icon)
        }
        // The result callback is given an empty lambda, so after this share nothing runs beyond
        // what ShareResultCallback itself does.
        val callback = createWechatCallback(activity) {}
        try {
            ShareSdk.getShare().shareWechat(activity, item, callback)
        } catch (ignored: Throwable) {
            showToast(activity, "请安装微信客户端")
        }
    }

    private fun createWechatCallback(activity: Activity, onResult: () -> Unit): ShareResultCallback =
        ShareResultCallback(activity, onResult)

    /**
     * Sends the mini-program card. onResult is handed to ShareResultCallback for the SDK's report,
     * and it is also called directly on the early exit and when the SDK throws. Callers pass a
     * lambda that deletes the cached cover and finishes the ShareGuard.
     */
    private fun shareMiniProgramOrCallback(
        activity: Activity,
        title: String,
        coverPath: String,
        expireAt: String?,
        webUrl: String,
        shortCode: String,
        password: String,
        onResult: () -> Unit,
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            // runCatching keeps an exception thrown by the caller's cleanup from escaping this
            // method.
            runCatching { onResult() }
            return
        }
        val item = ContentItem(ContentItem.TYPE_MINI_PROGRAM).apply {
            icon = title.ifBlank { "片场盘分享" }
            // The subtitle is empty when expireAt is null or blank; otherwise it is the expiry
            // prefix followed by the value as given.
            setTitle(expireAt.takeUnless { it.isNullOrBlank() }?.let { "失效时间：$it" } ?: "")
            setLabel(webUrl)
            setLink(coverPath)
            // extra carries the mini-program user name from a string resource, and rank carries
            // the mini-program type from an integer resource.
            setExtra(activity.getString(R.string.dndshare_mini_program_user_name))
            // The description holds the link ShareLinkBuilder builds from shortCode and password,
            // while label holds webUrl and link holds the cover path.
            setDescription(ShareLinkBuilder.buildShareLink(shortCode, password))
            setRank(activity.resources.getInteger(R.integer.dndshare_mini_program_type))
            setCount(R.mipmap.share_default_icon)
        }
        val callback = createWechatCallback(activity, onResult)
        try {
            ShareSdk.getShare().shareMiniProgram(activity, item, callback)
        } catch (ignored: Throwable) {
            // Cleanup runs before the failure toast when the SDK throws, so the guard is finished
            // in that case too.
            runCatching { onResult() }
            showToast(activity, "微信分享失败")
        }
    }

    /**
     * Checks the short code, then the web url, then that the app is present. The first failure
     * shows its own toast and returns false, so only one message appears.
     */
    private fun checkShareParams(activity: Activity, shortCode: String, webUrl: String): Boolean {
        if (shortCode.isBlank()) {
            showToast(activity, "分享短码为空")
            return false
        }
        if (webUrl.isBlank()) {
            showToast(activity, "分享链接为空")
            return false
        }
        val wxApi = ShareSdk.sWxApi
        if (wxApi != null && wxApi.isWXAppInstalled) {
            return true
        }
        showToast(activity, "请安装微信客户端")
        return false
    }

    /**
     * A null or blank message becomes the generic failure text, so the toast is never empty.
     */
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message?.ifBlank { "操作失败" } ?: "操作失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a centered confirmation dialog in code: a bold title, the message, and a row of two
     * equal-weight 40dp buttons. Confirm dismisses before running action, so action can open
     * another dialog without this one still showing. danger switches the confirm text to the
     * delete wording and the button to danger colors.
     */
    fun showMessageDialog(context: Context, title: String, message: String, danger: Boolean = false, action: () -> Unit) {
        val dialog = AppCompatDialog(context)
        // Window features must be requested before content is set; setContentView comes later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(context, 24), dpToPx(context, 24), dpToPx(context, 24), dpToPx(context, 20))
            setBackgroundResource(R.drawable.dnd_bg_dialog)
        }
        root.addView(TextView(context).apply {
            text = title
            setTextColor(context.getColor(R.color.dnd_title_text))
            textSize = 16f
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(TextView(context).apply {
            text = message
            setTextColor(context.getColor(R.color.dnd_text))
            textSize = 14f
            gravity = Gravity.CENTER
            setLineSpacing(0f, 1.35f)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPx(context, 16)
        })
        val actions = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        actions.addView(TextView(context).apply {
            text = "取消"
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(context.getColor(R.color.dnd_text))
            setBackgroundResource(R.drawable.dnd_bg_outline)
            setOnClickListener {
                dialog.dismiss()
            }
        }, LinearLayout.LayoutParams(0, dpToPx(context, 40), 1f))
        actions.addView(TextView(context).apply {
            text = if (danger) "确认删除" else "确认"
            gravity = Gravity.CENTER
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(context.getColor(if (danger) R.color.dnd_on_media else R.color.dnd_primary_action_foreground))
            setBackgroundResource(if (danger) R.drawable.dnd_bg_danger_button else R.drawable.dnd_bg_primary_button)
            setOnClickListener {
                dialog.dismiss()
                action()
            }
        }, LinearLayout.LayoutParams(0, dpToPx(context, 40), 1f).apply {
            marginStart = dpToPx(context, 12)
        })
        root.addView(actions, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPx(context, 24)
        })
        // bindPressEffects walks the tree as it stands, so it runs only after every child has been
        // added.
        bindPressEffects(root)
        dialog.setContentView(root)
        dialog.window?.apply {
            // The transparent window background lets the rounded dnd_bg_dialog corners show. Width
            // is the smaller of 320dp and screen width minus 24dp per side; at density 3 on a
            // 1080px screen that is min(960, 1080 - 144) = 936px.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(minOf(dpToPx(context, 320), context.resources.displayMetrics.widthPixels - dpToPx(context, 48)), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Repeats the same width computation once the dialog is shown, so the shown window ends at
        // that size.
        dialog.setOnShowListener {
            dialog.window?.setLayout(
                minOf(dpToPx(context, 320), context.resources.displayMetrics.widthPixels - dpToPx(context, 48)),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
    }

    /**
     * Builds no dialog of its own. It checks the guard and the share parameters, renders a cover
     * with fallbacks through ShareCoverRenderer, then continues to the mini-program share. Each
     * exit path calls guard.finish(), which runs onFinished at most once.
     */
    fun showShareLinkDialog(
        activity: Activity,
        title: String,
        firstCover: String?,
        fallbackThumbnails: List<String> = emptyList(),
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String,
        canContinue: () -> Boolean = { true },
        onFinished: () -> Unit = {},
    ) {
        // The guard is created before any check, so its lifecycle observer is already in place
        // during the asynchronous cover load.
        val guard = ShareGuard(activity, canContinue, onFinished)
        // A stopped or refused guard short-circuits, so checkShareParams is skipped and none of
        // its toasts appear in that case.
        if (!guard.canShare() || !checkShareParams(activity, shortCode, webUrl)) {
            guard.finish()
            return
        }
        // The cover callback can arrive after the page has stopped; continueShareAfterUpload
        // checks for that again before sharing.
        ShareCoverRenderer.loadCoverFallback(activity, firstCover, fallbackThumbnails) { coverPath ->
            continueShareAfterUpload(activity, guard, title, expireText, webUrl, shortCode, password, coverPath)
        }
    }

    /**
     * Same flow as showShareLinkDialog, except the cover is rendered with reviewerName by
     * loadCoverWithReviewer.
     */
    fun showReviewShareDialog(
        activity: Activity,
        title: String,
        firstCover: String?,
        fallbackThumbnails: List<String> = emptyList(),
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String,
        reviewerName: String,
        canContinue: () -> Boolean = { true },
        onFinished: () -> Unit = {},
    ) {
        val guard = ShareGuard(activity, canContinue, onFinished)
        if (!guard.canShare() || !checkShareParams(activity, shortCode, webUrl)) {
            guard.finish()
            return
        }
        ShareCoverRenderer.loadCoverWithReviewer(activity, firstCover, fallbackThumbnails, reviewerName) { coverPath ->
            continueReviewShare(activity, guard, title, expireText, webUrl, shortCode, password, coverPath)
        }
    }

    /**
     * Re-checks the activity and the guard, since the cover arrives asynchronously. On the early
     * exit and in the share's result callback, the cached cover file is deleted and the guard is
     * finished.
     */
    private fun continueShareAfterUpload(
        activity: Activity,
        guard: ShareGuard,
        title: String,
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String,
        coverPath: String?,
    ) {
        if (activity.isFinishing || activity.isDestroyed || !guard.canShare()) {
            ShareCoverRenderer.deleteCachedFile(activity, coverPath)
            guard.finish()
            return
        }
        // A null coverPath falls back to ShareCoverRenderer.backgroundImageName. expireText is
        // passed in the expireAt position.
        shareMiniProgramOrCallback(activity, title, coverPath ?: ShareCoverRenderer.backgroundImageName, expireText, webUrl, shortCode, password) {
            ShareCoverRenderer.deleteCachedFile(activity, coverPath)
            guard.finish()
        }
    }

    /**
     * Same steps as continueShareAfterUpload, used by the review flow.
     */
    private fun continueReviewShare(
        activity: Activity,
        guard: ShareGuard,
        title: String,
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String,
        coverPath: String?,
    ) {
        if (activity.isFinishing || activity.isDestroyed || !guard.canShare()) {
            ShareCoverRenderer.deleteCachedFile(activity, coverPath)
            guard.finish()
            return
        }
        shareMiniProgramOrCallback(activity, title, coverPath ?: ShareCoverRenderer.backgroundImageName, expireText, webUrl, shortCode, password) {
            ShareCoverRenderer.deleteCachedFile(activity, coverPath)
            guard.finish()
        }
    }

    // 分享流程守卫：页面停止或销毁时结束流程，onFinished 只回调一次
    private class ShareGuard(
        activity: Activity,
        private val canContinue: () -> Boolean,
        private val onFinished: () -> Unit,
    ) {
        /**
         * Null when the activity is not a LifecycleOwner. In that case no observer is registered
         * and only canContinue and explicit finish() calls control the flow.
         */
        private val lifecycle = (activity as? LifecycleOwner)?.lifecycle
        private var finished = false
        /**
         * Starts stopped if the activity is already below RESUMED when the guard is built. With no
         * lifecycle the comparison with false fails, so the guard starts active.
         */
        private var stopped = lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == false
        /**
         * ON_STOP or ON_DESTROY marks the guard stopped and finishes it, so onFinished runs even
         * if the share never reports back.
         */
        private val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                stopped = true
                finish()
            }
        }

        init {
            lifecycle?.addObserver(lifecycleObserver)
        }

        /**
         * canContinue is evaluated last and only while the guard is live, so the caller can veto
         * the share at each check.
         */
        fun canShare(): Boolean = !stopped && !finished && canContinue()

        /**
         * Repeat calls return early. The observer is removed before onFinished runs, and
         * runCatching swallows any exception from it.
         */
        fun finish() {
            if (finished) return
            finished = true
            lifecycle?.removeObserver(lifecycleObserver)
            runCatching { onFinished() }
        }
    }

    /**
     * Bottom-sheet text prompt limited to 30 characters with a live counter. The confirm button
     * and the keyboard action both submit the trimmed text; a blank value shows hint as the field
     * error and keeps the sheet open.
     */
    fun showInputDialog(context: Context, title: String, hint: String, initial: String = "", onConfirm: (String) -> Unit) {
        val dialog = DndShareBlurBottomSheetDialog(context, 20f, 0.85f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(context, 12), dpToPx(context, 8), dpToPx(context, 12), dpToPx(context, 12))
            setBackgroundResource(R.drawable.dnd_bg_bottom_sheet)
        }
        val toolbar = FrameLayout(context)
        val back = TextView(context).apply {
            text = "×"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            textSize = 24f
            setTextColor(context.getColor(R.color.dnd_text))
            setOnClickListener {
                dialog.dismiss()
            }
        }
        val titleView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(context.getColor(R.color.dnd_title_text))
            setTypeface(typeface, Typeface.BOLD)
        }
        val confirm = TextView(context).apply {
            text = "确定"
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            textSize = 14f
            setTextColor(context.getColor(R.color.dnd_title_text))
        }
        // The title spans the full toolbar and is centered. Close and confirm are added after it,
        // so in the FrameLayout they draw on top and receive taps at the edges first.
        toolbar.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 40)))
        toolbar.addView(back, FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 40), Gravity.START))
        toolbar.addView(confirm, FrameLayout.LayoutParams(dpToPx(context, 48), dpToPx(context, 40), Gravity.END))
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 40)))

        val edit = EditText(context).apply {
            setText(initial)
            setSelection(text.length)
            this.hint = hint
            setSingleLine(true)
            textSize = 14f
            maxLines = 1
            // The filter is installed after setText, so it limits later edits; the counter below
            // clamps the initial length to 30 for display.
            filters = arrayOf(InputFilter.LengthFilter(30))
            setBackgroundResource(R.drawable.dnd_bg_surface)
            // The 60dp end padding leaves room for the 48dp counter plus its 12dp end margin,
            // which overlay the field's end.
            setPaddingRelative(dpToPx(context, 12), 0, dpToPx(context, 60), 0)
        }
        val count = TextView(context).apply {
            text = "${initial.length.coerceAtMost(30)}/30"
            textSize = 12f
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextColor(context.getColor(R.color.dnd_muted))
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Counts UTF-16 chars, the same unit LengthFilter uses, so the counter and the cap
                // agree.
                count.text = "${s?.length ?: 0}/30"
            }
        })
        // Shared by the confirm button and the editor action so both apply the same trim and blank
        // check.
        val submit = {
            val value = edit.text.toString().trim()
            if (value.isBlank()) {
                edit.error = hint
            } else {
                dialog.dismiss()
                onConfirm(value)
            }
        }
        confirm.setOnClickListener {
            submit()
        }
        // Returns true for every editor action, consuming it so the keyboard's default handling
        // does not run as well.
        edit.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
        val editWrap = FrameLayout(context).apply {
            addView(edit, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(count, FrameLayout.LayoutParams(dpToPx(context, 48), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL).apply {
                marginEnd = dpToPx(context, 12)
            })
        }
        root.addView(editWrap, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 42)).apply {
            topMargin = dpToPx(context, 4)
        })
        bindPressEffects(root)
        dialog.setBlurContentView(root)
        // On show, the sheet container's default background is cleared so the root's own
        // background shows, and the sheet is forced fully expanded with no collapsed step.
        dialog.setOnShowListener {
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(this).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // ADJUST_RESIZE lets the window resize above the keyboard. Focus and the keyboard
            // request are posted so they run once the view is attached and laid out.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            edit.post {
                edit.requestFocus()
                edit.setSelection(edit.text.length)
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        dialog.show()
    }

    /**
     * Shows four upload choices from a view-binding layout; each dismisses the sheet before
     * calling its handler.
     */
    fun showUploadSheet(
        context: Context,
        onImage: () -> Unit,
        onVideo: () -> Unit,
        onFile: () -> Unit,
        onFolder: () -> Unit,
    ) {
        val dialog = DndShareBlurBottomSheetDialog(context, 50f, 0.85f, 0.5f, bottomMarginDp = 16)
        val binding = DialogDndUploadBinding.inflate(LayoutInflater.from(context))
        binding.uploadClose.setOnClickListener {
            dialog.dismiss()
        }
        // Local extension so every row keeps the same order: dismiss first, then act.
        fun DndShareBlurBottomSheetDialog.bindUploadAction(view: View, action: () -> Unit) {
            view.setOnClickListener {
                dismiss()
                action()
            }
        }
        dialog.bindUploadAction(binding.uploadImageAction, onImage)
        dialog.bindUploadAction(binding.uploadVideoAction, onVideo)
        dialog.bindUploadAction(binding.uploadFileAction, onFile)
        dialog.bindUploadAction(binding.uploadFolderAction, onFolder)
        bindPressEffects(binding.root)
        dialog.setBlurContentView(binding.root)
        dialog.show()
        // Dim and navigation bar color are set on the window after show(); the dim amount is 0.5.
        dialog.window?.apply {
            setDimAmount(0.5f)
            setNavigationBarColor(context.getColor(R.color.dnd_member_permission_navigation))
        }
    }

    /**
     * Builds a bottom menu in code: an optional header with icon, title and subtitle, one row per
     * action, then either a cancel row or a bottom spacer. blurBackground picks both the dialog
     * class and the MenuVisualPolicy, so blurred menus have no dividers or cancel row. compact
     * removes header padding, sizes icons to their content and gives rows wrap-content height with
     * 13dp vertical padding. Each row dismisses the sheet before running its action.
     */
    fun showActionSheet(
        context: Context,
        title: String?,
        actions: List<Pair<String, () -> Unit>>,
        iconUrl: String? = null,
        subtitle: String? = null,
        blurBackground: Boolean = false,
        blurRadius: Float = 20f,
        blurAlpha: Float = 0.85f,
        iconResId: Int = 0,
        menuIcons: Boolean = false,
        compact: Boolean = false,
    ) {
        val policy = createMenuPolicy(blurBackground)
        val dialog = if (blurBackground) {
            DndShareBlurBottomSheetDialog(context, blurRadius, blurAlpha)
        } else {
            BottomSheetDialog(context)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, if (compact) 0 else dpToPx(context, 8), 0, dpToPx(context, 10))
            if (!blurBackground) {
                setBackgroundResource(R.drawable.dnd_bg_bottom_sheet)
            }
        }
        // The whole header, including its icon and divider, is skipped when title is null or
        // blank.
        if (!title.isNullOrBlank()) {
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(if (compact) 0 else dpToPx(context, 12), 0, if (compact) 0 else dpToPx(context, 16), 0)
                // When both are given, iconResId takes precedence over iconUrl.
                if (iconResId != 0 || !iconUrl.isNullOrBlank()) {
                    addView(ImageView(context).apply {
                        scaleType = if (compact) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.CENTER_CROP
                        if (compact) {
                            background = null
                            imageTintList = null
                            clipToOutline = false
                        } else {
                            setBackgroundResource(R.drawable.dnd_bg_surface)
                            outlineProvider = ViewOutlineProvider.BACKGROUND
                            clipToOutline = true
                        }
                        if (iconResId != 0) {
                            setImageResource(iconResId)
                        } else {
                            loadImage(this, iconUrl)
                        }
                    }, LinearLayout.LayoutParams(dpToPx(context, if (compact) 48 else 40), dpToPx(context, if (compact) 48 else 40)))
                }
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(TextView(context).apply {
                        text = title
                        setTextColor(context.getColor(R.color.dnd_text))
                        textSize = 14f
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        setTypeface(typeface, Typeface.BOLD)
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    if (!subtitle.isNullOrBlank()) {
                        addView(TextView(context).apply {
                            text = subtitle
                            setTextColor(context.getColor(R.color.dnd_muted))
                            textSize = 13f
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = dpToPx(context, 2)
                        })
                    }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                    marginStart = if (iconResId == 0 && iconUrl.isNullOrBlank()) 4 else dpToPx(context, 10)
                })
            }
            root.addView(header, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (compact) ViewGroup.LayoutParams.WRAP_CONTENT else dpToPx(context, 64),
            ).apply {
                if (compact) {
                    topMargin = dpToPx(context, 20)
                    bottomMargin = dpToPx(context, 12)
                    marginStart = dpToPx(context, 16)
                    marginEnd = dpToPx(context, 16)
                }
            })
            if (policy.showDividers) {
                root.addView(View(context).apply { setBackgroundColor(context.getColor(R.color.dnd_line)) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
        }
        actions.forEach { (label, action) ->
            root.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(context, 16), if (compact) dpToPx(context, 13) else 0, dpToPx(context, 16), if (compact) dpToPx(context, 13) else 0)
                // Icon choice per row: a local resource from iconResIdForLabel first, which only
                // applies when menuIcons is on; then a remote icon keyed by label; otherwise the
                // icon view is hidden and the label loses its start margin.
                val iconRes = iconResIdForLabel(label, menuIcons)
                val iconKey = iconForLabel(label)
                addView(ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    when {
                        iconRes != 0 -> {
                            setImageResource(iconRes)
                            // Local icons are tinted only at night, and any tint is left untouched
                            // in day mode.
                            if (isNightMode(context)) {
                                imageTintList = ColorStateList.valueOf(context.getColor(R.color.dnd_monochrome_icon_tint))
                            }
                        }

                        // The "取消收藏" label is loaded through loadImage, so it keeps its own colors
                        // at night; other remote icons get the monochrome night tint.
                        iconKey != null && label != "取消收藏" -> loadMonochromeImage(this, DndShareFallbackImages.getIconUri(iconKey))
                        iconKey != null -> loadImage(this, DndShareFallbackImages.getIconUri(iconKey))
                        else -> visibility = View.GONE
                    }
                }, LinearLayout.LayoutParams(if (compact) ViewGroup.LayoutParams.WRAP_CONTENT else dpToPx(context, 24), if (compact) ViewGroup.LayoutParams.WRAP_CONTENT else dpToPx(context, 24)))
                addView(TextView(context).apply {
                    text = label
                    setTextColor(context.getColor(if (compact) R.color.grey800 else R.color.dnd_text))
                    textSize = 16f
                    gravity = Gravity.CENTER_VERTICAL
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                    marginStart = if (iconRes == 0 && iconKey == null) 0 else dpToPx(context, if (compact) 8 else 10)
                })
                setOnClickListener {
                    dialog.dismiss()
                    action()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (compact) ViewGroup.LayoutParams.WRAP_CONTENT else dpToPx(context, 52)))
            if (policy.showDividers) {
                root.addView(View(context).apply { setBackgroundColor(context.getColor(R.color.dnd_line)) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
                    marginStart = dpToPx(context, 16)
                })
            }
        }
        // With no cancel row, a spacer of policy.bottomInsetDp pads the bottom; that is 32dp for
        // blurred menus.
        if (!policy.showCancel) {
            root.addView(View(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, policy.bottomInsetDp)))
        } else {
            root.addView(TextView(context).apply {
                text = "取消"
                setTextColor(context.getColor(R.color.dnd_text))
                textSize = 15f
                gravity = Gravity.CENTER
                setOnClickListener {
                    dialog.dismiss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 56)).apply {
                topMargin = dpToPx(context, 6)
            })
        }
        bindPressEffects(root)
        // The blur dialog takes its content through its own setter; the plain sheet takes it
        // directly.
        if (dialog is DndShareBlurBottomSheetDialog) dialog.setBlurContentView(root) else dialog.setContentView(root)
        // Clears the sheet container's background so the root's drawable or the blur shows instead
        // of the default sheet surface.
        dialog.setOnShowListener {
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        dialog.show()
    }

    /**
     * Blurred menus drop the dividers and the cancel row and reserve 32dp at the bottom. Plain
     * menus keep both and add no spacer.
     */
    fun createMenuPolicy(blurBackground: Boolean): MenuVisualPolicy {
        if (blurBackground) {
            return MenuVisualPolicy(showDividers = false, showCancel = false, bottomInsetDp = 32)
        }
        return MenuVisualPolicy(showDividers = true, showCancel = true, bottomInsetDp = 0)
    }

    data class MenuVisualPolicy(
        val showDividers: Boolean,
        val showCancel: Boolean,
        val bottomInsetDp: Int,
    )

    fun showVipDialog(activity: FragmentActivity, message: String) {
        DndShareVipDialogFragment.show(activity, message)
    }

    /**
     * The view tag marks views already configured, so bindPressEffects can walk the same tree
     * again, as it does when RecyclerView rows reattach, without configuring a view twice.
     */
    fun applyPressEffect(view: View) {
        if (view.getTag(R.id.dnd_press_effect_bound) == true) return
        view.setTag(R.id.dnd_press_effect_bound, true)
        TouchScaleHelper.configureTouchScale(view, true, 0.97f, 0, 120)
    }

    /**
     * Walks the tree depth-first, handling children before the view itself. A RecyclerView gets a
     * listener so rows attached later are walked too; the tag in applyPressEffect keeps repeat
     * walks from binding twice. A view qualifies only if it has a click listener and a background,
     * is not an input, list or video view, and is not a RecyclerView row.
     */
    fun bindPressEffects(root: View) {
        if (root is RecyclerView) {
            root.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) = bindPressEffects(view)
                override fun onChildViewDetachedFromWindow(view: View) = Unit
            })
        }
        if (root is ViewGroup) {
            repeat(root.childCount) { index -> bindPressEffects(root.getChildAt(index)) }
        }
        if (root.hasOnClickListeners() &&
            root.background != null &&
            root !is EditText &&
            root !is CompoundButton &&
            root !is SeekBar &&
            root !is RecyclerView &&
            root.layoutParams !is RecyclerView.LayoutParams &&
            !root.javaClass.simpleName.contains("VideoView")
        ) {
            // TextViews need a letter or digit in their own text, and ViewGroups need a direct
            // TextView child with one; deeper descendants are not checked. Other views, such as
            // plain ImageViews, never qualify. A view whose only text is "×" is skipped.
            val shouldBind = when (root) {
                is TextView -> root.text.hasLetterOrDigit()
                is ViewGroup -> root.children
                    .filterIsInstance<TextView>()
                    .any { it.text.hasLetterOrDigit() }

                else -> false
            }
            if (shouldBind) applyPressEffect(root)
        }
    }

    private fun CharSequence.hasLetterOrDigit(): Boolean = any { it.isLetterOrDigit() }

    /**
     * cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the two top corners are rounded.
     */
    fun createRoundedBackground(context: Context, alpha: Float, cornerDp: Int = 12): GradientDrawable {
        return GradientDrawable().apply {
            setColor(blurSurfaceColor(context, alpha))
            val radius = dpToPx(context, cornerDp).toFloat()
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    /**
     * alpha is clamped to 0..1 and scaled to 0..255, replacing the resource color's own alpha;
     * 0.85 gives 216.
     */
    fun blurSurfaceColor(context: Context, alpha: Float): Int {
        val color = context.getColor(R.color.dnd_blur_surface)
        val opacity = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return ColorUtils.setAlphaComponent(color, opacity)
    }

    fun formatDate(dateText: String?): String {
        return formatDate(dateText, "yyyy-MM-dd HH:mm")
    }

    /**
     * Order matters. The exact matches come first, then "审阅分享设置" is checked before "审阅分享" and
     * "设置", since a label containing the longer text also contains the shorter ones. The result is
     * a key for DndShareFallbackImages.getIconUri, or null for no icon.
     */
    private fun iconForLabel(label: String): String? {
        return when {
            label == "收藏" -> "icon-collecte-default-x3.png"
            label == "取消收藏" -> "icon-collecte-checked-x3.png"
            label.contains("微信") -> "icon-wechat-black.png"
            label.contains("审阅分享设置") -> "icon-menu-share-edit-x3.png"
            label.contains("审阅分享") -> "icon-menu-share-x3.png"
            label.contains("设置") -> "icon-menu-share-edit-x3.png"
            label.contains("重命名") -> "icon-menu-edit-x3.png"
            label.contains("删除") -> "icon-menu-delete-x3.png"
            label.contains("复制") -> "icon-menu-link-x3.png"
            else -> null
        }
    }

    /**
     * Returns 0 when forMenu is false or no label matches; the row builder then falls back to
     * iconForLabel.
     */
    fun iconResIdForLabel(label: String, forMenu: Boolean): Int {
        return when {
            forMenu && label == "自定义封面" -> R.mipmap.dnd_share_action_cover
            forMenu && label == "邀请成员" -> R.drawable.dnd_icon_member_invite_filled
            forMenu && label == "成员管理" -> R.drawable.dnd_icon_member_manage_filled
            forMenu && label.contains("移动到") -> R.drawable.dnd_icon_move_to
            forMenu && label.contains("重命名") -> R.mipmap.dnd_share_edit
            forMenu && label.contains("删除") -> R.mipmap.dnd_share_delete
            else -> 0
        }
    }

    /**
     * Shows a two-action sheet: copy the link, and forward to a friend through the mini-program
     * share. The subtitle shows the expiry, or "--" when it is blank. When onResolved is given,
     * the caller supplies the final cover list before the share proceeds.
     */
    fun showShareMenu(
        activity: Activity,
        title: String,
        iconUrl: String?,
        expireText: String,
        value: String,
        shortCode: String,
        password: String,
        coverFallback: String? = iconUrl,
        shareThumbnailFallbacks: List<String> = emptyList(),
        webUrl: String = value,
        onResolved: (((List<String>) -> Unit) -> Unit)? = null
    ) {
        showActionSheet(
            activity,
            title.ifBlank { "未命名内容" },
            listOf(
                "复制分享链接" to { copyLinkAction(value, activity) },
                "转发给微信好友" to {
                    shareToFriendAction(value, activity, coverFallback, shareThumbnailFallbacks, onResolved, title, expireText, webUrl, shortCode, password)
                }
            ),
            iconUrl = iconUrl,
            subtitle = "失效时间：${expireText.ifBlank { "--" }}",
        )
    }

    private fun copyLinkAction(value: String, activity: Activity) {
        if (value.isBlank()) {
            showToast(activity, "分享链接为空")
        } else {
            copyToClipboard(activity, value)
        }
    }

    private fun shareToFriendAction(
        value: String,
        activity: Activity,
        coverFallback: String?,
        shareThumbnailFallbacks: List<String>,
        onResolved: (((List<String>) -> Unit) -> Unit)?,
        title: String,
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String
    ) {
        if (value.isBlank()) {
            showToast(activity, "分享链接为空")
            return
        }
        // Candidate covers are coverFallback first when it is not null, then the thumbnails in
        // order.
        val covers = listOfNotNull(coverFallback) + shareThumbnailFallbacks
        val onCoversResolved: (List<String>) -> Unit = { resolvedCovers ->
            shareToFriend(activity, title, expireText, webUrl, shortCode, password, covers, resolvedCovers)
        }
        // onResolved receives the continuation and decides when to call it and with which covers;
        // without it the candidates are used at once.
        if (onResolved != null) {
            onResolved(onCoversResolved)
        } else {
            onCoversResolved(covers)
        }
    }

    private fun shareToFriend(
        activity: Activity,
        title: String,
        expireText: String,
        webUrl: String,
        shortCode: String,
        password: String,
        fallbackThumbnails: List<String>,
        resolvedCovers: List<String>
    ) {
        // An empty resolved list falls back to the local candidates; the first entry becomes the
        // main cover and the rest become its fallbacks. The activity check comes afterwards, so a
        // callback that arrives after the page has closed does nothing.
        val fallback = resolvedCovers.ifEmpty { fallbackThumbnails }
        if (activity.isFinishing || activity.isDestroyed) return
        showShareLinkDialog(
            activity,
            title,
            fallback.firstOrNull(),
            fallback.drop(1),
            expireText,
            webUrl,
            shortCode,
            password
        )
    }

    /**
     * The indicator is sized once after the text view's pending layout. With useTextWidth it also
     * follows every later layout change of the text view.
     */
    fun bindIndicatorToTextView(textView: TextView, indicator: View, useTextWidth: Boolean = false, heightDp: Int = TAB_INDICATOR_HEIGHT_DP) {
        if (useTextWidth) {
            textView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateIndicatorSize(useTextWidth, textView, heightDp, indicator)
            }
        }
        textView.post { updateIndicatorSize(useTextWidth, textView, heightDp, indicator) }
    }

    /**
     * In text-width mode the width is the text view's width minus its total padding, which
     * includes compound drawables. A non-positive result, as before the first layout, leaves the
     * indicator unchanged; otherwise the width is a fixed 16dp. Layout params are replaced only
     * when a size differs, so a layout-change callback does not keep triggering new layouts.
     */
    private fun updateIndicatorSize(useTextWidth: Boolean, textView: TextView, heightDp: Int, indicator: View) {
        val width = if (useTextWidth) {
            val textWidth = textView.width - textView.totalPaddingLeft - textView.totalPaddingRight
            if (textWidth <= 0) return
            textWidth
        } else {
            dpToPx(textView.context, TAB_INDICATOR_WIDTH_DP)
        }
        val height = dpToPx(textView.context, heightDp)
        if (indicator.layoutParams.width != width || indicator.layoutParams.height != height) {
            indicator.layoutParams = indicator.layoutParams.apply {
                this.width = width
                this.height = height
            }
        }
    }

    /**
     * Sizes a bottom sheet to span from the bottom of topBoundary to the bottom of its container,
     * expanded with no collapsed step. The height is recomputed on every container layout and once
     * on the next frame. Does nothing if the sheet view or its View parent is not found yet, so
     * call it once the dialog's views exist.
     */
    fun attachSheetToParent(dialog: BottomSheetDialog, topBoundary: View) {
        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val container = sheet.parent as? View ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheet.setBackgroundColor(Color.TRANSPARENT)
        container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            syncSheetHeight(topBoundary, container, sheet, behavior)
        }
        container.post { syncSheetHeight(topBoundary, container, sheet, behavior) }
    }

    private fun syncSheetHeight(
        topBoundary: View,
        container: View,
        sheet: View,
        behavior: BottomSheetBehavior<View>
    ) {
        // A zero height on either view means it has not been laid out yet; the next layout
        // callback tries again.
        if (topBoundary.height == 0 || container.height == 0) return
        val topLocation = IntArray(2)
        val containerLocation = IntArray(2)
        topBoundary.getLocationOnScreen(topLocation)
        container.getLocationOnScreen(containerLocation)
        // Uses screen coordinates so both views are measured in the same space. A boundary at top
        // 200 with height 150 and a container at 0 with height 2000 give 2000 - 350 = 1650px,
        // clamped to 0..2000.
        val boundaryBottom = topLocation[1] + topBoundary.height
        val containerBottom = containerLocation[1] + container.height
        val height = (containerBottom - boundaryBottom).coerceIn(0, container.height)
        if (sheet.layoutParams.height != height) {
            sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
        }
        // Setting peekHeight to the full height and forcing EXPANDED keeps the sheet from resting
        // at a partial height.
        behavior.peekHeight = height
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun formatDateSeconds(dateText: String?): String {
        return formatDate(dateText, "yyyy-MM-dd HH:mm:ss")
    }

    fun formatDateSlash(dateText: String?): String {
        return formatDate(dateText, "yyyy/MM/dd HH:mm")
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches TB. Plain bytes and values
     * of 100 or more get no decimals; the rest get two. So 512 gives "512B", 1536 gives "1.50KB"
     * and 150000 gives 146.48, shown as "146KB". Zero and negatives give "0KB".
     */
    fun formatFileSize(bytes: Long): String {
        if (bytes <= 0L) {
            return "0KB"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = bytes.toDouble()
        var index = 0
        while (size >= 1024 && index < units.lastIndex) {
            size /= 1024.0
            index++
        }
        return if (size >= 100 || index == 0) {
            String.format(java.util.Locale.US, "%.0f%s", size, units[index])
        } else {
            String.format(java.util.Locale.US, "%.2f%s", size, units[index])
        }
    }

    fun formatExpireDate(value: String?, fallback: String?): String {
        for (text in listOf(value, fallback)) {
            if (text.isNullOrBlank()) continue
            // Each candidate is reformatted as yyyy/MM/dd when formatDate can parse it, and is
            // kept as given otherwise.
            val parsed = formatDate(text.trim(), "yyyy/MM/dd")
            // The text must start with a four-digit year, month and day separated by - or /,
            // followed by the end, a space or T; otherwise the next candidate is tried. Month and
            // day are zero-padded to two digits.
            val match = Regex("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:$|[ T])").find(parsed) ?: continue
            return "${match.groupValues[1]}/${match.groupValues[2].padStart(2, '0')}/${match.groupValues[3].padStart(2, '0')}"
        }
        return ""
    }

    fun formatExpireText(
        expireDays: Int,
        expireDayFormat: String,
        expireAt: String,
        nowTime: String,
        fallbackText: String,
    ): String {
        return ExpireTextFormatter.formatExpireText(expireDays, expireDayFormat, expireAt, nowTime, fallbackText)
    }

    /**
     * Tries ISO-8601 with milliseconds and offset, ISO-8601 with offset, then space-separated
     * seconds, all parsed with Locale.US. The first that parses is formatted in pattern with the
     * default locale and time zone. Blank input gives an empty string, and unparseable input is
     * returned unchanged.
     */
    fun formatDate(dateText: String?, pattern: String): String {
        if (dateText.isNullOrBlank()) return ""
        val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss")
        patterns.forEach { sourcePattern ->
            runCatching {
                // SimpleDateFormat.parse does not need to consume the whole string, so input with
                // extra characters after a matching prefix still parses.
                val source = java.text.SimpleDateFormat(sourcePattern, java.util.Locale.US).parse(dateText)
                if (source != null) {
                    return java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(source)
                }
            }
        }
        return dateText
    }
}
