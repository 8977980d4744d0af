/*
 * Holds the string keys for the sections and entries of the me screen, as constants on a class
 * with a private constructor. The keys fall into three groups, stock, me and enterprise, plus two
 * keys that name the stock and course sections themselves. Callers read the static fields
 * directly.
 */
package com.bralalix.newstudios.main.me;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MeSectionKeys {
    public static final int $stable = 0;

    /**
     * Single instance of the class; all keys are static, so they can be read without it.
     */
    @NotNull
    public static final MeSectionKeys INSTANCE = new MeSectionKeys();

    @NotNull
    public static final String STOCK_SECTION = "stock_section";

    @NotNull
    public static final String COURSE_SECTION = "course_section";

    // Stock keys
    @NotNull
    public static final String STOCK_CENTER = "stock_center";

    @NotNull
    public static final String STOCK_UPLOAD = "stock_upload";

    @NotNull
    public static final String STOCK_PURCHASED = "stock_purchased";

    // Me keys
    @NotNull
    public static final String ME_COURSE = "me_course";

    @NotNull
    public static final String ME_MEMBER = "me_member";

    @NotNull
    public static final String ME_SHOT_LAB = "me_shotlab";

    @NotNull
    public static final String ME_CREATOR_COMMUNICATION = "creator_communication";

    @NotNull
    public static final String ME_ORDER = "me_order";

    // Enterprise keys
    @NotNull
    public static final String ENTERPRISE_SVIP = "enterprise_svip";

    @NotNull
    public static final String ENTERPRISE_VERIFY = "enterprise_verify";

    @NotNull
    public static final String ENTERPRISE_DATA_CENTER = "enterprise_data_center";

    @NotNull
    public static final String ENTERPRISE_SERVICE = "enterprise_service";

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private MeSectionKeys() {
    }
}
