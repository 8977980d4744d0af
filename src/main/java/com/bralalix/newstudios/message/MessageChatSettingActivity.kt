/*
 * Shows the message notification settings screen: it loads six on/off settings from the server,
 * mirrors them into switches, and sends a switch change back only when the user touched that
 * switch. Each switch pairs a remembered Boolean field with its own touched flag. A touched change
 * first snaps the switch back to the remembered value, and only a successful server reply moves
 * the switch and the field to the new value. The content container stays hidden until the first
 * load succeeds, and failed requests go through showError.
 */
package com.bralalix.newstudios.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonElement
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.MessageChatSettingResult
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityMessageChatSettingBinding
import helper.AudioPermissionHelper
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Registered with the router under the path in the annotation; every member that touches the views
 * relies on onCreate having set binding first.
 */
@Route(path = "/app/message/setting")
class MessageChatSettingActivity : ProgressBaseActivity() {

    /**
     * Assigned in onCreate before loadSettings starts, so the network callbacks can read it.
     */
    private lateinit var binding: ActivityMessageChatSettingBinding

    /**
     * 记住通知是否开启
     */
    private var messageNotify = false

    /**
     * 记住互动消息通知
     */
    private var interactiveNotify = false

    /**
     * 记住新粉丝通知
     */
    private var newFansNotify = false

    /**
     * 记住团队通知
     */
    private var teamWorkNotify = false

    /**
     * 记住系统通知
     */
    private var systemNotify = false

    /**
     * 记住短信通知
     */
    private var smsSwitch = false

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Lets the base class apply its status bar theme first, then replaces the bar colour with the
     * toolbar colour.
     */
    override fun setStatusBarTheme(darkTheme: Boolean) {
        super.setStatusBarTheme(darkTheme)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * Ignores the state value and always shows the title with the settings screen name.
     */
    override fun onLaunchStateChanged(state: Int) {
        titleText.visibility = View.VISIBLE
        titleText.text = getString(R.string.message_chat_setting)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageChatSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // Kept hidden until loadSettings succeeds, so the switches are not seen in their default
        // off position before the server values arrive.
        binding.container.visibility = View.GONE
        // The reply writes isChecked on every switch, which reaches the listeners below, but their
        // touched flags are false then, so nothing is sent back.
        loadSettings()
        // Only changes that follow a user touch are sent to the server
        val messageNotifySwitch: SwitchCompat = binding.allSwitch
        var messageNotifyTouched = false
        // Set on any touch event; returning false leaves the event to the switch so it still
        // toggles.
        messageNotifySwitch.setOnTouchListener { _, _ ->
            messageNotifyTouched = true
            false
        }
        // AudioPermissionHelper and the tracking call run for every checked change, including the
        // ones the code makes itself. Example: remembered false, user flips to true. The flag is
        // cleared, the switch is set back to false, which re-enters this listener with the flag
        // already false so nothing is sent twice, and the request carries true.
        messageNotifySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (messageNotifyTouched) {
                messageNotifyTouched = false
                // The switch shows the new value only after the server accepts it; on failure it
                // stays at the remembered value.
                messageNotifySwitch.isChecked = messageNotify
                changeMessageNotify(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Same touch-gated pattern as above, backed by interactiveNotify and updateInteractive.
        val interactSwitch: SwitchCompat = binding.interactiveSwitch
        var interactSwitchTouched = false
        interactSwitch.setOnTouchListener { _, _ ->
            interactSwitchTouched = true
            false
        }
        interactSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (interactSwitchTouched) {
                interactSwitchTouched = false
                interactSwitch.isChecked = interactiveNotify
                updateInteractive(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Same pattern, backed by newFansNotify and changeNewFans.
        val fansSwitch: SwitchCompat = binding.fansSwitch
        var fansSwitchTouched = false
        fansSwitch.setOnTouchListener { _, _ ->
            fansSwitchTouched = true
            false
        }
        fansSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (fansSwitchTouched) {
                fansSwitchTouched = false
                fansSwitch.isChecked = newFansNotify
                changeNewFans(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Same pattern, backed by teamWorkNotify and changeTeamWork.
        val teamSwitch: SwitchCompat = binding.teamSwitch
        var teamSwitchTouched = false
        teamSwitch.setOnTouchListener { _, _ ->
            teamSwitchTouched = true
            false
        }
        teamSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (teamSwitchTouched) {
                teamSwitchTouched = false
                teamSwitch.isChecked = teamWorkNotify
                changeTeamWork(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Same pattern, backed by systemNotify and changeSystemNotify.
        val systemSwitch: SwitchCompat = binding.systemSwitch
        var systemSwitchTouched = false
        systemSwitch.setOnTouchListener { _, _ ->
            systemSwitchTouched = true
            false
        }
        systemSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (systemSwitchTouched) {
                systemSwitchTouched = false
                systemSwitch.isChecked = systemNotify
                changeSystemNotify(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // This local name shadows the smsSwitch Boolean field, so the listener below reads the
        // field through this.
        val smsSwitch: SwitchCompat = binding.messageSmsNotificationSwitch
        var smsSwitchTouched = false
        smsSwitch.setOnTouchListener { _, _ ->
            smsSwitchTouched = true
            false
        }
        smsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked)
            if (smsSwitchTouched) {
                smsSwitchTouched = false
                smsSwitch.isChecked = this.smsSwitch
                changeSmsSwitch(isChecked)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    private fun loadSettings() {
        // Fetches every setting in one request and writes it into both the switches and the
        // remembered fields.
        fetchMessageChatSetting().then(object : DirectResolver<MagicApiResponse<MessageChatSettingResult>, Unit> {
            override fun reject(e: Exception) {
                // A closing activity shows no error toast and no longer updates its views.
                if (isFinishing) {
                    return
                }
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<MessageChatSettingResult>) {
                if (this@MessageChatSettingActivity.isFinishing) {
                    return
                }
                binding.container.visibility = View.VISIBLE
                val res = newValue.data
                // Comparing with true maps a null value in the reply to off.
                binding.allSwitch.isChecked = res.message_notify == true
                binding.interactiveSwitch.isChecked = res.interactive_message == true
                binding.fansSwitch.isChecked = res.new_fans == true
                binding.teamSwitch.isChecked = res.team_work == true
                binding.systemSwitch.isChecked = res.system_notify == true
                // Also shows or hides the phone number row and already sets the smsSwitch field.
                this@MessageChatSettingActivity.applySmsState(res.sms_switch == true)
                binding.messagePhoneNum.text = res.user_phone

                //记住通知是否开启
                messageNotify = res.message_notify == true
                //记住互动消息通知
                interactiveNotify = res.interactive_message == true
                //记住新粉丝通知
                newFansNotify = res.new_fans == true
                //记住团队通知
                teamWorkNotify = res.team_work == true
                //记住系统通知
                systemNotify = res.system_notify == true
                //记住短信通知
                smsSwitch = res.sms_switch == true
            }
        })
    }


    private fun showError(e: Exception) {
        // handleError receives null when the exception is not a MagicException; when it reports
        // the error as handled, no toast is shown.
        if (ApiErrorHandler.handleError(e as? MagicException, this)) {
            return
        }
        showToast(HttpErrors.getErrorMessage(e))
    }


    private fun changeMessageNotify(open: Boolean) {
        // On success it reloads all settings instead of setting the switch directly; messageNotify
        // is set to open at once and then overwritten by the reload's reply.
        updateMessageNotify(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {

            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                //刷新当前设置项
                loadSettings()
                //记录当前设置
                messageNotify = open
            }
        })
    }

    /**
     * 互动消息通知
     */
    private fun updateInteractive(open: Boolean) {
        // On success the switch is set to open, which re-enters the checked listener with its flag
        // cleared if the value differs, so no second request goes out.
        updateInteractiveMessage(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                binding.interactiveSwitch.isChecked = open
                //记录当前设置
                interactiveNotify = open
            }
        })
    }

    /**
     * 新粉丝通知
     */
    private fun changeNewFans(open: Boolean) {
        // Same reply handling as updateInteractive, applied to the fans switch and newFansNotify.
        updateNewFans(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                binding.fansSwitch.isChecked = open
                //记录当前设置
                newFansNotify = open
            }
        })

    }

    /**
     * 团队通知
     */
    private fun changeTeamWork(open: Boolean) {
        // Same reply handling, applied to the team switch and teamWorkNotify.
        updateTeamWork(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                binding.teamSwitch.isChecked = open
                //记录当前设置
                teamWorkNotify = open
            }
        })

    }

    /**
     * 系统通知
     */
    private fun changeSystemNotify(open: Boolean) {
        // Same reply handling, applied to the system switch and systemNotify.
        updateSystemNotify(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                binding.systemSwitch.isChecked = open
                //记录当前设置
                systemNotify = open
            }
        })
    }

    /**
     * 短信消息通知
     */
    private fun changeSmsSwitch(open: Boolean) {
        // Success goes through applySmsState so the phone number row follows the new value.
        updateSmsSwitch(open).then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
            override fun reject(e: Exception) {
                showError(e)
            }

            override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                this@MessageChatSettingActivity.applySmsState(open)
                //记录当前设置
                smsSwitch = open
            }
        })
    }

    /**
     * Keeps the phone number row, the smsSwitch field and the switch in step; used by both the
     * initial load and a successful change. Setting the switch re-enters its listener, which sends
     * nothing unless the touched flag is set.
     */
    private fun applySmsState(open: Boolean) {
        if (open) {
            binding.messagePhoneLayout.visibility = View.VISIBLE
            smsSwitch = true
            binding.messageSmsNotificationSwitch.isChecked = true
        } else {
            binding.messagePhoneLayout.visibility = View.GONE
            smsSwitch = false
            binding.messageSmsNotificationSwitch.isChecked = false
        }
    }
}
