package com.bralalix.newstudios.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import app.theme.ThemeSettings
import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.databinding.ActivityUiThemeSettingBinding

/**
 * Settings → dark mode. "Follow system" keeps AppCompat's MODE_NIGHT_FOLLOW_SYSTEM; with it off,
 * the second switch picks dark (MODE_NIGHT_YES) or light (MODE_NIGHT_NO). The choice is stored
 * and applied by ThemeSettings.
 */
class UIThemeSettingActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityUiThemeSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUiThemeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        bindSwitches()
    }

    private fun bindSwitches() {
        val nightMode = ThemeSettings.getSavedNightMode(this)
        val followSystem = nightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

        // Listeners are set after the checked states, so binding does not write the mode back.
        binding.systemThemeSwitch.setOnCheckedChangeListener(null)
        binding.uiThemeSwitch.setOnCheckedChangeListener(null)
        binding.systemThemeSwitch.isChecked = followSystem
        binding.uiThemeSwitch.isChecked = if (followSystem) {
            ThemeSettings.isSystemDarkMode(this)
        } else {
            nightMode == AppCompatDelegate.MODE_NIGHT_YES
        }
        // The manual switch only counts while the system is not followed.
        binding.switchContainer.isVisible = !followSystem

        binding.systemThemeSwitch.setOnCheckedChangeListener { _, checked ->
            val mode = when {
                checked -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                // Leaving "follow system" keeps the look the system has now.
                ThemeSettings.isSystemDarkMode(this) -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
            ThemeSettings.setNightMode(this, mode)
            bindSwitches()
        }
        binding.uiThemeSwitch.setOnCheckedChangeListener { _, checked ->
            ThemeSettings.setNightMode(
                this,
                if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
    }
}
