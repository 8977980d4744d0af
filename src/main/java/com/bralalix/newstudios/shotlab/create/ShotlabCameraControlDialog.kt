/*
 * Shows a bottom sheet where the user picks one option per configuration group, with a column of
 * tabs (one per group) and a grid of the selected group's options. setData must be called before
 * the view is created, because onViewCreated picks the first group's tab and both render passes
 * read configs and selectedValues. Tapping an option only changes the in-memory selectedValues and
 * redraws the grid. Nothing leaves the dialog until confirm, which reports each stored selection
 * through the onOptionSelected callback and then dismisses. The sheet height is a fixed fraction
 * of the screen height, applied in onStart and again after each tab switch.
 */
package com.bralalix.newstudios.shotlab.create

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuOptionBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogShotlabCameraControlBinding

class ShotlabCameraControlDialog : NSBottomDialogFragment() {

    companion object {
        /**
         * Fraction of the display height used for the sheet; on a 2400 px tall screen,
         * computeSheetHeight yields 1655 px after truncation.
         */
        private const val DIALOG_HEIGHT_RATIO = 0.6896552f
    }

    /**
     * Assigned in onCreateView, so any method that touches it before then throws.
     */
    private lateinit var binding: DialogShotlabCameraControlBinding

    /**
     * Holds only groups with a non-blank key and at least one option, as filtered in setData.
     */
    private var configs: List<ShotlabSkuConfigBean> = emptyList()
    /**
     * Maps each group key to its chosen option value. Each tap replaces the whole map rather than
     * mutating it, so the map the caller passed in is never written to.
     */
    private var selectedValues: Map<String, String> = emptyMap()
    /**
     * Key of the group whose options are shown; it is null when configs is empty, and
     * renderOptions then draws nothing.
     */
    private var selectedKey: String? = null

    /**
     * Called with the group key and the chosen option, once per matching entry, when confirm is
     * pressed.
     */
    private var onOptionSelected: ((String, ShotlabSkuOptionBean) -> Unit)? = null

    fun getOnOptionSelected(): ((String, ShotlabSkuOptionBean) -> Unit)? {
        return onOptionSelected
    }

    /**
     * Stores the groups and current selections; call this before showing, since onViewCreated
     * reads them to choose the first tab and render.
     */
    fun setData(
        configs: List<ShotlabSkuConfigBean>,
        selectedValues: Map<String, String>,
    ) {
        this.configs = configs.filter { !it.key.isNullOrBlank() && !it.options.isNullOrEmpty() }
        // Copies the caller's map so later edits on either side stay separate.
        this.selectedValues = selectedValues.toMap()
    }

    fun setOnOptionSelected(action: ((String, ShotlabSkuOptionBean) -> Unit)?) {
        onOptionSelected = action
    }

    /**
     * Uses the class name as the fragment tag.
     */
    fun showIn(fragmentManager: androidx.fragment.app.FragmentManager) {
        show(fragmentManager, ShotlabCameraControlDialog::class.java.name)
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        binding = DialogShotlabCameraControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the sheet height each time the fragment starts.
        updateSheetHeight()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back closes without reporting anything, which discards taps made in this session.
        binding.backButton.setOnClickListener {
            dismiss()
        }
        // Confirm reports every stored selection, including ones passed in through setData and
        // left untouched here, then closes.
        binding.confirmButton.setOnClickListener {
            notifySelectedOptions()
            dismiss()
        }

        // Always opens on the first group, whatever was viewed last.
        selectedKey = configs.firstOrNull()?.key
        renderSkuTabs()
        renderOptions()
    }

    /**
     * Sets the same pixel height on the dialog window, the root view and the Material bottom sheet
     * container, so none of them takes a different size.
     */
    private fun updateSheetHeight() {
        val height = computeSheetHeight()
        setDialogAttr(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            height,
            Gravity.BOTTOM,
        )
        binding.root.layoutParams = binding.root.layoutParams?.apply {
            this.height = height
        }

        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog?.findViewById<android.widget.FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            it.layoutParams = it.layoutParams?.apply {
                this.height = height
            }
        }
        // A peek height equal to the full height, together with the expanded state, makes the
        // sheet open completely with no partly collapsed position.
        bottomSheetDialog?.behavior?.apply {
            peekHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Rebuilds every tab from scratch so the highlight follows selectedKey; it runs again on each
     * tab tap.
     */
    private fun renderSkuTabs() {
        binding.categoryContainer.removeAllViews()
        configs.forEach { config ->
            val key = config.key ?: return@forEach
            val tab = createSkuTab(
                config = config,
                selected = key == selectedKey,
            )
            binding.categoryContainer.addView(tab)
        }
    }

    private fun renderOptions() {
        binding.optionContainer.removeAllViews()
        // Leaves the grid empty if no group matches the selected key.
        val currentConfig = configs.firstOrNull { it.key == selectedKey } ?: return
        val options = currentConfig.options?.filterNotNull().orEmpty()
        // Decides once per group whether all of its options use the icon layout or the text
        // layout.
        val iconOption = isCameraSku(currentConfig.key, currentConfig.description)
        // Lays out options two per row; with 5 options the rows hold 2, 2 and 1, and the last row
        // gets the filler below.
        options.chunked(2).forEachIndexed { rowIndex, rowOptions ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                isBaselineAligned = false
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    if (rowIndex > 0) {
                        topMargin = 0.dp()
                    }
                }
            }
            rowOptions.forEachIndexed { optionIndex, option ->
                val optionView = createOptionView(currentConfig, option, iconOption)
                // Only the second option in a row gets a left margin, which spaces the pair 18 dp
                // apart.
                if (optionIndex > 0) {
                    (optionView.layoutParams as LinearLayout.LayoutParams).apply {
                        leftMargin = 18.dp()
                    }
                }
                row.addView(optionView)
            }
            if (rowOptions.size == 1) {
                // Invisible filler keeps a lone option at half width
                row.addView(View(requireContext()).apply {
                    visibility = View.INVISIBLE
                    // The filler uses the same height and weight as a real option, so a short row
                    // matches the height of full rows.
                    layoutParams = LinearLayout.LayoutParams(0, getOptionHeight(iconOption), 1f).apply {
                        leftMargin = 18.dp()
                    }
                })
            }
            binding.optionContainer.addView(row)
        }
    }

    /**
     * Builds one full-width tab, 61 dp tall; the selected tab gets different text and background
     * colours.
     */
    private fun createSkuTab(
        config: ShotlabSkuConfigBean,
        selected: Boolean,
    ): TextView {
        return TextView(requireContext()).apply {
            text = resolveTabTitle(config)
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(resources.getColor(if (selected) R.color.red6 else R.color.grey800))
            textSize = 14f
            setBackgroundColor(
                resources.getColor(
                    if (selected) R.color.shotlab_camera_content_background else android.R.color.transparent,
                )
            )
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                61.dp(),
            )
            // Switches group and redraws; selections already made in other groups stay in
            // selectedValues.
            setOnClickListener {
                selectedKey = config.key
                renderSkuTabs()
                renderOptions()
                // Posted to the root view's queue so the height is reapplied after this click
                // handler returns.
                binding.root.post {
                    updateSheetHeight()
                }
            }
        }
    }

    private fun createOptionView(
        config: ShotlabSkuConfigBean,
        option: ShotlabSkuOptionBean,
        iconOption: Boolean,
    ): View {
        // An option is highlighted when its value equals the value stored under its group's key.
        val selected = option.value == selectedValues[config.key]
        return if (iconOption) {
            createIconOption(config, option, selected)
        } else {
            createTextOption(config, option, selected)
        }
    }

    /**
     * A text option is one weighted cell filling half a row, with a centred 12 sp bold label.
     */
    private fun createTextOption(
        config: ShotlabSkuConfigBean,
        option: ShotlabSkuOptionBean,
        selected: Boolean,
    ): android.widget.FrameLayout {
        return android.widget.FrameLayout(requireContext()).apply {
            setBackgroundResource(
                if (selected) R.drawable.shotlab_camera_option_selected_bg else android.R.color.transparent
            )
            layoutParams = LinearLayout.LayoutParams(0, getOptionHeight(false), 1f)
            val label = createOptionLabel(option, selected, 12f).apply {
                gravity = Gravity.CENTER
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                )
            }
            addView(label)
            setOnClickListener {
                saveSelection(config, option)
            }
        }
    }

    /**
     * An icon option is a 56 dp image above a 10 sp label inside 12 dp of vertical padding, adding
     * up to the 96 dp from getOptionHeight.
     */
    private fun createIconOption(
        config: ShotlabSkuConfigBean,
        option: ShotlabSkuOptionBean,
        selected: Boolean,
    ): LinearLayout {
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundResource(
                if (selected) R.drawable.shotlab_camera_option_selected_bg else android.R.color.transparent
            )
            layoutParams = LinearLayout.LayoutParams(0, getOptionHeight(true), 1f)
            setPadding(0, 12.dp(), 0, 12.dp())

            addView(ImageView(requireContext()).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = LinearLayout.LayoutParams(56.dp(), 56.dp())
                // The Glide load is skipped for a null or blank icon, leaving an empty 56 dp space
                // so the labels still line up.
                option.icon.takeIf { !it.isNullOrBlank() }?.let {
                    GlideUtils.withView(this).load(it).fitCenter().into(this)
                }
            })
            addView(createOptionLabel(option, selected, 10f).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    14.dp(),
                ).apply {
                    topMargin = 2.dp()
                }
            })
            setOnClickListener {
                saveSelection(config, option)
            }
        }
    }

    /**
     * Shared label builder: bold, single line and ellipsized at the end, with a different grey
     * when selected.
     */
    private fun createOptionLabel(
        option: ShotlabSkuOptionBean,
        selected: Boolean,
        textSize: Float,
    ): TextView {
        return TextView(requireContext()).apply {
            // When the label is blank it falls back to the option value, then to empty text.
            text = option.label.takeIf { !it.isNullOrBlank() } ?: option.value.orEmpty()
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(resources.getColor(if (selected) R.color.grey800 else R.color.grey600))
            this.textSize = textSize
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Records the tap and redraws only the option grid; the tabs are left as they are.
     */
    private fun saveSelection(
        config: ShotlabSkuConfigBean,
        option: ShotlabSkuOptionBean,
    ) {
        selectedValues = selectedValues.toMutableMap().apply {
            // A null option value leaves the map unchanged, though the grid still redraws. A null
            // group key would be stored under an empty string, but setData already removes such
            // groups.
            option.value?.let { put(config.key.orEmpty(), it) }
        }
        renderOptions()
    }

    /**
     * Fires the callback once per selectedValues entry. Entries whose key names no group, or whose
     * value matches none of that group's options, are skipped silently. With no callback set,
     * nothing happens.
     */
    private fun notifySelectedOptions() {
        selectedValues.forEach { (key, value) ->
            val config = configs.firstOrNull { it.key == key } ?: return@forEach
            val option = config.options?.filterNotNull()?.firstOrNull { it.value == value } ?: return@forEach
            onOptionSelected?.invoke(key, option)
        }
    }

    /**
     * Starts from the description, or from the key when the description is blank. If that text
     * contains one of four fixed keywords, or the key equals the matching English word ignoring
     * case, the fixed keyword becomes the title; otherwise the text is shown as is. For example,
     * key "Lens" with a blank description fails the first check and returns the second keyword.
     */
    private fun resolveTabTitle(config: ShotlabSkuConfigBean): String {
        val description = config.description.takeIf { !it.isNullOrBlank() } ?: config.key.orEmpty()
        return when {
            description.contains("相机", ignoreCase = true) || config.key.equals("camera", true) -> "相机"
            description.contains("镜头", ignoreCase = true) || config.key.equals("lens", true) -> "镜头"
            description.contains("焦距", ignoreCase = true) || config.key.equals("focal", true) -> "焦距"
            description.contains("光圈", ignoreCase = true) || config.key.equals("aperture", true) -> "光圈"
            else -> description
        }
    }

    /**
     * Joins key and description with a space, then tests for two English words ignoring case or
     * two fixed keywords matched exactly. A group keyed "focal" or "aperture" therefore gets text
     * options.
     */
    private fun isCameraSku(key: String?, description: String?): Boolean {
        val text = "${key.orEmpty()} ${description.orEmpty()}"
        return text.contains("camera", true) ||
            text.contains("lens", true) ||
            text.contains("相机") ||
            text.contains("镜头")
    }

    private fun getOptionHeight(iconOption: Boolean): Int {
        // Icon options need 12 + 56 + 2 + 14 + 12 dp for padding, image, gap and label.
        return if (iconOption) 96.dp() else 94.dp()
    }

    private fun computeSheetHeight(): Int {
        // The product is truncated toward zero by toInt.
        return (resources.displayMetrics.heightPixels * DIALOG_HEIGHT_RATIO).toInt()
    }

    // Converts a dp value to pixels
    private fun Int.dp(): Int {
        // Uses the fragment's context, so it only works while the fragment is attached; it is
        // called during view building and sizing.
        return DensityUtil2.dip2px(context, this.toFloat())
    }

}
