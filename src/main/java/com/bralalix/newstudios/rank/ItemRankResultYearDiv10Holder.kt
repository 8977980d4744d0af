/*
 * Holds a spacer row in the ranking list that only wraps its binding's root view, with no data or
 * clicks.
 */
package com.bralalix.newstudios.rank

import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.databinding.ItemRankYearResultDiv10Binding

@StabilityInferred(parameters = 0)
class ItemRankResultYearDiv10Holder(
    val binding: ItemRankYearResultDiv10Binding,
) : BaseViewHolder(binding.root)
