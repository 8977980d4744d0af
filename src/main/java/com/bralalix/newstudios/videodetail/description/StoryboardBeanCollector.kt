/*
 * Adapts the dialog into a flow collector, handing each emitted StoryboardBean straight to its
 * applyStoryboard.
 */
package com.bralalix.newstudios.videodetail.description

import com.ns.module.common.bean.StoryboardBean
import kotlinx.coroutines.flow.FlowCollector

internal class StoryboardBeanCollector(
    private val dialog: StoryboardDetailDialog
) : FlowCollector<StoryboardBean> {
    override suspend fun emit(value: StoryboardBean) {
        dialog.applyStoryboard(value)
    }
}
