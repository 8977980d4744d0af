/*
 * Shows a bottom sheet where the user picks a rank category. It reads its data from the parent
 * RankFragment's view model and writes the choice back there. onViewCreated flattens the category
 * tree and the selected year's categories into one typed row list for RankCateAdapter, marks the
 * current selection and scrolls to it. A click stores the pick in the view model, reports
 * RESULT_OK to the parent and dismisses. onStart sizes the sheet to nearly the full screen height.
 */
package com.bralalix.newstudios.rank

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.NSApplication
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.databinding.DialogRankCateBinding
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class RankCateFragment : NSBottomLargeDialogFragment() {


    private lateinit var binding: DialogRankCateBinding
    private val adapter = RankCateAdapter()
    /**
     * Flat row list given to the adapter. scrollToSelectedItem and the click handler walk it
     * again, and rows whose data is a RankCateBean carry a selected flag.
     */
    private val items = arrayListOf<AdapterData<*>>()

    private fun scrollToSelectedItem() {
        // Finds the first row whose RankCateBean is selected. Divider rows with null data never
        // match, and -1 means nothing is selected, so no scroll happens.
        val pos = items.indexOfFirst {
            val data = it.data
            if (data !is RankCateBean) {
                false
            } else {
                data.selected
            }
        }
        if (pos != -1) {
            binding.recycleView.scrollToPosition(pos)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRankCateBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Falls back to the device screen height while the recorded decor view height is still 0.
        var screenHeight = NSApplication.decorViewHeight
        if (screenHeight == 0) {
            screenHeight = DensityUtil2.getScreenHeight(context)
        }
        val topHeight =
            DensityUtil2.dip2px(context, 120.0f) + StatusBarHeightHelper.getInstance()
                .getStatusBarHeight(context)
        // Leaves 120dp plus the status bar uncovered at the top. For example, a 2400px screen at
        // density 3 with a 90px status bar gives 2400 - 360 - 90 = 1950px.
        val height = screenHeight - topHeight
        baseProxy.apply {
            setDialogAttr(DensityUtil2.getScreenWidth(context), height, Gravity.BOTTOM)
            setTransitionAnim(R.style.DialogFragmentBottom)
        }

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = height
            addBottomSheetCallback(bottomSheetCallback)
        }

        dialog?.window?.let {
            val attrs = it.attributes
            if (attrs != null) {
                view?.findViewById<View>(R.id.dialog_bottom_height_container)
                    ?.layoutParams
                    ?.let { param ->
                        param.height = height
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rankFragment = (parentFragment as? RankFragment)
        // Without a parent RankFragment and its view model there is nothing to show, so the dialog
        // closes and the list stays empty.
        val viewModel = rankFragment?.viewModel ?: kotlin.run {
            this@RankCateFragment.dismiss()
            return
        }
        val yearRankResult = viewModel.cateResult
        val recentResult = viewModel.getYearRankOf(viewModel.selectedYear)
        if (yearRankResult != null) {
            val allList = yearRankResult.list?.filterNotNull()?.filter { it.invisible != 1 }
            if (!allList.isNullOrEmpty()) {
                allList.forEachIndexed { index, bean ->
                    bean.selected =
                        bean.code == viewModel.selectedCate?.code && viewModel.selectedSubCate == null
                    items.add(AdapterData(RankCateAdapter.TYPE_MAIN, bean))
                    bean.children?.filterNotNull()?.forEach {
                        if (it.code == viewModel.selectedSubCate?.code) {
                            it.selected = true
                        } else {
                            it.selected = false
                        }
                        it.parent = bean
                        items.add(AdapterData(RankCateAdapter.TYPE_SUB, it))
                    }
                    // Each main group except the last is followed by a divider whose style depends
                    // on the next group. For mains A(a1, a2), B() and C(c1), the rows are A, a1,
                    // a2, main-main divider, B, main-sub divider, C, c1.
                    if (index + 1 < allList.size) {
                        val hasSub = !allList[index + 1].children.isNullOrEmpty()
                        val divider = if (hasSub) {
                            RankCateAdapter.TYPE_MAIN_SUB_DIVIDER
                        } else {
                            RankCateAdapter.TYPE_MAIN_MAIN_DIVIDER
                        }
                        items.add(AdapterData(divider, null))
                    }
                }
            }
        }
        if (recentResult != null) {
            val list = recentResult.children?.filterNotNull()
            if (!list.isNullOrEmpty()) {
                // The selected year's sub-categories form one more group under a main row built
                // from the year result's code and name. This row is never marked selected, and the
                // sub rows point to it as their parent.
                items.add(AdapterData(RankCateAdapter.TYPE_MAIN_SUB_DIVIDER, null))
                val yearBean = RankCateBean().apply {
                    code = recentResult.code
                    name = recentResult.name
                }
                items.add(AdapterData(RankCateAdapter.TYPE_MAIN, yearBean))
                list.forEach {
                    it.selected = it.code == viewModel.selectedSubCate?.code
                    it.parent = yearBean
                    items.add(AdapterData(RankCateAdapter.TYPE_SUB, it))
                }
            }
        }
        val llm = LinearLayoutManager(context)
        adapter.setData(items)
        binding.recycleView.layoutManager = llm
        binding.recycleView.adapter = adapter
        // Posted, so the scroll runs after onViewCreated returns and the adapter is in place.
        binding.recycleView.post {
            scrollToSelectedItem()
        }
        adapter.setItemClickListener(object :
            RankCateAdapter.OnRankCateListItemClickListener {

            @SuppressLint("NotifyDataSetChanged")
            override fun onCateChanged(position: Int, bean: RankCateBean) {
                // Clears every row's flag and redraws the whole list, since the old selection can
                // be in any row.
                items.forEach {
                    if (it.data is RankCateBean) {
                        (it.data as RankCateBean).selected = false
                    }
                }
                adapter.notifyDataSetChanged()
                // A position value of 1 is handled as a main-category pick and clears the
                // sub-category. Any other value treats bean as a sub-category whose parent becomes
                // yearCate. In both cases latestDate comes from the clicked bean's recent value.
                if (position == 1) {
                    // main
                    viewModel.yearCate = bean
                    viewModel.yearSubCate = null
                    viewModel.latestDate = bean.recent
                } else {
                    // sub
                    viewModel.yearCate = bean.parent
                    viewModel.yearSubCate = bean
                    viewModel.latestDate = bean.recent
                }
                setResult(rankFragment, Activity.RESULT_OK, null)
                dismiss()

            }
        })
        binding.close.setOnClickListener {
            dismiss()
        }
    }
}
