/*
 * A bottom dialog for choosing up to two options, each under a category, from a category list and
 * a two-column option grid. Arguments supply the category tree and earlier picks. onViewCreated
 * restores the selection flags on the beans, draws the chips, builds both lists, then posts a
 * block refresh. One listener serves both adapters and keeps selectedDetails, the beans' isSelect
 * flags, the chip row and the isBlock flags in step. onConfirm returns selectedDetails through
 * setResult under CATEGORY_BACK_DATA.
 */
package com.bralalix.newstudios.form.view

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
import com.ns.module.common.views.CenterLayoutManager
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.FormCategorySelectDialogLayoutBinding
import com.bralalix.newstudios.databinding.FormSelectShowCanDeleteItemBinding
import com.bralalix.newstudios.form.FormSelectAdapter
import com.bralalix.newstudios.form.handler.FormDialogHandler

class FormCategorySelectDialogFragment(

) : NSBottomLargeDialogFragment(), FormDialogHandler {

    /**
     * Category tree from the arguments; its beans' isSelect and isBlock flags are changed in
     * place, and the adapters see those changes through parentItems.
     */
    private val categories = ArrayList<VideoFormCategoryResultBean>()
    /**
     * Each entry pairs a category id and name with one chosen option. Taps cap it at two entries,
     * but entries restored from the arguments are not checked against that cap.
     */
    private val selectedDetails = ArrayList<VideoDetailFormCategoryResultBean>()

    /**
     * Zero means no category is open yet; restoreSelection then falls back to the first category.
     */
    private var selectedCategoryId: Int = 0
    private var selectedParentIndex: Int = 0

    /**
     * parentItems wraps categories as type 101 and childItems wraps the open category's options as
     * type 102; both lists are handed to the adapters by setData.
     */
    private val parentItems = ArrayList<AdapterData<*>>()
    private val childItems = ArrayList<AdapterData<*>>()

    private lateinit var binding: FormCategorySelectDialogLayoutBinding
    private lateinit var parentAdapter: FormSelectAdapter
    private lateinit var childAdapter: FormSelectAdapter

    private lateinit var centerLayoutManager: CenterLayoutManager

    private val categoryListener: FormSelectAdapter.OnFormCategorySelectListener =
        object : FormSelectAdapter.OnFormCategorySelectListener {
            override fun onCategoryParentSelect(
                position: Int,
                categoryResultBean: VideoFormCategoryResultBean,
            ) {
                // Kept so that option taps can scroll the category list back to this row.
                selectedParentIndex = position
                parentItems.forEach {
                    if (it.type == 101) {
                        val bean = it.data as VideoFormCategoryResultBean
                        // Only the tapped category ends up flagged. selectedCategoryId is set on
                        // every type-101 row, but always to the tapped id.
                        bean.isSelect = bean.id == categoryResultBean.id
                        selectedCategoryId = categoryResultBean.id
                    }

                }
                centerLayoutManager.smoothScrollToPosition(
                    binding.parentRecyclerView, RecyclerView.State(),
                    position
                )
                parentAdapter.notifyDataSetChanged()
                // The grid is replaced with the tapped category's options; when children is null,
                // the grid is left empty.
                childItems.clear()
                categoryResultBean.children?.let {
                    childItems.addAll(it.toChildItems())
                }
                childAdapter.notifyDataSetChanged()
            }

            override fun onCategoryChildSelect(
                position: Int,
                optionResultBean: VideoFormOptionResultBean,
            ) {
                // The option's current flag decides between removing and adding. It only flips
                // later, at the end of this handler, so the flag must match selectedDetails.
                if (optionResultBean.isSelect) {
                    removeSelectedOption(optionResultBean)
                } else {
                    // With two entries already chosen, a third tap shows the toast and returns
                    // before any list or flag changes.
                    if (selectedDetails.size >= 2) {
                        Toast.makeText(
                            activity, String.format(
                                "最多选择%s个",
                                2
                            ), Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    addSelectedOption(optionResultBean)
                }
                binding.parentRecyclerView.scrollToPosition(selectedParentIndex)
                updateSelectedChips()
                optionResultBean.isSelect = !optionResultBean.isSelect
                childAdapter.notifyItemChanged(position)
                // Posted to the root view, so the block flags are recomputed after this click
                // handling has finished.
                binding.root.post { refreshBlockStates() }
            }

        }

    override fun onCancel() {
        dismiss()
    }

    override fun onConfirm() {
        val bundle = Bundle()
        // The caller reads the chosen entries back from this key; it holds the same list that the
        // chips show.
        bundle.putParcelableArrayList(CATEGORY_BACK_DATA, selectedDetails)
        setResult(this, Activity.RESULT_OK, bundle)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormCategorySelectDialogLayoutBinding.inflate(
            LayoutInflater.from(context), container, false
        )
        binding.lifecycleOwner = this
        // Binds the layout's cancel and confirm actions to onCancel and onConfirm.
        binding.setHandler(this)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arg = arguments
        if (arg != null) {
            // Both lists are read with !!, so arguments that lack either key throw here.
            categories.addAll(arg.getParcelableArrayList(CATEGORIES_RESULTS)!!)
            selectedDetails.addAll(arg.getParcelableArrayList(SELECTED_CATEGORIES)!!)
        }
        // Must run before the recycler setup, because it sets selectedParentIndex and the isSelect
        // flags those lists display.
        restoreSelection()
        updateSelectedChips()
        setupParentRecycler()
        setupChildRecycler()
        binding.root.post { refreshBlockStates() }
    }

    /**
     * The entry takes the currently open category, found by selectedCategoryId. For example, with
     * category 7 open and option X tapped, it adds (7, name of 7, X).
     */
    private fun addSelectedOption(optionResultBean: VideoFormOptionResultBean) {
        for (parent in categories) {
            if (selectedCategoryId == parent.id) {
                selectedDetails.add(
                    VideoDetailFormCategoryResultBean(
                        parent.id,
                        parent.name,
                        optionResultBean
                    )
                )
            }
        }
    }

    private fun removeSelectedOption(optionResultBean: VideoFormOptionResultBean) {
        // Removes every entry whose option id matches, whatever its category.
        val removeList = selectedDetails.filter { bean -> bean.child?.id == optionResultBean.id }
        for (item in removeList)
            selectedDetails.remove(item)
    }

    /**
     * Rebuilds every option flag from selectedDetails. It clears them all, then sets an option
     * only where both its category id and its option id match an entry.
     */
    private fun syncOptionSelections() {
        // 清理选中状态
        for (parent in categories) {
            parent.children?.forEach {
                it.isSelect = false
            }
        }
        // 恢复选中状态
        if (selectedDetails.isNotEmpty()) {
            for (parent in categories) {
                for (detail in selectedDetails) {
                    if (parent.id == detail.id)
                        parent.children?.forEach {
                            if (detail.child?.id == it.id)
                                it.isSelect = true
                        }
                }
            }
        }

    }

    private fun setupChildRecycler() {
        binding.childRecyclerView.let {
            (it.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
                false
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    DensityUtil2.dp2px(
                        activity, 12f
                    ), false
                )
            )
            // Two columns, matching the decoration's span count of 2 with 12dp spacing.
            val layoutManager = GridLayoutManager(activity, 2)
            it.layoutManager = layoutManager
            childAdapter = FormSelectAdapter()
            childAdapter.setCategorySelectListener(categoryListener)
            it.adapter = childAdapter
            // With no category at selectedParentIndex, the option grid stays empty.
            categories.getOrNull(selectedParentIndex)?.children?.let { children ->
                childItems.clear()
                // Fills the grid from the category at selectedParentIndex, which restoreSelection
                // has already set.
                childItems.addAll(children.toChildItems())
                childAdapter.setData(childItems)
            }

        }
    }

    /**
     * The first chosen entry decides which category opens. For example, entries for categories 5
     * and 9 open category 5 and set selectedParentIndex to its index. If no category has id 5,
     * none is flagged and the index stays 0.
     */
    private fun restoreSelection() {
        if (selectedDetails.isNotEmpty()) {
            selectedCategoryId = selectedDetails[0].id
        }
        // With an empty category list, selectedCategoryId stays 0 and nothing is flagged.
        if (selectedCategoryId == 0) {
            categories.forEachIndexed { index, parent ->
                if (index == 0) {
                    parent.isSelect = true
                    selectedCategoryId = parent.id
                } else
                    parent.isSelect = false
            }

        } else {
            categories.forEachIndexed { index, parent ->
                if (selectedCategoryId == parent.id) {
                    parent.isSelect = true
                    selectedParentIndex = index
                } else
                    parent.isSelect = false
            }
        }
        syncOptionSelections()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupParentRecycler() {
        binding.parentRecyclerView.let { rv ->
            (rv.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            centerLayoutManager = CenterLayoutManager(activity)
            rv.layoutManager = centerLayoutManager
            parentAdapter = FormSelectAdapter()
            parentAdapter.setCategorySelectListener(categoryListener)
            rv.adapter = parentAdapter
            if (categories.isNotEmpty()) {
                parentItems.clear()
                parentItems.addAll(categories.toParentItems())
                parentAdapter.setData(parentItems)
                // Brings the restored category into view.
                rv.scrollToPosition(selectedParentIndex)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedChips() {
        // Each call removes all chip views and rebuilds them from selectedDetails.
        if (selectedDetails.size > 0) {
            binding.selectedLayout.visibility = View.VISIBLE
            binding.selectedText.text =
                String.format("已选分类%d/%d", selectedDetails.size, 2)
            binding.selectedFlexBox.let { flexBox ->
                if (flexBox.childCount != 0)
                    flexBox.removeAllViews()
                selectedDetails.forEach { categoryResultBean ->
                    val item =
                        FormSelectShowCanDeleteItemBinding.inflate(
                            LayoutInflater.from(flexBox.context), null, false
                        )
                    item.showText.text = String.format(
                        "%s·%s", categoryResultBean.name, categoryResultBean.child?.name
                    )
                    // A chip removes every entry with the same option id, calling
                    // updateSelectedChips once per removed entry.
                    item.root.setOnClickListener { view ->
                        val _deleterList =
                            selectedDetails.filter { it.child?.id == categoryResultBean.child?.id }
                        for (remove in _deleterList) {
                            selectedDetails.remove(remove)
                            updateSelectedChips()
                        }
                        // Flags are resynced from the list, then the whole grid is refreshed,
                        // because the removed option's position in the grid is not known here.
                        syncOptionSelections()
                        childAdapter.notifyDataSetChanged()
                        binding.root.post {
                            refreshBlockStates()
                        }
                    }
                    flexBox.addView(item.root)
                }
            }

        } else
            binding.selectedLayout.visibility = View.GONE
    }

    /**
     * Types 102 and 101 are the codes that the listener and refreshBlockStates check for.
     */
    private fun List<VideoFormOptionResultBean>.toChildItems(): List<AdapterData<*>> =
        map { AdapterData(102, it) }

    private fun List<VideoFormCategoryResultBean>.toParentItems(): List<AdapterData<*>> =
        map { AdapterData(101, it) }

    /**
     * 刷新block
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshBlockStates() {
        // Collects the mutually_exclusive_cateids of every category that has a chosen entry,
        // dropping null ids.
        val blockCateIDs = ArrayList<Int>()
        categories.filter { selectedDetails.map { it.id }.contains(it.id) }.forEach { parent ->
            val ids = parent.mutually_exclusive_cateids ?: emptyList()
            blockCateIDs.addAll(ids.filterNotNull())
        }
        parentItems.forEach { item ->
            if (item.type == 101) {
                val bean = item.data as VideoFormCategoryResultBean
                // A category is blocked if a chosen category excludes it, or if allow_c_user is
                // false and the user level is "C" in any case. A null allow_c_user does not block.
                // For example, if chosen category 3 lists [8], then category 8 is blocked.
                bean.isBlock = blockCateIDs.contains(bean.id) ||
                        (bean.allow_c_user == false && UserExt.userLevel?.uppercase() == "C")
            }
        }
        parentAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Argument and result keys shared with the caller that opens this dialog.
         */
        const val CATEGORIES_RESULTS = "categories_results"
        const val CATEGORY_BACK_DATA = "category_back_data"
        const val SELECTED_CATEGORIES = "selected_categories" // 传入已选分类
    }
}
