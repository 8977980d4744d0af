/*
 * Shows a settings page where the user chooses who may start a chat with them: everyone (value 2)
 * or the only-VIP option (value 1). A click sends the choice through MessageChatSettingViewModel
 * and raises a flag. The selection marks are not set by the click. They follow the shared
 * MessageSettingEvents permission stream. When that stream delivers a value while the flag is
 * raised, the page closes. The ViewModel's loading, error and message streams are observed without
 * a lifecycle owner, and each observer is removed through destroyDisposableList.
 */
package com.bralalix.newstudios.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityMessageChatPermissionSettingBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi

@Route(path = "/app/message/chatPermissionSetting")
@ExperimentalCoroutinesApi
class MessageChatPermissionSettingActivity : ProgressBaseActivity() {

    private lateinit var binding: ActivityMessageChatPermissionSettingBinding

    private lateinit var settingViewModel: MessageChatSettingViewModel

    // Set after a permission option is clicked; the page closes once the new value arrives.
    private var pendingFinish: Boolean = false

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onLaunchStateChanged(state: Int) {
        titleText.visibility = View.VISIBLE
        titleText.text = getString(R.string.message_chat_contact_permission_text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMessageChatPermissionSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        // The ViewModel must exist before observeViewModel runs, because every observer registered
        // there reads from it.
        settingViewModel = ViewModelProvider(this).get(MessageChatSettingViewModel::class.java)

        observeViewModel()

        binding.messageChatContactPermissionAllLayout.setOnClickListener {
            // The click only sends the request; the page closes later, when permissionObserver
            // receives a value with pendingFinish set.
            settingViewModel.putMessageChatPermissionSetting2(2)
            pendingFinish = true
        }

        binding.messageChatContactPermissionOnlyVipLayout.setOnClickListener {
            settingViewModel.putMessageChatPermissionSetting2(1)
            pendingFinish = true
        }

        val user = MagicSession.getInstance().user
        if (user != null) {
            // A badge of 1 clears every compound drawable on the only-VIP text. Any other badge
            // puts message_chat_setting_icon at the end. With no session user, the text keeps the
            // drawables set by the layout.
            if (user.badge == 1) {
                binding.messageChatContactPermissionOnlyVipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                val badgeDrawable = R.drawable.message_chat_setting_icon
                binding.messageChatContactPermissionOnlyVipText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, badgeDrawable, 0)
            }
        }
    }

    private fun observeViewModel() {
        // observeForever ignores the activity lifecycle, so each registration is paired with a
        // dispose action that removes the observer. Without it, callbacks would keep arriving
        // after the activity is gone.
        settingViewModel.errorState.observeForever(errorStateObserver)
        destroyDisposableList.add(Disposables.onDispose { settingViewModel.errorState.removeObserver(errorStateObserver) })

        settingViewModel.loadingState.observeForever(loadingStateObserver)
        destroyDisposableList.add(Disposables.onDispose { settingViewModel.loadingState.removeObserver(loadingStateObserver) })

        settingViewModel.errorMsg.observeForever(errorMsgObserver)
        destroyDisposableList.add(Disposables.onDispose { settingViewModel.errorMsg.removeObserver(errorMsgObserver) })

        MessageSettingEvents.getPermissionSetting().observeForever(permissionObserver)
        destroyDisposableList.add(Disposables.onDispose { MessageSettingEvents.getPermissionSetting().removeObserver(permissionObserver) })

    }

    /**
     * Null exceptions are ignored; only a real exception is passed to the shared handler.
     */
    private val errorStateObserver = Observer<Exception?> { exception ->
        exception?.let { ApiErrorHandler.handleError(it, this@MessageChatPermissionSettingActivity) }
    }

    private val loadingStateObserver = Observer<Boolean> { state ->
        if (state) {
            showProgress2()
        } else {
            dismissProgress2()
        }
    }
    private val errorMsgObserver = Observer<String?> { msg ->
        if (!msg.isNullOrEmpty()) {
            showToast(msg)
        }
    }

    /**
     * Example: tapping the "all" row sends 2. The stream then delivers 2, so the stored state
     * becomes 2, only the all-tag is selected, and the page finishes. Values other than 1 or 2
     * leave the state and marks unchanged but still close a pending page.
     */
    private val permissionObserver = Observer<Int> { permission ->
        if (1 == permission) {
            MessageChatSettingState.setChatPermission(permission)
            binding.messageChatContactPermissionOnlyVipSelectTag.isSelected = true
            binding.messageChatContactPermissionAllSelectTag.isSelected = false
        } else if (2 == permission) {
            MessageChatSettingState.setChatPermission(permission)
            binding.messageChatContactPermissionOnlyVipSelectTag.isSelected = false
            binding.messageChatContactPermissionAllSelectTag.isSelected = true
        }
        if (pendingFinish) {
            // The flag is cleared before finish so that a later emission does not call finish
            // again.
            pendingFinish = false
            this@MessageChatPermissionSettingActivity.finish()
        }
    }

}
