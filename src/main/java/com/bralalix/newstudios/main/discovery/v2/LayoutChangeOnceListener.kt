/*
 * Defers an action-layout update until after layout. On the first layout change of the watched
 * view, it unregisters itself and posts a PostLayoutRunnable to the recycler view.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.FunctionBean

/**
 * Listens for a single layout change, then posts [PostLayoutRunnable] to [recyclerView].
 */
class LayoutChangeOnceListener(
    private val recyclerView: RecyclerView,
    private val fragment: Discovery2Fragment,
    private val adapter: Discovery2Adapter,
    private val list: List<FunctionBean>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes from posting the update again.
        view.removeOnLayoutChangeListener(this)
        recyclerView.post(PostLayoutRunnable(fragment, adapter, list))
    }
}
