/*
 * Builds a tab bar for the related-content section with one tab per non-empty list, articles
 * before bookmarks. It forwards tab selections to the adapter's listener as 0 for articles or 1
 * for bookmarks. Each bind detaches the previous listener, rebuilds the tabs and selects the tab
 * matching selectedType. Only when both tabs exist does it attach a new selection listener, and it
 * does so in a posted task, so the selections made during bind are not forwarded.
 */
package com.bralalix.newstudios.bookmark.detail

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRelatedContent
import com.ns.module.common.bean.VideoCardBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelateTabBinding

class ItemBookmarkDetailRelateTabHolder(
    val binding: ItemBookmarkDetailRelateTabBinding,
    val relateTabListener: BookmarkAdapter.RelateTabSelectedListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<BookmarkRelatedContent> {

    private var content: BookmarkRelatedContent? = null
    private var articleList: List<VideoCardBean>? = null
    private var bookmarkList: List<BookmarkBean>? = null

    private var articleTab : TabLayout.Tab? = null
    private var bookmarkTab : TabLayout.Tab? = null

    /**
     * Keeps the attached listener so that it can be removed before a rebind or a re-attach, which
     * stops listeners from piling up on the TabLayout.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    init {
        // Relies on the binding root already carrying layout params and stretches it to the full
        // screen width.
        val layoutParams = itemView.layoutParams
        layoutParams.width = DensityUtil2.getScreenWidth(itemView.context)
        itemView.layoutParams = layoutParams
    }

    private fun addTabSelectionListener(holder: ItemBookmarkDetailRelateTabHolder){
        // Removing any earlier listener keeps only one attached, even when a posted task runs
        // after another bind has happened.
        holder.tabSelectedListener?.let { holder.binding.relateContainerTab.removeOnTabSelectedListener(it) }
        val listener = object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The lists are read from the holder at selection time. Position 0 reports 0, or 1
                // when the articles are empty; position 1 reports 1 only when bookmarks exist and
                // otherwise sends nothing.
                if (tab.position == 0){
                    if (holder.articleList.isNullOrEmpty()){
                        holder.relateTabListener?.onRelateTabSelected(1)
                    }else{
                        holder.relateTabListener?.onRelateTabSelected(0)
                    }
                }else{
                    if (!holder.bookmarkList.isNullOrEmpty()){
                        holder.relateTabListener?.onRelateTabSelected(1)
                    }
                }
                // The selection is reported to Sensors every time, including when nothing is sent
                // to the adapter.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // do nothing
            }

        }
        holder.tabSelectedListener = listener
        holder.binding.relateContainerTab.addOnTabSelectedListener(listener)
    }


    override fun onBindData(position: Int, content: BookmarkRelatedContent?) {
        this.content = content
        articleList = content?.articleList?.toList()
        bookmarkList = content?.bookmarkList?.toList()
        // Detaching first keeps the tab removal, additions and selection below from reaching the
        // old listener.
        tabSelectedListener?.let { binding.relateContainerTab.removeOnTabSelectedListener(it) }
        tabSelectedListener = null
        articleTab = null
        bookmarkTab = null
        binding.relateContainerTab.removeAllTabs()
        val tabLayout = binding.relateContainerTab
        if (!articleList.isNullOrEmpty()){
            val tab = tabLayout.newTab().setText("相关推荐作品")
            articleTab = tab
            tabLayout.addTab(tab)
        }
        if (!bookmarkList.isNullOrEmpty()){
            val tab = tabLayout.newTab().setText("相关推荐收藏夹")
            bookmarkTab = tab
            tabLayout.addTab(tab)
        }

        // 根据 selectedType 选中对应的 tab
        if (content?.selectedType == 0) {
            binding.relateContainerTab.selectTab(articleTab)
        } else if (content?.selectedType == 1) {
            binding.relateContainerTab.selectTab(bookmarkTab)
        }

        // With a single tab there is nothing to switch to, so no listener is attached; posting
        // delays the attach until after this bind's selection has been applied.
        if (binding.relateContainerTab.tabCount == 2){
            binding.relateContainerTab.post {
                addTabSelectionListener(this)
            }
        }

    }
}
