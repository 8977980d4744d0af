/*
 * Applies a successful hide-follow update: for each emitted response it sets the follow switch and
 * followListPrivate to the requested value, then calls reportFollowListStat.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class HideFollowCollector(
    private val activity: PrivateSettingActivity,
    private val checked: Boolean
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        val binding = activity.binding
        binding.followSwitch.setChecked(checked)
        activity.followListPrivate = checked
        activity.reportFollowListStat()
    }
}
