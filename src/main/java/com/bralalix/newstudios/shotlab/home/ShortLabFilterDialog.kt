/*
 * Shows a bottom sheet listing the SKUs passed in its arguments, highlights the one whose built
 * key matches the selected key, and on a tap returns that key and SKU through setResult before
 * dismissing. onViewCreated reads the arguments and binds the list. onStart then sizes the sheet
 * to 5/9 of the screen height, expands it and restores a saved scroll position. A scroll listener
 * keeps the current pixel offset, and onDismiss hands that offset to dismissCallback so a caller
 * can pass it back as initialScrollY next time.
 */
package com.bralalix.newstudios.shotlab.home

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogShortLabFilterBinding

class ShortLabFilterDialog : NSBottomDialogFragment() {
    private lateinit var adapter: ShortLabFilterAdapter
    private lateinit var binding: DialogShortLabFilterBinding
    /**
     * Called on dismiss with the last tracked vertical offset in pixels, but only when the view
     * binding was created.
     */
    var dismissCallback: ((scrollOffset: Int) -> Unit)? = null
    /**
     * Cleared to 0 after the first onStart so that later starts of the same dialog do not scroll
     * again.
     */
    private var initialScrollOffset: Int = 0
    private var selectedModel: String? = null
    /**
     * Kept current by the scroll listener and by scrollToInitialOffset; this is the value reported
     * on dismiss.
     */
    private var scrollOffset: Int = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogShortLabFilterBinding.inflate(inflater, container, false)
        return binding.root
    }


    private fun setupRecyclerView() {
        adapter = ShortLabFilterAdapter(::handleModelClick)
        with(binding.modelList) {
            layoutManager = LinearLayoutManager(this@ShortLabFilterDialog.context)
            adapter = this@ShortLabFilterDialog.adapter
        }
        attachScrollListener()
        val filterItems = buildFilterItems()
        adapter.setData(filterItems)
        // A positive restored offset wins and is applied in onStart; otherwise the list jumps to
        // the selected item.
        if (initialScrollOffset <= 0) {
            scrollToSelectedModel(filterItems)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedModel = arguments?.getString(SELECTED_MODEL)
        // A missing key yields 0 and negative values are clamped to 0.
        initialScrollOffset = arguments?.getInt(INITIAL_SCROLL_Y)?.coerceAtLeast(0) ?: 0
        scrollOffset = initialScrollOffset
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog exists, so the BottomSheetDialog and its sheet
        // container can be looked up.
        applyBottomSheetHeight()
        scrollToInitialOffset(initialScrollOffset)
        initialScrollOffset = 0
    }

    override fun onDestroyView() {
        detachScrollListener()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A dismiss before onCreateView has set the binding skips the callback.
        if (::binding.isInitialized) {
            dismissCallback?.invoke(scrollOffset)
        }
        super.onDismiss(dialog)
    }

    /**
     * Example: on a 1800 px tall screen, 1800 * 5/9 gives 1000 px.
     */
    private fun getDialogHeight(): Int {
        //55.5555%
        return (resources.displayMetrics.heightPixels * DIALOG_HEIGHT_RATIO).toInt()
    }

    private fun applyBottomSheetHeight() {
        val dialogHeight = getDialogHeight()
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight, Gravity.BOTTOM)
        // Reuses the root's existing params if present, otherwise creates MATCH_PARENT-wide ones;
        // either way the height becomes the dialog height.
        binding.root.layoutParams =
            (binding.root.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dialogHeight
            )).apply {
                height = dialogHeight
            }

        (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.apply {
                // If the container has no params, it is left untouched.
                layoutParams = layoutParams?.apply {
                    height = dialogHeight
                }
            }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = dialogHeight
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun buildFilterItems(): List<ShotlabFilterModel> {
        return getSkuList().map { sku ->
            val modelValue = buildSkuKey(sku)
            // The title falls back from sku_title to model to "--", skipping blank values.
            ShotlabFilterModel(
                model = modelValue,
                title = sku.sku_title?.takeIf { it.isNotBlank() }
                    ?: sku.model?.takeIf { it.isNotBlank() } ?: "--",
                description = sku.description ?: "",
                tags = sku.tags?.toList().orEmpty(),
                sku = sku,
                isSelected = selectedModel == modelValue
            )
        }
    }

    private fun buildSkuKey(sku: ShotlabSkuBean): String {
        // Example: sku_id null, model "A", type 2 gives "A|2". This key is matched against
        // SELECTED_MODEL and returned as MODEL_BACK_DATA, so callers must use the same format.
        return "${sku.sku_id ?: sku.model ?: sku.id}|${sku.type}"
    }

    private fun getSkuList(): List<ShotlabSkuBean> {
        return arguments?.getParcelableArrayList<ShotlabSkuBean>(SKU_LIST).orEmpty()
    }

    private fun attachScrollListener() {
        // Prevents registering a second listener on the same list.
        if (scrollListener != null) return
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is a pixel offset from the top of the content, not an item position.
                scrollOffset = recyclerView.computeVerticalScrollOffset()
            }
        }
        val listener = checkNotNull(scrollListener)
        binding.modelList.addOnScrollListener(listener)
    }

    private fun detachScrollListener() {
        val listener = scrollListener ?: return
        // Checked because reading an uninitialised lateinit binding would throw.
        if (::binding.isInitialized) {
            binding.modelList.removeOnScrollListener(listener)
        }
        scrollListener = null
    }

    private fun scrollToSelectedModel(filterItems: List<ShotlabFilterModel>) {
        val model = selectedModel?.takeIf { it.isNotBlank() } ?: return
        val selectedIndex = filterItems.indexOfFirst { it.model == model }
        // A blank or unmatched selection leaves the list at the top.
        if (selectedIndex < 0) return

        // Posted so the scroll runs after the adapter data has been laid out; an offset of 0 puts
        // the item at the top edge.
        binding.modelList.post {
            (binding.modelList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                selectedIndex,
                0
            )
        }
    }

    private fun scrollToInitialOffset(offset: Int) {
        val targetOffset = offset.coerceAtLeast(0)
        if (targetOffset <= 0) return
        binding.modelList.post {
            // The nested post lets layout after the height change settle before ranges are
            // measured.
            binding.modelList.post {
                // Clamp to the scrollable range once the list has been laid out
                val maxOffset = (binding.modelList.computeVerticalScrollRange() - binding.modelList.computeVerticalScrollExtent()).coerceAtLeast(0)
                // Example: range 3000 and extent 1000 give a max of 2000, so a request for 2500
                // scrolls only 2000.
                val finalOffset = targetOffset.coerceAtMost(maxOffset)
                // Resets to the top so that the relative scrollBy in the next post lands on the
                // absolute target.
                binding.modelList.scrollToPosition(0)
                binding.modelList.post {
                    binding.modelList.scrollBy(0, finalOffset)
                    // Records the applied offset directly rather than relying on the listener
                    // alone.
                    scrollOffset = finalOffset
                }
            }
        }
    }

    private fun handleModelClick(filterItem: ShotlabFilterModel) {
        selectedModel = filterItem.model
        // Updates the highlight before the result is set and the dialog dismissed; dismiss then
        // reports scrollOffset through onDismiss.
        adapter.selectModel(filterItem.model)
        setResult(this, Activity.RESULT_OK, Bundle().apply {
            putString(MODEL_BACK_DATA, selectedModel)
            putParcelable(MODEL_BACK_SKU, filterItem.sku)
        })
        dismiss()
    }

    companion object {
        /**
         * SELECTED_MODEL is both the argument key for the initial selection and the name of the
         * public constant.
         */
        const val SELECTED_MODEL = "selected_model"
        const val MODEL_BACK_DATA = "model_back_data"
        const val MODEL_BACK_SKU = "model_back_sku"
        private const val SKU_LIST = "sku_list"
        private const val INITIAL_SCROLL_Y = "initial_scroll_y"
        private const val DIALOG_HEIGHT_RATIO = 5f / 9f
        /**
         * Builds the dialog with its arguments; a negative initialScrollY is stored as 0.
         */
        fun create(
            skuList: ArrayList<ShotlabSkuBean>,
            selectedModel: String? = null,
            initialScrollY: Int = 0
        ): ShortLabFilterDialog {
            return ShortLabFilterDialog().apply {
                arguments = Bundle().apply {
                    putString(SELECTED_MODEL, selectedModel)
                    putParcelableArrayList(SKU_LIST, skuList)
                    putInt(INITIAL_SCROLL_Y, initialScrollY.coerceAtLeast(0))
                }
            }
        }

    }
}
