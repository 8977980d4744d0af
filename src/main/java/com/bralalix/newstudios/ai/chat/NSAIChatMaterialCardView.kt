/*
 * Renders a chat card for one material item inside a FrameLayout that holds two stacked children:
 * a vertical content column that is rebuilt on every state change, and a tap-to-retry error text.
 * bind classifies the item with CardStyle.resolve, then fills the column with either a compact
 * text-only sound card or a cover-image card. showLoading and showError replace the card with a
 * placeholder or with the error view. The style field is state shared by the builders, the
 * placeholders and onMeasure, and only the AUDIO style gets ratio-based width in onMeasure. Click
 * callbacks are stored apart from the bound item and are read only when a tap happens, so they can
 * be set before or after binding.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.common.bean.AIChatMaterialCardBean
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import java.util.Locale
import kotlin.jvm.JvmOverloads

class NSAIChatMaterialCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AIChatMaterialCard"
    }

    /**
     * Each style carries its overlay label plus a card width, card height and cover height in dp;
     * every size is converted with dpToPx before use. UNSUPPORTED has an empty label, but bind
     * never renders with it because it swaps in VIDEO.
     */
    enum class CardStyle(
        val label: String,
        val width: Int,
        val height: Int,
        val coverHeight: Int
    ) {
        AUDIO("音效", 240, 93, 93),
        AE("AE模版", 240, 204, 172),
        MUSIC("音乐", 173, 205, 173),
        PHOTO("照片", 240, 204, 172),
        VIDEO("视频", 240, 204, 172),
        ILLUSTRATION("插画", 240, 162, 135),
        UNSUPPORTED("", 240, 93, 93);

        companion object {
            fun getDefault(): CardStyle = VIDEO

            /**
             * Branches are checked top to bottom, so their order settles overlaps. A "music" type
             * whose category contains "音效" becomes AUDIO before the plain music branch. Footage or
             * video becomes AE before VIDEO when the second category id is "4" or the category
             * mentions ae or either template spelling. Type and category are lowercased with
             * Locale.ROOT, so "AE" and "ae" match alike. For example, type "Video" with category
             * "AE模板" gives AE, while type "gif" falls to UNSUPPORTED.
             */
            fun resolve(material: AIChatMaterialCardBean): CardStyle {
                val normalizedType = material.rawType().lowercase(Locale.ROOT)
                val normalizedCategory = material.categoryText().lowercase(Locale.ROOT)
                val secondCategoryId = material.secondCategoryIdText()
                return when {
                    normalizedType in setOf(
                        "audio",
                        "sound",
                        "sound_effect",
                        "sfx"
                    ) -> AUDIO
                    normalizedType in setOf("ae", "template", "ae_template") ->
                        AE
                    normalizedType == "illustration" ->
                        ILLUSTRATION
                    normalizedType == "photo" ->
                        PHOTO
                    normalizedType == "music" && "音效" in normalizedCategory ->
                        AUDIO
                    normalizedType == "music" ->
                        MUSIC
                    normalizedType in setOf("footage", "video") &&
                        (
                            secondCategoryId == "4" ||
                                "ae" in normalizedCategory ||
                                "模板" in normalizedCategory ||
                                "模版" in normalizedCategory
                            ) -> AE
                    normalizedType in setOf("footage", "video") ->
                        VIDEO
                    else -> UNSUPPORTED
                }
            }
        }
    }

    /**
     * Holds the built card or the loading placeholder; its children are cleared before every
     * rebuild.
     */
    private val contentLayout = LinearLayout(context)
    /**
     * Sits above contentLayout at full size and is visible only in the error state, where the
     * column is hidden.
     */
    private val errorView = TextView(context)
    /**
     * Read by the card click handler at tap time; null while loading or in error.
     */
    private var material: AIChatMaterialCardBean? = null
    /**
     * Starts as AUDIO, so the initial loading placeholder uses the 93dp audio height and onMeasure
     * takes the ratio path until another style is set.
     */
    private var style: CardStyle = CardStyle.AUDIO

    /**
     * The view's own click handler forwards to this only after bind has installed that handler.
     */
    private var cardClickListener: ((AIChatMaterialCardBean) -> Unit)? = null
    /**
     * Read when errorView is tapped, so a listener set after init still takes effect.
     */
    private var retryClickListener: (() -> Unit)? = null

    /**
     * Both children are added only here; later states toggle their visibility and refill
     * contentLayout.
     */
    init {
        contentLayout.orientation = LinearLayout.VERTICAL
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        errorView.gravity = Gravity.CENTER
        errorView.text = "加载失败，点击重试"
        errorView.textSize = 12f
        errorView.setTextColor(context.resources.getColor(R.color.grey400))
        errorView.setOnClickListener {
            retryClickListener?.invoke()
        }
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        applyLoadingLayout(style)
    }

    fun bind(material: AIChatMaterialCardBean) {
        this.material = material
        // Drops the previous handler while the card is rebuilt; a new one is installed at the end
        // of bind.
        setOnClickListener(null)
        contentLayout.removeAllViews()
        contentLayout.visibility = View.VISIBLE
        errorView.visibility = View.GONE

        val resolvedStyle = CardStyle.resolve(material)
        style = resolvedStyle

        // Unsupported types are drawn as a video card. style is switched to VIDEO so onMeasure
        // uses video sizing, while resolvedStyle stays UNSUPPORTED so the when below adds nothing
        // more.
        if (resolvedStyle == CardStyle.UNSUPPORTED) {
            Logger2.warn(
                TAG,
                "fallback unsupported material type to video: ${material.rawType()}, id=${material.materialId()}"
            )
            style = CardStyle.VIDEO
            buildVisualCard(material, style)
        }

        // Dispatches on resolvedStyle rather than style; only AUDIO gets the text-only layout, and
        // each other supported style goes through the cover builder.
        when (resolvedStyle) {
            CardStyle.AUDIO -> buildAudioCard(material)
            CardStyle.MUSIC,
            CardStyle.AE,
            CardStyle.PHOTO,
            CardStyle.VIDEO,
            CardStyle.ILLUSTRATION -> buildVisualCard(material, resolvedStyle)
            CardStyle.UNSUPPORTED -> Unit
        }

        // The handler looks up material at tap time, so once showError or showLoading clears it a
        // tap invokes nothing.
        setOnClickListener { this.material?.let { cardClickListener?.invoke(it) } }
    }

    /**
     * Clears the item and the click handler, then shows the error view sized to the given style's
     * height; taps on it go to retryClickListener.
     */
    fun showError(style: CardStyle = CardStyle.AUDIO) {
        this.material = null
        this.style = style
        setOnClickListener(null)
        applyErrorLayout(style)
    }

    /**
     * Clears the item and shows a gray placeholder as tall as the given style's card, so the row
     * keeps its size while loading.
     */
    fun showLoading(style: CardStyle = CardStyle.AUDIO) {
        this.material = null
        this.style = style
        setOnClickListener(null)
        applyLoadingLayout(style)
    }

    /**
     * Non-audio styles use the normal FrameLayout measure. For AUDIO, children are first measured
     * at a fixed 240dp width. The width is then recomputed from the measured height at the 240:93
     * ratio and fitted to the incoming spec: EXACTLY keeps the given size, AT_MOST caps the ratio
     * width, and UNSPECIFIED uses it as is. At density 3, a 279px height gives 279*240/93+0.5 =
     * 720.5, so 720px; under AT_MOST 600 the card becomes 600px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (style != CardStyle.AUDIO) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Audio cards derive their width from the measured height and the style's aspect ratio.
        val defaultWidth = MeasureSpec.makeMeasureSpec(dpToPx(CardStyle.AUDIO.width), MeasureSpec.EXACTLY)
        super.onMeasure(defaultWidth, heightMeasureSpec)

        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating.
        val ratioWidth =
            (measuredHeight.toFloat() * CardStyle.AUDIO.width / CardStyle.AUDIO.height + 0.5f).toInt()
        val finalWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> minOf(ratioWidth, MeasureSpec.getSize(widthMeasureSpec))
            else -> ratioWidth
        }

        // A second pass runs only when the width actually changes, so children end up measured at
        // the final width; a zero result keeps the first pass.
        if (finalWidth > 0 && finalWidth != measuredWidth) {
            val adjusted = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY)
            super.onMeasure(adjusted, heightMeasureSpec)
        }
    }

    fun setOnCardClickListener(listener: ((AIChatMaterialCardBean) -> Unit)?) {
        cardClickListener = listener
    }

    fun setOnRetryClickListener(listener: (() -> Unit)?) {
        retryClickListener = listener
    }

    /**
     * Builds a text-only card: a title row in which the title takes the leftover width and the
     * duration sits at the end, then a 1dp divider and a fixed type line.
     */
    private fun buildAudioCard(material: AIChatMaterialCardBean) {
        contentLayout.background = createCardBackground(
            fillColor = context.resources.getColor(R.color.white_bg),
            strokeColor = context.resources.getColor(R.color.grey200),
            cornerRadius = dpToPx(8)
        )
        contentLayout.setPadding(dpToPx(30), dpToPx(20), dpToPx(30), dpToPx(20))

        val titleRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // Blank titles show the fixed placeholder text; the shared title view already limits it to
        // one line with an end ellipsis.
        val titleText = material.displayTitle()
            .ifBlank { "标题" }
            .let(::createTitleView)
            .apply {
                typeface = Typeface.DEFAULT_BOLD
            }
        // Zero width with weight 1 lets a long title shrink and ellipsize, so the duration beside
        // it stays fully visible.
        titleRow.addView(
            titleText,
            LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        )

        // Falls back to "00:00" when there is neither a positive seconds value nor a usable
        // duration string.
        val durationText = getDurationText(material)
            .ifBlank { "00:00" }
            .let {
                TextView(context).apply {
                    text = it
                    textSize = 14f
                    setTextColor(Color.BLACK)
                    includeFontPadding = false
                }
            }
        titleRow.addView(
            durationText,
            LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = dpToPx(8)
            }
        )
        contentLayout.addView(titleRow, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        contentLayout.addView(
            View(context).apply {
                setBackgroundColor(context.resources.getColor(R.color.grey300))
            },
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)).apply {
                topMargin = dpToPx(12)
            }
        )

        contentLayout.addView(
            TextView(context).apply {
                text = "类型：音效"
                textSize = 12f
                setTextColor(Color.parseColor("#9CA3AF"))
                includeFontPadding = false
            },
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(10)
            }
        )
    }

    /**
     * Builds a cover card: a top-rounded image area holding the cover and the style label at
     * bottom-left. Depending on style, it also holds a duration and a resolution badge. The title
     * goes below the image area.
     */
    private fun buildVisualCard(material: AIChatMaterialCardBean, cardStyle: CardStyle) {
        contentLayout.background = createCardBackground(
            fillColor = context.resources.getColor(R.color.white_bg),
            strokeColor = context.resources.getColor(R.color.grey200),
            cornerRadius = dpToPx(6)
        )
        contentLayout.setPadding(0, 0, 0, 0)

        val cornerRadius = dpToPx(8).toFloat()
        // The placeholder color fills the image area behind the cover, with only the top corners
        // rounded at 8dp.
        val imageHost = TopRoundedFrameLayout(context, cornerRadius).apply {
            background = createTopRoundedBackground(
                fillColor = context.resources.getColor(R.color.img_place_holder),
                cornerRadius = dpToPx(8)
            )
        }

        val cover = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Image loading is handed to MaterialImageLoader with the cover URL and material id,
            // and this ImageView as its target.
            MaterialImageLoader.loadMaterialImage(context, material.coverUrl(), material.materialId(), this)
        }
        imageHost.addView(cover, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        imageHost.addView(
            createOverlayText(cardStyle.label),
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START).apply {
                leftMargin = dpToPx(8)
                bottomMargin = dpToPx(8)
            }
        )

        // Only VIDEO and MUSIC show a duration, and only when getDurationText returns non-blank
        // text.
        if (cardStyle == CardStyle.VIDEO || cardStyle == CardStyle.MUSIC) {
            getDurationText(material)
                .takeIf { it.isNotBlank() }
                ?.let { durationText ->
                    imageHost.addView(
                        createOverlayText(durationText),
                        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply {
                            rightMargin = dpToPx(8)
                            bottomMargin = dpToPx(8)
                        }
                    )
                }
        }

        // The resolution badge appears top-right only for VIDEO, and only when the bean supplies
        // non-blank text.
        if (cardStyle == CardStyle.VIDEO) {
            material.resolutionBadgeText()
                .takeIf { it.isNotBlank() }
                ?.let { resolutionText ->
                    imageHost.addView(
                        createResolutionBadge(resolutionText),
                        LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.TOP or Gravity.END
                        ).apply {
                            topMargin = dpToPx(10)
                            rightMargin = dpToPx(10)
                        }
                    )
                }
        }

        // MUSIC covers are square, 173dp by 173dp, filling that card's 173dp width; other styles
        // stretch the cover across the card.
        val coverWidth = if (cardStyle == CardStyle.MUSIC) {
            dpToPx(cardStyle.coverHeight)
        } else {
            LayoutParams.MATCH_PARENT
        }
        contentLayout.addView(
            imageHost,
            LinearLayout.LayoutParams(coverWidth, dpToPx(cardStyle.coverHeight))
        )

        // Cover styles get a bold title padded 8dp on all sides. ILLUSTRATION, the other style
        // that reaches here, instead gets side and top margins on the layout params below.
        val titleView = createTitleView(material.displayTitle()).apply {
            if (isCoverStyle(cardStyle)) {
                typeface = Typeface.DEFAULT_BOLD
                setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
            }
        }
        contentLayout.addView(
            titleView,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                if (!isCoverStyle(cardStyle)) {
                    leftMargin = dpToPx(8)
                    rightMargin = dpToPx(8)
                    topMargin = dpToPx(10)
                }
            }
        )
    }

    /**
     * Prefers the numeric seconds value, formatted by CommonUtils.formatDuration. Otherwise the
     * raw duration string is kept only if it contains ':' or an apostrophe: "03:15" or "3'15"
     * pass, while a bare "195" or a null duration gives an empty string.
     */
    private fun getDurationText(material: AIChatMaterialCardBean): String {
        val rawSeconds = material.durationSecondsValue()
        return if (rawSeconds > 0L) {
            CommonUtils.formatDuration(rawSeconds)
        } else {
            material.duration.orEmpty().takeIf { ":" in it || "'" in it } ?: ""
        }
    }

    private fun createTitleView(title: CharSequence): TextView {
        return TextView(context).apply {
            text = title
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.grey800))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
        }
    }

    /**
     * White text with a light dark shadow keeps labels legible over bright cover images.
     */
    private fun createOverlayText(content: String): TextView {
        return TextView(context).apply {
            text = content
            textSize = 10f
            setTextColor(Color.WHITE)
            setShadowLayer(2f, 0f, 1f, Color.parseColor("#66000000"))
            includeFontPadding = false
        }
    }

    private fun createResolutionBadge(content: String): TextView {
        return TextView(context).apply {
            text = content
            textSize = 10f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#1F2933"))
            includeFontPadding = false
            gravity = Gravity.CENTER
            setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(2).toFloat()
                setColor(Color.parseColor("#F3F4F6"))
            }
        }
    }

    /**
     * Hides and empties the content column so only errorView shows. minimumHeight makes the error
     * box as tall as the style's card, for example 93dp for AUDIO.
     */
    private fun applyErrorLayout(cardStyle: CardStyle) {
        contentLayout.removeAllViews()
        contentLayout.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.background = createCardBackground(
            fillColor = context.resources.getColor(R.color.white_bg),
            strokeColor = context.resources.getColor(R.color.grey200),
            cornerRadius = dpToPx(8)
        )
        errorView.setPadding(0, 0, 0, 0)
        errorView.minimumHeight = dpToPx(cardStyle.height)
    }

    /**
     * Clears the background and padding a previous card left on the column, so the placeholder's
     * own rounded background is its only frame.
     */
    private fun applyLoadingLayout(cardStyle: CardStyle) {
        contentLayout.removeAllViews()
        contentLayout.visibility = View.VISIBLE
        contentLayout.background = null
        contentLayout.setPadding(0, 0, 0, 0)
        errorView.visibility = View.GONE

        contentLayout.addView(
            TextView(context).apply {
                gravity = Gravity.CENTER
                text = "加载中..."
                textSize = 12f
                setTextColor(context.resources.getColor(R.color.grey400))
                background = createCardBackground(
                    fillColor = context.resources.getColor(R.color.grey100),
                    strokeColor = context.resources.getColor(R.color.grey200),
                    cornerRadius = dpToPx(8)
                )
                includeFontPadding = false
            },
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(cardStyle.height))
        )
    }

    /**
     * Only the visual builder calls this, and AUDIO and ILLUSTRATION are the styles it excludes.
     */
    private fun isCoverStyle(cardStyle: CardStyle): Boolean {
        return cardStyle == CardStyle.AE ||
            cardStyle == CardStyle.MUSIC ||
            cardStyle == CardStyle.PHOTO ||
            cardStyle == CardStyle.VIDEO
    }

    /**
     * cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * first four values round only the top corners.
     */
    private fun createTopRoundedBackground(fillColor: Int, cornerRadius: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                0f,
                0f,
                0f,
                0f
            )
            setColor(fillColor)
        }
    }

    /**
     * Shared rounded rectangle with a 1dp outline, used by both card builders, the error view and
     * the loading placeholder.
     */
    private fun createCardBackground(
        fillColor: Int,
        strokeColor: Int,
        cornerRadius: Int
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius.toFloat()
            setColor(fillColor)
            setStroke(dpToPx(1), strokeColor)
        }
    }

    /**
     * Delegates to the two-argument dpToPx with this view's context.
     */
    private fun dpToPx(dp: Int): Int = dpToPx(dp, context)
}
