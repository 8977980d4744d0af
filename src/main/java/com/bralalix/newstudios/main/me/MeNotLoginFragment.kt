/*
 * Shows the "me" page for a user who is not logged in. onCreate inflates the binding and hands its
 * root to setContentView, so the binding exists before onViewCreated uses it. onViewCreated shifts
 * the toolbar and content below the status bar, opens login from the login button and opens
 * SettingActivity from the settings button.
 */
package com.bralalix.newstudios.main.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.stats.LoginNavigator
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.StatusBarHeightHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.activity.SettingActivity
import com.bralalix.newstudios.databinding.FragmentMeNotLoginBinding

class MeNotLoginFragment : BaseMagicFragment() {

    private lateinit var binding: FragmentMeNotLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMeNotLoginBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.bindView(false)

        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        // Padding is added only when a non-zero height is reported. The container clears both
        // bars: for example, 72px plus 56dp at density 3 gives 72 + 168 = 240px.
        if (statusBarHeight != 0) {
            binding.messageToolbar.setPadding(0, statusBarHeight, 0, 0)
            // 标题栏高度 56dp
            binding.container.setPadding(0, statusBarHeight + DensityUtil2.dpToPx(context, 56f), 0, 0)
        }

        binding.loginBtn.setOnClickListener {
            LoginNavigator.startLogin(activity)
        }

        binding.messageSetting.setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
    }
}
