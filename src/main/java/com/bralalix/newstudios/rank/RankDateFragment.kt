/*
 * Bottom sheet that lists the parent RankFragment's rank dates and returns the picked one. In
 * onStart the sheet's height is set to the screen height minus 120dp and the status bar, and it is
 * applied to the window, the sheet behavior and the inner container. In onViewCreated it builds
 * one item per date, marking the one that matches selectedDate, and binds them to the list. It
 * then scrolls to that item. Clicking a date stores it as latestDate, sends its year flag and year
 * back to the RankFragment and closes the sheet. It dismisses itself at once if the parent is not
 * a RankFragment or there are no dates.
 */
package com.bralalix.newstudios.rank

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
import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.databinding.DialogRankCateBinding
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class RankDateFragment : NSBottomLargeDialogFragment() {

    private lateinit var binding: DialogRankCateBinding
    /**
     * Filled once in onViewCreated and read again by scrollToSelectedDate.
     */
    private val dateItems = mutableListOf<AdapterData<*>>()
    private val dateAdapter = RankDateAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRankCateBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Uses the screen height when decorViewHeight is 0.
        val screenHeight =
            if (NSApplication.decorViewHeight != 0) NSApplication.decorViewHeight else DensityUtil2.getScreenHeight(
                context
            )
        // Leave a fixed gap plus the status bar above the sheet
        val offsetTop = DensityUtil2.dp2px(
            context,
            120f
        ) + StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        // Example: screen 2000px, 120dp at 3x density = 360px, status bar 80px, giving a height of
        // 1560px.
        val peekHeight = screenHeight - offsetTop
        val baseProxy = baseProxy
        baseProxy.setDialogAttr(DensityUtil2.getScreenWidth(context), peekHeight, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)

        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.let {
            it.peekHeight = peekHeight
            it.addBottomSheetCallback(bottomSheetCallback)
        }

        this.dialog?.window?.let {
            if (it.attributes != null) {
                // Gives the content container the same height as the sheet.
                view?.findViewById<View>(R.id.dialog_bottom_height_container)?.apply {
                    layoutParams?.height = peekHeight
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dates and the selection live in the parent's view model, so the sheet has nothing to
        // show without a RankFragment parent.
        val rankFragment = parentFragment as? RankFragment ?: run {
            dismiss()
            return
        }
        val likeResult = rankFragment.viewModel
        likeResult.dateList?.takeIf { it.isNotEmpty() }?.let { dates ->
            dates.forEach {
                val id = it.id
                val date = likeResult.selectedDate
                // If selectedDate is null, only dates whose id is null are marked.
                it.selected = id == date?.id
                val item = AdapterData<Any>(1, it)
                dateItems.add(item)
            }
            val layoutManager = LinearLayoutManager(context)

            dateAdapter.setData(dateItems)
            binding.recycleView.layoutManager = layoutManager
            binding.recycleView.adapter = dateAdapter
            dateAdapter.setItemClickListener(DateChangedListener(likeResult, this, rankFragment))
            // Posted so the scroll runs after this setup has finished.
            binding.recycleView.post { scrollToSelectedDate() }
            binding.close.setOnClickListener {
                dismiss()
            }
        } ?: kotlin.run {
            dismiss()
            return
        }
    }

    class DateChangedListener(
        private val likeResult: RankRepository,
        private val dateFragment: RankDateFragment,
        private val rankFragment: RankFragment?
    ) : RankDateAdapter.OnRankDateItemClickListener {
        override fun onDateChanged(bean: RankDateBean) {
            // Only latestDate is changed here; selectedDate keeps its old value.
            likeResult.latestDate = bean
            val bundle = Bundle().apply {
                putBoolean(BACK_KEY_IS_YEAR, bean.isYear)
                // A null year is sent as -1.
                putInt(BACK_KEY_YEAR, bean.year ?: -1)
            }
            // With no RankFragment, no result is sent, but the sheet still closes.
            rankFragment?.let { dateFragment.setResult(it, Activity.RESULT_OK, bundle) }
            dateFragment.dismiss()
        }
    }

    /**
     * indexOfFirst gives -1 when no item is selected, and in that case nothing is scrolled.
     */
    private fun scrollToSelectedDate() {
        dateItems.indexOfFirst {
            return@indexOfFirst it.data is RankDateBean && (it.data as RankDateBean).selected
        }.takeIf { it != -1 }?.let {
            binding.recycleView.scrollToPosition(it)
        }
    }

    companion object {
        const val BACK_KEY_IS_YEAR = "is_year"
        const val BACK_KEY_YEAR = "year"
    }
}
