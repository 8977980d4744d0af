/*
 * Holds the string names of the push channels: attention, notification, article, im and reminder.
 */
package com.ns.module.push;

import org.jetbrains.annotations.NotNull;

public final class PushChannel {
    @NotNull
    public static final PushChannel INSTANCE = new PushChannel();

    @NotNull
    public static final String ATTENTION = "attention";
    @NotNull
    public static final String NOTIFICATION = "notification";
    @NotNull
    public static final String ARTICLE = "article";
    @NotNull
    public static final String IM = "im";
    @NotNull
    public static final String REMINDER = "reminder";

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private PushChannel() {
    }
}
