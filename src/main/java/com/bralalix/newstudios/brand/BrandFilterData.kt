/*
 * Pairs an optional BrandFilterResult with a required, nullable list of AdapterData items.
 */
package com.bralalix.newstudios.brand

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BrandFilterResult

class BrandFilterData(
    val filterResult: BrandFilterResult? = null,
    val items: List<AdapterData<*>>?
)
