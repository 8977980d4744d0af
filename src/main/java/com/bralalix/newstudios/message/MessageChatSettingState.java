/*
 * Holds two process-wide chat settings in static fields: an SMS notification switch that starts
 * false and a chat permission code that starts at 1. Each accessor reads or writes the static
 * field directly, so the INSTANCE singleton carries no state of its own.
 */
package com.bralalix.newstudios.message;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MessageChatSettingState {
    private static boolean smsNotificationSwitch;
    /**
     * Starts at 1, the same initial value as MessageSettingEvents' permission LiveData, though no
     * code here links the two.
     */
    private static int chatpermission = 1;
    @NotNull
    public static final MessageChatSettingState INSTANCE = new MessageChatSettingState();
    public static final int $stable = 8;

    private MessageChatSettingState() {
    }

    @JvmStatic
    public static void getChatPermission$annotations() {
    }

    @JvmStatic
    public static void getSmsNotificationSwitch$annotations() {
    }

    public static final boolean getSmsNotificationSwitch() {
        return smsNotificationSwitch;
    }

    public static final void setSmsNotificationSwitch(boolean open) {
        smsNotificationSwitch = open;
    }

    public static final int getChatPermission() {
        return chatpermission;
    }

    public static final void setChatPermission(int permission) {
        chatpermission = permission;
    }
}
