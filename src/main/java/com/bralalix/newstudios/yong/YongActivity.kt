/*
 * Screen that YongSettingActivity opens after the mode is turned on, with one button that launches
 * YongSettingActivity in DISABLE mode under request code 10. When that activity returns RESULT_OK
 * for code 10, this screen finishes; every other result goes to the base class. The toolbar stays
 * visible, while the bottom navigation and title are hidden. The status bar uses the toolbar
 * color.
 */
package com.bralalix.newstudios.yong

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import clickaspect.ViewClickTracker

import com.ns.module.common.base.BaseMagicActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityYongBinding

class YongActivity : BaseMagicActivity() {
    private lateinit var binding: ActivityYongBinding
    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(
            ContextCompat.getColor(
                this@YongActivity,
                R.color.colorToolbar
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 10 must match the request code passed in onSettingsClick. Only a successful disable
        // closes this screen; a cancelled or failed one leaves it open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYongBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        toolbar.visibility = View.VISIBLE
        bottomNavigationView.visibility = View.GONE
        titleText.visibility = View.GONE

        binding.ok.setOnClickListener { onSettingsClick(it) }
    }

    @SensorsDataInstrumented
    private fun onSettingsClick(view: View) {
        ViewClickTracker.trackClick(view)
        startActivityForResult(
            Intent(
                this@YongActivity,
                YongSettingActivity::class.java
            ).apply {
                // DISABLE makes the setting screen check an existing password instead of storing a
                // new one.
                putExtra(YongSettingActivity.KEY_MODE, YongSettingActivity.DISABLE)
            },
            10
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
