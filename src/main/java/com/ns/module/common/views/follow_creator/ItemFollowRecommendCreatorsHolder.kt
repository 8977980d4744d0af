/*
 * Binds one recommended creator into a row: avatar with verification badge, HTML description,
 * follow button, an optional award or source tag, and a name label. Each bind stores the creator
 * and source value in fields, and the click handlers set up once in init read those fields when a
 * click happens. Rows with null data or null user info return before anything is stored, so the
 * previous bind's views and fields stay as they were.
 */
package com.ns.module.common.views.follow_creator

import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorBean
import com.ns.module.common.databinding.ItemFollowRecommendCreatorsBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.buildOccupationAndFans
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

class ItemFollowRecommendCreatorsHolder(
    val binding: ItemFollowRecommendCreatorsBinding,
    val listener: FollowRecommendCreatorsAdapter.OnFollowRecommendCreatorListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<FollowRecommendCreatorBean> {

    private var userInfo: CreatorCardBean? = null
    private var sourceValue: String? = null

    /**
     * Handlers are registered once per holder, and layoutPosition is read when the click happens,
     * not at bind time.
     */
    init {
        itemView.setOnClickListener {
            // userInfo stays null until a bind with a non-null user, so clicks on a row that was
            // never bound are ignored.
            if (userInfo != null) {
                listener?.onItemClick(layoutPosition, userInfo!!)
            }
        }

        // Follow changes with a null creator are dropped; sourceValue is whatever the latest bind
        // stored, which may be null.
        binding.follow.setOnFollowStateChangedListener { userId, newState, creator ->
            if (creator != null) {
                listener?.onFollowClick(layoutPosition, userId, newState, creator, sourceValue)
            }
        }
    }

    override fun onBindData(position: Int, data: FollowRecommendCreatorBean?) {
        if (data == null) return
        val user = data.user_info
        val extend = data.extend

        if (user == null) return
        userInfo = user

        // 显示V标
        binding.avatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_48_V_16,
                UserInfoFormatter.getFlagsForLevel(user.vuiType)
            )
        )

        ImageLoader2.loadAvatar(itemView.context, user.avatar, binding.avatar.avatar)

        val description = buildOccupationAndFans(user)
        // The description string is parsed as HTML, so markup inside it renders as styling instead
        // of literal text.
        binding.description.text = Html.fromHtml(description)

        binding.follow.bindData(user, null)
        binding.follow.setTextStyle(Typeface.BOLD)
        binding.follow.setTextSize(12)

        val source = extend?.source_value
        val type = extend?.source_type
        // hasSource controls three things: whether the tag container shows, and whether the
        // nickname gets the VIP type and the VIP icon.
        val hasSource = !source.isNullOrEmpty()
        sourceValue = source

        // With a source, every child of the tag container is hidden first, so only the one chosen
        // below is visible. For example, source_type "jinque_golden_award" shows tagJinqueGold,
        // and any other or null type shows tagOther.
        if (hasSource) {
            binding.tag.visibility = View.VISIBLE
            // 全部隐藏
            binding.tag.children.forEach {
                it.visibility = View.GONE
            }
            when (type) {
                "jinque_silver_award" -> binding.tagJinqueSilver // 白银
                "jinque_golden_award" -> binding.tagJinqueGold // 金
                "jinque_bronze_award" -> binding.tagJinqueCopper // 铜
                else -> binding.tagOther
            }.apply {
                visibility = View.VISIBLE
            }
            // 设置文字
            binding.tag.children.firstOrNull { it.visibility == View.VISIBLE }.let {
                if (it is TextView) {
                    it.text = source
                }
            }
        } else {
            binding.tag.visibility = View.GONE
        }

        // With a source, the VIP type is passed as -1 and the VIP icon code as null, so the tag
        // takes the place of VIP styling. A click on the name goes to the item-click callback.
        binding.nickname.bindNameLabel(
            user.username ?: "",
            if (hasSource) -1 else NSNameViewUtil.toVipType(user.vip_flag),
            user.vuiType,
            null,
            { dispatchItemClick(user) },
            { doNothing() },
            false,
            null,
            false,
            false,
            if (hasSource) null else user.vip_icon_code,
            user.id,
        )
    }

    /**
     * No-op handler passed as the name label's second callback.
     */
    private fun doNothing() {}

    /**
     * Reports the creator captured at bind time together with the row's current layout position.
     */
    private fun dispatchItemClick(creator: CreatorCardBean) {
        listener?.onItemClick(layoutPosition, creator)
    }
}
