/*
 * Holds the string constants that VipTier passes to its constructors, one key per tier.
 */
package com.bralalix.newstudios.cast;

import org.jetbrains.annotations.NotNull;

public final class VipTierKeys {
    @NotNull
    public static final String S_BLACK_VIP = "black_vip";

    @NotNull
    public static final String S_LOGIN_USER = "login_user";

    @NotNull
    public static final String S_SVIP = "svip";

    @NotNull
    public static final String S_VIP = "vip";
}
