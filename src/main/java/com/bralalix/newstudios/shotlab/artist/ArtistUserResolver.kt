/*
 * Resolves an artist's user record by id. It prefers a fresh remote fetch and falls back to a
 * locally cached copy when that fetch fails. loadUser reads the cache first, then calls the remote
 * loader. On success it writes the result to the user cache and, only for the signed-in user, to
 * in-memory session state. All four loading and saving steps are constructor parameters that
 * default to the private helpers below, so they can be replaced.
 */
package com.bralalix.newstudios.shotlab.artist

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NsUserMemory
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import java.util.concurrent.CancellationException

class ArtistUserResolver(
    private val remoteUserLoader: suspend (Long) -> FetchUserInfo = RemoteUserLoader::fetchOtherUser,
    private val cachedUserLoader: (Long) -> FetchUserInfo? = ::findCachedUser,
    private val cacheUser: (FetchUserInfo) -> Unit = ::saveUserToCache,
    private val updateCurrentUser: (FetchUserInfo) -> Unit = ::updateSessionUser,
) {
    fun getCachedUser(userId: Long): FetchUserInfo? {
        val localUser = cachedUserLoader(userId) ?: return null
        // A loader that returns a record for a different id is treated as a cache miss and yields
        // null.
        return localUser.takeIf { it.id == userId }
    }

    suspend fun loadUser(userId: Long): FetchUserInfo {
        if (userId <= 0L) {
            throw IllegalArgumentException("Shotlab artist user id is invalid")
        }
        // The cache is read before the request, so the fallback sees the state as it was before a
        // successful response overwrites it.
        val cachedUser = getCachedUser(userId)

        // Falls back to the locally cached user when the remote request fails.
        return try {
            remoteUserLoader(userId).also { response ->
                cacheUser(response)
                updateCurrentUser(response)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // With no usable cached user, the original remote failure reaches the caller.
            cachedUser ?: throw cause
        }
    }

    private object RemoteUserLoader {
        suspend fun fetchOtherUser(userId: Long): FetchUserInfo {
            val url = String.format(ApiConfig.OTHER_USER, userId)
            return ApiRequests.builder<FetchUserInfo>(FetchUserInfo::class.java)
                .withGetUrl(url)
                .await()
        }
    }

    private companion object {
        fun findCachedUser(userId: Long): FetchUserInfo? {
            // The in-memory session user wins when its id matches; otherwise the shared cache is
            // asked, and a non-FetchUserInfo entry becomes null.
            val currentUser = NsUserMemory.getNsUserMemoryOnly()
                ?.takeIf { it.id == userId }
            if (currentUser != null) {
                return currentUser
            }

            return UserInfoCacheHelper.getInstance().getCachedUser(userId)?.let { it as? FetchUserInfo }
        }

        fun saveUserToCache(user: FetchUserInfo) {
            UserInfoCacheHelper.getInstance().saveUserInfo(user)
        }

        fun updateSessionUser(user: FetchUserInfo) {
            // Other users' records go only to the cache, so session memory never holds someone
            // else.
            if (MagicSession.getInstance().isUser(user.id)) {
                NsUserMemory.setNsUserMemoryOnly(user)
            }
        }
    }
}
