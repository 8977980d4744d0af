package com.bralalix.newstudios.main.message.v2.format

/**
 * Parsed message forms of the signed-in user, keyed by message id. An entry is a hit only while
 * the message text it was parsed from is unchanged; storing a form for another user drops the
 * previous user's entries.
 */
object ChatFormCache {

    private const val MAX_SIZE = 500

    private class Entry(val content: String, val form: IMMessageFormData)

    private var owner: String? = null

    private val cache = object : LinkedHashMap<String, Entry>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Entry>?): Boolean = size > MAX_SIZE
    }

    @JvmStatic
    @Synchronized
    fun getCachedForm(messageId: String?, content: String?): IMMessageFormData? {
        if (messageId.isNullOrEmpty() || content == null) return null
        val entry = cache[messageId] ?: return null
        return if (entry.content == content) entry.form else null
    }

    @JvmStatic
    @Synchronized
    fun putCachedForm(userInfo: String, messageId: String?, content: String?, form: IMMessageFormData?) {
        if (messageId.isNullOrEmpty() || content == null || form == null) return
        if (owner != userInfo) {
            cache.clear()
            owner = userInfo
        }
        cache[messageId] = Entry(content, form)
    }

    /** Two forms are the same when they hold the same text, format text and cards. */
    @JvmStatic
    fun isSameForm(a: IMMessageFormData?, b: IMMessageFormData?): Boolean {
        if (a === b) return true
        if (a == null || b == null) return false
        return a.origin == b.origin
            && a.format?.toString() == b.format?.toString()
            && a.article == b.article
            && a.creator == b.creator
            && a.stock == b.stock
            && a.creatorScheme == b.creatorScheme
            && a.aiChatShareUrl == b.aiChatShareUrl
    }

}
