/*
 * Callback for a click on a VIP tip; the tip bean may be null.
 */
package com.bralalix.newstudios.history;

import com.ns.module.common.bean.VipTipBean;

import org.jetbrains.annotations.Nullable;

public interface HistoryVipTipClickListener {
    void onVipTipClick(@Nullable VipTipBean bean);
}
