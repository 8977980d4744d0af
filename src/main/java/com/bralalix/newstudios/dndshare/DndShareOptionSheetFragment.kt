/*
 * Shows a bottom-sheet picker of labelled string options and returns the tapped one to the caller.
 * newInstance packs a title, the selected value, parallel label and value lists, destructive
 * values and a default text colour into the arguments. onCreateView rebuilds one row per label
 * from those arguments and marks the row whose value equals the selected value. A tap puts a
 * BottomShowItem in a result bundle and dismisses the sheet. onStart makes the window and sheet
 * container transparent, forces the expanded state and, after layout, blurs the activity content
 * behind the sheet; onDestroyView drops the blur view.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.bralalix.newstudios.R

class DndShareOptionSheetFragment : NSBottomDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the later uses go through safe calls, so
     * they do nothing once the view is gone.
     */
    private var blurView: DndShareRoundedBlurView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        val selectedValue = args.getString(ARG_SELECTED).orEmpty()
        // Missing lists become empty, so the sheet then shows only the header.
        val labels = args.getStringArrayList(ARG_LABELS).orEmpty()
        val values = args.getStringArrayList(ARG_VALUES).orEmpty()
        val content = DndShareViewFactory.createSectionHeader(requireContext(), args.getString(ARG_TITLE).orEmpty())
        // Labels and values are paired by index; a label with no value at its index is skipped, so
        // 3 labels with 2 values give two rows, and extra values are ignored.
        labels.forEachIndexed { index, label ->
            val rawValue = values.getOrNull(index) ?: return@forEachIndexed
            DndShareViewFactory.addOptionRow(
                parent = content,
                label = label,
                selected = rawValue == selectedValue,
                textColor = if (args.getStringArrayList(ARG_DESTRUCTIVE).orEmpty().contains(rawValue)) R.color.dnd_member_permission_delete else args.getInt(ARG_TEXT_COLOR, R.color.grey2)
            ) {
                // The item records the label, the raw value and whether that row was already the
                // selection.
                val item = BottomShowItem<String>().apply {
                    text = label
                    value = rawValue
                    isSelected = rawValue == selectedValue
                }
                val result = Bundle()
                // The receiver must read this same fixed key to get the item back.
                result.putParcelable("bottom_show_back_data", item)
                setResult(this@DndShareOptionSheetFragment, -1, result)
                // The sheet closes right after the result is set, so each opening yields at most
                // one result.
                dismiss()
            }
        }
        blurView = DndShareRoundedBlurView(requireContext())
        // The blur view is the root, and the content fills its width and wraps its height.
        return blurView!!.apply {
            setBackgroundResource(R.drawable.dnd_bg_member_permission_sheet)
            addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onStart() {
        dialog?.window?.setDimAmount(0.5f)
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.navigationBarColor = requireContext().getColor(R.color.dnd_member_permission_navigation)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            // Navigation bar icons are dark in day mode and light in night mode, to suit the
            // navigation bar colour set above.
            controller.isAppearanceLightNavigationBars = !DndShareUi.isNightMode(requireContext())
        }
        (dialog as? BottomSheetDialog)?.let { sheet ->
            sheet.findViewById<View>(com.bralalix.newstudios.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            // With collapsed skipped, the sheet opens fully, and a downward drag hides it rather
            // than stopping half-open.
            sheet.behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Posted so the blur is set up only after the view is attached; by then blurView may
        // already be null, which applyBlurBackground tolerates.
        blurView?.post { applyBlurBackground() }
    }

    override fun onDestroyView() {
        blurView?.c(false)
        blurView = null
        super.onDestroyView()
    }

    private fun applyBlurBackground() {
        // With no activity window, no blur is applied.
        val contentRoot = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // A radius of 40 with a black overlay at alpha 127 out of 255 gives a roughly half-dark
        // frosted background.
        blurView?.setupWith(contentRoot)
            ?.setBlurRadius(40f)
            ?.setOverlayColor(Color.argb(127, 0, 0, 0))
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SELECTED = "selected"
        private const val ARG_LABELS = "labels"
        private const val ARG_VALUES = "values"
        private const val ARG_DESTRUCTIVE = "destructive_values"
        private const val ARG_TEXT_COLOR = "text_color"

        /**
         * Each option pair is (label, value); they are split into two lists because the bundle
         * stores string array lists, and onCreateView rejoins them by index.
         */
        fun newInstance(
            title: String,
            selected: String,
            options: List<Pair<String, String>>,
            destructiveValues: List<String> = emptyList(),
            textColorRes: Int = R.color.grey2
        ): DndShareOptionSheetFragment {
            return DndShareOptionSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_SELECTED, selected)
                    putStringArrayList(ARG_LABELS, ArrayList(options.map { it.first }))
                    putStringArrayList(ARG_VALUES, ArrayList(options.map { it.second }))
                    putStringArrayList(ARG_DESTRUCTIVE, ArrayList(destructiveValues))
                    putInt(ARG_TEXT_COLOR, textColorRes)
                }
            }
        }
    }
}
