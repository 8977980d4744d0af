/*
 * Provides a fixed set of app-wide MutableLiveData channels for message settings. Two hold current
 * values, an SMS switch and an integer permission. Four carry events: top, mute and blacklist each
 * post a string paired with a flag, and clear posts a string. Each getter returns the same static
 * instance every time, so a value posted by any component reaches every observer of that channel
 * for as long as the process lives. The class keeps no other state and does not check or transform
 * what is posted.
 */
package com.bralalix.newstudios.message;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MessageSettingEvents {
    /**
     * Created without a value, so observers are not called until the first post; the same holds
     * for the other event channels below.
     */
    @NotNull
    private static final MutableLiveData<Pair<String, Boolean>> blackListEvent = new MutableLiveData();
    @NotNull
    private static final MutableLiveData<String> clearMessageEvent = new MutableLiveData();
    @NotNull
    public static final MessageSettingEvents INSTANCE = new MessageSettingEvents();
    @NotNull
    private static final MutableLiveData<Boolean> smsSetting = new MutableLiveData(false);
    /**
     * Starts at 1, so a new observer gets 1 until someone posts another code.
     */
    @NotNull
    private static final MutableLiveData<Integer> permissionSetting = new MutableLiveData(1);
    /**
     * Like the other pair channels, the Boolean half of each posted pair tells observers which way
     * the state changed.
     */
    @NotNull
    private static final MutableLiveData<Pair<String, Boolean>> topConversationEvent = new MutableLiveData();
    @NotNull
    private static final MutableLiveData<Pair<String, Boolean>> muteConversationEvent = new MutableLiveData();
    public static final int $stable = 8;

    private MessageSettingEvents() {
    }

    @NotNull
    public static final MutableLiveData<Boolean> getSmsSetting() {
        return smsSetting;
    }

    /**
     * Empty annotation holders for the properties; they do nothing when called.
     */
    @JvmStatic
    public static void getSmsSetting$annotations() {
    }

    @NotNull
    public static final MutableLiveData<Integer> getPermissionSetting() {
        return permissionSetting;
    }

    @JvmStatic
    public static void getPermissionSetting$annotations() {
    }

    @NotNull
    public static final MutableLiveData<Pair<String, Boolean>> getTopConversationEvent() {
        return topConversationEvent;
    }

    @JvmStatic
    public static void getTopConversationEvent$annotations() {
    }

    @NotNull
    public static final MutableLiveData<Pair<String, Boolean>> getMuteConversationEvent() {
        return muteConversationEvent;
    }

    @JvmStatic
    public static void getMuteConversationEvent$annotations() {
    }

    @NotNull
    public static final MutableLiveData<String> getClearMessageEvent() {
        return clearMessageEvent;
    }

    @JvmStatic
    public static void getClearMessageEvent$annotations() {
    }

    @NotNull
    public static final MutableLiveData<Pair<String, Boolean>> getBlackListEvent() {
        return blackListEvent;
    }

    @JvmStatic
    public static void getBlackListEvent$annotations() {
    }
}
