/*
 * Packs a group id and expiry into JSON and passes it to TimedAesCipher.encrypt with the
 * contact-friends secret from AppConfigManager; signToken passes a token back to
 * TimedAesCipher.decrypt with the same secret. Both take the time as a parameter, defaulting to
 * now.
 */
package com.bralalix.newstudios.main.message.group

import com.ns.module.common.AppConfigManager
import com.bralalix.newstudios.userinfo.contact.TimedAesCipher
import org.json.JSONObject
import java.util.Date

object ContactInviteLinkBuilder {

    fun createGroupInviteLink(
        link: GroupQrLink,
        now: Date = Date()
    ): String? {
        val payload = JSONObject().apply {
            put("groupId", link.groupId)
            put("expireAt", link.expireAt)
        }.toString()
        return TimedAesCipher.encrypt(payload, AppConfigManager.getContactFriendsSecret(), now)
    }

    fun signToken(
        token: String,
        now: Date = Date()
    ): String? {
        // This calls decrypt, not a signing routine, so the result is decrypted text or null.
        return TimedAesCipher.decrypt(token, AppConfigManager.getContactFriendsSecret(), now, 7)
    }
}
