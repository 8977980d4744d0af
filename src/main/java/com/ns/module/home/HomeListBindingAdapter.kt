/*
 * Data-binding adapters that set up the home feed list and its pull-to-refresh container from XML
 * attributes. The three layout adapters install or reuse a LayoutManagerWithCompletedV2 whose span
 * lookup asks the list's adapter for view types. Each then replaces all item decorations with one
 * card decoration. The refresh and load-more adapters push item lists into that same adapter, and
 * ignore null lists. After a refresh, a Runnable stored in the view tag
 * home_list_after_refresh_bound runs, either at once or after a posted scroll to the top.
 */
package com.ns.module.home

import android.util.Log
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.card.export.CardViewDecoration2
import com.ns.module.card.export.CardViewDecoration3
import com.ns.module.card.export.CardViewDecoration4
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import adapter.AdapterLookup

@BindingAdapter("homeList")
fun setHomeListLayout(recyclerView: LoadMoreRecyclerView, spanCount: Int) {
    val myItemDecoration = CardViewDecoration2(recyclerView.context)
    // Fetched once per binding; the span lookup below keeps this reference and queries the adapter
    // held at bind time.
    val adapter = AdapterLookup[recyclerView]

    val layoutManager =
        LayoutManagerWithCompletedV2(recyclerView.context, spanCount)

    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // The last position always takes 2 spans; otherwise view types 102 and 109 take 1 and all
        // others take 2. With spanCount 2 and 5 items, position 4 spans 2 whatever its type, while
        // two adjacent type-102 items share one row.
        override fun getSpanSize(position: Int): Int {
            if (position == layoutManager.itemCount - 1) {
                return 2
            }
            return when (adapter.getItemViewType(position)) {
                102, 109 -> 1
                else -> 2
            }
        }
    }
    recyclerView.layoutManager = layoutManager

    try {
        if (recyclerView.itemDecorationCount != 0) {
            // Removing from the highest index down keeps the remaining indices valid, and clearing
            // first means repeated bindings leave one decoration instead of stacking them.
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
    } catch (e: Exception) {
        // Failures while removing are only printed; the new decoration is still added below.
        e.printStackTrace()
    }


    recyclerView.addItemDecoration(myItemDecoration)
}

@BindingAdapter("homeList2")
fun bindHomeListFilter(recyclerView: LoadMoreRecyclerView, showFilter: SingleLiveData<Boolean>) {
    // A null or false value selects CardViewDecoration2; only true selects CardViewDecoration3.
    val filter = showFilter.value == true
    val myItemDecoration = if (filter) {
        CardViewDecoration3(recyclerView.context)
    } else {
        CardViewDecoration2(recyclerView.context)
    }
    val adapter = AdapterLookup[recyclerView]

    val current = recyclerView.layoutManager
    // An existing LayoutManagerWithCompletedV2 is kept with its own span count; any other or
    // missing manager is replaced by a new 2-span one.
    val layoutManager = (current as? LayoutManagerWithCompletedV2)
        ?: LayoutManagerWithCompletedV2(recyclerView.context, 2)

    // Reassigned on every binding so the lookup uses the adapter fetched in this call.
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position == layoutManager.itemCount - 1) {
                return 2
            }
            return when (adapter.getItemViewType(position)) {
                102, 109 -> 1
                else -> 2
            }
        }
    }

    // Only switch layout manager on semantic layout change, not every time data arrives.
    if (Log.isLoggable("FeedTrace", Log.DEBUG)) {
        Log.d(
            "FeedTrace",
            "binding_manager old=${System.identityHashCode(recyclerView.layoutManager)} new=${System.identityHashCode(layoutManager)} filter=${filter}"
        )
    }
    // Identity comparison: when the manager was reused, the reassignment is skipped.
    if (recyclerView.layoutManager !== layoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    try {
        if (recyclerView.itemDecorationCount != 0) {
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    recyclerView.addItemDecoration(myItemDecoration)
}

@BindingAdapter("homeList4")
fun setHomeList4Layout(recyclerView: LoadMoreRecyclerView, spanCount: Int) {
    // Same setup as setHomeListLayout, but with CardViewDecoration4 as the single decoration.
    val myItemDecoration = CardViewDecoration4(recyclerView.context)
    val adapter = AdapterLookup[recyclerView]

    val layoutManager =
        LayoutManagerWithCompletedV2(recyclerView.context, spanCount)

    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position == layoutManager.itemCount - 1) {
                return 2
            }
            return when (adapter.getItemViewType(position)) {
                102, 109 -> 1
                else -> 2
            }
        }
    }
    recyclerView.layoutManager = layoutManager
    try {
        if (recyclerView.itemDecorationCount != 0) {
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    recyclerView.addItemDecoration(myItemDecoration)
}

@BindingAdapter("refreshLayoutStyle")
fun setRefreshLayoutStyle(refreshLayout: MagicRefreshLayout, scale: Boolean) {
    val res = refreshLayout.context.resources
    // Offset plus status bar height minus title height, e.g. 100 + 60 − 120 = 40 px; the result is
    // negative when the title is taller than the other two combined.
    val scaleDistance =
        res.getDimensionPixelSize(R.dimen.refresh_progress_top_offset) + StatusBarHeightHelper.getInstance().getStatusBarHeight(refreshLayout.context) - res.getDimensionPixelSize(R.dimen.title_height)
    refreshLayout.setProgressViewEndTarget(scale, scaleDistance)
    // All three color slots use one resource, so the scheme holds a single color.
    refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
}

/**
 * Both attributes must be set on the view for this adapter to apply, since requireAll defaults to
 * true.
 */
@BindingAdapter(value = ["onLoadMoreListener", "onCheckMoreContentListener"])
fun bindLoadListeners(refreshLayout: MagicRefreshLayout, onLoadMoreListener: MagicRefreshLayout.OnLoadingListener, onCheckMoreContentListener: LoadMoreRecyclerView.OnCheckMoreContentListener) {
    refreshLayout.setOnCheckMoreContentListener(onCheckMoreContentListener)
    refreshLayout.setOnLoadingListener(onLoadMoreListener)
}

@BindingAdapter("loadMore")
fun bindLoadMore(recyclerView: LoadMoreRecyclerView, items: List<ItemViewModel<*>>?) {
    if (items != null) {
        // Appends to the existing items rather than replacing them.
        AdapterLookup[recyclerView].appendItems(items)
    }
}

@BindingAdapter("refresh")
fun bindRefresh(recyclerView: LoadMoreRecyclerView, items: List<ItemViewModel<*>>?) {
    if (items != null) {
        AdapterLookup[recyclerView].replaceItems(items)
        recyclerView.visibility = View.VISIBLE
        // The as? cast skips a missing or non-Runnable tag; the Runnable runs synchronously after
        // the items are replaced and the list is shown.
        val runnable = recyclerView.getTag(R.id.home_list_after_refresh_bound) as? Runnable
        runnable?.run()
    }
}

@BindingAdapter("refresh2")
fun bindRefreshAndScrollTop(recyclerView: LoadMoreRecyclerView, items: List<ItemViewModel<*>>?) {
    if (items != null) {
        AdapterLookup[recyclerView].replaceItems(items)
        recyclerView.visibility = View.VISIBLE
        // Posting defers the scroll and the tag Runnable to a later pass of the view's message
        // queue, after the new items reach the adapter.
        recyclerView.post { scrollToTopAndRunTag(recyclerView) }
    }
}

private fun scrollToTopAndRunTag(autoLoadMoreRecyclerView: LoadMoreRecyclerView) {
    // The scroll is requested before the tag Runnable runs.
    autoLoadMoreRecyclerView.scrollToPosition(0)
    val runnable = autoLoadMoreRecyclerView.getTag(R.id.home_list_after_refresh_bound) as? Runnable
    runnable?.run()
}
