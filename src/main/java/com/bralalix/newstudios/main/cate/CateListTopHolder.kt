/*
 * Builds a category grid with two cells per row, each inflated from the shared cell layout and
 * sized by a two-column width. Each bind clears the table, opens a TableRow at every even index
 * and fills each cell. A cell gets the category name, an icon, the column width and a click
 * handler that passes the CategoryBean to the optional CateAdapter listener. Only categories that
 * pass both the dark-theme check and the name check use the direct image loader; every other cell
 * goes through the placeholder loader.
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
import com.ns.module.common.databinding.ItemCateListTopBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.loadImageInto
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import app.theme.ThemeSettings

@StabilityInferred(parameters = 0)
class CateListTopHolder(val binding: ItemCateListTopBinding, val clickListener: CateAdapter.ICateClickListener?) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<List<CategoryBean>> {

    /**
     * This is computed lazily, once per holder: screen width minus the two-column reserved
     * dimension, divided by two with integer division. For example, (1080 - 40) / 2 = 520 px.
     */
    private val columnWidth by lazy {
        (DensityUtil2.getScreenWidth(itemView.context) - itemView.resources.getDimensionPixelSize(R.dimen.discovery_category_two_column_reserved_width)) / 2
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, list: List<CategoryBean>) {
        // Clearing first stops a recycled holder from stacking new rows onto the rows of a
        // previous bind.
        binding.table.removeAllViews()
        var tableRow: ViewGroup? = null
        // Five categories open rows at indices 0, 2 and 4, holding 2, 2 and 1 cells. Index 0
        // always opens a row, so tableRow is never null at the !! below.
        list.forEachIndexed { index, it ->
            if (index % 2 == 0) {
                tableRow = TableRow(itemView.context)
                binding.table.addView(tableRow)
            }

            val view = View.inflate(itemView.context, R.layout.item_cate_layout, null)
            tableRow!!.addView(view)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val name = view.findViewById<TextView>(R.id.name)
            val container = view.findViewById<ConstraintLayout>(R.id.container)
            name.text = it.category_name
            // 深色模式下的《全球精选》分类图标单独加载，失败时回退到普通加载
            if (ThemeSettings.isDarkTheme.value == true && it.category_name?.contains("全球精选") == true) {
                try {
                    // A null icon throws NullPointerException here, and the catch handles it with
                    // a placeholder load.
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
            // Only FrameLayout.LayoutParams receive the column width; any other params type is
            // left as inflated.
            container.updateLayoutParams<ViewGroup.LayoutParams> {
                (this as? FrameLayout.LayoutParams)?.width = columnWidth
            }
        }
    }

    /**
     * Calls the click aspect first, then the optional listener, then Sensors click tracking.
     */
    @SensorsDataInstrumented
    private fun onItemClick(holder: CateListTopHolder, bean: CategoryBean, view: View) {
        ClickAspect.onViewClick(view)
        holder.clickListener?.onCateItemClick(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
