/*
 * Backs the message chat setting screen by loading all settings and saving the contact permission
 * and the SMS switch. Results reach the UI through SingleLiveData fields. Each call sets a loading
 * flag, launches in viewModelScope, and clears that flag in both resolve and reject, so a finished
 * request never leaves the UI loading. Failures set errorState and errorMsg together. Successful
 * saves publish the argument the caller passed, not a value read back from the server.
 */
package com.bralalix.newstudios.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.ns.module.common.bean.MessageChatSettingResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

@ExperimentalCoroutinesApi
class MessageChatSettingViewModel : ViewModel(), IMessageChatSettingViewModel {
    
    /**
     * The initial load uses loadingViewState, while saves use loadingState.
     */
    override val loadingState = SingleLiveData(false)
    override val loadingViewState = SingleLiveData(false)
    override val errorState = SingleLiveData<Exception>()
    override val errorMsg = SingleLiveData<String>()
    override val setting = SingleLiveData<MessageChatSettingResult>()
    /**
     * These two change only after the server accepts an update, and they echo the value that was
     * sent.
     */
    val permissionSetting = SingleLiveData<Int>()
    val smsSetting = SingleLiveData<Boolean>()
    
    override fun getMessageChatSetting2() {
        // Resets errorState before reloading, so an error from an earlier attempt is not left in
        // place during the new load.
        errorState.value = null
        loadingViewState.value = true
        // Results arrive through the DirectResolver callbacks rather than as a return value of the
        // launched block.
        viewModelScope.launch {
            fetchMessageChatSetting().then(object : DirectResolver<MagicApiResponse<MessageChatSettingResult>, Void?> {
                
                override fun resolve(newValue: MagicApiResponse<MessageChatSettingResult>): Void? {
                    loadingViewState.value = false
                    // loadingState is cleared here too, even though this method only set
                    // loadingViewState. A finished load therefore also resets a save indicator.
                    loadingState.value = false
                    val data = newValue.data
                    // A response without data counts as a failure. A plain Exception without a
                    // message is posted, and errorMsg gets a fixed text because HttpErrors is not
                    // consulted.
                    if (data != null) {
                        setting.value = data
                    } else {
                        val exception = Exception()
                        errorState.value = exception
                        errorMsg.value = "获取设置信息失败"
                    }
                    // The resolver's Void? result is not used, so null is returned.
                    return null
                }
                
                override fun reject(e: Exception): Void? {
                    loadingState.value = false
                    loadingViewState.value = false
                    errorState.value = e
                    // errorState keeps the exception itself, while HttpErrors turns it into the
                    // text shown to the user.
                    errorMsg.value = HttpErrors.getErrorMessage(e)
                    return null
                }
            })
        }
    }
    
    override fun putMessageChatPermissionSetting2(contactPermission: Int) {
        loadingState.value = true
        viewModelScope.launch {
            updateContactPermission(contactPermission).then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                
                // Any resolved response counts as success, and newValue is not inspected. For
                // example, putMessageChatPermissionSetting2(2) publishes 2 to permissionSetting.
                override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? {
                    loadingState.value = false
                    permissionSetting.value = contactPermission
                    return null
                }
                
                override fun reject(e: Exception): Void? {
                    // On failure permissionSetting is left as it was, so observers keep the last
                    // accepted value.
                    loadingState.value = false
                    errorState.value = e
                    errorMsg.value = HttpErrors.getErrorMessage(e)
                    return null
                }
            })
        }
    }
    
    override fun putSmsNotificationSetting2(isOpen: Boolean) {
        loadingState.value = true
        viewModelScope.launch {
            updateSmsSwitch(isOpen).then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                
                override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? {
                    loadingState.value = false
                    // The toggle is published only here. For example, isOpen = false reaches
                    // smsSetting only after the POST resolves.
                    smsSetting.value = isOpen
                    return null
                }
                
                override fun reject(e: Exception): Void? {
                    // loadingViewState is not touched, because saves never set it.
                    loadingState.value = false
                    errorState.value = e
                    errorMsg.value = HttpErrors.getErrorMessage(e)
                    return null
                }
            })
        }

    }
}
