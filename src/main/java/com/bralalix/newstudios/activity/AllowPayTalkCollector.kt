/*
 * Applies a successful allow-pay-talk update to the screen: for each response the request flow
 * emits, it sets the creator communication switch and strangerContact to the requested checked
 * value.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal class AllowPayTalkCollector(
    private val activity: PrivateSettingActivity,
    private val checked: Boolean
) : FlowCollector<JsonElement> {
    override suspend fun emit(value: JsonElement) {
        val binding = activity.binding
        binding.creatorCommunicationSwitch.setChecked(checked)
        activity.strangerContact = checked
    }
}
