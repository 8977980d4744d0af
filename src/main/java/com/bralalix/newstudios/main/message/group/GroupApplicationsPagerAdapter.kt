/*
 * Drives a two-page pager of pending and handled applications, where both pages draw from one
 * shared list. Until setApplications or refreshPages runs, pending is true and both pages show
 * their loading state; either call clears it and rebinds both pages. Attached page holders are
 * tracked so that refreshHolders can end their refresh spinners.
 */
package com.bralalix.newstudios.main.message.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.bralalix.newstudios.databinding.ItemGroupApplicationsPageBinding

class GroupApplicationsPagerAdapter(
    private val action: (V2TIMGroupApplication, Boolean) -> Unit,
    private val refresh: () -> Unit
) : RecyclerView.Adapter<GroupApplicationsPageViewHolder>() {

    private val holders = LinkedHashSet<GroupApplicationsPageViewHolder>()
    private var applications: List<V2TIMGroupApplication> = emptyList()
    private var pending = true

    fun setApplications(data: List<V2TIMGroupApplication>) {
        // Copied so that later changes to the caller's list do not alter the pages.
        applications = data.toList()
        pending = false
        // notifyItemRangeChanged takes a start and a count, so 0 and 2 cover both pages.
        notifyItemRangeChanged(PAGE_PENDING, PAGE_COUNT)
    }

    fun refreshHolders() {
        holders.forEach { it.finishRefresh() }
    }

    fun refreshPages() {
        // Only the first call does anything; after that, pages are rebound only by
        // setApplications.
        if (pending) {
            pending = false
            notifyItemRangeChanged(PAGE_PENDING, PAGE_COUNT)
        }
    }

    override fun onViewAttachedToWindow(holder: GroupApplicationsPageViewHolder) {
        holders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: GroupApplicationsPageViewHolder) {
        holders.remove(holder)
    }

    override fun getItemCount(): Int = PAGE_COUNT

    override fun onBindViewHolder(holder: GroupApplicationsPageViewHolder, position: Int) {
        holder.showApplications(applications, position == PAGE_PENDING, pending)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupApplicationsPageViewHolder =
        GroupApplicationsPageViewHolder(
            ItemGroupApplicationsPageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            action,
            refresh
        )

    private companion object {
        const val PAGE_PENDING = 0
        const val PAGE_COUNT = 2
    }
}
