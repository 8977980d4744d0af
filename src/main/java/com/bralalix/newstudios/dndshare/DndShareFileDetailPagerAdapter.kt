/*
 * Serves two fixed pages, an info page and a review page, to a pager-style RecyclerView. Both page
 * views are inflated once up front and exposed through their bindings, so callers fill them
 * directly. Each holder is just an empty container that the page view is moved into on bind and
 * removed from on recycle.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.databinding.PageDndShareFileInfoBinding
import com.bralalix.newstudios.databinding.PageDndShareFileReviewBinding

class DndShareFileDetailPagerAdapter(inflater: LayoutInflater) :
    RecyclerView.Adapter<DndShareFileDetailPagerAdapter.PageHolder>() {
    class PageHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    val infoBinding: PageDndShareFileInfoBinding = PageDndShareFileInfoBinding.inflate(inflater)
    val reviewBinding: PageDndShareFileReviewBinding = PageDndShareFileReviewBinding.inflate(inflater)
    private val pages: List<FrameLayout> = listOf(infoBinding.root, reviewBinding.root)

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        // Pages are reused views, so detach them from any previous container first
        (page.parent as? ViewGroup)?.removeView(page)
        // Clears anything left in the reused container so it holds exactly one page.
        holder.container.removeAllViews()
        // Pages were inflated without a parent, so the fill-parent layout params are set here.
        holder.container.addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onViewRecycled(holder: PageHolder) {
        holder.container.removeAllViews()
    }
}
