/*
 * Reads and writes the message chat settings through one endpoint, ApiConfig.MESSAGE_CHAT_SETTING.
 * A GET parses the response into MessageChatSettingResult. Each update function passes a single
 * named argument to buildSettingPromise and leaves the others null, so its POST body carries
 * exactly one setting. Callers get a Promise back and attach their own resolvers. JvmName gives
 * these top-level functions a fixed Java class name.
 */
@file:JvmName("MessageChatSettingApi")

package com.bralalix.newstudios.message

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.MessageChatSettingResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import me.galterix.utils.async.Promise

/**
 * Reads use the same endpoint constant as the updates below, and only the HTTP verb differs.
 */
fun fetchMessageChatSetting(): Promise<MagicApiResponse<MessageChatSettingResult>> {
    return MagicApiRequest.builder(MessageChatSettingResult::class.java)
        .get(ApiConfig.MESSAGE_CHAT_SETTING)
        .promise()
}

/**
 * Unlike the other settings, contactPermission is an Int. It is sent unchanged as
 * "contact_permission", and no range check is made here.
 */
fun updateContactPermission(contactPermission: Int): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        contactPermission = contactPermission
    )
}

fun updateSmsSwitch(smsSwitch: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        smsSwitch = smsSwitch
    )
}

fun updateNewFans(newFans: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        newFans = newFans
    )
}

fun updateInteractiveMessage(interactiveMessage: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        interactiveMessage = interactiveMessage
    )
}

fun updateMessageNotify(messageNotify: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        messageNotify = messageNotify
    )
}

fun updateTeamWork(teamWork: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        teamWork = teamWork
    )
}

fun updateSystemNotify(systemNotify: Boolean): Promise<MagicApiResponse<JsonElement>>{
    return buildSettingPromise(
        systemNotify = systemNotify
    )
}

// Only the non-null settings are sent in the request body.
private fun buildSettingPromise(
    smsSwitch: Boolean? = null,
    contactPermission: Int? = null,
    interactiveMessage: Boolean? = null,
    newFans: Boolean? = null,
    teamWork: Boolean? = null,
    systemNotify: Boolean? = null,
    messageNotify: Boolean? = null
): Promise<MagicApiResponse<JsonElement>> {
    // Body keys are added in the order of the let blocks, not the caller's argument order. For
    // example, updateTeamWork(true) posts a body of {"team_work": true}. If every argument were
    // null, no field would be added.
    return MagicApiRequest.jsonBuilder()
        .post(ApiConfig.MESSAGE_CHAT_SETTING).apply {
            // apply runs on the builder returned by post, so each addJsonField lands on that
            // request before promise() is called.
            smsSwitch?.let {
                addJsonField("sms_switch", it)
            }
            contactPermission?.let {
                addJsonField("contact_permission", it)
            }
            interactiveMessage?.let {
                addJsonField("interactive_message", it)
            }
            newFans?.let {
                addJsonField("new_fans", it)
            }
            teamWork?.let {
                addJsonField("team_work", it)
            }
            systemNotify?.let {
                addJsonField("system_notify", it)
            }
            messageNotify?.let {
                addJsonField("message_notify", it)
            }
        }.promise()
}
