/*
 * Pairs an optional category ranking result with an optional yearly ranking result.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.bean.RankCateResult
import com.ns.module.common.bean.YearRankResult

class RankCateYearResult(
    val cateResult: RankCateResult? = null,
    val yearResult: YearRankResult? = null,
)
