/*
 * Applies a successful hide-fans update: for each emitted response it sets the fans switch and
 * fansListPrivate to the requested value, then calls reportFansListStat.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class HideFansCollector(
    private val activity: PrivateSettingActivity,
    private val checked: Boolean
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        val binding = activity.binding
        binding.fansSwitch.setChecked(checked)
        activity.fansListPrivate = checked
        activity.reportFansListStat()
    }
}
