/*
 * Holds one shared SingleLiveData<Boolean> event that callers reach through
 * getToDetectContactFriendsEvent. The private constructor leaves INSTANCE as the only object.
 */
package com.ns.module.common.views.dialog;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * 添加好友通讯录提醒
 */
public final class ContactFriendsDetectEvent {
    @NotNull
    public static final ContactFriendsDetectEvent INSTANCE = new ContactFriendsDetectEvent();
    /**
     * Created once when the class loads, so every caller observes and posts to the same event.
     */
    @NotNull
    private static final SingleLiveData<Boolean> toDetectContactFriendsEvent = new SingleLiveData<>();

    private ContactFriendsDetectEvent() {
    }

    @JvmStatic
    public static void prepare() {
    }

    @NotNull
    public static final SingleLiveData<Boolean> getToDetectContactFriendsEvent() {
        return toDetectContactFriendsEvent;
    }
}
