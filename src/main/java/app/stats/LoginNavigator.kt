/*
 * Starts the account screens and shows the login hint dialog. Every startLogin overload, plus
 * toLogin and login, ends in LoginRouter.openLogin, which ignores repeats within its time window.
 * Omitted values become refresh true and a new LoginFromEvent. The other starters use fixed
 * request codes: 202 email, 203 region, 204 bind phone, 205 register. The caller's
 * onActivityResult has to match these codes. showLoginHint blocks duplicates through the shared
 * pendingLoginHint field, which holds the dialog from just before showForResult until a
 * main-looper post clears it.
 */
package app.stats

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.ns.module.account.BindPhoneActivity
import com.ns.module.account.login.EmailLoginActivity
import com.ns.module.account.login.LoginHintDialog
import com.ns.module.account.login.RegisterActivity
import com.ns.module.account.login.SelectRegionActivity
import com.ns.module.common.statistic.LoginFromEvent

/**
 * 登录
 */
object LoginNavigator {
    /**
     * 启动登录页，用户直接关闭登录页时需要刷新页面
     *
     * @param activity Activity。
     */
    @JvmStatic
    fun startLogin(activity: Activity? = null) {
        startLogin(activity, true, LoginFromEvent())
    }

    /**
     * 启动登录页
     *
     * @param activity Activity。
     * @param from 从哪里进入登录页的来源关键词
     */
    @JvmStatic
    fun startLogin(activity: Activity? = null, from: LoginFromEvent = LoginFromEvent()) {
        startLogin(activity, true, from)
    }

    /**
     * 启动登录页
     *
     * @param activity Activity。
     * @param refresh 如果进入登录页用户直接关闭页面，跳转登录时是否需要刷新页面 true需要刷新
     *            false直接跳到用户关闭前的页面。
     */
    @JvmStatic
    fun startLogin(activity: Activity? = null, refresh: Boolean) {
        startLogin(activity, refresh, LoginFromEvent())
    }

    /**
     * 启动登录页
     *
     * @param activity Activity。
     * @param refresh 如果进入登录页用户直接关闭页面，跳转登录时是否需要刷新页面 true需要刷新
     *            false直接跳到用户关闭前的页面。
     * @param from 从哪里进入登录页的来源关键词
     */
    @JvmStatic
    fun startLogin(
        activity: Activity? = null, refresh: Boolean,
        from: LoginFromEvent = LoginFromEvent()
    ) {
        LoginRouter.openLogin(activity, refresh, from)
    }

    /**
     * 跳转到选择地区界面
     *
     */
    @JvmStatic
    fun startSelectRegion(activity: Activity) {
        // The result comes back to this activity under request code 203.
        activity.startActivityForResult(Intent(activity, SelectRegionActivity::class.java), 203)
    }

    /**
     * 跳转到邮箱登录界面
     */
    @JvmStatic
    fun startEmailLogin(activity: Activity, event: LoginFromEvent? = null) {
        val intent = Intent(activity, EmailLoginActivity::class.java)
        // The event may be null, in which case the intent carries a null "from" extra.
        intent.putExtra("from", event)
        activity.startActivityForResult(intent, 202)
    }

    /**
     * 跳转到注册界面
     *
     */
    @JvmStatic
    fun startRegister(activity: Activity) {
        activity.startActivityForResult(Intent(activity, RegisterActivity::class.java), 205)
    }

    /**
     * 跳转到绑定手机界面
     *
     * @param thirdTempToken 第三方登录临时token
     * @param name 第三方登录的名字
     */
    @JvmStatic
    fun startBindPhone(activity: Activity, thirdTempToken: String, name: String) {
        val bindPhone = Intent(activity, BindPhoneActivity::class.java)
        bindPhone.putExtra("thirdTempToken", thirdTempToken)
        bindPhone.putExtra("name", name)
        // The token and display name travel as the extras "thirdTempToken" and "name", with
        // results returned under request code 204.
        activity.startActivityForResult(bindPhone, 204)
    }

    /**
     * The dialog from the latest showLoginHint call, kept until the posted clear runs; while it is
     * set, further showLoginHint calls return early. It is read and written without locking.
     */
    private var pendingLoginHint: LoginHintDialog? = null

    /**
     * 展示登录提示框
     *
     * @param positionFrom 触发展示提示框的位置
     */
    @JvmStatic
    fun showLoginHint(
        lifecycleOwner: LifecycleOwner, positionFrom: String?
    ) {
        // This catches a repeat call in the same main-loop turn, before the new dialog is attached
        // and findable by tag.
        if (pendingLoginHint != null) {
            // 当前活动中存在一个询问登录的弹窗，不进行重复展示
            return
        }
        if (!LoginHintPolicy.shouldShowHint()) {
            // 不满足展示时机
            return
        }

        val dialog = LoginHintDialog()
        val fragmentManager = dialog.getFragmentManager(lifecycleOwner, false)

        // The dialog is not shown if the manager is destroyed or has saved its state, when
        // fragment transactions may not be committed. It is also skipped if a fragment tagged with
        // LoginHintDialog's class name is already attached.
        if (fragmentManager.isDestroyed
            || fragmentManager.isStateSaved
            || fragmentManager.findFragmentByTag(LoginHintDialog::class.java.name) != null
        ) {
            // 当前活动已经被销毁、保存过状态或已有提示框
            return
        }

        dialog.arguments = Bundle().apply {
            putString("position_from", positionFrom)
        }
        // Set before showing so that any call made during showForResult already sees a pending
        // dialog.
        pendingLoginHint = dialog
        try {
            // Request code 2 identifies this dialog's result to the lifecycle owner.
            dialog.showForResult(lifecycleOwner, 2, false)
        } finally {
            // 值被清空了，再次需要展示时重新赋值
            Handler(Looper.getMainLooper()).post {
                clearPendingLoginHint(dialog)
            }
        }
    }

    private fun clearPendingLoginHint(dialog: LoginHintDialog?) {
        // The field is only cleared while it still holds this same dialog, so a newer pending
        // dialog stored in between is kept.
        if (pendingLoginHint == dialog) {
            pendingLoginHint = null
        }
    }

    /**
     * Same as startLogin(activity) with refresh true and a new LoginFromEvent.
     */
    @JvmStatic
    fun toLogin(activity: Activity?) {
        startLogin(activity, true, LoginFromEvent())
    }

    @JvmStatic
    fun login(activity: Activity?) {
        startLogin(activity, true, LoginFromEvent())
    }
}
