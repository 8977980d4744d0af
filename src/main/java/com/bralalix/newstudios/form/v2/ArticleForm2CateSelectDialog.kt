/*
 * A bottom dialog where the user picks up to two options from a two-level category list, showing
 * categories on the left and the current category's options in a two-column grid. Each picked
 * option is stored with the category that was showing when it was picked. onViewCreated reads the
 * categories and prior picks from arguments, restores selection, and then builds both lists, which
 * share one FormSelectAdapter listener. The listener and the chip click handler change
 * selectedDetails and the beans' isSelect/isBlock flags, then recompute which categories are
 * blocked. Confirm hands selectedDetails back through setResult under CATEGORY_BACK_DATA.
 */
package com.bralalix.newstudios.form.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.UserExt
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean
import com.ns.module.common.bean.VideoFormCategoryResultBean
import com.ns.module.common.bean.VideoFormOptionResultBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.views.CenterLayoutManager
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ArticleForm2CateSelectDialogLayoutBinding
import com.bralalix.newstudios.databinding.ArticleForm2SelectShowCanDeleteItemBinding
import com.bralalix.newstudios.form.FormSelectAdapter
import com.bralalix.newstudios.form.FormSelectAdapter.OnFormCategorySelectListener

class ArticleForm2CateSelectDialog : NSBottomLargeDialogFragment() {
    private lateinit var binding: ArticleForm2CateSelectDialogLayoutBinding
    private lateinit var parentAdapter: FormSelectAdapter
    private lateinit var childAdapter: FormSelectAdapter
    private lateinit var centerLayoutManager: CenterLayoutManager
    /**
     * Both adapters get this one listener; which callback a row triggers is decided inside
     * FormSelectAdapter.
     */
    private val categorySelectListener: OnFormCategorySelectListener =
        object : OnFormCategorySelectListener {
            override fun onCategoryChildSelect(index: Int, bean: VideoFormOptionResultBean) {
                val selected = bean.isSelect
                if (!selected) {
                    // The cap is checked before adding, so a third pick shows a toast and leaves
                    // the list and flags unchanged; deselecting is never capped.
                    if (selectedDetails.size >= 2) {
                        Toast.makeText(activity, "最多选择%s个".format(2), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The new detail is paired with the category whose id equals
                    // selectedCategoryId, the parent currently showing.
                    addDetailsForOption(bean)
                } else {
                    removeDetailsForOption(bean)
                }
                binding.parentRecyclerView.scrollToPosition(selectedParentIndex)
                updateSelectedDetailsView()
                // The flag is flipped only after the detail list is updated, because its old value
                // decides between adding and removing.
                bean.isSelect = !selected
                childAdapter.notifyItemChanged(index)
                // Posted, so blocked-state recomputation and the full parent refresh run after
                // this callback has returned.
                binding.root.post {
                    updateBlockedCategories()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onCategoryParentSelect(index: Int, bean: VideoFormCategoryResultBean) {
                // parentItems is built one-to-one from categories, so this index also addresses
                // categories.
                selectedParentIndex = index
                for (item in parentItems) {
                    // 105 为分区项类型
                    if (item.type == 105) {
                        val parentBean = item.data as VideoFormCategoryResultBean
                        parentBean.isSelect = parentBean.id == bean.id
                        // Every type-105 row assigns the same id, so after the loop
                        // selectedCategoryId equals bean.id.
                        selectedCategoryId = bean.id
                    }
                }
                centerLayoutManager.smoothScrollToPosition(
                    binding.parentRecyclerView,
                    RecyclerView.State(),
                    index
                )
                parentAdapter.notifyDataSetChanged()

                // The grid is rebuilt from the tapped category's own option beans, which keep
                // their isSelect flags; with null children the grid is left empty.
                childItems.clear()
                bean.children?.let {
                    childItems.addAll(createChildItems(it))
                }

                childAdapter.notifyDataSetChanged()
            }
        }
    /**
     * Rows of type 105 wrapping categories in the same order.
     */
    private val parentItems = ArrayList<AdapterData<*>>()
    /**
     * Rows of type 106 wrapping the options of the showing category.
     */
    private val childItems = ArrayList<AdapterData<*>>()
    private val categories = ArrayList<VideoFormCategoryResultBean>()
    /**
     * Picked options with their category ids; this list is what the dialog returns.
     */
    private val selectedDetails = ArrayList<VideoDetailFormCategoryResultBean>()
    private var selectedParentIndex: Int = 0
    /**
     * Zero is read by initSelection as "no category chosen yet".
     */
    private var selectedCategoryId: Int = 0

    /**
     * One detail is added per category with a matching id; if none matches, nothing is added.
     */
    private fun addDetailsForOption(bean: VideoFormOptionResultBean) {
        for (categoryBean in categories) {
            if (selectedCategoryId == categoryBean.id) {
                selectedDetails.add(
                    VideoDetailFormCategoryResultBean(
                        categoryBean.id,
                        categoryBean.name, bean
                    )
                )
            }
        }
    }

    /**
     * Clears every option flag, then re-marks only options whose id matches a detail's child
     * inside that detail's own category; for example, detail (category 3, child 7) marks option 7
     * under category 3 only.
     */
    private fun syncSelectedOptions() {
        for (bean in categories) {
            val it = bean.children
            it?.forEach {
                it.isSelect = false
            }
        }
        if (selectedDetails.isNotEmpty()) {
            for (categoryBean in categories) {
                for (detailBean in selectedDetails.filter { categoryBean.id == it.id }) {
                    detailBean.child?.let { child ->
                        categoryBean.children?.filter { child.id == it.id }?.forEach {
                            it.isSelect = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after initSelection, because it reads categories at selectedParentIndex directly
     * and has no empty check.
     */
    private fun setupChildList() {
        val childRecyclerView = binding.childRecyclerView
        (childRecyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        childRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                ITEM_COUNT,
                DensityUtil2.dp2px(activity, 12.0f),
                false
            )
        )
        childRecyclerView.layoutManager = GridLayoutManager(activity, ITEM_COUNT)
        childAdapter = FormSelectAdapter()
        childAdapter.setCategorySelectListener(categorySelectListener)
        childRecyclerView.adapter = childAdapter

        categories[selectedParentIndex].children?.let {
            childItems.clear()
            childItems.addAll(createChildItems(it))
            childAdapter.setData(childItems)
        }
    }

    /**
     * The restored category comes from the first saved detail. With none, the first category is
     * selected and the index stays 0. For example, details [(5, x)] with categories [2, 5, 9]
     * select category 5 at index 1. If no category matches, none is marked and the index stays 0.
     */
    private fun initSelection() {
        if (selectedDetails.isNotEmpty()) {
            selectedCategoryId = selectedDetails[0].id
        }
        if (selectedCategoryId == 0) {
            categories.forEachIndexed { index, bean ->
                if (index == 0) {
                    bean.isSelect = true
                    selectedCategoryId = bean.id
                } else {
                    bean.isSelect = false
                }
            }
        } else {
            categories.forEachIndexed { index, bean ->
                if (selectedCategoryId == bean.id) {
                    bean.isSelect = true
                    selectedParentIndex = index
                } else {
                    bean.isSelect = false
                }
            }
        }
        syncSelectedOptions()
    }

    /**
     * Scrolls to the index chosen by initSelection, so it depends on that having run first.
     */
    private fun setupParentList() {
        val parentRecyclerView = binding.parentRecyclerView
        (parentRecyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        centerLayoutManager = CenterLayoutManager(activity)
        parentRecyclerView.layoutManager = centerLayoutManager
        parentAdapter = FormSelectAdapter()
        parentAdapter.setCategorySelectListener(categorySelectListener)
        parentRecyclerView.adapter = parentAdapter
        if (categories.isNotEmpty()) {
            parentItems.clear()
            parentItems.addAll(createParentItems(categories))
            parentAdapter.setData(parentItems)
            parentRecyclerView.scrollToPosition(selectedParentIndex)
        }
    }

    /**
     * Chips are rebuilt from scratch each call; the title shows 2 minus the pick count, so one
     * pick gives "还可以添加 1 个标签".
     */
    @SuppressLint("SetTextI18n")
    private fun updateSelectedDetailsView() {
        if (selectedDetails.size > 0) {
            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedCateTitle.visibility = View.VISIBLE
            binding.lineSelected.visibility = View.VISIBLE
            binding.selectedCateTitle.text = "还可以添加 ${(2 - selectedDetails.size)} 个标签"
            val selectedCateContainer = binding.selectedCateContainer
            if (selectedCateContainer.childCount != 0) {
                selectedCateContainer.removeAllViews()
            }
            for (selectedDetail in selectedDetails) {
                val selectItemBinding =
                    ArticleForm2SelectShowCanDeleteItemBinding.inflate(
                        LayoutInflater.from(selectedCateContainer.context),
                        null,
                        false
                    )
                // A chip reads "category name · option name"; a null child shows as "null".
                selectItemBinding.showTextView.text =
                    "%s · %s".format(selectedDetail.name, selectedDetail.child?.name)
                selectItemBinding.root.setOnClickListener {
                    onSelectedDetailClick(selectedDetail, it)
                }
                selectItemBinding.root.isSelected = true
                selectedCateContainer.addView(selectItemBinding.root)
            }
            return
        }
        binding.selectedLayout.visibility = View.GONE
        binding.selectedCateTitle.visibility = View.GONE
        binding.lineSelected.visibility = View.GONE
    }

    /**
     * Removes every detail sharing the tapped chip's option id. It then re-derives all option
     * flags from the list and refreshes the whole grid, since the removed option may or may not be
     * on screen.
     */
    @SuppressLint("NotifyDataSetChanged")
    @SensorsDataInstrumented
    private fun onSelectedDetailClick(bean: VideoDetailFormCategoryResultBean, view: View) {
        val selectedChildId = bean.child?.id
        for (tempBean in selectedDetails.filter { it.child?.id == selectedChildId }) {
            selectedDetails.remove(tempBean)
            updateSelectedDetailsView()
        }
        syncSelectedOptions()
        childAdapter.notifyDataSetChanged()
        binding.root.post {
            updateBlockedCategories()
        }
    }

    /**
     * Type 106 marks option rows; no method here checks it.
     */
    private fun createChildItems(list: List<VideoFormOptionResultBean>): List<AdapterData<*>> {
        return list.map {
            // 106 为子选项类型
            AdapterData(106, it)
        }
    }

    /**
     * Type 105 is the parent-row type that onCategoryParentSelect and updateBlockedCategories look
     * for.
     */
    private fun createParentItems(list: List<VideoFormCategoryResultBean>): List<AdapterData<*>> {
        return list.map {
            AdapterData(105, it)
        }
    }

    /**
     * 默认选中第一个可用分区
     */
    private fun selectFirstAvailableParent() {
        updateBlockedCategories() // 确保状态已更新
        // An index of 0 means the default is already usable, and -1 means every category is
        // blocked; both leave selection as it is. For example, if index 0 is blocked and index 1
        // is free, category 1 is selected through the listener, replacing any restored index.
        val firstAvailableIndex = parentItems.indexOfFirst {
            (it.data as? VideoFormCategoryResultBean)?.isBlock == false
        }
        if (firstAvailableIndex != 0 && parentItems.isValidIndex(firstAvailableIndex)
        ) {
            val category = categories[firstAvailableIndex]
            categorySelectListener.onCategoryParentSelect(firstAvailableIndex, category)
        }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        val result = Bundle()
        result.putParcelableArrayList(CATEGORY_BACK_DATA, selectedDetails)
        setResult(this, Activity.RESULT_OK, result)
        dismiss()
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ArticleForm2CateSelectDialogLayoutBinding
            .inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // No transition animation is set once the fragment has no context.
        if (context == null) {
            return
        }
        setTransitionAnim(R.style.DialogFragmentRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is fixed: restore flags, draw chips, then build the parent and child lists
        // that read selectedParentIndex.
        setCanceledOnTouchOutside(false)
        arguments?.let {
            // When arguments exist, both keys must be present or the non-null assertions throw.
            categories.addAll(it.getParcelableArrayList(CATEGORIES_RESULTS)!!)
            selectedDetails.addAll(it.getParcelableArrayList(SELECTED_CATEGORIES)!!)
        }
        initSelection()
        updateSelectedDetailsView()
        setupParentList()
        setupChildList()
        // Posted, so the first usable category is chosen only after both lists are attached and
        // populated.
        binding.root.post {
            selectFirstAvailableParent()
        }
        binding.okButton.setOnClickListener {
            onConfirmClick(it)
        }
        binding.backButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * A category is blocked when a category with a selected detail lists it in
     * mutually_exclusive_cateids, with null ids skipped. If not, it is blocked when allow_c_user
     * is false and the user level is "C" in any case. A null or true allow_c_user leaves it
     * unblocked. For example, a pick in category 4 whose exclusives are [6, null] blocks only 6.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateBlockedCategories() {
        val selectedIds = selectedDetails.map { it.id }
        val blockedIds = ArrayList<Int>()
        // 收集所有应该被阻塞的分区ID
        categories.forEach { category ->
            if (selectedIds.contains(category.id)) {//选中的
                category.mutually_exclusive_cateids?.let { exclusiveIds ->
                    blockedIds.addAll(exclusiveIds.filterNotNull())
                }
            }
        }
        // 更新所有分区的阻塞状态
        for (item in parentItems) {
            if (item.type == 105) {
                val category = item.data as VideoFormCategoryResultBean
                category.isBlock = when {
                    blockedIds.contains(category.id) -> true// 被选中分区互斥
                    category.allow_c_user == false -> UserExt.userLevel?.uppercase() == "C"
                    // C级用户不允许发布
                    else -> false // 其他情况不阻塞
                }
            }
        }
        parentAdapter.notifyDataSetChanged()
    }

    private fun removeDetailsForOption(bean: VideoFormOptionResultBean) {
        // Matches by option id alone, across all categories.
        selectedDetails.filter { it.child != null && bean.id == it.child?.id }.forEach {
            selectedDetails.remove(it)
        }
    }

    companion object {
        /**
         * Column count of the option grid, also passed to its spacing decoration.
         */
        private const val ITEM_COUNT: Int = 2
        /**
         * Argument key for the category list; SELECTED_CATEGORIES holds the prior picks.
         */
        const val CATEGORIES_RESULTS: String = "categories_results"
        const val SELECTED_CATEGORIES: String = "selected_categories"
        const val CATEGORY_BACK_DATA: String = "category_back_data"
    }
}
