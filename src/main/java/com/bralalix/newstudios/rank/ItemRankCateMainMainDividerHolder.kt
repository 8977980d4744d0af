/*
 * Gives the main-to-main divider layout a holder; it binds no data and handles no clicks.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.databinding.ItemRankCateMainMainDividerBinding

class ItemRankCateMainMainDividerHolder(
    val binding: ItemRankCateMainMainDividerBinding
): BaseViewHolder(binding.root)
