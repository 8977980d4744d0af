package com.bralalix.newstudios.main.discovery.v2

import com.ns.module.common.bean.FunctionBean

/**
 * Applies the action layout for [list] once the RecyclerView has finished its layout pass.
 */
internal class PostLayoutRunnable(
    private val fragment: Discovery2Fragment,
    private val adapter: Discovery2Adapter,
    private val list: List<FunctionBean>
) : Runnable {

    /**
     * Reads list.size when this runs, not when it was posted, so a size change in between is
     * picked up.
     */
    override fun run() {
        fragment.updateActionLayout(adapter, list.size)
    }
}
