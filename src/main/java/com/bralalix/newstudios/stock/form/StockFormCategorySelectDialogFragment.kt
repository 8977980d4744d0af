/*
 * A bottom-sheet dialog in which the user picks child options under one parent category and
 * returns them as a list. onViewCreated reads the category tree and any earlier picks from the
 * arguments, then sets up selection state, the chip row and the two lists, in that order. Tapping
 * a parent swaps the children shown in the two-column grid. Tapping a child adds or removes a
 * VideoDetailFormCategoryResultBean in selectedDetails, which drives both the chips and the
 * isSelect flags. Confirm passes selectedDetails back through setResult, while cancel only
 * dismisses.
 */
package com.bralalix.newstudios.stock.form

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean
import com.ns.module.common.bean.VideoFormCategoryResultBean
import com.ns.module.common.bean.VideoFormOptionResultBean
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.CenterLayoutManager
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FormCategorySelectDialogLayoutBinding
import com.bralalix.newstudios.databinding.FormSelectShowCanDeleteItemBinding
import com.bralalix.newstudios.form.FormSelectAdapter
import com.bralalix.newstudios.form.handler.FormDialogHandler

class StockFormCategorySelectDialogFragment : NSNormalDialogFragment(), FormDialogHandler {

    /**
     * Rows of type 101 wrapping categories; the parent-tap loop scans these and flips isSelect on
     * each one.
     */
    private val parentItems: MutableList<AdapterData<*>> = ArrayList()
    /**
     * Rows of type 102 for the shown parent's children; they are cleared and refilled on every
     * accepted parent switch.
     */
    private val childItems: MutableList<AdapterData<*>> = ArrayList()
    private val categories: MutableList<VideoFormCategoryResultBean> = ArrayList()
    /**
     * The working selection and the confirmed result. Each entry pairs a parent id and name with
     * one child option.
     */
    private val selectedDetails: ArrayList<VideoDetailFormCategoryResultBean> = ArrayList()
    /**
     * The parent id that new child picks are attached to. 0 means none is chosen yet, which
     * initSelection replaces with the first category's id.
     */
    private var selectedCategoryId: Int = 0
    /**
     * Index in categories (and parentItems) of the highlighted parent. It is used to scroll back
     * and to pick which children initChildList shows.
     */
    private var parentPosition: Int = 0

    private lateinit var binding: FormCategorySelectDialogLayoutBinding
    private lateinit var parentAdapter: FormSelectAdapter
    private lateinit var childAdapter: FormSelectAdapter
    private lateinit var centerLayoutManager: CenterLayoutManager

    companion object {
        /**
         * Argument keys: the category list and earlier picks come in under the first two, and the
         * result goes out under CATEGORY_BACK_DATA.
         */
        const val CATEGORIES_RESULTS = "categories_results"
        const val SELECTED_CATEGORIES = "selected_categories"
        const val CATEGORY_BACK_DATA = "category_back_data"
    }

    override fun onCancel() {
        dismiss()
    }

    override fun onConfirm() {
        val bundle = Bundle()
        // The list is returned even when empty, so the caller sees a cleared selection as an empty
        // list.
        bundle.putParcelableArrayList(CATEGORY_BACK_DATA, selectedDetails)
        setResult(this, RESULT_OK, bundle)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormCategorySelectDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.lifecycleOwner = this
        binding.handler = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val width: Int = DensityUtil2.screenWidth(context)
        val statusHeight: Int = StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        // The height fills the screen below the status bar and title bar; for example, a 2000px
        // screen with a 150px title and an 80px status bar gives 1770px.
        val height: Int = DensityUtil2.screenHeight(context) - resources.getDimensionPixelOffset(R.dimen.title_height) - statusHeight
        baseProxy.setDialogAttr(width, height, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val arguments = getArguments()
        if (arguments != null) {
            // When arguments exist, both lists must be present, because !! throws if
            // getParcelableArrayList finds no value for the key.
            categories.addAll(arguments.getParcelableArrayList(CATEGORIES_RESULTS)!!)
            selectedDetails.addAll(arguments.getParcelableArrayList(SELECTED_CATEGORIES)!!)
        }

        // initSelection must run before initChildList, because it sets parentPosition, which picks
        // the children shown first.
        initSelection()
        updateSelectedChips()
        initParentList()
        initChildList()
    }

    /**
     * One listener is shared by both adapters. Parent rows call the first method and child rows
     * call the second.
     */
    private val categorySelectListener: FormSelectAdapter.OnFormCategorySelectListener = object : FormSelectAdapter.OnFormCategorySelectListener {

        override fun onCategoryParentSelect(position: Int, bean: VideoFormCategoryResultBean) {
            // 判断父分类选择是否跨分区进行赛选分类
            if (!selectedDetails.isEmpty()) {
                // Because any existing pick blocks the switch, even re-tapping the current parent
                // is refused until every chip is removed.
                toast("不可以跨分区选择分类")
                return
            }

            parentPosition = position
            // 将点击的选项设置为选中，并切换对应的数据
            for (item in parentItems) {
                // 101: 父分类条目类型
                if (item.type == 101) {
                    val d = item.data as VideoFormCategoryResultBean
                    d.isSelect = d.id == bean.id
                    selectedCategoryId = bean.id
                }
            }
            // Centers the tapped parent in its list.
            centerLayoutManager.smoothScrollToPosition(binding.parentRecyclerView, RecyclerView.State(), position)
            parentAdapter.notifyDataSetChanged()
            childItems.clear()
            // A parent whose children is null leaves the grid empty after the clear.
            if (bean.children != null) {
                childItems.addAll(toChildItems(bean.children!!))
            }
            childAdapter.notifyDataSetChanged()
        }

        override fun onCategoryChildSelect(position: Int, bean: VideoFormOptionResultBean) {
            // Reads the state before the toggle: true means this tap deselects. The flag is
            // flipped only after selectedDetails changes, so the redrawn row matches the list.
            val isSel = bean.isSelect
            if (isSel) {
                // 删除子分类
                // 子分类选择移除处理
                removeSelectionsForChild(bean)
            }else {
                // 子分类添加选择处理
                if (selectedDetails.size >= 3) {
                    // The cap of 3 here matches the denominator in the chip header text.
                    val toast = "最多选择%s个"
                    Toast.makeText(activity, String.format(toast, 3), Toast.LENGTH_SHORT).show()
                    return
                }
                // 添加一个分类选项
                addCategoryDetails(bean)
            }
            // 重置选中的父分类位置
            binding.parentRecyclerView.scrollToPosition(parentPosition)
            updateSelectedChips()
            bean.isSelect = !isSel
            childAdapter.notifyItemChanged(position)
        }

    }

    /**
     * 添加选中的分类详情选项
     */
    private fun addCategoryDetails(child: VideoFormOptionResultBean) {
        // 验证选中的父分类id
        val vfcrb: MutableList<VideoFormCategoryResultBean> = ArrayList()
        // Collects every category whose id equals selectedCategoryId. With unique ids this adds
        // exactly one detail, and with no match it adds none.
        for (it in categories) {
            if (selectedCategoryId == it.id) {
                vfcrb.add(it)
            }
        }
        for (bean in vfcrb) {
            selectedDetails.add(
                VideoDetailFormCategoryResultBean(bean.id, bean.name, child)
            )
        }
    }

    /**
     * 取消子分类的选择处理
     */
    private fun removeSelectionsForChild(child: VideoFormOptionResultBean) {
        // Matches on child id only, so a child with the same id under any parent is removed too.
        // Matches are gathered first so the ArrayList is not changed while it is being iterated.
        val vfcrb: MutableList<VideoDetailFormCategoryResultBean> = ArrayList()

        for (it in selectedDetails) {
            val c = it.child
            if (c != null && child.id == c.id) {
                vfcrb.add(it)
            }
        }
        for (bean in vfcrb)
            selectedDetails.remove(bean)
    }

    /**
     * 同步数据选择，默认都不选择，再根据选择的分类做最后选择的处理
     */
    private fun syncSelections() {
        // 分类全部不选择
        for (bean in categories) {
            // First clears every child flag in every category, so stale picks from a removed chip
            // do not stay lit.
            if (bean.children != null) {
                bean.children?.forEach { it.isSelect = false }
            }
        }
        // 如果有被选择的详情，再根据详情进行逻辑判断
        if (selectedDetails.isNotEmpty()) {
            // 针对原本的父类选中处理选项
            for (bean in categories) {
                // 与被详情配置选中的数据进行id对比
                val selected = selectedDetails.filter { bean.id == it.id }
                // A detail marks a child only under its own parent. For example, detail (id 5,
                // child 12) marks child 12 in category 5 and no other.
                for (item in selected) {
                    if (bean.children != null) {
                        val matched = bean.children?.filter {
                            it.id == item.child?.id
                        }
                        matched?.forEach {
                            it.isSelect = true
                        }
                    }
                }
            }
        }
    }

    private fun initSelection() {
        if (selectedDetails.isNotEmpty()) {
            // 设定一下默认选中的分类id
            for ((index, detail) in selectedDetails.withIndex()) {
                // Only the first detail's parent id is taken, because picks never span parents.
                if (index == 0) {
                    selectedCategoryId = detail.id
                }
            }
        }
        // With no categories this loop does nothing and selectedCategoryId stays 0.
        if (selectedCategoryId == 0) {
            // 默认情况全不选 - 只选第一个分类
            for ((index, category) in categories.withIndex()) {
                if (index == 0) {
                    category.isSelect = true
                    selectedCategoryId = category.id
                } else {
                    category.isSelect = false
                }
            }
        } else {
            // 线选择父分类，再选择子分类
            for ((index,category) in categories.withIndex()) {
                // If no category has the stored id, none is highlighted and parentPosition keeps
                // 0.
                if (selectedCategoryId == category.id) {
                    category.isSelect = true
                    parentPosition = index
                } else {
                    category.isSelect = false
                }
            }
        }
        syncSelections()
    }

    private fun initParentList() {
        val rv = binding.parentRecyclerView
        val itemAnimator = rv.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            // Turning off change animations stops notifyItemChanged from cross-fading the row on
            // every toggle.
            itemAnimator.supportsChangeAnimations = false
        }

        centerLayoutManager = CenterLayoutManager(activity)
        rv.layoutManager = centerLayoutManager
        parentAdapter = FormSelectAdapter()
        parentAdapter.setCategorySelectListener(categorySelectListener)
        rv.adapter = parentAdapter
        if (categories.isNotEmpty()) {
            parentItems.clear()
            parentItems.addAll(toParentItems(categories))
            parentAdapter.setData(parentItems)
            // Brings the parent restored by initSelection into view.
            rv.scrollToPosition(parentPosition)
        }
    }

    private fun initChildList() {
        val rv = binding.childRecyclerView
        val itemAnimator = rv.itemAnimator as SimpleItemAnimator?
        if (itemAnimator != null) {
            itemAnimator.supportsChangeAnimations = false
        }
        // Two columns with 12dp spacing between grid cells.
        rv.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtil2.dp2px(activity, 12f), false
            )
        )
        rv.layoutManager = GridLayoutManager(activity, 2)
        childAdapter = FormSelectAdapter()
        childAdapter.setCategorySelectListener(categorySelectListener)
        rv.adapter = childAdapter
        // Looks up categories by parentPosition; with no categories there are no children.
        val children = categories.getOrNull(parentPosition)?.component3()
        if (children != null) {
            childItems.clear()
            childItems.addAll(toChildItems(children))
            childAdapter.setData(childItems)
        }
    }

    /**
     * Rebuilds the chip row from scratch from selectedDetails, and hides it when nothing is
     * selected.
     */
    private fun updateSelectedChips() {
        if (selectedDetails.size > 0) {
            // 展示已选的布局
            binding.selectedLayout.visibility = View.VISIBLE
            val text = "已选分类%d/%d"
            // For example, two picks show "已选分类2/3".
            val content = String.format(text, selectedDetails.size, 3)
            binding.selectedText.text = content

            val flexBox = binding.selectedFlexBox
            if (flexBox.childCount != 0) { // 清空已有的标签
                flexBox.removeAllViews()
            }

            for (detail in selectedDetails) {
                val flexItemBinding = FormSelectShowCanDeleteItemBinding.inflate(LayoutInflater.from(flexBox.context), null, false)
                val content = String.format("%s·%s", detail.name, detail.child?.name)
                flexItemBinding.showText.text = content

                // Tapping a chip removes every detail with the same child id, then re-syncs the
                // flags and redraws the grid.
                flexItemBinding.root.setOnClickListener(View.OnClickListener { v ->
                    val removes: MutableList<VideoDetailFormCategoryResultBean> = mutableListOf()
                    for (item in selectedDetails) {
                        if (detail.child?.id == item.child?.id) {
                            removes.add(item)
                        }
                    }
                    for (remove in removes) {
                        selectedDetails.remove(remove)
                        // The chips are rebuilt after each removal, so the row hides itself once
                        // the last detail is gone.
                        updateSelectedChips()
                    }
                    syncSelections()
                    childAdapter.notifyDataSetChanged()
                })

                flexBox.addView(flexItemBinding.getRoot())
            }
        } else {
            // 是否已选的布局
            binding.selectedLayout.visibility = View.GONE
        }
    }

    // 101: 父分类条目类型
    private fun toParentItems(items: List<VideoFormCategoryResultBean>): MutableList<AdapterData<VideoFormCategoryResultBean>> {
        // The type 101 here must match the value the parent-tap loop filters on.
        return items.map {
            AdapterData(101, it)
        }.toMutableList()
    }

    // 102: 子分类条目类型
    private fun toChildItems(items: List<VideoFormOptionResultBean>): MutableList<AdapterData<VideoFormOptionResultBean>> {
        return items.map {
            AdapterData(102, it)
        }.toMutableList()
    }
}
