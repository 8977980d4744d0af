/*
 * Callback that receives a clicked VIP tip, which may be null.
 */
package com.bralalix.newstudios.history

import com.ns.module.common.bean.VipTipBean

interface HistoryVipTipClickListener {
    fun onVipTipClick(vipTipBean: VipTipBean?)
}
