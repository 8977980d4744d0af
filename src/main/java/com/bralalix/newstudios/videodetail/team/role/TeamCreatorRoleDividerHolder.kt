/*
 * Wraps the inflated role-divider binding in a view holder and binds no data of its own.
 */
package com.bralalix.newstudios.videodetail.team.role

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.databinding.ItemArticleCreatorRoleDividerBinding

class TeamCreatorRoleDividerHolder(val binding: ItemArticleCreatorRoleDividerBinding) :
    BaseViewHolder(binding.root)
