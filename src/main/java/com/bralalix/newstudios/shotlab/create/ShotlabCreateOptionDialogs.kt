package com.bralalix.newstudios.shotlab.create

import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuOptionBean
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogShotlabGenerateParamBinding
import com.bralalix.newstudios.shotlab.FloatFormatter
import java.util.Locale

/**
 * Bottom sheet with the generation parameters of a SKU (one section per config): option chips,
 * a seek bar over the numeric options of "duration" (ChoiceSeekListener) and a seek bar over a
 * gte..lte range (RangeSeekListener). Every change is handed to the caller at once
 * (onOptionsSelected), so the caller can refresh its price while the sheet is open
 * (refreshCreditsLabel). Shown under the tag [TAG].
 */
class ShotlabCreateOptionDialogs : NSBottomDialogFragment() {

    companion object {
        const val TAG = "ShotlabCreateOptionDialogs"
    }

    private var binding: DialogShotlabGenerateParamBinding? = null

    private var configs: List<ShotlabSkuConfigBean> = emptyList()
    private var type: String = "image"
    private var initialIndex = 0
    private var autoPerform = false
    private var disabledOptions: Map<String, Set<String>> = emptyMap()
    private var disabledTips: Map<String, String> = emptyMap()
    private var creditsPrice: Float? = null

    /** The values shown in the sheet, by config key. */
    var selectedValues: Map<String, String> = emptyMap()

    private var onOptionsSelected: ((Map<String, ShotlabSkuOptionBean>) -> Unit)? = null
    private var onDismissScroll: ((Int) -> Unit)? = null
    private var samplePlayer: MediaPlayer? = null

    fun setup(
        configs: List<ShotlabSkuConfigBean>,
        values: Map<String, String>,
        type: String = "image",
        initialIndex: Int = 0
    ) {
        this.configs = configs.filter { !it.key.isNullOrBlank() }
        this.selectedValues = values.toMap()
        this.type = type
        this.initialIndex = initialIndex
    }

    /** When set, picking an option that carries a sample (url) plays it. */
    fun setAutoPerform(autoPerform: Boolean) {
        this.autoPerform = autoPerform
    }

    /** Options of a key whose value or label (trimmed, lower case) is listed are shown greyed; a tap shows the key's tip. */
    fun setDisabledOptions(options: Map<String, Set<String>>, tips: Map<String, String>) {
        disabledOptions = options
        disabledTips = tips
    }

    fun setOnOptionsSelected(listener: (Map<String, ShotlabSkuOptionBean>) -> Unit) {
        onOptionsSelected = listener
    }

    /** Receives the index of the section at the top of the list when the sheet closes. */
    fun setOnDismissScroll(listener: (Int) -> Unit) {
        onDismissScroll = listener
    }

    fun showIfAbsent(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) return
        show(fragmentManager, TAG)
    }

    /** Shows the price of the current values on the confirm button. */
    fun refreshCreditsLabel(price: Float?, type: String) {
        creditsPrice = price
        if (type == this.type) updateConfirmText()
    }

    /** Hands the current values to the caller, each as the matching option (or a bare value for ranges). */
    fun notifyValuesChanged() {
        val result = LinkedHashMap<String, ShotlabSkuOptionBean>()
        selectedValues.forEach { (key, value) ->
            val config = configs.firstOrNull { it.key == key } ?: return@forEach
            result[key] = config.options?.filterNotNull()?.firstOrNull { it.value == value }
                ?: ShotlabSkuOptionBean(value = value)
        }
        onOptionsSelected?.invoke(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogShotlabGenerateParamBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.titleText.text = when (type) {
            "video" -> "视频参数"
            "sound" -> "音频参数"
            else -> "图片参数"
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { dismiss() }
        updateConfirmText()
        renderSections()
        val index = initialIndex.coerceIn(0, (configs.size - 1).coerceAtLeast(0))
        binding.contentScroll.post {
            binding.sectionContainer.getChildAt(index)?.let { binding.contentScroll.scrollTo(0, it.top) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissScroll?.invoke(topSectionIndex())
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        samplePlayer?.release()
        samplePlayer = null
        binding = null
        super.onDestroyView()
    }

    private fun topSectionIndex(): Int {
        val binding = binding ?: return initialIndex
        val scrollY = binding.contentScroll.scrollY
        var index = 0
        for (i in 0 until binding.sectionContainer.childCount) {
            if (binding.sectionContainer.getChildAt(i).top <= scrollY) index = i
        }
        return index
    }

    private fun updateConfirmText() {
        val binding = binding ?: return
        binding.confirmButton.text = creditsPrice?.let { "确定（${FloatFormatter.formatPlain(it)}创作币）" } ?: "确定"
    }

    private fun renderSections() {
        val binding = binding ?: return
        binding.sectionContainer.removeAllViews()
        configs.forEach { config ->
            val section = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(16.dp(), 12.dp(), 16.dp(), 12.dp())
            }
            section.addView(TextView(requireContext()).apply {
                text = config.description.takeIf { !it.isNullOrBlank() } ?: config.key
                textSize = 14f
                setTextColor(resources.getColor(R.color.grey800))
            })
            val key = config.key.orEmpty()
            val options = config.options?.filterNotNull().orEmpty()
            val durations = options.mapNotNull { it.value?.toIntOrNull() }
            when {
                key == "duration" && durations.size > 1 && durations.size == options.size ->
                    section.addView(createChoiceSeek(durations))
                options.isEmpty() && config.gte != null && config.lte != null ->
                    section.addView(createRangeSeek(key, config.gte, config.lte))
                else -> options.chunked(3).forEach { row -> section.addView(createOptionRow(config, row)) }
            }
            binding.sectionContainer.addView(section)
        }
    }

    private fun createChoiceSeek(values: List<Int>): View {
        val current = selectedValues["duration"]?.toIntOrNull()
        val valueView = createValueText(current?.toString() ?: values.first().toString())
        val seekBar = SeekBar(requireContext()).apply {
            max = values.size - 1
            progress = values.indexOf(current).coerceAtLeast(0)
            setOnSeekBarChangeListener(ChoiceSeekListener(values, this@ShotlabCreateOptionDialogs, valueView))
        }
        return seekRow(seekBar, valueView)
    }

    private fun createRangeSeek(key: String, min: Int, max: Int): View {
        val current = selectedValues[key]?.toIntOrNull()?.coerceIn(min, max) ?: min
        val valueView = createValueText(current.toString())
        val seekBar = SeekBar(requireContext()).apply {
            this.max = (max - min).coerceAtLeast(0)
            progress = current - min
            setOnSeekBarChangeListener(RangeSeekListener(min, max, this@ShotlabCreateOptionDialogs, key, valueView))
        }
        return seekRow(seekBar, valueView)
    }

    private fun seekRow(seekBar: SeekBar, valueView: TextView): View {
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(seekBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(valueView, LinearLayout.LayoutParams(48.dp(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun createValueText(value: String): TextView {
        return TextView(requireContext()).apply {
            text = value
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.grey800))
        }
    }

    private fun createOptionRow(config: ShotlabSkuConfigBean, options: List<ShotlabSkuOptionBean>): View {
        val row = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, 8.dp(), 0, 0)
        }
        options.forEachIndexed { index, option ->
            row.addView(createOptionView(config, option), LinearLayout.LayoutParams(0, 36.dp(), 1f).apply {
                if (index > 0) leftMargin = 8.dp()
            })
        }
        // Fillers keep a short last row at the same column widths.
        repeat(3 - options.size) {
            row.addView(View(requireContext()), LinearLayout.LayoutParams(0, 36.dp(), 1f).apply { leftMargin = 8.dp() })
        }
        return row
    }

    private fun createOptionView(config: ShotlabSkuConfigBean, option: ShotlabSkuOptionBean): TextView {
        val key = config.key.orEmpty()
        val selected = option.value != null && option.value == selectedValues[key]
        val disabled = isDisabled(key, option)
        return TextView(requireContext()).apply {
            text = option.label.takeIf { !it.isNullOrBlank() } ?: option.value.orEmpty()
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            alpha = if (disabled) 0.4f else 1f
            setTextColor(resources.getColor(if (selected) R.color.red6 else R.color.grey600))
            setBackgroundResource(
                if (selected) R.drawable.shotlab_camera_option_selected_bg else android.R.color.transparent
            )
            setOnClickListener {
                if (disabled) {
                    disabledTips[key]?.let { tip -> Toast.makeText(context, tip, Toast.LENGTH_SHORT).show() }
                    return@setOnClickListener
                }
                val value = option.value ?: return@setOnClickListener
                selectedValues = selectedValues + (key to value)
                if (autoPerform) playSample(option.url)
                renderSections()
                notifyValuesChanged()
            }
        }
    }

    private fun isDisabled(key: String, option: ShotlabSkuOptionBean): Boolean {
        val excluded = disabledOptions[key] ?: return false
        return listOf(option.value, option.label).any { text ->
            text?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }?.let { it in excluded } == true
        }
    }

    private fun playSample(url: String?) {
        samplePlayer?.release()
        samplePlayer = null
        if (url.isNullOrBlank()) return
        val player = MediaPlayer()
        samplePlayer = runCatching {
            player.apply {
                setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }.onFailure { player.release() }.getOrNull()
    }

    private fun Int.dp(): Int = DensityUtil2.dip2px(context, toFloat())
}
