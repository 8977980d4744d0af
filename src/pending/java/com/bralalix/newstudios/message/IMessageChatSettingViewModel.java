/*
 * Declares a chat-setting view model: five SingleLiveData streams for the setting result, an
 * exception, an error message and two loading flags. It also declares one method that fetches the
 * setting and two that write the permission code and the SMS switch.
 */
package com.bralalix.newstudios.message;

import com.ns.module.common.bean.MessageChatSettingResult;
import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

public interface IMessageChatSettingViewModel {

    @NotNull
    SingleLiveData<MessageChatSettingResult> getSetting();

    @NotNull
    SingleLiveData<Exception> getErrorState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getLoadingViewState();

    void getMessageChatSetting2();

    void putMessageChatPermissionSetting2(int permission);

    void putSmsNotificationSetting2(boolean open);

}
