/*
 * Int codes for kinds of dialog tip, held as compile-time constants. The ten values run from 1 to
 * 10 with no repeats. The private constructor leaves INSTANCE as the only object.
 */
package com.ns.module.common.views.dialog;

import org.jetbrains.annotations.NotNull;

public final class DialogTipType {
    public static final int CHAT_TIP = 5;
    public static final int DIALOG_FORM_SUBMIT_HINT = 4;
    public static final int DIALOG_HINT = 2;
    public static final int EDU_LEARN = 6;
    public static final int EDU_YEAR_VIP = 7;
    public static final int IM_EXTEND_TIP = 8;
    public static final int IM_EXTEND_TIP_SUCCESS = 9;
    @NotNull
    public static final DialogTipType INSTANCE = new DialogTipType();
    public static final int STORYBOARD_PAY_SUCCESS = 10;
    public static final int VERSION_INFO = 3;
    public static final int VIP_TIP = 1;

    private DialogTipType() {
    }
}
