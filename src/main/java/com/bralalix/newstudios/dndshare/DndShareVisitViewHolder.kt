/*
 * View holder for one visit row, filling the visitor's name, the formatted visit time and the
 * avatar, with fixed fallback texts for missing names and blank times.
 */
package com.bralalix.newstudios.dndshare

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareVisitRecord
import com.bralalix.newstudios.databinding.ItemDndShareVisitBinding

class DndShareVisitViewHolder(
    private val binding: ItemDndShareVisitBinding,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareVisitRecord> {

    override fun onBindData(position: Int, data: DndShareVisitRecord) {
        val user = data.user
        val anonymous = user?.isAnonymity == true
        // Anonymous users always get the logged-out label, even when they have a nickname; a blank
        // nickname falls back to the same label as a missing user.
        binding.visitName.text = when {
            anonymous -> "未登录用户"
            user != null -> user.nickname.orEmpty().ifBlank { "未知用户" }
            else -> "未知用户"
        }
        val time = DndShareUi.formatDate(data.createAt).ifBlank { "访问时间未知" }
        binding.visitTime.text = time
        DndShareUi.bindAvatar(binding.visitAvatar, user?.headerImg, 4096)
    }
}
