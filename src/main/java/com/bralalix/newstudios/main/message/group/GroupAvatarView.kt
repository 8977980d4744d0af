/*
 * Draws a circular group avatar that splits its area into up to four tiles, each showing a
 * member's face image over a letter initial, or a plus placeholder. setLabels and setPreview both
 * hand their results to setMembers, which cleans up the list and rebuilds the child views.
 * showLoading instead swaps in a single default image. The loading flag tells computeChildRects
 * whether to give the one child the full bounds or to divide a centred square into a grid.
 * onMeasure and onLayout both recompute layoutRects and pair each rect with the child at the same
 * index, so the order of children sets each tile's position.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageUrlUtil
import com.bralalix.newstudios.R

import kotlin.math.max
import kotlin.math.roundToInt

class GroupAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Tile fill shown behind the initial; the gaps between tiles show the white oval background
     * instead.
     */
    private val placeholderColor = Color.rgb(228, 230, 234)
    private val textColor = Color.rgb(137, 140, 148)
    /**
     * Holds one rect per child, in child order; computeChildRects clears and refills it on every
     * call.
     */
    private val layoutRects = ArrayList<Rect>(4)
    private var members: List<Member> = emptyList()
    /**
     * Starts true because init calls showLoading; any setMembers call clears it.
     */
    private var loading: Boolean = true

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        // Clips the tiles and face images to the oval outline of the background, so the square
        // grid cells appear as parts of a circle.
        clipToOutline = true
        showLoading()
    }

    fun setLabels(labels: List<String>) {
        // Drops blank labels and "+" labels, the same text that createCellView draws on
        // placeholder tiles.
        setMembers(labels.filter { it.isNotBlank() && it != "+" }.map(::Member))
    }

    fun setPreview(nickname: String?, memberCount: Int) {
        // Splits the trimmed nickname into single characters and drops whitespace ones; "A B"
        // gives ["A", "B"].
        val normalizedNickname = nickname.orEmpty()
            .trim()
            .map { it.toString() }
            .filter { it.isNotBlank() }
        // Clamps the tile count to 1..4, so 0 gives one tile and 9 gives four. With nickname "Ann"
        // and 9 members, the labels are A, n, n and the fourth fallback.
        val count = memberCount.coerceAtLeast(1).coerceAtMost(4)
        val fallback = listOf("群", "友", "聊", "伴")
        setMembers((0 until count).map { index ->
            Member(normalizedNickname.getOrNull(index) ?: fallback[index])
        })
    }

    fun setMembers(value: List<Member>) {
        // Cleared before rebuildCells so the next layout uses the grid rather than the single
        // full-size rect.
        loading = false
        // A member needs a label or a face URL to be kept. At most four are kept, and an empty
        // result becomes one default member, so at least one tile is always drawn.
        members = value
            .filter { it.label.isNotBlank() || !it.faceUrl.isNullOrBlank() }
            .take(4)
            .ifEmpty { listOf(Member("我")) }
        contentDescription = "默认群头像"
        rebuildCells()
    }

    fun showLoading() {
        loading = true
        members = emptyList()
        contentDescription = "群头像加载中"
        // The ImageView added next becomes the only child, which computeChildRects sizes to the
        // full bounds while loading is true.
        removeAllViews()
        addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.group_conversation_default_avatar)
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        })
        requestLayout()
    }

    private fun rebuildCells() {
        removeAllViews()
        // One to three members get an extra plus tile. One member gives 2 tiles (two halves), two
        // give 3 tiles (a left half plus two right quarters), and three give 4 quarters; four
        // members fill all quarters.
        val cells = when (members.size) {
            1 -> listOf(Cell(members[0]), Cell(null, placeholder = true))
            2 -> listOf(Cell(members[0]), Cell(members[1]), Cell(null, placeholder = true))
            3 -> members.map { Cell(it) } + Cell(null, placeholder = true)
            else -> members.take(4).map { Cell(it) }
        }
        cells.forEach { addView(createCellView(it)) }
        requestLayout()
    }

    private fun createCellView(cell: Cell): View {
        return FrameLayout(context).apply {
            setBackgroundColor(placeholderColor)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = if (cell.placeholder) "+" else initialOf(cell.member?.label)
                setTextColor(textColor)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    8,
                    16,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
                typeface = Typeface.DEFAULT_BOLD
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Blank URLs count as absent, so such tiles show only the initial.
            val faceUrl = cell.member?.faceUrl.takeIf { !it.isNullOrBlank() }
            if (faceUrl != null) {
                val avatarView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // Added after the TextView so the image draws over the initial.
                addView(avatarView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // One transparent drawable serves as placeholder, error and fallback, so the
                // initial underneath stays visible until the image loads and remains if the load
                // fails.
                val placeholder = ColorDrawable(Color.TRANSPARENT)
                GlideUtils.withView(this@GroupAvatarView)
                    .load(ImageUrlUtil.BUILDER_AVATAR.build(faceUrl))
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fallback(placeholder)
                    .dontAnimate()
                    .into(avatarView)
            }
        }
    }

    private fun initialOf(label: String?): String {
        val source = label.orEmpty().trim()
        // Members kept by setMembers only for their face URL have blank labels and get this
        // fallback character.
        return if (source.isBlank()) "群" else source.take(1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        computeChildRects(width, height)
        repeat(childCount) { index ->
            val rect = layoutRects.getOrNull(index) ?: Rect()
            getChildAt(index).measure(
                MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Recomputed from the final bounds, which may differ from the measured size.
        computeChildRects(right - left, bottom - top)
        repeat(childCount) { index ->
            val rect = layoutRects.getOrNull(index) ?: Rect()
            getChildAt(index).layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    // Splits a centred square into cells separated by a gap of about one density pixel.
    private fun computeChildRects(width: Int, height: Int) {
        layoutRects.clear()
        // With no children or no area the list stays empty, so every child gets a zero-size rect.
        if (childCount == 0 || width <= 0 || height <= 0) {
            return
        }
        if (loading) {
            layoutRects.add(Rect(0, 0, width, height))
            return
        }
        val side = minOf(width, height)
        val x = (width - side) / 2
        val y = (height - side) / 2
        // The gap is the display density rounded to whole pixels, and never less than 1px.
        val lineWidth = max(1, resources.displayMetrics.density.roundToInt())
        // For example, 100x80 at density 2 gives side 80, x 10, y 0, gap 2 and split 39. Columns
        // then span 10..49 and 51..90, and rows span 0..39 and 41..80.
        val split = (side - lineWidth) / 2
        val middleLeft = x + split
        val middleRight = middleLeft + lineWidth
        val middleTop = y + split
        val middleBottom = middleTop + lineWidth
        // Keyed on child count, so it must match the cell lists built in rebuildCells; any count
        // other than 2 or 3 uses the 2x2 grid.
        val gridRects = when (childCount) {
            3 -> listOf(
                Rect(x, y, middleLeft, y + side),
                Rect(middleRight, y, x + side, middleTop),
                Rect(middleRight, middleBottom, x + side, y + side)
            )

            2 -> listOf(
                Rect(x, y, middleLeft, y + side),
                Rect(middleRight, y, x + side, y + side)
            )

            else -> listOf(
                Rect(x, y, middleLeft, middleTop),
                Rect(middleRight, y, x + side, middleTop),
                Rect(x, middleBottom, middleLeft, y + side),
                Rect(middleRight, middleBottom, x + side, y + side)
            )
        }
        gridRects.forEach(layoutRects::add)
    }

    /**
     * label supplies the tile's initial; faceUrl, when not blank, loads an image over it.
     */
    data class Member(val label: String, val faceUrl: String? = null)

    /**
     * member is null only for plus placeholder tiles.
     */
    private data class Cell(val member: Member?, val placeholder: Boolean = false)
}
