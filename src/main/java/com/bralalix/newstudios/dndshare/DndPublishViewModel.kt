/*
 * Drives publishing one file of a space and reports progress through the paired state and message
 * LiveData. start opens a SharedPreferences file keyed by base URL, user, space and file, then
 * shows a stored success, resumes a stored task id, reports an uncertain result when a phase
 * exists without a task, or signs in, fetches file info and starts the sync. The phase key moves
 * from "creating" to "pending" to "success", and the task id is saved before status is subscribed,
 * so a later start resumes instead of resubmitting. Each repository, API and sign-in callback
 * first checks isSessionValid, so results arriving after onCleared or an account change are
 * dropped.
 */
package com.bralalix.newstudios.dndshare

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndShareLoginData
import com.ns.module.common.bean.DndSharePublishTask
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.form.VideoDetailFormActivity
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * 发布状态：
 *  BUSY -> 正在发布或查询任务结果
 *  RETRY/ERROR -> 可重试或终态错误
 *  SUCCESS/UNCERTAIN -> 已成功或结果未确认
 * 任务 ID 与发布阶段持久化在 SharedPreferences 中，已有任务时继续查询而不是重新提交。
 */
class DndPublishViewModel(app: Application) : AndroidViewModel(app) {
    enum class PublishState { BUSY, RETRY, SUCCESS, ERROR, UNCERTAIN }

    /**
     * Starts as BUSY so the screen shows progress before start has decided anything.
     */
    val state = MutableLiveData(PublishState.BUSY)
    val message = MutableLiveData("正在发布到新片场")
    /**
     * Captured once at construction; isSessionValid compares the current user id against it, so a
     * mid-flow account switch silences later callbacks.
     */
    private val sessionId = MagicSession.getInstance().userId
    /**
     * Assigned only in start, so getUploadIntent and clearPrefs may only be called after start.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Holds the startSync call and then the status subscription; while non-null it also keeps
     * resumeExistingTask from opening a second query.
     */
    private var queryCall: Call? = null
    private var publishStarted = false
    /**
     * Guards ensureLogin against overlapping sign-ins and blocks resumeExistingTask until the
     * current one returns.
     */
    private var refreshing = false
    private var active = true

    private fun isSessionValid(): Boolean {
        return active && MagicSession.getInstance().isLoggedIn &&
            MagicSession.getInstance().userId == sessionId
    }

    fun start(space: String, file: String, changedByOwner: Boolean) {
        // Repeated calls on the same ViewModel, for example after a configuration change, never
        // submit twice.
        if (publishStarted) return

        publishStarted = true
        val baseUrl = ApiConfig.DND_SHARE_BASE_URL
        prefs = getApplication<Application>().getSharedPreferences(
            buildPublishFileKey(baseUrl, sessionId, space, file),
            Context.MODE_PRIVATE
        )

        // The order matters: a stored success wins, then a saved task id is resumed, and a phase
        // with no task (for example "creating" left behind after startSync) is reported as
        // uncertain rather than submitted again.
        if (prefs.getString("phase", "") == "success") {
            showSuccess()
            return
        }
        if (!prefs.getString("task", null).isNullOrBlank()) {
            resumeExistingTask()
            return
        }
        if (prefs.contains("phase")) {
            showUncertain(null)
            return
        }

        ensureLogin {
            fetchFileAndPublish(space, file, changedByOwner)
        }
    }

    private fun fetchFileAndPublish(spaceId: String, fileId: String, changedByOwner: Boolean) {
        DndShareRepository.fetchFileInfo(
            spaceId,
            fileId,
            null,
            object : DndShareApi.ResultCallback<DndShareFileInfo> {
                override fun onSuccess(data: DndShareFileInfo) {
                    if (!isSessionValid()) return
                    if (!DndShareHelper.canUpdateFile(data, changedByOwner)) {
                        updateState(PublishState.ERROR, "当前文件不满足发布条件或没有编辑权限")
                        return
                    }
                    // Written synchronously before startSync, so if the task id is never saved the
                    // next start sees "creating" and stops instead of creating a duplicate task.
                    if (!prefs.edit().putString("phase", "creating")
                            .putString("name", data.name)
                            .commit()
                    ) {
                        updateState(PublishState.ERROR, "无法保存任务状态，请稍后重试")
                        return
                    }
                    try {
                        queryCall = DndSharePublishApi.startSync(
                            spaceId,
                            fileId
                        ) { task, err -> saveTaskAndQuery(task, err) }
                    } catch (e: Exception) {
                        // The request may already have gone out, so this is reported as uncertain
                        // instead of being retried.
                        showUncertain(null)
                    }
                }

                override fun onFailure(error: Throwable) {
                    if (!isSessionValid()) return
                    updateState(PublishState.ERROR, "文件信息获取失败，请返回后重试")
                }
            })
    }

    private fun saveTaskAndQuery(task: DndSharePublishTask?, err: String?) {
        if (!isSessionValid()) return
        if (task == null) {
            // A null task uses the server's error text when one is given, otherwise the default
            // uncertain message.
            showUncertain(err)
            return
        }
        prefs.edit()
            .putString("task", task.id)
            .putString("upload", task.uploadNo)
            .putString("phase", "pending")
            .commit()
        queryTask()
    }

    private fun queryTask() {
        // Cancels whatever call is still held, such as the finished startSync call or an earlier
        // subscription, before opening a new one.
        queryCall?.cancel()
        queryCall = null
        try {
            queryCall = DndSharePublishApi.subscribeStatus(
                requireNotNull(prefs.getString("task", null)),
                { status ->
                    if (!isSessionValid()) return@subscribeStatus
                    // Statuses that are neither ready nor failed are ignored and the subscription
                    // stays open.
                    when {
                        DndShareHelper.isPublishReady(status) -> {
                            queryCall?.cancel()
                            queryCall = null
                            prefs.edit().putString("phase", "success").commit()
                            showSuccess()
                        }

                        DndShareHelper.isPublishFailed(status) -> {
                            queryCall?.cancel()
                            queryCall = null
                            // Clearing removes task and phase, so the next start for this file
                            // goes through a fresh submission.
                            prefs.edit().clear().commit()
                            updateState(PublishState.ERROR, "视频复制失败，请返回后重新操作")
                        }
                    }
                },
                {
                    if (!isSessionValid()) return@subscribeStatus
                    // Clearing the call lets resumeExistingTask subscribe again after a RETRY.
                    queryCall = null
                    updateState(PublishState.RETRY, it)
                })
        } catch (e: Exception) {
            queryCall = null
            updateState(PublishState.RETRY, "任务查询失败，请重试")
        }
    }

    fun resumeExistingTask() {
        if (queryCall != null || refreshing) return
        updateState(PublishState.BUSY, "正在发布到新片场，继续查询已创建的任务")
        ensureLogin { queryTask() }
    }

    private fun ensureLogin(block: () -> Unit) {
        if (refreshing) return
        refreshing = true
        DndShareSession.signIn(object : DndShareSession.RefreshCallback {
            override fun onSuccess(data: DndShareLoginData) {
                // Moves the work onto the main thread through viewModelScope, so refreshing and
                // the LiveData setters are touched there.
                viewModelScope.launch {
                    refreshing = false
                    if (isSessionValid()) block()
                }
            }

            override fun onFailure(error: Throwable) {
                viewModelScope.launch {
                    refreshing = false
                    if (isSessionValid()) {
                        // With a saved task the user can retry the query, so RETRY; without one,
                        // sign-in failure is final ERROR.
                        updateState(if (prefs.contains("task")) PublishState.RETRY else PublishState.ERROR, "登录验证失败，请重试")
                    }
                }
            }
        })
    }

    fun getUploadIntent(context: Context): Intent? {
        if (!isSessionValid()) return null
        // Returns null until saveTaskAndQuery has stored an upload number.
        val uploadNo = prefs.getString("upload", null)?.takeIf { it.isNotBlank() } ?: return null
        return Intent(context, VideoDetailFormActivity::class.java)
            .putExtra("from", 6)
            .putExtra("uploaded_video_no", uploadNo)
            .putExtra("uploaded_video_name", prefs.getString("name", ""))
    }

    fun clearPrefs() {
        // Wipes task, phase and name, so a later start for the same file submits from scratch.
        prefs.edit().clear().commit()
    }

    private fun showSuccess() {
        updateState(PublishState.SUCCESS, "视频已成功上传到新片场，请去新片场完成作品发布。")
    }

    private fun showUncertain(err: String?) {
        updateState(PublishState.UNCERTAIN, err ?: "发布结果尚未确认，已停止重复提交")
    }

    private fun updateState(newState: PublishState, newMessage: String) {
        // The message is set before the state, so an observer of state reads the matching text.
        message.value = newMessage
        state.value = newState
    }

    override fun onCleared() {
        // Any callback already queued then fails isSessionValid and changes nothing.
        active = false
        queryCall?.cancel()
    }
}
