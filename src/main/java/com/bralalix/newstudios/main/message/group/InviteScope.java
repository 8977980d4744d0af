/*
 * Holds two private string constants, "all" and "owner", used as invite scope values.
 */
package com.bralalix.newstudios.main.message.group;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请范围取值。
 */
public final class InviteScope {

    @NotNull
    private static final String INVITE_SCOPE_ALL_VALUE = "all";

    @NotNull
    private static final String INVITE_SCOPE_OWNER_VALUE = "owner";

}
