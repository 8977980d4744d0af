/*
 * Holds the request codes used by the publish form's screens and dialogs as int constants on a
 * singleton holder. Each code is 1000 plus a distinct offset, and together they fill 1024 to 1063
 * with no repeats.
 */
package com.bralalix.newstudios.form;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 发布表单相关的 requestCode 集中管理。
 */
@StabilityInferred(parameters = 1)
public final class FormRequestCodes {

    /**
     * Stability marker that goes with the StabilityInferred annotation on this class; the value 0
     * marks it as stable.
     */
    public static final int $stable = 0;

    /**
     * The private constructor keeps this the only instance, and the constants can also be read
     * statically without it.
     */
    @NotNull
    public static final FormRequestCodes INSTANCE = new FormRequestCodes();

    private FormRequestCodes() {}

    /**
     * All codes are offsets from this base, so changing it shifts every code together.
     */
    private static final int BASE = 1000;

    public static final int REQUEST_CODE_FROM_CATEGORY_TYPE = BASE + 24;     // 1024
    public static final int REQUEST_CODE_FROM_TAG_TYPE      = BASE + 25;     // 1025
    public static final int REQUEST_CODE_FROM_ROLE_TYPE     = BASE + 26;     // 1026
    public static final int REQUEST_CODE_FROM_DOWNLOAD_TYPE = BASE + 27;     // 1027
    public static final int REQUEST_CODE_FROM_AUTHORIZED_TYPE = BASE + 28;   // 1028

    public static final int REQUEST_CODE_FROM_PUBLISH_TYPE  = BASE + 29;     // 1029
    public static final int REQUEST_CODE_FROM_CREATOR_ADD   = BASE + 30;     // 1030
    public static final int REQUEST_CODE_FROM_CREATOR_APPLY = BASE + 31;     // 1031
    public static final int REQUEST_CODE_FROM_CREATOR_CANCEL_APPLY  = BASE + 32; // 1032
    public static final int REQUEST_CODE_FROM_CREATOR_CANCEL_INVITE = BASE + 33; // 1033
    public static final int REQUEST_CODE_FROM_CREATOR_DELETE_INVITE = BASE + 34; // 1034
    public static final int REQUEST_CODE_FROM_CREATOR_DELETE_APPLY  = BASE + 35; // 1035
    public static final int REQUEST_CODE_FROM_CREATOR_CHECK_APPLY   = BASE + 36; // 1036

    public static final int REQUEST_CODE_FROM_ARTICLE_RECOMMEND_DISALLOW = BASE + 37;       // 1037
    public static final int REQUEST_CODE_FROM_ARTICLE_RECOMMEND_SCORE_NOT_ENOUGH = BASE + 38; // 1038
    public static final int REQUEST_CODE_FROM_ARTICLE_RECOMMEND_ING      = BASE + 39;      // 1039
    public static final int REQUEST_CODE_FROM_ARTICLE_RECOMMEND_SUBMIT   = BASE + 40;      // 1040
    public static final int REQUEST_CODE_FROM_ARTICLE_RECOMMEND_SUBMIT_ED = BASE + 41;     // 1041
    public static final int REQUEST_CODE_FROM_ARTICLE_EVENT_SUBMIT = BASE + 42;            // 1042
    public static final int REQUEST_CODE_FROM_ARTICLE_EVENT_LIST   = BASE + 43;            // 1043
    public static final int REQUEST_CODE_FROM_ARTICLE_EVENT_SUBMITTING = BASE + 44;        // 1044
    public static final int REQUEST_CODE_FROM_ARTICLE_DESCRIPTION_DIALOG = BASE + 45;      // 1045

    public static final int REQUEST_CODE_FROM_CATEGORY_TYPE2 = BASE + 46;    // 1046
    public static final int REQUEST_CODE_FROM_TAG_TYPE2      = BASE + 47;    // 1047
    public static final int REQUEST_CODE_FROM_CATE_AND_TAG_TYPE2 = BASE + 48; // 1048
    public static final int REQUEST_CODE_FROM_DESCRIPTION2   = BASE + 49;    // 1049

    /**
     * Declaration order is not numeric: 1061 to 1063 sit here, ahead of 1050. A new code should
     * check the full list for its offset, and the first free one is BASE + 64.
     */
    public static final int REQUEST_CODE_FROM_ORIGINAL_DECLARATION = BASE + 61; // 1061
    public static final int REQUEST_CODE_FROM_MUSE_DOWNLOAD        = BASE + 62; // 1062
    public static final int REQUEST_CODE_FROM_MUSE_BOOKMARK        = BASE + 63; // 1063

    /**
     * Offsets 50 to 60 are spread across the next groups and together cover every value in that
     * range once.
     */
    public static final int REQUEST_CODE_FROM_ROLE_TYPE2       = BASE + 50;   // 1050
    public static final int REQUEST_CODE_FROM_AUTHORIZED_TYPE2 = BASE + 53;   // 1053
    public static final int REQUEST_CODE_FROM_PUBLISH_TYPE2    = BASE + 54;   // 1054
    public static final int REQUEST_CODE_FROM_PRE_PUBLISH      = BASE + 56;   // 1056

    public static final int REQUEST_CODE_FROM_MORE_TYPE2 = BASE + 51;    // 1051
    public static final int REQUEST_CODE_FROM_DOWNLOAD_TYPE2  = BASE + 52; // 1052
    public static final int REQUEST_CODE_START_STORYBOARD_DETAIL = BASE + 58; // 1058
    public static final int REQUEST_COMMENT_SETTING_ACTION     = BASE + 59; // 1059
    public static final int REQUEST_CODE_FROM_RELATED_CONTENT = BASE + 60; // 1060

    /**
     * Offset 55 sits between 54 and 56 in the earlier group, so the numbering stays contiguous.
     */
    public static final int REQUEST_CODE_FROM_MORE = BASE + 55;        // 1055

    /**
     * Offset 57 is the last gap in the 50 to 60 run.
     */
    public static final int REQUEST_CODE_ENTER_FULLSCREEN_VERTICAL_ARTICLE = BASE + 57; // 1057
}
