/*
 * Holds the DNDShare sign-in state (access and refresh tokens, user, anonymity flag) and fetches
 * it over HTTP, using the MagicSession passport authorization when logged in or the device ID
 * alone otherwise. start registers this object for login and logout events, then signs in or
 * clears the session. signIn marks a refresh in progress, queues callers' callbacks and sends one
 * request. The response is applied only if it still matches requestGeneration and the passport
 * state. The non-volatile fields are read and written under lock, and collected callbacks are
 * invoked after the lock is released.
 */
package com.bralalix.newstudios.dndshare

import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DndShareLoginData
import com.ns.module.common.bean.DndShareLoginResponse
import com.ns.module.common.bean.DndShareUser
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.MainApp
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DndShareSession : MagicSession.UserEventLogin, MagicSession.UserEventLogout {

    private const val TAG = "DndShareSession"

    private val lock = Any()
    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * Callbacks waiting on the sign-in in flight; each is handed out exactly once, on success, on
     * failure or on clearSession.
     */
    private val pendingCallbacks = mutableListOf<RefreshCallback>()

    @Volatile
    private var access: String? = null

    @Volatile
    private var refresh: String? = null

    @Volatile
    private var user: DndShareUser? = null

    @Volatile
    private var isAnonymity: Boolean = false
    /**
     * Together with refreshingWithPassport, shows whether a request is in flight and which
     * endpoint it uses, so a second signIn either joins it or replaces it.
     */
    private var refreshing = false
    private var refreshingWithPassport = false
    /**
     * Lets isCurrentAccount accept the account being refreshed while user is null during the
     * request.
     */
    private var refreshingAccountId: String? = null
    private var activeCall: Call? = null
    /**
     * Raised by every clear, cancel and new request; a response or failure carrying an older value
     * is ignored.
     */
    private var requestGeneration = 0L
    private var initialized = false

    interface RefreshCallback {
        fun onSuccess(data: DndShareLoginData)
        fun onFailure(error: Throwable)
    }

    fun getAccessTokenFor(accountId: String): String? = synchronized(lock) {
        // check throws IllegalStateException when another account is active, so an upload cannot
        // continue with a different account's token.
        check(isCurrentAccount(accountId)) { "账号已切换，请使用原账号继续上传" }
        // Returns null instead of a token that a pending sign-in is about to replace.
        if (refreshing) null else access
    }

    fun isCurrentAccount(accountId: String): Boolean = synchronized(lock) {
        // A blank ID never matches, even while user is null and refreshingAccountId is null.
        accountId.isNotBlank() && (user?.id == accountId || (refreshing && refreshingAccountId == accountId))
    }

    @JvmStatic
    fun clearSession() {
        val callbacks = synchronized(lock) {
            // Bumping the generation makes any response from the cancelled call stale.
            requestGeneration++
            activeCall?.cancel()
            activeCall = null
            refreshing = false
            refreshingWithPassport = false
            refreshingAccountId = null
            access = null
            refresh = null
            user = null
            isAnonymity = false
            // Callbacks are copied and cleared under the lock but invoked below, outside it, so
            // caller code never runs while the lock is held.
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        runCatching { DndShareTransferManager.suspendQueues() }
        callbacks.forEach { it.onFailure(IllegalStateException("Passport login is required")) }
    }

    private fun resetIfCurrent(generation: Long): List<RefreshCallback> = synchronized(lock) {
        // A stale request must not wipe state that a newer request or clearSession now owns; the
        // empty list also suppresses its failure callbacks.
        if (generation != requestGeneration) {
            emptyList()
        } else {
            activeCall = null
            refreshing = false
            refreshingWithPassport = false
            access = null
            refresh = null
            user = null
            isAnonymity = false
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
    }

    @JvmStatic
    fun start() {
        synchronized(lock) {
            // Registration happens once even if start is called repeatedly, so events are not
            // delivered twice.
            if (!initialized) {
                MagicSession.getInstance().addEventListener(this)
                initialized = true
            }
        }
        if (MagicSession.getInstance().isLoggedIn) {
            signIn()
        } else {
            clearSession()
        }
    }

    private fun applyLoginData(data: DndShareLoginData) {
        // A login without a user ID does not resume transfers.
        if (data.user?.id.orEmpty().isBlank()) return
        // Transfer start-up failures are logged and never propagate into the sign-in callback
        // path.
        runCatching {
            DndShareTransferManager.initialize(MainApp.getInstance())
            DndShareTransferManager.resumeAfterLogin(MainApp.getInstance())
        }.onFailure { Logger2.e(TAG, "transfer auto resume failed", it) }
    }

    @JvmStatic
    @JvmOverloads
    fun signIn(callback: RefreshCallback? = null) {
        val session = MagicSession.getInstance()
        val authorization = session.getAuthorization().orEmpty()
        val deviceId = session.getDeviceId().orEmpty()
        val userAgent = session.getUserAgent().orEmpty()
        // Both endpoints send device-id, so without it the session is cleared and the caller fails
        // at once.
        if (deviceId.isBlank()) {
            clearSession()
            callback?.onFailure(IllegalStateException("Device ID is required"))
            return
        }
        val canUsePassport = session.isLoggedIn && authorization.isNotBlank()
        synchronized(lock) {
            if (refreshing) {
                // Same mode means the request in flight answers this caller too. A mode change,
                // e.g. the passport login arriving during a device sign-in, cancels it and starts
                // over.
                if (refreshingWithPassport == canUsePassport) {
                    callback?.let(pendingCallbacks::add)
                    return
                }
                requestGeneration++
                activeCall?.cancel()
                activeCall = null
                refreshing = false
                refreshingWithPassport = false
            }
            // Remembers the signed-in account, or keeps the one from an earlier refresh, before
            // user is nulled below.
            refreshingAccountId = user?.id ?: refreshingAccountId
            refreshing = true
            refreshingWithPassport = canUsePassport
            callback?.let(pendingCallbacks::add)
        }

        val request = Request.Builder()
            .url("${ApiConfig.DND_SHARE_BASE_URL.trimEnd('/')}/api/sign/in/${if (canUsePassport) "withCookie" else "device"}")
            .get()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .header("User-Agent", userAgent)
            .header("device-id", deviceId)
            .apply {
                // The passport authorization is only forwarded on the withCookie endpoint.
                if (canUsePassport) header("set-authorization", authorization)
            }
            .build()
        val call = client.newCall(request)
        val generation: Long
        synchronized(lock) {
            // Tokens are dropped before sending, so getAccess returns null until this response is
            // accepted; generation captures this request's number.
            requestGeneration++
            access = null
            refresh = null
            user = null
            isAnonymity = false
            activeCall = call
            generation = requestGeneration
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call was already handled by whoever cancelled it, which also bumped
                // the generation.
                val callbacks = if (call.isCanceled()) emptyList() else resetIfCurrent(generation)
                if (callbacks.isNotEmpty()) {
                    Logger2.e(TAG, "DNDShare login failed", e)
                    callbacks.forEach { it.onFailure(e) }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        // The body is read before the status check; any failure below, including
                        // Gson parse errors, goes to the catch and resetIfCurrent.
                        val body = response.body?.string().orEmpty()
                        if (!it.isSuccessful) throw IOException("DNDShare HTTP ${it.code}")
                        val login = gson.fromJson(body, DndShareLoginResponse::class.java)
                        val data = login.data
                        if (login.code != 200 || data == null || data.access.isBlank() || data.user == null) {
                            throw IOException("DNDShare login response is invalid")
                        }
                        var shouldRestart = false
                        var accepted = false
                        val callbacks = synchronized(lock) {
                            val currentSession = MagicSession.getInstance()
                            // Drop the result if a newer request started or the passport state changed meanwhile
                            if (
                                generation != requestGeneration ||
                                (canUsePassport && !(currentSession.isLoggedIn && currentSession.getAuthorization() == authorization)) ||
                                (!canUsePassport && currentSession.isLoggedIn)
                            ) {
                                // If this is still the newest request, the pending callbacks are
                                // left queued for the restarted signIn rather than failed.
                                if (generation == requestGeneration) {
                                    activeCall = null
                                    refreshing = false
                                    refreshingWithPassport = false
                                    shouldRestart = true
                                }
                                emptyList()
                            } else {
                                access = data.access
                                refresh = data.refresh
                                user = data.user
                                isAnonymity = data.isAnonymity
                                accepted = true
                                activeCall = null
                                refreshing = false
                                refreshingWithPassport = false
                                pendingCallbacks.toList().also { pendingCallbacks.clear() }
                            }
                        }
                        if (shouldRestart) {
                            // Retries with the current passport state, e.g. a device sign-in that
                            // finished after the user logged in now goes to withCookie.
                            signIn()
                        } else if (accepted) {
                            // Transfers resume before callers hear of success.
                            applyLoginData(data)
                            callbacks.forEach { refreshCallback -> refreshCallback.onSuccess(data) }
                        }
                    } catch (e: Exception) {
                        // Example: a request with generation 5 whose body is invalid after
                        // clearSession raised it to 6 gets an empty list, so nothing is logged or
                        // called back twice.
                        val callbacks = resetIfCurrent(generation)
                        if (callbacks.isNotEmpty()) {
                            Logger2.e(TAG, "DNDShare login response invalid", e)
                            callbacks.forEach { refreshCallback -> refreshCallback.onFailure(e) }
                        }
                    }
                }
            }
        })
    }

    /**
     * These getters read volatile fields without the lock, each read on its own, and return null
     * while a sign-in is pending.
     */
    fun getAccess(): String? = access

    fun getRefresh(): String? = refresh

    fun getUser(): DndShareUser? = user

    fun isAnonymity(): Boolean = isAnonymity

    override fun onUserLogin() {
        // Queues are suspended first, and applyLoginData resumes them once the new sign-in is
        // accepted.
        DndShareTransferManager.suspendQueues()
        signIn()
    }

    override fun onUserLogout() {
        // Logout drops tokens, cancels any request and fails pending callbacks with the
        // passport-required error.
        clearSession()
    }
}
