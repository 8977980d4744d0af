/*
 * Gives the main-to-sub divider layout a holder; it binds no data and handles no clicks.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.databinding.ItemRankCateMainSubDividerBinding

class ItemRankCateMainSubDividerHolder(
    val binding: ItemRankCateMainSubDividerBinding
): BaseViewHolder(binding.root)
