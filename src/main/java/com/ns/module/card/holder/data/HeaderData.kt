/*
 * Reads the title, action name and link from a nullable header bean, using empty strings when it
 * is null, and derives the action flag and arrow icon from them.
 */
package com.ns.module.card.holder.data

import com.ns.module.card.CardResources
import com.ns.module.common.bean.CreatorCardResourceDataBean
import com.ns.module.common.bean.HeaderBean

/**
 * Header卡片数据
 */
class HeaderData(
    bean: HeaderBean?,
    val creatorResources: List<CreatorCardResourceDataBean>?,
    val from: String,
    val style: Int
) {
    val title: String by lazy { bean?.title ?: "" }
    
    val actionName: String by lazy { bean?.actionName ?: "" }
    
    val link: String by lazy { bean?.link ?: "" }
    
    val hasAction: Boolean by lazy { actionName.isNotEmpty() }
    
    /**
     * 0 means no arrow icon when the link is empty.
     */
    val arrowIcon: Int by lazy { 
        if (link.isNotEmpty()) {
            CardResources.DrawableIds.item_video_card_arrow_right_gary_icon
        } else {
            0
        }
    }
}
