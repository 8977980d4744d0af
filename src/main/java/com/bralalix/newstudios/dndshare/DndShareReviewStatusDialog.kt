/*
 * Bottom sheet that lists review states as tappable rows and reports the one picked. Options come
 * from defaultOptions or fromCategories. init sorts them unless the sheet is clearable, gives
 * known types fixed labels, marks the row matching selectedType and builds rows through
 * DndShareViewFactory before placing them on the blurred sheet. Tapping a row dismisses the sheet
 * and then calls onSelected.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowInsetsControllerCompat
import com.ns.module.common.bean.DndShareReviewCategory
import com.bralalix.newstudios.R

@StabilityInferred(parameters = 0)
class DndShareReviewStatusDialog(
    context: Context,
    private val title: String,
    private val options: List<ReviewOption>,
    private val selectedType: String?,
    private val clearable: Boolean,
    private val onSelected: (ReviewOption?) -> Unit
) : DndShareBlurBottomSheetDialog(context, blurRadius = 40f, scale = 0.85f, roundRadiusDp = 0f, themeResId = R.style.MaterialDialogRounded) {

    /**
     * fromCategories fills both id and type from the category type; color is the swatch shown in
     * the row.
     */
    data class ReviewOption(
        val id: String,
        val type: String,
        val label: String,
        val color: Int
    )

    class ReviewTypeComparator : Comparator<ReviewOption> {
        override fun compare(first: ReviewOption, second: ReviewOption): Int {
            // order: Pending, Reviewing, Completed, None, then any other type
            val o1 = when (first.type) {
                "Pending" -> 0
                "Reviewing" -> 1
                "Completed" -> 2
                "None" -> 3
                else -> 4
            }
            val o2 = when (second.type) {
                "Pending" -> 0
                "Reviewing" -> 1
                "Completed" -> 2
                "None" -> 3
                else -> 4
            }
            // Equal ranks return 0, and sortedWith is stable, so options of the same or an unknown
            // type keep their incoming order.
            return compareValues(o1, o2)
        }
    }

    init {
        val content = DndShareViewFactory.createSectionHeader(context, title)

        // Clearable sheets keep the caller's order; otherwise the states are put in the fixed
        // review order.
        val sortedOptions = if (clearable) options else options.sortedWith(ReviewTypeComparator())

        sortedOptions.forEach { option ->
            val labelText = when (option.type) {
                "Pending" -> "待审阅"
                "Reviewing" -> "审阅中"
                "Completed" -> "审阅完成"
                "None" -> if (clearable) "未标注" else "移除审阅"
                else -> option.label
            }
            // Selection matches by type, not id, so a null selectedType marks no row.
            // Non-clearable sheets force gray label text.
            DndShareViewFactory.addOptionRow(
                container = content,
                label = labelText,
                selected = option.type == selectedType,
                forceGrayText = !clearable,
                colorDrawable = option.color
            ) {
                dismiss()
                // In clearable mode, tapping the already selected state reports null to clear it;
                // every other tap reports the option.
                onSelected(if (clearable && option.type == selectedType) null else option)
            }
        }

        setBlurContent(content, context.getDrawable(R.drawable.dnd_bg_member_permission_sheet))
    }

    /**
     * Window styling is applied in onStart, once the dialog window exists. Navigation bar icons
     * are dark in day mode and light at night.
     */
    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setDimAmount(0.5f)
            window.navigationBarColor = window.context.getColor(R.color.dnd_member_permission_navigation)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                !DndShareUi.isNightMode(window.context)
        }
    }

    companion object {
        private val SUPPORTED_TYPES: Set<String> = setOf("Pending", "Reviewing", "Completed", "None")

        fun defaultOptions(): List<ReviewOption> {
            return listOf(
                ReviewOption("", "Pending", "待审阅", Color.rgb(255, 98, 0)),
                ReviewOption("", "Reviewing", "审阅中", Color.rgb(255, 183, 0)),
                ReviewOption("", "Completed", "已完成", Color.rgb(4, 249, 5)),
                ReviewOption("", "None", "未设置", Color.rgb(226, 232, 240))
            )
        }

        fun fromCategories(categories: List<DndShareReviewCategory>): List<ReviewOption> {
            // Missing types and names become empty strings. Mapping happens before filtering, so
            // entries with an empty or unsupported type are dropped.
            return categories.map {
                ReviewOption(
                    id = it.type.orEmpty(),
                    type = it.type.orEmpty(),
                    label = it.name.orEmpty(),
                    color = colorFor(it.type.orEmpty())
                )
            }.filter { SUPPORTED_TYPES.contains(it.type) }
        }

        /**
         * Any type other than the three active states, including None and unknown ones, gets the
         * neutral color.
         */
        fun colorFor(type: String): Int {
            return when (type) {
                "Pending" -> Color.rgb(255, 98, 0)
                "Reviewing" -> Color.rgb(255, 183, 0)
                "Completed" -> Color.rgb(4, 249, 5)
                else -> Color.rgb(226, 232, 240)
            }
        }
    }
}
