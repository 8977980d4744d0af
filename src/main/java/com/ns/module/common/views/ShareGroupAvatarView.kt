package com.ns.module.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ns.module.common.image.ImageModels

/**
 * The avatar of a group chat that has no picture of its own: up to four member avatars in a 2x2
 * grid (one member fills the view, two sit side by side). A member without a face shows the first
 * letter of its name. setPreview shows just the first letter of the group's name.
 */
class ShareGroupAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** One member: the name to take a letter from and the url of its face, if any. */
    data class Member(val label: String?, val faceUrl: String?)

    private var members: List<Member> = emptyList()
    private var previewText: String? = null

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#E5E7EB"))
        }
        clipToOutline = true
    }

    fun setMembers(members: List<Member>?) {
        this.members = members.orEmpty().take(MAX_MEMBERS)
        previewText = null
        rebuild()
    }

    fun setPreview(name: String?) {
        members = emptyList()
        previewText = name
        rebuild()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) post { rebuild() }
    }

    private fun rebuild() {
        removeAllViews()
        val size = minOf(width, height)
        if (size <= 0) return
        if (members.isEmpty()) {
            addView(letterView(previewText, size / 2f), LayoutParams(size, size))
            return
        }
        val count = members.size
        val cell = if (count == 1) size else size / 2
        members.forEachIndexed { index, member ->
            val params = LayoutParams(cell, cell)
            when (count) {
                1 -> Unit
                2 -> {
                    params.leftMargin = index * cell
                    params.topMargin = cell / 2
                }
                else -> {
                    params.leftMargin = (index % 2) * cell
                    params.topMargin = (index / 2) * cell
                }
            }
            val child = if (member.faceUrl.isNullOrEmpty()) {
                letterView(member.label, cell / 2f)
            } else {
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageModels.loadAvatar(context, member.faceUrl, this)
                }
            }
            addView(child, params)
        }
    }

    private fun letterView(name: String?, textSizePx: Float): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#4B5563"))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        text = name?.trim()?.takeIf { it.isNotEmpty() }?.substring(0, 1).orEmpty()
    }

    companion object {
        private const val MAX_MEMBERS = 4
    }
}
