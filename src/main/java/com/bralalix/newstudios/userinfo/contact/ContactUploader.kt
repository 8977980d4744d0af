package com.bralalix.newstudios.userinfo.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ContactFriendsUploadBean
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * Uploads the contacts read by [ContactsReader] so the server can match them with users. The list
 * (JSON array of {name, phone}) is encrypted with [TimedAesCipher] under the server-configured
 * secret and posted to CONTACT_PHONE. [resultLiveData] then receives true on success, false when
 * there is no secret, encryption fails or the request fails.
 */
class ContactUploader(
    private val secret: String,
    private val scope: CoroutineScope
) {
    private val result = MutableLiveData<Boolean>()
    val resultLiveData: LiveData<Boolean> = result

    fun uploadContacts(contacts: List<ContactFriendsUploadBean>) {
        scope.launch {
            result.postValue(upload(contacts))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun upload(contacts: List<ContactFriendsUploadBean>): Boolean {
        if (secret.isBlank()) return false
        val array = JSONArray()
        contacts.forEach { contact ->
            array.put(JSONObject().put("name", contact.name).put("phone", contact.phone))
        }
        val encrypted = TimedAesCipher.encrypt(array.toString(), secret) ?: return false
        return try {
            ApiRequests.create(JsonElement::class.java)
                .withPostUrl(ApiConfig.CONTACT_PHONE)
                .withJsonField("data", encrypted)
                .asFlow() // await() sends only the method and URL, not the JSON body
                .first()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
