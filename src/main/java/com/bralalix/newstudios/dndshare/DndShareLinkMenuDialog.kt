/*
 * Builds a blurred bottom-sheet menu for one shared link. A header shows a thumbnail, the name and
 * a size line; under it, one row is drawn per Action. Each time the sheet is shown, it starts a
 * DndShareFolderLoader with any access code saved for the link, and the result fills in the size
 * line. A failure lets the user tap that line to retry, and dismissing the sheet cancels the load.
 * Rows whose action has an id can be redrawn later through performAction.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ns.module.common.bean.DndShareShareListItem
import com.bralalix.newstudios.R

class DndShareLinkMenuDialog(
    context: Context,
    item: DndShareShareListItem,
    actions: List<Action>,
) : DndShareBlurBottomSheetDialog(
    context = context,
    roundRadiusDp = 20f,
    softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
) {

    private fun dp(value: Int): Int = DndShareUi.dpToPx(context, value)

    /**
     * Maps an action id to the bind function of its row. If two actions share an id, the later row
     * replaces the earlier one here.
     */
    private val actionMap = mutableMapOf<String, (Action) -> Unit>()
    /**
     * The loader currently running; it is cancelled before each new load and when the sheet is
     * dismissed.
     */
    private var task: DndShareFolderLoader? = null
    /**
     * Kept as a field so the load callbacks can rewrite it, and so a tap on it can start a retry.
     */
    private val sizeText = TextView(context)

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val header = LinearLayout(context).apply {
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(20), dp(16), dp(12))

            val thumb = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundResource(R.drawable.dnd_bg_link_thumb)
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
            }
            // .doc and .docx names, in any case, get the document icon, and all other names get
            // the folder icon; it serves as both the placeholder and the error image.
            val fallback = if (item.name.endsWith(".doc", true) || item.name.endsWith(".docx", true)) {
                R.drawable.dnd_recycle_doc_3x
            } else {
                R.drawable.dnd_recycle_folder_3x
            }
            Glide.with(thumb)
                .load(item.thumbImg.ifBlank { item.firstThumbImg })
                .placeholder(fallback)
                .error(fallback)
                .into(thumb)
            addView(thumb, LinearLayout.LayoutParams(dp(48), dp(48)))

            val textColumn = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            val title = TextView(context).apply {
                text = item.name
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(context.getColor(R.color.grey800))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            textColumn.addView(title)

            sizeText.apply {
                // This first text is set again by loadFileSize as soon as the sheet is shown.
                text = if (with(DndShareStatusFormatter) { item.getShareStatus() }.isInvalid) "已失效" else "文件大小：加载中…"
                textSize = 10f
                setTextColor(context.getColor(R.color.dnd_secondary_label))
            }
            textColumn.addView(
                sizeText,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(4)
                }
            )

            addView(
                textColumn,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dp(12)
                }
            )
        }
        content.addView(
            header,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // Rows are added in the order of the list. Each row keeps its own current action, and its
        // bind closure updates it.
        actions.forEach { action ->
            // Latest state of this row's action; replaced when performAction rebinds it.
            var current = action
            val icon = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            val label = TextView(context).apply {
                textSize = 16f
                setTextColor(context.getColor(R.color.grey800))
            }
            val row = LinearLayout(context).apply {
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(dp(16), dp(13), dp(16), dp(13))
                // The icon size is taken from the first action only; later rebinds through
                // performAction do not resize it.
                addView(icon, LinearLayout.LayoutParams(dp(action.iconSizeDp), dp(action.iconSizeDp)))
                addView(
                    label,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = dp(8)
                    }
                )
                // This reads current at click time, so a rebind changes what the row does. The
                // sheet is dismissed before the action runs.
                setOnClickListener {
                    if (current.dismissOnClick) dismiss()
                    current.run()
                }
            }
            // A tinted icon takes the label's colour list; otherwise any tint is cleared. A
            // disabled row ignores taps.
            val bind: (Action) -> Unit = { next ->
                current = next
                label.text = next.label
                icon.setImageResource(next.icon)
                icon.imageTintList = if (next.tintToText) label.textColors else null
                row.isEnabled = next.enabled
            }
            // Only actions with a non-null id can be rebound later.
            action.id?.let { actionMap[it] = bind }
            bind(action)
            content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        val scrollView = ScrollView(context).apply {
            isFillViewport = false
            addView(
                content,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        setBlurContent(scrollView)

        // The load runs on every show, not only the first one.
        setOnShowListener {
            window?.setDimAmount(0.5f)
            loadFileSize(item)
        }
        setOnDismissListener {
            task?.cancel()
        }
        sizeText.setOnClickListener {
            loadFileSize(item)
        }
    }

    /**
     * Cancels any earlier load and disables the size line so it cannot be tapped again. An invalid
     * share stops here with the invalid text and stays disabled.
     */
    private fun loadFileSize(item: DndShareShareListItem) {
        task?.cancel()
        task = null
        sizeText.isEnabled = false
        if (with(DndShareStatusFormatter) { item.getShareStatus() }.isInvalid) {
            sizeText.text = "已失效"
            return
        }
        sizeText.text = "文件大小：加载中…"
        // The access code is read from the "dnd_share_access" preferences under the link's
        // shortCode; if nothing is stored, an empty string is used.
        val password = context.getSharedPreferences("dnd_share_access", Context.MODE_PRIVATE)
            .getString(item.shortCode, "")
            .orEmpty()
        task = DndShareFolderLoader(
            item = item,
            initialAccess = password,
            onResult = ::onSizeLoaded,
        ).also { it.start() }
    }

    private fun onSizeLoaded(result: Result<Long>) {
        // Results that arrive after the sheet has closed leave the views untouched.
        if (!isShowing) return
        result
            .onSuccess {
                sizeText.text = "文件大小：${DndShareUi.formatFileSize(it)}"
            }
            .onFailure {
                sizeText.text = "文件大小：获取失败，点击重试"
            }
        // Only a failed load can be retried by tapping the size text.
        sizeText.isEnabled = result.isFailure
    }

    /**
     * Looks up the row by action.id; an id that is null or was never registered changes nothing.
     */
    fun performAction(action: Action) {
        actionMap[action.id]?.invoke(action)
    }

    /**
     * An action's id is used only for rebinding, and iconSizeDp is read only when its row is first
     * built.
     */
    data class Action(
        val label: String,
        val icon: Int,
        val id: String? = null,
        val iconSizeDp: Int = 24,
        val tintToText: Boolean = true,
        val dismissOnClick: Boolean = true,
        val enabled: Boolean = true,
        val run: () -> Unit,
    )
}
