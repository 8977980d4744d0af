/*
 * Binds one contact-friend row: it draws the avatar with its V badge, the name, a subtitle and the
 * follow button state, then forwards taps to the adapter's listener. Each bind stores the bean and
 * its user in fields. The click lambdas, set once in init, read those fields at tap time, so taps
 * act on the most recently bound item. If the bean has no user, both fields still update but the
 * views keep whatever an earlier bind drew.
 */
package com.bralalix.newstudios.userinfo.contact

import android.annotation.SuppressLint
import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ContactFriendListBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ItemContactFriendLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CreatorInfoTextUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.Logger2

@SuppressLint("ClickableViewAccessibility")
class ContactFriendViewHolder(
    val binding: ItemContactFriendLayoutBinding,
    val itemClickListener: ContactFriendsAdapter.OnContactFriendItemClickListener?
) :
    BaseViewBindingViewHolder<ItemContactFriendLayoutBinding>(binding),
    OnHolderBindDataListener<ContactFriendListBean> {

    /**
     * Set to detail.user on every bind. While it is null, both click handlers return without
     * calling the listener.
     */
    private var user: CreatorCardBean? = null

    private var contactBean: ContactFriendListBean? = null

    init {
        // 设置RootView点击监听
        binding.root.setOnClickListener {
            if (user == null) {
                return@setOnClickListener
            }
            // layoutPosition is read when the tap happens, so it gives the row's current place
            // rather than the position passed to onBindData.
            itemClickListener?.onItemClickListener(layoutPosition, user!!, contactBean)
        }
        // 设置关注按钮点击监听
        binding.followButton.setOnStateChangeListener {
            if (user == null) return@setOnStateChangeListener
            // it is the state the follow button reports, passed on unchanged as the state
            // argument.
            itemClickListener?.onBtnClick(layoutPosition, it, user!!)
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindData(position: Int, detail: ContactFriendListBean) {
        contactBean = detail
        user = detail.user
        // This local copy allows the smart cast to non-null, which the mutable property would not
        // allow.
        val user = this.user;
        if (user == null) {
            return
        }

        val avatarWithVView = binding.avatar

        // 设置头像（包含V标识）
        val vuiType = UserInfoFormatter.getFlagsForLevel(user.vuiType)
        avatarWithVView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_48_V_16_V2,
                vuiType
            )
        )
        ImageLoader2.loadAvatar(avatarWithVView.context, user.avatar, avatarWithVView.getAvatar())

        // 设置名字
        binding.nameView.bindCreatorCard(user, {
            // This reads the field at tap time rather than the captured local, while detail is the
            // bean captured by this bind.
            if (this.user == null) {
                return@bindCreatorCard
            }
            itemClickListener?.onItemClickListener(layoutPosition, this.user!!, detail)
        }, {
            // 空实现
        })
        // 设置follow状态
        val isLoading = detail.isLoading
        val followStatusV2 = user.follow_status_v2
        // A pending request takes priority: state 4 is shown whatever follow_status_v2 holds.
        if (isLoading) {
            binding.followButton.setState(4)
        } else {
            if (followStatusV2 != null) {
                // Maps the relation string to button states 0 to 3. A null or unknown value only
                // logs and leaves the button in the state an earlier bind gave it.
                when (followStatusV2) {
                    "a_followed_b" -> {
                        binding.followButton.setState(1)
                    }

                    "b_followed_a" -> {
                        binding.followButton.setState(2)
                    }

                    "no_relation" -> {
                        binding.followButton.setState(0)
                    }

                    "followed_each" -> {
                        binding.followButton.setState(3)
                    }

                    else -> {
                        Logger2.log("没对应的值")
                    }
                }
            } else {
                Logger2.log("没对应的值")
            }
        }


        binding.description.text =
            CreatorInfoTextUtils.buildCreatorSubtitleWithPopularity(itemView.context, user, true)
        // GONE removes the subtitle's space when the builder returns null or empty text.
        binding.description.visibility =
            if (binding.description.text.isNullOrEmpty()) View.GONE else View.VISIBLE

    }
}
