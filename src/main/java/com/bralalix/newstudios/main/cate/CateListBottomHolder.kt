/*
 * Fills one recycler item with a grid of category cells, three per row, each inflated from a
 * shared cell layout. On every bind the holder clears its container and walks the list. It opens a
 * new TableRow at each multiple of three and adds a cell to the current row. Each cell gets the
 * category name, an icon loaded according to the theme, a fixed column width and a click handler
 * that passes the CategoryBean to the optional CateAdapter listener.
 */
package com.bralalix.newstudios.main.cate

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import aspect.ClickAspect
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.databinding.ItemCateListBottomBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.loadImageInto
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import app.theme.ThemeSettings

@StabilityInferred(parameters = 0)
class CateListBottomHolder constructor(val binding: ItemCateListBottomBinding, val clickListener: CateAdapter.ICateClickListener?) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<List<CategoryBean>> {

    /**
     * This is computed once per holder, on first use: screen width minus the reserved dimension,
     * divided by three with integer division. For example, (1080 - 60) / 3 = 340 px.
     */
    private val columnWidth by lazy {
        (DensityUtil2.getScreenWidth(itemView.context) - itemView.resources.getDimensionPixelSize(R.dimen.discovery_category_three_column_reserved_width)) / 3
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, list: List<CategoryBean>) {
        // Holders are reused, so rows from an earlier bind must be removed first, or cells would
        // pile up.
        binding.layout.removeAllViews()
        var tableRow: ViewGroup? = null
        // Seven categories open rows at indices 0, 3 and 6, holding 3, 3 and 1 cells. Index 0
        // always opens a row, so tableRow is set before its first use below, and an empty list
        // adds nothing.
        list.forEachIndexed { index, it ->
            if (index % 3 == 0) {
                tableRow = TableRow(itemView.context)
                binding.layout.addView(tableRow)
            }

            val view = View.inflate(itemView.context, R.layout.item_cate_layout, null)
            tableRow!!.addView(view)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val name = view.findViewById<TextView>(R.id.name)
            val container = view.findViewById<ConstraintLayout>(R.id.container)
            name.text = it.category_name
            if (ThemeSettings.isDarkTheme.value == true) {
                try {
                    // A null icon throws here, and the catch turns that into a placeholder load.
                    icon.loadImageInto(it.icon!!)
                } catch (e: Exception) {
                    ImageLoader2.loadPlaceholderImage(itemView.context, it.icon, icon)
                }
            } else {
                ImageLoader2.loadPlaceholderImage(itemView.context, it.icon, icon)
            }
            view.setOnClickListener { v ->
                onItemClick(this, it, v)
            }
            // The column width is applied only when the container's params are
            // FrameLayout.LayoutParams; any other type keeps its inflated width.
            container.updateLayoutParams<ViewGroup.LayoutParams> {
                (this as? FrameLayout.LayoutParams)?.width = columnWidth
            }
        }
    }

    /**
     * Runs the click aspect, then notifies the listener if one is present, then records the click
     * for Sensors tracking.
     */
    @SensorsDataInstrumented
    private fun onItemClick(holder: CateListBottomHolder, bean: CategoryBean, view: View) {
        ClickAspect.onViewClick(view)
        holder.clickListener?.onCateItemClick(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
