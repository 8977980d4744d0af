/*
 * On success, stores the fetched dates in the view model and shows a RankDateFragment through
 * showForResult on the fragment. On failure, only toasts the error and prints the stack trace,
 * with no view check.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.http.HttpErrors
import me.galterix.utils.async.resolver.DirectResolver

class DateListShowResolver(val fragment: RankFragment) : DirectResolver<List<RankDateBean>, Void> {
    override fun resolve(t: List<RankDateBean>?): Void? {
        fragment.viewModel.dateList = t
        RankDateFragment().showForResult(fragment, 2, true)
        return null
    }

    override fun reject(e: Exception?): Void? {
        fragment.toast(HttpErrors.getErrorMessage(e))
        e?.printStackTrace()
        return null
    }
}
