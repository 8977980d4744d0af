/*
 * Adapter for the rank result list. Each item's AdapterData type is its view type, and
 * onCreateViewHolder uses it to inflate the matching binding and holder. Holders get one of four
 * click listeners, or none for the dividers. onBindViewHolder passes each item's data to holders
 * that implement OnHolderBindDataListener. The companion's type codes are also read by
 * RankSpanSizeLookup and RankYearResultCreatorDecoration, so the three must agree.
 */
package com.bralalix.newstudios.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.ItemRankResultButtonBinding
import com.ns.module.common.databinding.ItemRankResultTopMonthBinding
import com.ns.module.common.databinding.ItemRankResultTopTypeBinding
import com.ns.module.common.databinding.ItemRankResultTopYearBinding
import com.ns.module.common.databinding.ItemRankResultYearArticleBinding
import com.ns.module.common.databinding.ItemRankResultYearBrandBinding
import com.ns.module.common.databinding.ItemRankResultYearUserBinding
import com.bralalix.newstudios.databinding.ItemRankResultArticleBinding
import com.bralalix.newstudios.databinding.ItemRankYearResultDiv10Binding
import com.bralalix.newstudios.databinding.ItemRankYearResultDiv4Binding
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener

class RankResultAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * A holder gets whatever listener is set when it is created, so a setter called later does not
     * reach holders that already exist.
     */
    private var articleClickListener: OnRankResultArticleItemClickListener? = null
    private var yearArticleClickListener: OnRankResultYearArticleItemClickListener? = null
    private var topClickListener: OnRankResultTopClickListener? = null
    private var buttonClickListener: OnRankResultButtonClickListener? = null

    fun setArticleClickListener(articleClickListener: OnRankResultArticleItemClickListener) {
        this.articleClickListener = articleClickListener
    }

    fun setButtonClickListener(buttonClickListener: OnRankResultButtonClickListener) {
        this.buttonClickListener = buttonClickListener
    }

    /**
     * Only this setter takes null, which clears the top listener for holders created afterward.
     */
    fun setTopClickListener(topClickListener: OnRankResultTopClickListener?) {
        this.topClickListener = topClickListener
    }

    fun setYearArticleClickListener(yearArticleClickListener: OnRankResultYearArticleItemClickListener) {
        this.yearArticleClickListener = yearArticleClickListener
    }

    /**
     * The three top holders share topClickListener, and the brand, creator and year-article
     * holders share yearArticleClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TOP_TYPE -> {
                val binding: ItemRankResultTopTypeBinding =
                    ItemRankResultTopTypeBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultTopTypeHolder(binding, topClickListener)
            }

            TOP_MONTH -> {
                val binding: ItemRankResultTopMonthBinding =
                    ItemRankResultTopMonthBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultTopMonthHolder(binding, topClickListener)
            }

            TOP_YEAR -> {
                val binding: ItemRankResultTopYearBinding =
                    ItemRankResultTopYearBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultTopYearHolder(binding, topClickListener)
            }
            ARTICLE -> {
                val binding: ItemRankResultArticleBinding =
                    ItemRankResultArticleBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                // Only the article holder gets articleClickListener.
                ItemRankResultArticleHolder(binding, articleClickListener)
            }
            YEAR_BRAND -> {
                val binding: ItemRankResultYearBrandBinding =
                    ItemRankResultYearBrandBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultYearBrandHolder(binding, yearArticleClickListener)
            }
            YEAR_CREATOR -> {
                val binding: ItemRankResultYearUserBinding =
                    ItemRankResultYearUserBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultYearCreatorHolder(binding, yearArticleClickListener)
            }
            BUTTON -> {
                val binding: ItemRankResultButtonBinding =
                    ItemRankResultButtonBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                // Button clicks go to buttonClickListener.
                ItemRankResultButtonHolder(binding, buttonClickListener)
            }
            YEAR_ARTICLE -> {
                val binding: ItemRankResultYearArticleBinding =
                    ItemRankResultYearArticleBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultYearArticleHolder(binding, yearArticleClickListener)
            }

            DIV_4 -> {
                val binding: ItemRankYearResultDiv4Binding =
                    ItemRankYearResultDiv4Binding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                // Divider holders take no listener.
                ItemRankResultYearDiv4Holder(binding)
            }
            DIV_10 -> {
                val binding: ItemRankYearResultDiv10Binding =
                    ItemRankYearResultDiv10Binding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemRankResultYearDiv10Holder(binding)
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the item at this position, so it is exactly the code
        // matched in onCreateViewHolder.
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that don't implement OnHolderBindDataListener get no data; the cast to Any?
        // means the data's type is not checked here.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    /**
     * View-type codes 1 to 10 must stay distinct. BUTTON_SHARE, BUTTON_DATE and BUTTON_CATE are
     * strings, separate from the Int view types.
     */
    companion object {
        const val YEAR_BRAND = 5
        const val YEAR_CREATOR = 6
        const val TOP_TYPE = 1
        const val TOP_MONTH = 2
        const val TOP_YEAR = 3
        const val ARTICLE = 4
        const val BUTTON = 7
        const val BUTTON_SHARE = "share"
        const val BUTTON_DATE = "date"
        const val BUTTON_CATE = "cate"
        const val YEAR_ARTICLE = 8
        const val DIV_4 = 9
        const val DIV_10 = 10
    }

    /**
     * Adds a share callback with the position and a bean that may be null.
     */
    interface OnRankResultArticleItemClickListener :
        OnHolderItemClickListener {
        fun onShareRankClick(position: Int, bean: VideoCardBean?)
    }

    interface OnRankResultButtonClickListener {
        /**
         * isMonth defaults to null, so callers may leave it out.
         */
        fun onRankButtonClick(type: String, isMonth: Boolean? = null)
    }

    interface OnRankResultTopClickListener {
        fun onTipClick(tip: String?)
    }

    /**
     * Adds nothing to OnHolderItemClickListener and is used as the listener type for the year
     * holders.
     */
    interface OnRankResultYearArticleItemClickListener :
        OnHolderItemClickListener
}
