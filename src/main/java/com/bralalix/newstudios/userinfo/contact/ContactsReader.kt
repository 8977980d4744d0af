package com.bralalix.newstudios.userinfo.contact

import android.content.ContentResolver
import android.provider.ContactsContract
import com.ns.module.common.bean.ContactFriendsUploadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the phone numbers of the device's contacts (name and number, one row per number) for the
 * contact-friends upload. Without the contacts permission, or when the query fails, the list is
 * empty.
 */
class ContactsReader(private val resolver: ContentResolver) {

    suspend fun readContacts(): List<ContactFriendsUploadBean> = withContext(Dispatchers.IO) {
        val result = ArrayList<ContactFriendsUploadBean>()
        try {
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ),
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(0).orEmpty()
                    // Spaces and dashes are dropped from the number, e.g. "138 0013-8000" -> "13800138000".
                    val phone = cursor.getString(1).orEmpty().replace(Regex("[\\s-]"), "")
                    if (phone.isNotEmpty()) {
                        result += ContactFriendsUploadBean(name, phone)
                    }
                }
            }
        } catch (e: SecurityException) {
            return@withContext emptyList<ContactFriendsUploadBean>()
        } catch (e: RuntimeException) {
            return@withContext emptyList<ContactFriendsUploadBean>()
        }
        result.distinctBy { it.phone }
    }
}
