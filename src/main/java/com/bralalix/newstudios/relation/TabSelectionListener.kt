/*
 * Keeps the bold typeface on the selected tab's custom TextView: selecting a tab bolds it and
 * unselecting resets it to the default typeface.
 */
package com.bralalix.newstudios.relation

import android.graphics.Typeface
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TabSelectionListener internal constructor() : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a TextView custom view are left unchanged; the selection is then reported
        // to the analytics helper.
        val view = tab.customView as? TextView
        view?.typeface = Typeface.DEFAULT_BOLD
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView as? TextView
        view?.typeface = Typeface.DEFAULT
    }
}
