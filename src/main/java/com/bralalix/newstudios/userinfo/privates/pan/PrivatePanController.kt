/*
 * Drives the dialogs and toasts for a copy task from the state in an activity-scoped
 * PrivatePanViewModel. Lifecycle events enable the view model's sync while the activity is resumed
 * and disable it on pause. The copy state, error message and change count LiveData are routed to
 * showResultDialog, a toast, or a dismissal check. showResultDialog shows one thing per snapshot:
 * a progress DialogFragment while the copy is in flight, a toast for failure or query errors, or
 * an AlertDialog for success and uncertain results. The shownTask and errorTask fields stop one
 * snapshot from being presented twice, and showDestinationDialog is the public entry point.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.R
import com.bralalix.newstudios.dndshare.DndShareFolderActivity
import com.bralalix.newstudios.dndshare.DndShareTracker

class PrivatePanController(private val activity: FragmentActivity) {
    private val viewModel = ViewModelProvider(activity)[PrivatePanViewModel::class.java]
    private var dialog: AlertDialog? = null

    // Result currently shown in the result dialog
    private var shownTask: PrivatePanCopyTask.Snapshot? = null

    // Result that was already handled and must not be shown again
    private var errorTask: PrivatePanCopyTask.Snapshot? = null

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.setSyncEnabled(true)
                    // Posting runs the refresh after the resume callbacks have returned, so the
                    // RESUMED check in showResultDialog can pass.
                    activity.window.decorView.post { refresh() }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.setSyncEnabled(false)
                    dismissDialog()
                }

                Lifecycle.Event.ON_DESTROY -> dismissDialog()
                else -> {}
            }
        })
        viewModel.copyState.observe(activity) { onCopyStateChanged(it) }
        viewModel.errorMessage.observe(activity) { onErrorMessage(it) }
        // The count itself is ignored; any change just rechecks canOperate.
        viewModel.changeCount.observe(activity) { dismissDialogsIfUnavailable(it) }
    }

    private fun refresh() {
        showResultDialog()
    }

    private fun onCopyStateChanged(task: PrivatePanCopyTask.Snapshot?) {
        showResultDialog()
    }

    private fun onErrorMessage(message: String?) {
        message ?: return
        // Clearing the value consumes the message, so an observer attached later does not receive
        // it and toast it again.
        viewModel.errorMessage.value = null
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    private fun dismissDialogsIfUnavailable(count: Int?) {
        if (!viewModel.canOperate()) {
            dismissDialog()
            (activity.supportFragmentManager.findFragmentByTag(PRIVATE_DESTINATION_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
            (activity.supportFragmentManager.findFragmentByTag(PRIVATE_PROGRESS_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    private fun dismissDialog() {
        // The listener is detached first so a dismissal from code does not run it; the fields are
        // reset directly below instead.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
        shownTask = null
    }

    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    private fun openDestinationFolder(task: PrivatePanCopyTask.Snapshot) {
        // Navigation only happens when the session is logged in as the account that owns the task.
        if (!MagicSession.getInstance()
                .isLoggedIn() || MagicSession.getInstance().userId != task.accountId
        ) {
            return
        }
        val node = task.firstPathNode
        activity.startActivity(
            DndShareFolderActivity.build(
                activity,
                node.spaceId,
                node.folderId.ifBlank { "root" },
                node.name,
                task.path.map { it.name },
                task.path.map { it.folderId.ifBlank { "root" } })
        )
    }

    private fun showResultDialog() {
        // showNow and other fragment transactions cannot run after state is saved, so nothing is
        // shown until the activity is resumed again.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || fragmentManager.isStateSaved) return
        val task = viewModel.copyState.value
        val progressDialog = fragmentManager.findFragmentByTag(PRIVATE_PROGRESS_TAG) as? DialogFragment
        if (task?.isInFlight == true) {
            dismissDialog()
            // The tag lookup keeps repeated in-flight updates from stacking more than one progress
            // dialog.
            if (progressDialog == null) PrivatePanProgressDialog().showNow(
                fragmentManager, PRIVATE_PROGRESS_TAG
            )
            return
        }
        progressDialog?.dismissAllowingStateLoss()
        if (task == null || !viewModel.canOperate()) {
            dismissDialog()
            return
        }
        // A snapshot that was already handled or is already on screen is not shown again, so
        // repeated refreshes are no-ops.
        if (task == errorTask || task == shownTask) return
        dismissDialog()
        if (task.phase == PrivatePanCopyTask.CopyPhase.FAILURE) {
            Toast.makeText(
                activity, task.message
                    .ifBlank { "复制失败，请稍后重试" }, Toast.LENGTH_LONG
            ).show()
            // The failure is reported once by toast, and then sync is cancelled.
            viewModel.cancelSync()
            return
        }
        if (task.phase == PrivatePanCopyTask.CopyPhase.QUERY_ERROR) {
            // Recording the snapshot here means later refreshes do not toast it again until
            // showDestinationDialog clears errorTask.
            errorTask = task
            Toast.makeText(activity, "暂时无法获取复制结果，请稍后到片场盘查看", Toast.LENGTH_LONG).show()
            return
        }
        shownTask = task
        val builder = AlertDialog.Builder(activity).setMessage(task.message).setCancelable(false)
        when (task.phase) {
            PrivatePanCopyTask.CopyPhase.SUCCESS -> {
                DndShareTracker.INSTANCE.bumpRefreshVersion()
                val text = "复制完成，前往片场盘空间查看"
                val spannable = SpannableString(text)
                val start = text.indexOf("片场盘空间")
                spannable.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(paint: TextPaint) {
                        paint.color = activity.getColor(R.color.dnd_green)
                        paint.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        openDestinationFolder(task)
                        viewModel.cancelSync()
                    }
                }, start, start + 5, 0)
                // The spannable replaces the plain message that was set on the builder.
                builder.setMessage(spannable).setPositiveButton("知道了") { _, _ ->
                    viewModel.cancelSync()
                }
            }

            PrivatePanCopyTask.CopyPhase.UNCERTAIN -> {
                // Both buttons record the snapshot in errorTask, so this uncertain result is not
                // shown again after the dialog closes.
                builder.setPositiveButton("查看目标目录") { _, _ ->
                    errorTask = task
                    openDestinationFolder(task)
                }.setNegativeButton("关闭") { _, _ ->
                    errorTask = task
                }
            }

            else -> return
        }
        val created = builder.create()
        created.setOnDismissListener {
            // The fields are cleared only when the dismissed dialog still belongs to the current
            // snapshot, so a dialog that has been replaced cannot clear the newer one.
            if (shownTask == task) {
                shownTask = null
                dialog = null
            }
        }
        created.show()
        // The message view exists only after show(), and a ClickableSpan receives clicks only when
        // a LinkMovementMethod is set on its view.
        created.findViewById<TextView?>(android.R.id.message)?.movementMethod =
            LinkMovementMethod.getInstance()
        dialog = created
    }

    /**
     * Clearing errorTask lets a result that was handled before be presented again on this explicit
     * request.
     */
    fun showDestinationDialog(uid: Long) {
        if (!viewModel.canOperate() || fragmentManager.isStateSaved) return
        errorTask = null
        val task = viewModel.copyState.value
        if (task?.phase == PrivatePanCopyTask.CopyPhase.QUERY_ERROR) {
            // For a query error, sync is paused and the result is presented again, which shows the
            // toast once more.
            viewModel.pauseSync()
            showResultDialog()
            return
        }
        if (viewModel.copyState.value != null) {
            showResultDialog()
            return
        }
        // If a destination dialog is already open, no second one is shown and the user is not
        // switched.
        if (fragmentManager.findFragmentByTag(PRIVATE_DESTINATION_TAG) != null) return
        viewModel.switchUser(uid)
        PrivatePanDestinationDialog.newInstance(uid)
            .showNow(fragmentManager, PRIVATE_DESTINATION_TAG)
    }

    companion object {
        private const val PRIVATE_DESTINATION_TAG = "privatePanDestination"
        private const val PRIVATE_PROGRESS_TAG = "privatePanProgress"
    }
}
