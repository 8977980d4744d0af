/*
 * Updates the fragment header for each badge-check value a flow emits: it sets the badge dot, then
 * the count text, then makes the badge container visible.
 */
package com.bralalix.newstudios.main.me

import android.view.View
import com.ns.module.common.bean.BadgeCheckBean
import kotlinx.coroutines.flow.FlowCollector

class BadgeCheckCollector(
    private val fragment: MeNewFragment
) : FlowCollector<BadgeCheckBean> {

    override suspend fun emit(value: BadgeCheckBean) {
        updateBadgeView(value)
    }

    suspend fun updateBadgeView(bean: BadgeCheckBean) {
        // Only an explicit false hides the dot, and a null value still shows it.
        fragment.getBinding().header.badgeDot.visibility =
            if (bean.unReceiveExist == false) View.INVISIBLE else View.VISIBLE
        val creatorInfo = fragment.getUserInfo()
        val badgeCount = bean.getBadgeCountUI(creatorInfo?.getCount())
        // A count of 5 gives "5徽章", while a count of 0 gives just "徽章".
        fragment.getBinding().header.badgeDescription.text = "${badgeCount.takeIf { it != 0L } ?: ""}徽章"
        fragment.getBinding().header.meHeaderBadge.visibility = View.VISIBLE
    }
}
