/*
 * Binds one badge row of the badge list and passes taps on the row to the adapter's click
 * listener. onBindData stores the bound bean and then fills the name, logo, count and go indicator
 * according to badgeType. The click handler, set up once in init, reads that stored bean on each
 * tap.
 */
package com.bralalix.newstudios.badge.list

import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BadgeBean
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.databinding.ItemBadgeListBinding

class ItemBadgeListHolder(val binding: ItemBadgeListBinding, val clickListener: BadgeListAdapter.OnBadgeListItemClickListener?) :
    BaseViewHolder(binding.root), OnHolderBindDataListener<BadgeBean> {

    private var currentBadge: BadgeBean? = null

    init {
        // Registered once per holder. The lambda reads currentBadge at tap time, so it acts on the
        // latest bound bean and does nothing while that is null.
        binding.root.setOnClickListener {
            currentBadge?.apply {
                clickListener?.toDetail(this)
            }
        }
    }

    override fun onBindData(position: Int, d: BadgeBean?) {
        currentBadge = d
        d?.apply {
            // A badgeType other than 1, 2 or 3 leaves every view as the previous bind set it, and
            // so does a null bean.
            when (badgeType) {
                1 -> {
                    binding.name.text = name
                    ImageLoader2.loadImageIfAlive(
                        itemView.context, lightUrl, binding.logo
                    )
                    binding.count.text = "${receivedCount}个"
                    binding.count.visibility = View.VISIBLE
                    binding.go.visibility = View.GONE
                }
                2 -> {
                    // honorIcon is a drawable resource id here, not a URL, and a null value passes
                    // 0.
                    binding.logo.setImageResource(honorIcon ?: 0)
                    binding.name.text = honorTitle
                    binding.count.text = "${honorCount}次"
                    binding.count.visibility = View.VISIBLE
                    binding.go.visibility = View.GONE
                }
                3 -> {
                    binding.count.visibility = View.GONE
                    ImageLoader2.loadImageIfAlive(itemView.context, logoUrl, binding.logo)
                    binding.name.text = name
                    // Guests never see the go indicator; for other users, goVisible decides.
                    if(isGuest){
                        binding.go.visibility = View.GONE
                    }else{
                        binding.go.visibility = if(goVisible){ View.VISIBLE } else { View.GONE }
                    }
                }
            }
        }
    }

}
