/*
 * Collects a code from a verification input either to turn the mode on or to turn it off, chosen
 * by the KEY_MODE int extra. In ENABLE mode the complete input is stored in YongPrefs as the
 * password, the flag is set, and YongActivity is opened. In DISABLE mode the input must match the
 * stored password or a fallback derived from the logged-in user's id. A match clears the flag and
 * returns RESULT_OK to the caller. The screen finishes at once if the extra is missing or no user
 * is in the session.
 */
package com.bralalix.newstudios.yong

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.route.WebRouter

import clickaspect.ViewClickTracker

import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.YongPrefs
import com.ns.module.common.views.verify.VerificationAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityYongSettingBinding

class YongSettingActivity : BaseMagicActivity() {
    private lateinit var binding: ActivityYongSettingBinding
    /**
     * Defaults to -1 when the extra is absent, which makes onCreate finish early.
     */
    private val mode by lazy {
        intent.getIntExtra(KEY_MODE, -1)
    }

    companion object{

        const val KEY_MODE = "mode"

        const val ENABLE = 1
        const val DISABLE = 2
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(
            ContextCompat.getColor(
                this@YongSettingActivity,
                R.color.colorToolbar
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYongSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            binding.disableTip.setColorFilter(ContextCompat.getColor(this, R.color.grey600))
        }

        toolbar.visibility = View.VISIBLE
        bottomNavigationView.visibility = View.GONE
        // The title is set before the validity checks. Any mode other than ENABLE, including
        // DISABLE, gets the verify text.
        titleText.text = if(mode == ENABLE){"设置密码"}else{"验证密码"}

        // These exits happen after setContentView but before any listener is attached, so an
        // invalid launch never reaches onInputCompleted.
        if(mode == -1){
            finish()
            return
        }
        if(MagicSession.getInstance().user == null){
            finish()
            return
        }

        binding.title.text = if(mode == ENABLE){"输入密码\n开启青少年模式"}else{"输入密码\n关闭青少年模式"}

        if(mode == ENABLE){
            binding.enableTip.visibility = View.VISIBLE
            binding.disableTip.visibility = View.GONE
        }else{
            binding.enableTip.visibility = View.GONE
            binding.disableTip.visibility = View.VISIBLE
            binding.disableTip.setOnClickListener { onHelpClick(it) }
        }

        // The keyboard is requested 200 ms later through the view's queue, and onPause hides it
        // again.
        binding.input.postDelayed({ ui.showInputMethod(binding.input) }, 200)
        binding.input.setOnVerificationCodeChangedListener(
            object : VerificationAction.OnVerificationCodeChangedListener{
                override fun onVerCodeChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Fallback password: the last four digits of the user id in reverse order
                private fun getDefaultPassword(): String? {
                    // Without a session user this returns null, so only the stored password can
                    // match.
                    val user = MagicSession.getInstance().user ?: return null
                    val id = user.id
                    // For id 123456 the digits taken are 6, 5, 4, 3, giving "6543". Ids of 1000 or
                    // less, including exactly 1000, get "8888".
                    return if(id > 1000){
                        "${id % 10}${id % 100 / 10}${id % 1000 / 100}${id % 10000 / 1000}"
                    }else{
                        "8888"
                    }
                }

                override fun onInputCompleted(s: CharSequence?) {
                    val value = s.toString()

                    // ENABLE accepts any complete input as the new password, without a second
                    // entry or a toast.
                    if(mode == ENABLE){
                        YongPrefs.setYongEnabled(true)
                        YongPrefs.setYongPwd(value)
                        startActivity(Intent(this@YongSettingActivity, YongActivity::class.java))
                        finish()
                        return
                    }

                    // A mismatch skips this block, shows the error toast, and leaves the screen
                    // open for another try.
                    if(value == YongPrefs.getYongPwd() || value == getDefaultPassword()){
                        showToast("已退出青少年模式")
                        YongPrefs.setYongEnabled(false)
                        // YongActivity waits for RESULT_OK on request code 10 and finishes as
                        // well.
                        setResult(RESULT_OK)
                        finish()
                        return
                    }

                    showToast("密码不正确")
                }
            }
        )
    }

    @SensorsDataInstrumented
    private fun onHelpClick(view: View) {
        ViewClickTracker.trackClick(view)
        // Opens a fixed web form. This listener exists only in DISABLE mode, because only then is
        // disableTip visible.
        WebRouter.openNormalWeb("https://forms.example/share/base/form/placeholder")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onPause() {
        super.onPause()
        ui.hideInputMethod()
    }
}
