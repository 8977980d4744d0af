/*
 * Finishes group creation started by GroupChatService.createGroup. On SDK success it writes the
 * xpc_qr_enabled custom field, then sets the xpc_invite_scope attribute, then runs the settings
 * readback, and only then publishes GROUP_CREATED and returns the new group ID. Each step runs
 * inside the previous one's callback. The field error is only logged and the attribute error is
 * ignored, so neither reaches the caller.
 */
package com.bralalix.newstudios.main.message.group;

import com.ns.module.common.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bralalix.newstudios.main.message.instantmsg.IMException;

class GroupCreateCallback implements V2TIMValueCallback<String> {
    final GroupChatService service;
    final GroupQrSettings defaults;
    final GroupChatService.Result callback;

    GroupCreateCallback(
            final GroupChatService service,
            final GroupQrSettings newGroupDefaults,
            final GroupChatService.Result callback) {
        this.service = service;
        this.defaults = newGroupDefaults;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String groupID) {
        // The value comes from the same defaults snapshot that createGroup used for the add and
        // approve options.
        String value = defaults.isQRCodeEnabled() ? "1" : "0";
        LogUtils.debug("GroupQrSettings", "set group custom field group=" + groupID + " operation=create key=xpc_qr_enabled value=" + value);
        service.setGroupCustomField(groupID, "xpc_qr_enabled", value, (ignored, fieldError) -> {
            LogUtils.debug("GroupQrSettings", "set group custom field callback group=" + groupID + " operation=create key=" + "xpc_qr_enabled" + " success=" + (fieldError == null) + " error=" + (fieldError == null ? null : fieldError.getMessage()));
            service.setGroupAttribute(groupID, "xpc_invite_scope", "all", (ignoredScope, scopeError) ->
                    service.verifyQrSettingReadback(groupID, "create", () -> {
                        service.publishChange(groupID, GroupChangeType.GROUP_CREATED);
                        callback.onResult(groupID, null);
                    }));
        });
    }

    @Override
    public void onError(int code, String desc) {
        callback.onResult(null, new IMException(code, desc));
    }
}
