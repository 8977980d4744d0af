/*
 * Security-center screen whose accountCancellation entry opens the account-cancellation flow. When
 * YongPrefs reports the restricted mode, it shows a toast instead. A result for request code 216
 * ends this activity: RESULT_OK is forwarded and the activity finishes.
 */
package com.ns.module.account.cancellation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.stats.LoginRouter
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.ActivitySecurityCenterBinding
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.utils.YongPrefs

class SecurityCenterActivity : BaseMagicActivity() {

    lateinit var binding: ActivitySecurityCenterBinding

    override fun onLaunchStateChanged(launchState: Int) {
        // The title is set the same way whatever launchState is.
        titleText.visibility = View.VISIBLE
        titleText.setText(LoginResources.StringIds.security_center)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for code 216 never reach super. Only RESULT_OK is forwarded through setResult
        // before finishing; any other result code is dropped.
        if (216 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(resultCode)
                finish()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        binding.accountCancellation.setOnClickListener {
            if (YongPrefs.isYongEnabled()) {
                showToast("你正处于青少年模式，仅能使用部分功能")
                return@setOnClickListener
            }
            LoginRouter.openCancellation(this)
        }
    }
}
