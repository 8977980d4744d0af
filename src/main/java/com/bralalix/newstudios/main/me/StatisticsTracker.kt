/*
 * Passes a my-page button event name on to StatisticsManager's click tracking.
 */
package com.bralalix.newstudios.main.me

import com.ns.module.common.utils.StatisticsManager

internal object StatisticsTracker {
    fun trackEvent(eventName: String) {
        StatisticsManager.trackMyPageButtonClick(eventName)
    }
}
