/*
 * Shows a mixed list of education rows in a RecyclerView. Each AdapterData item carries an integer
 * type, which picks the row's binding and holder, and a data payload, which is handed to that
 * holder. getItemViewType reads the type, onCreateViewHolder maps types 1 to 12 to a holder and
 * passes it the matching click listener, and onBindViewHolder forwards the payload. The context
 * comes from the attached RecyclerView and is cleared on detach, so every inflation relies on the
 * adapter being attached first. Each holder receives the listener value once, at construction, so
 * listener setters need to run before rows are created.
 */
package com.ns.module.edu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.databinding.ItemEduAdBannerLayoutBinding
import com.ns.module.edu.databinding.ItemEduBannerLayoutBinding
import com.ns.module.edu.databinding.ItemEduCourseLayoutBinding
import com.ns.module.edu.databinding.ItemEduFillCardLayoutBinding
import com.ns.module.edu.databinding.ItemEduFunctionItemLayoutBinding
import com.ns.module.edu.databinding.ItemEduFunctionLayoutBinding
import com.ns.module.edu.databinding.ItemEduGridCardBinding
import com.ns.module.edu.databinding.ItemEduHorizontalFunctionItemLayoutBinding
import com.ns.module.edu.databinding.ItemEduHorizontalFunctionLayoutBinding
import com.ns.module.edu.databinding.ItemEduSearchEmptyLayoutBinding
import com.ns.module.edu.databinding.ItemEduSearchTitleLayoutBinding
import com.ns.module.edu.databinding.ItemEduTitleLayoutBinding
import com.ns.module.edu.holder.CourseHolder
import com.ns.module.edu.holder.EduAdBannerHolder
import com.ns.module.edu.holder.EduBannerHolder
import com.ns.module.edu.holder.EduFillCardHolder
import com.ns.module.edu.holder.EduFunctionHolder
import com.ns.module.edu.holder.EduFunctionItemHolder
import com.ns.module.edu.holder.EduGridCardHolder
import com.ns.module.edu.holder.EduHorizontalFunctionHolder
import com.ns.module.edu.holder.EduHorizontalFunctionItemHolder
import com.ns.module.edu.holder.EduSearchEmptyHolder
import com.ns.module.edu.holder.EduSearchTitleHolder
import com.ns.module.edu.holder.EduTitleHolder
import com.ns.module.edu.holder.IEduListener

/**
 * Holds one optional listener per row family and passes each to every holder it builds for the
 * matching types.
 */
class EduAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Set in onAttachedToRecyclerView and set back to null in onDetachedFromRecyclerView; every
     * LayoutInflater in onCreateViewHolder is built from it.
     */
    private var context: Context? = null

    /**
     * All listeners start as null and are passed into holder constructors as they stand, so a
     * holder built before a setter call keeps the earlier value, possibly null.
     */
    private var bannerListener: IEduListener.OnBannerListener? = null
    private var functionListener: IEduListener.OnFunctionListener? = null
    private var adBannerListener: IEduListener.OnAdBannerListener? = null
    private var horizontalFunctionListener: IEduListener.OnHorizontalFunctionListener? = null
    private var gridCardListener: IEduListener.OnGridCardListener? = null
    private var fillCardListener: IEduListener.OnFillCardListener? = null
    private var titleListener: IEduListener.OnTitleListener? = null
    private var searchEmptyListener: IEduListener.OnSearchEmptyListener? = null
    private var courseListener: IEduListener.OnCourseListener? = null

    fun setAdBannerListener(adBannerListener: IEduListener.OnAdBannerListener?) {
        this.adBannerListener = adBannerListener
    }

    fun setBannerListener(bannerListener: IEduListener.OnBannerListener?) {
        this.bannerListener = bannerListener
    }

    fun setGridCardListener(gridCardListener: IEduListener.OnGridCardListener?) {
        this.gridCardListener = gridCardListener
    }

    fun setCourseListener(courseListener: IEduListener.OnCourseListener?) {
        this.courseListener = courseListener
    }

    /**
     * The item's stored type decides which branch of onCreateViewHolder builds the row, and any
     * value outside 1 to 12 makes that method throw.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun setFillCardListener(fillCardListener: IEduListener.OnFillCardListener?) {
        this.fillCardListener = fillCardListener
    }

    fun setFunctionListener(functionListener: IEduListener.OnFunctionListener?) {
        this.functionListener = functionListener
    }

    fun setHorizontalFunctionListener(horizontalFunctionListener: IEduListener.OnHorizontalFunctionListener?) {
        this.horizontalFunctionListener = horizontalFunctionListener
    }

    fun setSearchEmptyListener(searchEmptyListener: IEduListener.OnSearchEmptyListener?) {
        this.searchEmptyListener = searchEmptyListener
    }

    fun setTitleListener(titleListener: IEduListener.OnTitleListener?) {
        this.titleListener = titleListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context;
    }

    /**
     * Passes the position and the item's payload to holders that implement the bind interface;
     * holders without it are left unbound. The cast cannot check the type argument at runtime, so
     * the payload's type is not verified here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    /**
     * Every branch inflates with attachToParent false, because RecyclerView adds the item view to
     * the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> EduBannerHolder(
                ItemEduBannerLayoutBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), bannerListener
            )
            2 -> EduAdBannerHolder(
                ItemEduAdBannerLayoutBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), adBannerListener
            )
            3 -> EduGridCardHolder(
                ItemEduGridCardBinding.inflate(LayoutInflater.from(context), parent, false),
                gridCardListener
            )
            4 -> EduTitleHolder(
                ItemEduTitleLayoutBinding.inflate(LayoutInflater.from(context), parent, false),
                titleListener
            )
            5 -> EduFunctionHolder(
                ItemEduFunctionLayoutBinding.inflate(LayoutInflater.from(context), parent, false),
                functionListener
            )
            6 -> EduHorizontalFunctionHolder(
                ItemEduHorizontalFunctionLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ), horizontalFunctionListener
            )
            // Item-level function rows share functionListener with the type 5 container rows.
            7 -> EduFunctionItemHolder(
                ItemEduFunctionItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false),
                functionListener
            )
            // Item-level horizontal rows share horizontalFunctionListener with the type 6
            // container rows.
            8 -> EduHorizontalFunctionItemHolder(
                ItemEduHorizontalFunctionItemLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ), horizontalFunctionListener
            )
            9 -> EduFillCardHolder(
                ItemEduFillCardLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ), fillCardListener
            )
            10 -> EduSearchEmptyHolder(
                ItemEduSearchEmptyLayoutBinding.inflate(LayoutInflater.from(context), parent, false),
                searchEmptyListener
            )
            // Search title rows reuse the titleListener given to type 4 title rows.
            11 -> EduSearchTitleHolder(
                ItemEduSearchTitleLayoutBinding.inflate(LayoutInflater.from(context), parent, false),
                titleListener
            )
            12 -> CourseHolder(
                ItemEduCourseLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ), courseListener
            )
            else -> {
                // An unmapped viewType fails at once with an IllegalArgumentException that
                // includes the value, instead of returning a placeholder holder.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the reference so the adapter no longer holds the RecyclerView's context after
        // detaching.
        context = null
    }

    /**
     * Window and recycle callbacks reach only holders that extend BaseViewHolder; all other
     * holders are skipped.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The base implementation runs before the holder is told that it left the window.
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    /**
     * Forwards recycling to the holder's onViewRecycled2 before the holder is reused for another
     * position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }
}
