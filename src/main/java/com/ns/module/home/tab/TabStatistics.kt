/*
 * Sends custom tab analytics through StatisticsManager: a tab click event, and the ordered titles
 * of the chosen tabs.
 */
package com.ns.module.home.tab

import com.ns.module.common.utils.StatisticsManager

public object TabStatistics {

    @JvmStatic
    public fun reportStatistics() {
        StatisticsManager.trackDefinedTabClick()
    }

    public fun reportTabTitles(tabIds: Set<Long>) {
        val list = ArrayList<String>()
        var i = 1
        // Numbering counts only tabs found in allTabMap. For example, ids {5, 9, 7} with 9 missing
        // give "1-A" and "2-C".
        tabIds.forEach {
            val tab = HomeTabManager.allTabMap.get(it)
            if (tab != null) {
                list.add("${i++}-${tab.title}")
            }
        }
        StatisticsManager.trackUserDefinedTab(list)
    }
}
