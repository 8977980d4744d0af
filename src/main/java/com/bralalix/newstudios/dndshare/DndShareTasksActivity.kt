/*
 * Shows a screen listing share tasks, fetched as one list with pull-to-refresh and no paging.
 * loadTasks ignores calls while a request is running, clears the error and calls
 * DndShareRepository.listTasks. Both callbacks drop the result once the activity is finishing or
 * destroyed; otherwise they go through onLoadFinished, which resets the flag, stops the refresh
 * indicator and redraws. updateViews derives every visible state from loading, initialLoad, tasks
 * and errorMessage, so it runs both before and after each request. Tapping a row opens a dialog
 * with that task's details.
 */
package com.bralalix.newstudios.dndshare

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DndShareTask
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareTasksBinding

class DndShareTasksActivity : BaseMagicActivity(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: ActivityDndShareTasksBinding
    private val adapter = DndShareTaskAdapter { task ->
        showTask(task)
    }

    /**
     * True from the request until its callback, and it makes loadTasks return at once.
     */
    private var loading = false
    private var initialLoad = false
    /**
     * The last successful result, which is kept on failure so rows already shown stay visible.
     */
    private var tasks: List<DndShareTask> = emptyList()
    private var errorMessage: String? = null
    private var taskDialog: AlertDialog? = null

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setNavigationBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setStatusBarDarkIcon(!isDark)
        ui.setNavigationBarDarkIcon(!isDark)
    }

    /**
     * Load-more is off because the whole list arrives in one request.
     */
    override fun canContentLoadMore(): Boolean = false

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDndShareTasksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setNavigationBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
        ui.setNavigationBarDarkIcon(!DndShareUi.isNightMode(this))
        binding.tasksBack.setOnClickListener { finish() }
        binding.tasksList.layoutManager = LinearLayoutManager(this)
        binding.tasksList.adapter = adapter
        binding.tasksList.setOnCheckMoreContentListener(this)
        binding.tasksRefresh.setOnLoadingListener(this)
        // Tapping the empty or error text retries as a non-refresh load, so the centre progress
        // shows while the list is empty.
        binding.tasksState.setOnClickListener { loadTasks(false) }
        loadTasks(false)
    }

    override fun onDestroy() {
        // The dialog is dismissed so it does not outlive the activity's window.
        taskDialog?.dismiss()
        binding.tasksRefresh.stopLoadingOrRefresh()
        binding.tasksList.adapter = null
        super.onDestroy()
    }

    override fun onRefresh() {
        loadTasks(true)
    }

    /**
     * There is no next page, so this only stops the indicator.
     */
    override fun onLoadMore() {
        binding.tasksRefresh.stopLoadingOrRefresh()
    }

    private fun loadTasks(isRefresh: Boolean) {
        if (loading) {
            return
        }
        loading = true
        // Example: on first open tasks is empty, so initialLoad is true and the centre progress
        // shows; a pull-refresh gives false and relies on the refresh layout's own indicator.
        initialLoad = !isRefresh && tasks.isEmpty()
        errorMessage = null
        updateViews()
        DndShareRepository.listTasks(object : DndShareApi.ResultCallback<List<DndShareTask>> {
            override fun onSuccess(data: List<DndShareTask>) {
                // The callback can arrive after the user has left, and touching views then is
                // skipped.
                if (isDestroyed || isFinishing) {
                    return
                }
                tasks = data
                onLoadFinished()
            }

            override fun onFailure(error: Throwable) {
                if (isDestroyed || isFinishing) {
                    return
                }
                // This text is only seen in the state view, which shows only when tasks is empty;
                // with rows on screen a toast is shown instead.
                errorMessage = "加载失败，点击重试"
                if (tasks.isNotEmpty()) {
                    DndShareUi.showToast(this@DndShareTasksActivity, "加载失败，请下拉重试")
                }
                onLoadFinished()
            }
        })
    }

    private fun onLoadFinished() {
        loading = false
        binding.tasksRefresh.stopLoadingOrRefresh()
        updateViews()
    }

    private fun updateViews() {
        binding.tasksLoading.isVisible = loading && initialLoad
        // Example: a refresh that fails with 3 tasks loaded gives hasState false, so the rows stay
        // and only the toast reports it.
        val hasState = !loading && tasks.isEmpty()
        binding.tasksState.isVisible = hasState
        binding.tasksState.text = errorMessage ?: "暂无操作任务"
        // The adapter gets the whole list, each task wrapped with type 0, on every update,
        // including the one at the start of a load.
        adapter.setItems(tasks.map { AdapterData(0, it) })
        binding.tasksList.updateFooterState()
        binding.tasksList.footerView.isVisible = false
    }

    private fun showTask(task: DndShareTask) {
        // Any open dialog is closed first, so only one is shown and taskDialog always refers to
        // it.
        taskDialog?.dismiss()
        taskDialog = AlertDialog.Builder(this)
            .setTitle(task.fileSystem?.name?.takeIf { it.isNotBlank() } ?: "操作任务")
            .setMessage(
                listOf(
                    "操作：${DndShareFormatter.describeTaskType(task)}",
                    "状态：${DndShareFormatter.describeTaskStatus(task)}",
                    DndShareFormatter.formatTimestamp(task.createAt)
                        .takeIf { it.isNotEmpty() }
                        ?.let { "时间：$it" },
                    task.fileNum?.let { "文件：${it}" },
                    task.folderNum?.let { "文件夹：${it}" },
                ).filterNotNull().joinToString("\n")
            )
            .setPositiveButton("关闭", null)
            .show()
    }
}
