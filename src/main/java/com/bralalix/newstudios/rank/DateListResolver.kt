/*
 * Handles the result of the date-list request for a RankFragment. On success it picks the date
 * whose year and index match the fragment's yearArg and indexArg, or else the last date. It stores
 * that date as both latestDate and selectedDate in the view model, then requests the page. On
 * failure it hides loading, shows the error state and toasts the message.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.http.HttpErrors
import me.galterix.utils.async.resolver.DirectResolver

class DateListResolver(
    val fragment: RankFragment,
    val requestDetail: Boolean?,
    val requestStates: Boolean?
) :
    DirectResolver<List<RankDateBean>, Void> {
    override fun resolve(t: List<RankDateBean>?): Void? {
        // Does nothing once the fragment's view is gone.
        if (fragment.view == null) {
            return null
        }
        var latestDate: RankDateBean? = null
        t?.let { dates ->
            latestDate = dates.firstOrNull {
                it.year == fragment.yearArg?.toInt() && it.index == fragment.indexArg?.toInt()
            }
        }
        // With no match, falls back to the last date; a null or empty list leaves both dates null
        // before the page request.
        latestDate ?: kotlin.run {
            latestDate = t?.lastOrNull()
        }
        fragment.viewModel.latestDate = latestDate
        // The page request copies the selection, so the chosen date is selected too (as selectYear does).
        fragment.viewModel.selectedDate = latestDate
        fragment.requestPage(requestDetail, requestStates)
        return null
    }

    override fun reject(e: Exception?): Void? {
        if (fragment.view == null) {
            return null
        }
        fragment.setLoadingVisible(false)
        fragment.showErrorState(true, e)
        fragment.toast(HttpErrors.getErrorMessage(e))
        e?.printStackTrace()
        return null
    }
}
