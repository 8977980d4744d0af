package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralalix.newstudios.R

/**
 * Builds the plain option sheets of the share pages in code: a titled column, then one row per
 * option with a check mark on the selected one.
 */
internal object DndShareViewFactory {
    private const val ROW_HEIGHT_DP = 52

    private fun dp(context: Context, value: Int): Int = DndShareUi.dpToPx(context, value)

    /**
     * A vertical column whose first child is the centred title; option rows are appended to it.
     * A blank title adds no title row.
     */
    fun createSectionHeader(context: Context, title: String): LinearLayout {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(context, 8), 0, dp(context, 16))
        }
        if (title.isNotBlank()) {
            val titleView = TextView(context).apply {
                text = title
                textSize = 16f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(context.getColor(R.color.grey800))
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            content.addView(
                titleView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, ROW_HEIGHT_DP))
            )
        }
        return content
    }

    /** A row in the given text colour resource. */
    fun addOptionRow(
        parent: LinearLayout,
        label: String,
        selected: Boolean,
        textColor: Int = R.color.grey2,
        onClick: () -> Unit,
    ): View = addRow(parent, label, selected, parent.context.getColor(textColor), null, onClick)

    /**
     * A row with an optional colour dot (colorDrawable, a colour value) before the label; with
     * forceGrayText the label is grey instead of dark.
     */
    fun addOptionRow(
        container: LinearLayout,
        label: String,
        selected: Boolean,
        forceGrayText: Boolean = false,
        colorDrawable: Int? = null,
        onClick: () -> Unit,
    ): View {
        val color = container.context.getColor(if (forceGrayText) R.color.dnd_secondary_label else R.color.grey800)
        return addRow(container, label, selected, color, colorDrawable, onClick)
    }

    private fun addRow(
        parent: LinearLayout,
        label: String,
        selected: Boolean,
        textColor: Int,
        dotColor: Int?,
        onClick: () -> Unit,
    ): View {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(context, 20), 0, dp(context, 20), 0)
            isClickable = true
            contentDescription = label
            setOnClickListener { onClick() }
        }
        if (dotColor != null) {
            val dot = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(dotColor)
                }
            }
            row.addView(
                dot,
                LinearLayout.LayoutParams(dp(context, 8), dp(context, 8)).apply { marginEnd = dp(context, 10) }
            )
        }
        val text = TextView(context).apply {
            this.text = label
            textSize = 16f
            setTextColor(textColor)
            if (selected) setTypeface(typeface, Typeface.BOLD)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val check = ImageView(context).apply {
            setImageResource(R.drawable.dnd_recycle_checked_3x)
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
        row.addView(check, LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)))
        parent.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, ROW_HEIGHT_DP)))
        DndShareUi.applyPressEffect(row)
        return row
    }
}
