/*
 * Starts a course-learn request for a logged-in user, or opens login and stops when there is no
 * session. The bridge gets showLoading before the request, hideLoading when the flow finishes, and
 * onCourseLearned for each emitted result. A MagicException whose body has status -1803 opens the
 * VIP pay dialog. Every other failure shows a toast.
 */
package com.bralalix.newstudios.edu

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

import app.stats.LoginNavigator
import com.google.gson.Gson
import com.ns.module.common.bean.BaseResult
import com.ns.module.common.bean.VipTipResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.EduVipPayDialogFragment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun learnCourse(
    activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner,
    lifecycleScope: LifecycleCoroutineScope,
    courseId: Long,
    refreshOnClose: Boolean,
    bridge: EduLearnBridge
) {
    val magicSession = MagicSession.getInstance()
    // With no session, nothing is requested and no bridge callback runs, so the caller's loading
    // state stays as it was.
    if (!magicSession.isLoggedIn) {
        LoginNavigator.startLogin(activity)
        return
    }

    bridge.showLoading()
    lifecycleScope.launch {
        CourseRepository.learnCourse(courseId)
            .onCompletion {
                bridge.hideLoading()
            }
            .catch {
                // Only a MagicException carries a network response whose body can be parsed; other
                // errors get their toast text from HttpErrors.
                if (it is MagicException) {
                    val content =
                        MagicApiResponse.parseContent(it.networkResponse)
                    try {
                        // The same body is parsed twice: first as BaseResult to read status, then
                        // as VipTipResult only when status is -1803.
                        val baseResult = Gson().fromJson(content, BaseResult::class.java)
                        if (baseResult != null && baseResult.status == -1803) {
                            val vipTipResult = Gson().fromJson(content, VipTipResult::class.java)
                            val vipPayDialogFragment = EduVipPayDialogFragment()
                            val arguments = Bundle()
                            arguments.putParcelable(
                                "vip_tip_message",
                                vipTipResult.data?.vipTipMessage
                            )
                            vipPayDialogFragment.setArguments(arguments)
                            vipPayDialogFragment.showForResult(
                                lifecycleOwner,
                                6,
                                refreshOnClose
                            )
                        } else {
                            // If the body parses to null, baseResult?.message is null here as
                            // well.
                            Toast.makeText(
                                activity,
                                baseResult?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while parsing or showing the dialog falls back to a
                        // fixed message toast.
                        e.printStackTrace()
                        Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT)
                            .show()
                    }

                } else {
                    it.printStackTrace()
                    Toast.makeText(
                        activity,
                        HttpErrors.getErrorMessage(it),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .collect {
                // Runs once per value the flow emits, and only if the request did not fail first.
                bridge.onCourseLearned()
            }
    }
}
