/*
 * Shows a single-choice list in a bottom sheet over a blurred view of the activity behind it.
 * newInstance stores the title, the selected value and the options in the arguments, readArguments
 * copies them into fields, and getItems turns each label into an item, marking the one whose value
 * equals the selected value. onCreateView wraps the inherited content in a rounded BlurView, which
 * onStart then connects to the activity's content view.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment
import eightbitlab.com.blurview.BlurView

class DndShareChoiceDialogFragment :
    BottomShowDialogFragment<BottomShowItem<String>>() {
    /**
     * These default to empty when an argument is missing.
     */
    private var title: String = ""
    private var selectedValue: String = ""
    private var labels: List<String> = emptyList()
    private var values: List<String> = emptyList()
    private var blurView: BlurView? = null

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SELECTED = "selected"
        private const val ARG_LABELS = "labels"
        private const val ARG_VALUES = "values"

        /**
         * Each pair is (label, value), split into two ordered lists so index i of labels matches
         * index i of values.
         */
        fun newInstance(
            title: String,
            selected: String,
            options: List<Pair<String, String>>
        ): DndShareChoiceDialogFragment {
            val frag = DndShareChoiceDialogFragment()
            frag.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_SELECTED, selected)
                putStringArrayList(ARG_LABELS, ArrayList(options.map { it.first }))
                putStringArrayList(ARG_VALUES, ArrayList(options.map { it.second }))
            }
            return frag
        }
    }

    override fun setupHeader(titleView: TextView) {
        titleView.text = title
    }

    override fun readArguments(args: Bundle?) {
        title = args?.getString(ARG_TITLE).orEmpty()
        selectedValue = args?.getString(ARG_SELECTED).orEmpty()
        labels = args?.getStringArrayList(ARG_LABELS).orEmpty()
        values = args?.getStringArrayList(ARG_VALUES).orEmpty()
    }

    /**
     * For example, labels [A, B, C], values [x, y] and selected y give A/x, B/y marked selected,
     * and C/C.
     */
    override fun getItems(): List<BottomShowItem<String>> {
        return labels.mapIndexed { index, label ->
            // A label without a matching value uses the label itself as value
            val value = values.getOrElse(index) { label }
            BottomShowItem<String>().apply {
                setText(label)
                setValue(value)
                setSelected(value == selectedValue)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the base class returns no view.
        val content = super.onCreateView(inflater, container, savedInstanceState)!!
        // Only descendants lose their backgrounds, so the blur shows through them; the content
        // view's own background is kept.
        removeBackgrounds(content)
        val root = BlurView(requireContext())
        blurView = root
        root.background = DndShareUi.createRoundedBackground(requireContext(), 0.85f)
        // Clipping to the rounded background keeps the blur and the content inside its corners.
        root.outlineProvider = ViewOutlineProvider.BACKGROUND
        root.clipToOutline = true
        root.addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return root
    }

    override fun onStart() {
        // Dim is set before super.onStart and the window background is cleared after it, leaving
        // the BlurView's rounded background as the visible one.
        dialog?.window?.setDimAmount(0.15f)
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Posting runs the blur setup later on the UI thread, once the view is attached.
        blurView?.post { applyBlur(this) }
    }

    private fun removeBackgrounds(view: View) {
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            child.background = null
            if (child is ViewGroup) {
                removeBackgrounds(child)
            }
        }
    }

    // Blurs the activity content that lies behind the sheet
    private fun applyBlur(fragment: DndShareChoiceDialogFragment) {
        // Each lookup returns without blurring if the activity window, its content view or the
        // BlurView is missing.
        val windowDecor = fragment.activity?.window?.decorView ?: return
        val rootView = windowDecor.findViewById<ViewGroup>(android.R.id.content) ?: return
        val blur = fragment.blurView ?: return
        blur.setupWith(rootView)
            ?.setBlurRadius(40f)
            ?.setOverlayColor(Color.TRANSPARENT)
    }
}
