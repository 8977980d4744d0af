/*
 * Pairs a view with a presenter for a history list: the presenter exposes refresh and paging,
 * while the view takes first-page or next-page results and switches loading, empty, error and VIP
 * tip states.
 */
package com.bralalix.newstudios.history

import com.ns.module.common.bean.HistoryGroupListResult
import com.ns.module.common.bean.VipTipBean

class HistoryContract {
    interface View {
        fun bindRefreshData(listResult: HistoryGroupListResult?)
        fun bindMoreData(listResult: HistoryGroupListResult?)
        fun stopRefreshLoading()
        fun setErrorViewVisibility(isVisible: Boolean, e:Exception?)
        fun setLoadingViewVisibility(isVisible:Boolean)
        fun setEmptyViewVisibility(isVisible:Boolean)
        /**
         * Paired with setCanShowVipTipDialog, which writes the flag this reads.
         */
        fun canShowVipTipDialog():Boolean
        fun setCanShowVipTipDialog(canShow: Boolean)
        fun showVipTipDialog(vipTipBean: VipTipBean?)
        fun removeVipView()
        fun bindVipTipData(vipTipBean: VipTipBean?)
    }

    interface Presenter {
        fun refresh()
        fun loadMore()
        fun isDataValidSinceLastCalled(): Boolean
        fun hasMore(): Boolean
    }
}
