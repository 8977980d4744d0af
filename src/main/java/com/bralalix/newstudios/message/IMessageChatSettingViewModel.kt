package com.bralalix.newstudios.message

import com.ns.module.common.bean.MessageChatSettingResult
import com.ns.module.common.utils.SingleLiveData

/**
 * Exposes chat setting results, errors and loading flags as observable data; the three methods
 * below start the load and the two updates.
 */
interface IMessageChatSettingViewModel {

    val setting: SingleLiveData<MessageChatSettingResult>

    val errorState: SingleLiveData<Exception>

    val errorMsg: SingleLiveData<String>

    val loadingState: SingleLiveData<Boolean>

    val loadingViewState: SingleLiveData<Boolean>

    fun getMessageChatSetting2()

    fun putMessageChatPermissionSetting2(permission: Int)

    fun putSmsNotificationSetting2(open: Boolean)

}
