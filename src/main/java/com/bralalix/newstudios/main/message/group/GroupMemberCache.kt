/*
 * Keeps an access-ordered, size-bounded cache of member snapshots keyed by (groupId, userId) and
 * tied to a single account. Any read or write that passes a different account clears every entry
 * first. Instance methods lock on the instance. updateMemberInfo locks the shared instance around
 * its read, build and store, so another thread cannot interleave between them.
 */
package com.bralalix.newstudios.main.message.group

/**
 * 简单的群成员信息缓存。
 */
class GroupMemberCache(private val capacity: Int = 1024) {
    // 按访问顺序排列，超出容量时淘汰最久未访问的条目
    private val cache = LinkedHashMap<Pair<String, String>, GroupMessageSenderMemberSnapshot>(
        16,
        0.75f,
        true
    )

    /**
     * Starts empty, so the first call with any account just records that account.
     */
    private var account: String = ""

    private fun resetIfAccountChanged(newAccount: String) {
        // Reads can clear the cache as well as writes. A call with a blank account also wipes
        // entries and records the blank account.
        if (account != newAccount) {
            cache.clear()
            account = newAccount
        }
    }

    @Synchronized
    fun getMemberInfo(account: String, groupId: String, userId: String): GroupMessageSenderMemberSnapshot? {
        resetIfAccountChanged(account)
        return cache[groupId to userId]
    }

    @Synchronized
    fun storeMemberInfo(
        account: String,
        groupId: String,
        userId: String,
        memberInfo: GroupMessageSenderMemberSnapshot?,
    ) {
        resetIfAccountChanged(account)
        // This check runs after the reset, so a blank account still clears earlier entries but
        // stores nothing.
        if (account.isBlank()) return
        // A null snapshot means "forget this member" rather than caching a null.
        if (memberInfo == null) {
            cache.remove(groupId to userId)
        } else {
            cache[groupId to userId] = memberInfo
        }
        // With accessOrder = true, both get and put move a key to the end, so keys.first() is the
        // least recently used entry. A single store can add at most one key, so this normally
        // evicts one entry.
        while (cache.size > capacity) {
            cache.remove(cache.keys.first())
        }
    }

    companion object {
        /**
         * Process-wide instance with the default capacity of 1024.
         */
        val shared: GroupMemberCache = GroupMemberCache()

        /**
         * 更新指定账号的成员缓存。
         *
         * @param account 当前登录账号。
         * @param groupId 群 ID。
         * @param userId 发送者 ID。
         * @param nickName 发送者昵称（为空时移除该成员的缓存）。
         */
        @JvmStatic
        fun updateMemberInfo(
            account: String,
            groupId: String,
            userId: String,
            nickName: String?
        ) {
            // This is the same monitor that the @Synchronized instance methods use, so the nested
            // calls re-enter it and the whole update stays atomic.
            synchronized(shared) {
                // A null nickName skips building and removes the cached entry. Otherwise the
                // current snapshot, if any, is passed as existing.
                val member = nickName?.let {
                    buildMemberSnapshot(
                        senderId = userId,
                        nameCard = null,
                        nickName = it,
                        existing = shared.getMemberInfo(account, groupId, userId),
                    )
                }
                shared.storeMemberInfo(account, groupId, userId, member)
            }
        }
    }
}
