/*
 * Fills one row of the invite list from a FetchUserInfo: an avatar with level flags, the name with
 * its VIP handling, an occupation and location line, and status tags built in code. The bound item
 * is kept in a field, so the click listeners set once in init hand the current user to the
 * listener's toDetail, toWx or toIm. Clicks before any bind, or after a null bind, do nothing. The
 * status tags are cleared and rebuilt on every bind, because the same holder can be bound again.
 */
package com.bralalix.newstudios.userinfo.comment.list

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.buildOccupationAndLocation
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemInviteCreatorCooperateCommentListLayoutBinding

class ItemInviteCreatorForCooperateCommentListHolder(
    val binding: ItemInviteCreatorCooperateCommentListLayoutBinding,
    val listener: InviteCreatorForCooperateCommentListAdapter.OnBadgeListItemClickListener?,
) : BaseViewHolder(binding.root), OnHolderBindDataListener<FetchUserInfo> {
    /**
     * Last bound item, read only when a click happens, so each listener acts on the row's current
     * data.
     */
    private var fetchUserInfo: FetchUserInfo? = null

    init {
        // Listeners are attached once per holder, not per bind, and rely on fetchUserInfo to find
        // the user at click time.
        binding.root.setOnClickListener {
            fetchUserInfo?.let { listener?.toDetail(it) }
        }
        binding.wxInvite.setOnClickListener {
            fetchUserInfo?.let { listener?.toWx(it) }
        }
        binding.imInvite.setOnClickListener {
            fetchUserInfo?.let { listener?.toIm(it) }
        }
    }

    /**
     * Passed to NSNameViewUtil.setNameText in onBindData as the name-click callback.
     */
    private fun onDetailClick(fetchUserInfo: FetchUserInfo) {
        listener?.toDetail(fetchUserInfo)
    }

    /**
     * Passed to NSNameViewUtil.setNameText in onBindData as the VIP callback.
     */
    private fun onVipClick() {
        listener?.toVipPage()
    }

    override fun onBindData(position: Int, item: FetchUserInfo?) {
        // Assigned before the null return, so a null item also clears the field and turns the
        // row's clicks off.
        fetchUserInfo = item
        val userInfo = item ?: return
        binding.creatorAvatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_48_V_16_V2,
                UserInfoFormatter.getFlagsForLevel(userInfo.vuiType)
            )
        )
        ImageModels.loadAvatar(
            itemView.context,
            userInfo.avatar, binding.creatorAvatar.avatar
        )
        NSNameViewUtil.setNameText(
            binding.creatorName,
            userInfo.username,
            NSNameViewUtil.toVipType(userInfo.vip_flag),
            { onDetailClick(userInfo) },
            { onVipClick() },
            userInfo.vip_icon_code,
            userInfo.id,
            )
        // The text from buildOccupationAndLocation is parsed as HTML, and the view is hidden when
        // the parsed text is empty.
        binding.creatorDescription.text = Html.fromHtml(
            buildOccupationAndLocation(userInfo)
        )
        binding.creatorDescription.visibility =
            if (binding.creatorDescription.text.isNotEmpty()) View.VISIBLE else View.GONE

        // Removes tags left by an earlier bind; without this, tags would pile up on every rebind.
        binding.statusContainer.removeAllViews()
        // Only a follow_status equal to 2 adds the second tag, and a null user_status counts as
        // false.
        val followStatus = userInfo.user_status?.follow_status == 2
        val isCooperate = userInfo.cooperate.isCooperator
        // Converts dp to pixels: 8dp on the sides, 2dp on top and bottom, and a 4dp gap after the
        // first tag.
        val horizontalPadding = DensityUtil2.dpToPx(itemView.context, 8f)
        val marginEnd = DensityUtil2.dpToPx(itemView.context, 4f)
        val verticalPadding = DensityUtil2.dpToPx(itemView.context, 2f)
        // The cooperator tag is added first, so when both tags apply it sits to the left of the
        // follow tag.
        if (isCooperate) {
            val tv = TextView(itemView.context).apply {
                setBackgroundResource(R.drawable.item_creator_cooperate_comment_status_bg)
                setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                )
                text = "合作创作人"
                setTextColor(resources.getColor(R.color.grey500))
                textSize = 10f
                gravity = Gravity.CENTER
            }
            binding.statusContainer.addView(tv)
            // Leave a gap after this tag once it holds its LinearLayout params
            itemView.post {
                val layoutParams = tv.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginEnd = marginEnd
                tv.layoutParams = layoutParams
            }
        }
        // This tag gets no end margin, so with both tags shown the only gap is the cooperator
        // tag's 4dp.
        if (followStatus) {
            val tv = TextView(itemView.context).apply {
                setBackgroundResource(R.drawable.item_creator_cooperate_comment_status_bg)
                setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                )
                text = "互相关注"
                setTextColor(resources.getColor(R.color.grey500))
                textSize = 10f
                gravity = Gravity.CENTER
            }
            binding.statusContainer.addView(tv)
        }
    }
}
