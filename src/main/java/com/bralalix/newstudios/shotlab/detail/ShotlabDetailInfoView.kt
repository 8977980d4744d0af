/*
 * Fills a vertical info panel for a generated task or for one of its output sources: a prompt with
 * a copy button, then a grid of label/value cells. Both bind methods work out a media type (video,
 * image or audio) and hand plain strings to fillMeta. The media type decides which cells appear
 * and whether the grid has one or two columns. Rebinding clears and rebuilds the grid, so the same
 * view can be bound again.
 */
package com.bralalix.newstudios.shotlab.detail

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ViewShotlabDetailInfoBinding

import kotlin.jvm.JvmOverloads

class ShotlabDetailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Values compared against the beans' resource_type, source_type and generate_type fields;
     * DEFAULT_VALUE is shown for any missing or blank value.
     */
    companion object {
        private const val RESOURCE_TYPE_VIDEO = "video"
        private const val RESOURCE_TYPE_IMAGE = "image"
        private const val RESOURCE_TYPE_AUDIO = "audio"
        private const val GENERATE_TYPE_TEXT_TO_VIDEO = "text_to_video"
        private const val GENERATE_TYPE_IMAGE_TO_VIDEO = "image_to_video"
        private const val GENERATE_TYPE_FRAME_TO_VIDEO = "frame_to_video"
        private const val GENERATE_TYPE_TEXT_TO_AUDIO = "text_to_audio"
        private const val GENERATE_TYPE_REFERENCE_TO_AUDIO = "reference_to_audio"
        private const val DEFAULT_VALUE = "--"
        private const val META_COLUMN_COUNT = 2
    }

    private val binding = ViewShotlabDetailInfoBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * A caller-supplied type is used only if it is "video", "image" or "audio"; anything else,
     * including null, falls back to inferring it from the task. For example, type "gif" is ignored
     * and inferDetailType decides.
     */
    fun bindDetail(
        detail: ShotlabTaskDetailBean,
        type: String? = null,
        onToast: (Int) -> Unit
    ) {
        // The resolved type is used both for the cell layout and for choosing which source
        // supplies the size.
        val resolvedType = type?.takeIf { isMediaType(it) } ?: inferDetailType(detail)
        fillMeta(
            prompt = detail.promptOf(),
            model = detail.modelLabel(),
            type = resolvedType,
            ratio = detail.aspect_ratio,
            resolution = detail.resolution,
            size = pickSource(detail, resolvedType)?.sizeLabel(),
            generateType = detail.generate_type,
            createdAt = detail.created_at,
            onToast = onToast
        )
    }

    /**
     * Same as bindDetail but for a single source, whose own width and height give the size and
     * whose fields drive type inference.
     */
    fun bindSource(
        detail: ShotlabTaskSourceBean,
        type: String? = null,
        onToast: (Int) -> Unit
    ) {
        fillMeta(
            prompt = detail.promptOf(),
            model = detail.modelLabel(),
            type = type?.takeIf { isMediaType(it) } ?: detail.inferSourceType(),
            ratio = detail.aspect_ratio,
            resolution = detail.resolution,
            size = detail.sizeLabel(),
            generateType = detail.generate_type,
            createdAt = detail.created_at,
            onToast = onToast
        )
    }

    // Prefers a sized source of the requested type, otherwise any source with a known size.
    private fun pickSource(
        detail: ShotlabTaskDetailBean,
        type: String
    ): ShotlabTaskSourceBean? {
        // mapNotNull drops null entries that the list may contain.
        val sources = detail.source_list.orEmpty().mapNotNull { it }
        // With sources [audio 0x0, image 800x600, video 1920x1080] and type "video", the video
        // entry wins. If no video had a valid size, the image would be used. With no sized source
        // at all the size is null and shows as the default.
        return sources.firstOrNull { it.matchesType(type) && it.hasValidSize() }
            ?: sources.firstOrNull { it.hasValidSize() }
    }

    private fun fillMeta(
        prompt: String,
        model: String,
        type: String,
        ratio: String?,
        resolution: String?,
        size: String?,
        generateType: String?,
        createdAt: String?,
        onToast: (Int) -> Unit
    ) {
        binding.promptText.text = prompt
        // The listener is replaced on each bind, so it always copies the prompt from the latest
        // bind.
        binding.copyPrompt.setOnClickListener {
            CommonUtils.copyToClipboard(context, prompt)
            onToast(R.string.cpied)
        }
        // Any type other than audio or video, such as "image", takes the image branch.
        val items = when (type) {
            RESOURCE_TYPE_AUDIO -> listOf(
                MetaItem("使用模型", model),
                MetaItem("创建时间", createdAt.orDefault())
            )
            RESOURCE_TYPE_VIDEO -> listOf(
                MetaItem("使用模型", model),
                MetaItem(
                    "使用功能", 
                    when (generateType) {
                        GENERATE_TYPE_TEXT_TO_VIDEO -> "文生视频"
                        GENERATE_TYPE_IMAGE_TO_VIDEO -> "图生视频"
                        GENERATE_TYPE_FRAME_TO_VIDEO -> "首尾帧生视频"
                        else -> DEFAULT_VALUE
                    }
                ),
                MetaItem("长宽比", ratio.aspectRatioLabel()),
                MetaItem("分辨率", resolution.orDefault()),
                MetaItem("视频尺寸", size?.replace("x", "×").orDefault()),
                MetaItem("创建时间", createdAt.orDefault())
            )
            else -> listOf(
                MetaItem("使用模型", model),
                MetaItem("使用功能", "生成图片"),
                MetaItem("长宽比", ratio.aspectRatioLabel()),
                MetaItem("分辨率", resolution.orDefault()),
                MetaItem("图片尺寸", size?.replace("x", "×").orDefault()),
                MetaItem("创建时间", createdAt.orDefault())
            )
        }
        // Audio has only two cells and uses one column, so each cell gets its own row; the other
        // types get two per row.
        addMetaColumns(items, if (type == RESOURCE_TYPE_AUDIO) 1 else META_COLUMN_COUNT)
    }

    private data class MetaItem(
        val label: String,
        val value: String
    )

    private fun addMetaColumns(items: List<MetaItem>, columns: Int) {
        /**
         * Clearing first keeps rows from piling up when the view is bound more than once.
         */
        binding.metaContainer.removeAllViews()
        /**
         * Six items in two columns give three rows of two; two audio items in one column give two
         * rows of one.
         */
        items.chunked(columns).forEach { rowItems ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // Each row takes a 16dp gap below it.
                    bottomMargin = DensityUtil2.dip2px(context, 16f)
                }
            }
            rowItems.forEach { item ->
                row.addView(createMetaItemView(item), columnParams())
            }
            // Pad a short row with empty cells so the columns keep equal widths.
            repeat(columns - rowItems.size) {
                row.addView(View(context), columnParams())
            }
            binding.metaContainer.addView(row)
        }
    }

    /**
     * Zero width with weight 1 makes every cell in a row share the width equally, including the
     * padding cells.
     */
    private fun columnParams() = LayoutParams(
        0,
        LayoutParams.WRAP_CONTENT,
        1f
    )

    /**
     * Each cell stacks a bold label above its value, both in 16-size text.
     */
    private fun createMetaItemView(item: MetaItem): View {
        return LinearLayout(context).apply {
            orientation = VERTICAL
            addView(
                TextView(context).apply {
                    includeFontPadding = false
                    setTextColor(resources.getColor(R.color.shotlab_detail_label))
                    setTextSize(16f)
                    typeface = Typeface.DEFAULT_BOLD
                    text = item.label
                },
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            )
            addView(
            TextView(context).apply {
                includeFontPadding = false
                // Long values such as model names are cut to two lines with a trailing ellipsis.
                maxLines = 2
                ellipsize = android.text.TextUtils.TruncateAt.END
                setTextColor(resources.getColor(R.color.grey900))
                setTextSize(16f)
                text = item.value
            },
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // The value sits 4dp below its label.
                    topMargin = DensityUtil2.dip2px(context, 4f)
                }
            )
        }
    }

    /**
     * Null, empty and whitespace-only strings all become the default value.
     */
    private fun String?.orDefault(): String = this?.takeIf { it.isNotBlank() } ?: DEFAULT_VALUE

    /**
     * Two known ratio keywords get their own labels; any other string, such as "16:9", passes
     * through orDefault.
     */
    private fun String?.aspectRatioLabel(): String = when (this) {
        "adaptive" -> "自适应"
        "auto" -> "自动"
        else -> orDefault()
    }

    /**
     * Falls back from model_name to model to vendor_name, skipping blank values, and ends at "--".
     */
    private fun ShotlabTaskDetailBean.modelLabel(): String {
        return model_name?.takeIf { it.isNotBlank() }
            ?: model?.takeIf { it.isNotBlank() }
            ?: vendor_name?.takeIf { it.isNotBlank() }
            ?: "--"
    }

    /**
     * Same fallback order as the task version.
     */
    private fun ShotlabTaskSourceBean.modelLabel(): String {
        return model_name?.takeIf { it.isNotBlank() }
            ?: model?.takeIf { it.isNotBlank() }
            ?: vendor_name?.takeIf { it.isNotBlank() }
            ?: "--"
    }

    /**
     * Uses prompt, then description, skipping blank values.
     */
    private fun ShotlabTaskDetailBean.promptOf(): String {
        return prompt?.takeIf { it.isNotBlank() }
            ?: description?.takeIf { it.isNotBlank() }
            ?: "--"
    }

    private fun ShotlabTaskSourceBean.promptOf(): String {
        return prompt?.takeIf { it.isNotBlank() }
            ?: description?.takeIf { it.isNotBlank() }
            ?: "--"
    }

    /**
     * Width 1920 and height 1080 give "1920x1080"; a missing or non-positive side gives null.
     */
    private fun ShotlabTaskSourceBean.sizeLabel(): String? {
        val w = width
        val h = height
        if (w == null || h == null) return null
        if (w <= 0 || h <= 0) return null
        return "${w}x${h}"
    }

    /**
     * Uses the same checks as sizeLabel, so a source passes exactly when sizeLabel would return a
     * label for it.
     */
    private fun ShotlabTaskSourceBean.hasValidSize(): Boolean {
        val w = width
        val h = height
        return w != null && h != null && w > 0 && h > 0
    }

    private fun ShotlabTaskSourceBean.matchesType(type: String): Boolean {
        // A source matches if either of its two type fields equals the requested type.
        return source_type == type || resource_type == type
    }

    /**
     * Checks resource_type, then source_type, using the first that is a known media type. If
     * neither is, it maps generate_type, where video and audio modes give those types and anything
     * else gives image.
     */
    private fun ShotlabTaskSourceBean.inferSourceType(): String {
        resource_type?.takeIf { it.isNotBlank() }?.let {
            if (isMediaType(it)) return it
        }
        source_type?.takeIf { it.isNotBlank() }?.let {
            if (isMediaType(it)) return it
        }
        return when (generate_type) {
            GENERATE_TYPE_TEXT_TO_VIDEO,
            GENERATE_TYPE_IMAGE_TO_VIDEO,
            GENERATE_TYPE_FRAME_TO_VIDEO -> RESOURCE_TYPE_VIDEO
            GENERATE_TYPE_TEXT_TO_AUDIO,
            GENERATE_TYPE_REFERENCE_TO_AUDIO -> RESOURCE_TYPE_AUDIO
            else -> RESOURCE_TYPE_IMAGE
        }
    }

    private fun isMediaType(type: String): Boolean {
        return type == RESOURCE_TYPE_VIDEO ||
            type == RESOURCE_TYPE_IMAGE ||
            type == RESOURCE_TYPE_AUDIO
    }

    /**
     * True if any source is tagged video, or the task's generate_type is one of the three video
     * modes.
     */
    private fun hasVideo(detail: ShotlabTaskDetailBean): Boolean {
        val sources = detail.source_list.orEmpty().mapNotNull { it }
        if (sources.any { it.matchesType(RESOURCE_TYPE_VIDEO) }) return true
        return detail.generate_type == GENERATE_TYPE_TEXT_TO_VIDEO ||
            detail.generate_type == GENERATE_TYPE_IMAGE_TO_VIDEO ||
            detail.generate_type == GENERATE_TYPE_FRAME_TO_VIDEO
    }

    /**
     * An audio generate_type decides this on its own. Otherwise at least one source must be tagged
     * audio.
     */
    private fun hasAudio(detail: ShotlabTaskDetailBean): Boolean {
        if (detail.generate_type == GENERATE_TYPE_TEXT_TO_AUDIO ||
            detail.generate_type == GENERATE_TYPE_REFERENCE_TO_AUDIO
        ) return true
        val sources = detail.source_list.orEmpty().mapNotNull { it }
        if (sources.isEmpty()) return false
        return sources.any { it.matchesType(RESOURCE_TYPE_AUDIO) }
    }

    /**
     * Audio is checked before video, so an audio generate_type gives audio even when video sources
     * exist. A task that matches neither is treated as an image.
     */
    private fun inferDetailType(detail: ShotlabTaskDetailBean): String {
        return if (hasAudio(detail)) RESOURCE_TYPE_AUDIO
        else if (hasVideo(detail)) RESOURCE_TYPE_VIDEO
        else RESOURCE_TYPE_IMAGE
    }
}
