package com.bralalix.newstudios.main.message.v2.format

import com.ns.module.common.bean.NSEnterpriseDomainBean
import java.util.Locale

/**
 * The enterprise custom domains (ENTERPRISE_DOMAINS, fetched by MainApp at start) and the creator
 * each belongs to. MessageFormatter turns a chat link on such a domain into that creator's card.
 */
object EnterpriseDomainHolder {

    @Volatile
    private var uidByDomain: Map<String, Long> = emptyMap()

    /** Replaces the known domains; expired ones and entries without a domain or uid are left out. */
    @JvmStatic
    fun setEnterpriseDomains(list: List<NSEnterpriseDomainBean>?) {
        val map = HashMap<String, Long>()
        list?.forEach { bean ->
            val domain = normalize(bean.domain)
            if (!bean.isExpired && domain != null && bean.uid > 0) {
                map[domain] = bean.uid
            }
        }
        uidByDomain = map
    }

    /** The creator uid of an enterprise domain (case-insensitive, a leading "www." ignored), or null. */
    @JvmStatic
    fun findUidByDomain(host: String?): Long? {
        val domain = normalize(host) ?: return null
        return uidByDomain[domain]
    }

    private fun normalize(host: String?): String? {
        val trimmed = host?.trim()?.lowercase(Locale.ROOT)?.removeSuffix("/")
        if (trimmed.isNullOrEmpty()) return null
        return trimmed.removePrefix("www.")
    }
}
