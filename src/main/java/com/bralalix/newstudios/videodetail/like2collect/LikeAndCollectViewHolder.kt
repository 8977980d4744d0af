/*
 * Shows one user who liked or collected a work. onBindData stores the user bean and its creator
 * card, then fills in the avatar, name, follow button, description and button visibility. Click
 * handlers are set once in init and read the fields from the latest bind, so they always report
 * the currently bound user and its layoutPosition. Taps that arrive before any bind, or while the
 * creator card is null, are ignored.
 */
package com.bralalix.newstudios.videodetail.like2collect

import android.annotation.SuppressLint
import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.LikeAndCollectUserBean
import com.ns.module.common.databinding.ItemLikeAndCollectLayoutBinding
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.Logger2

@SuppressLint("ClickableViewAccessibility")
class LikeAndCollectViewHolder(
    val binding: ItemLikeAndCollectLayoutBinding,
    val clickListener: LikeAndCollectAdapter.OnAddFansItemClickListener?
) : BaseViewBindingViewHolder<ItemLikeAndCollectLayoutBinding>(binding),
    OnHolderBindDataListener<LikeAndCollectUserBean> {

    private var userBean: LikeAndCollectUserBean? = null
    private var creatorCard: CreatorCardBean? = null

    init {
        binding.root.setOnClickListener {
            if (creatorCard == null) return@setOnClickListener
            clickListener?.onItemClickListener(
                layoutPosition,
                creatorCard!!,
                userBean
            )
        }
        // Follow-button changes are passed on only for users whose user_status is "normal", the
        // same condition that makes the button visible in onBindData.
        binding.addFansButton.setOnStateChangeListener { state ->
            if (userBean?.user_status != "normal") return@setOnStateChangeListener
            if (creatorCard == null) return@setOnStateChangeListener
            clickListener?.onBtnClick(layoutPosition, state, creatorCard!!)
        }
    }

    /**
     * Handed to the name view as its click callback, which reports the bean that was bound when
     * the callback was created.
     */
    private fun onUserItemClick(
        userBean: LikeAndCollectUserBean
    ) {
        if (creatorCard == null) return
        clickListener?.onItemClickListener(
            layoutPosition,
            creatorCard!!,
            userBean
        )
    }

    private fun onEmptyAction() {

    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindData(position: Int, detail: LikeAndCollectUserBean) {
        this.userBean = detail
        this.creatorCard = detail.user
        val avatarView = binding.avatar
        avatarView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_36_V_10,
                UserInfoFormatter.getFlagsForLevel(creatorCard?.vuiType ?: 0)
            )
        )
        ImageModels.loadAvatar(avatarView.context, creatorCard?.avatar, avatarView.avatar)
        binding.name.bindCreatorCard(
            creatorCard,
            { onUserItemClick(detail) },
            { onEmptyAction() }
        )
        val follow = creatorCard?.user_status?.follow_status_v2
        // A loading item shows state 4 whatever its follow status. Otherwise follow_status_v2 maps
        // to states 0 to 3; for example, "b_followed_a" gives 2.
        if (detail.isLoading) {
            binding.addFansButton.setState(4)
        } else {
            when (follow) {
                "followed_each" -> {
                    //互相关注
                    binding.addFansButton.setState(3)
                }

                "a_followed_b" -> {
                    //已经关注
                    binding.addFansButton.setState(1)
                }

                "b_followed_a" -> {
                    //被关注
                    binding.addFansButton.setState(2)
                }

                "no_relation" -> {
                    //未关注
                    binding.addFansButton.setState(0)
                }

                else -> {
                    // An unknown or missing status logs and shows the not-followed state.
                    Logger2.log("没对应的值")
                    binding.addFansButton.setState(0)
                }
            }
        }
        // The team flag wins over the author flag, and any type other than "like" gets the collect
        // wording. When neither flag is set, type is ignored and the like wording is used.
        val desc = if (detail.isTeam) {
            if (detail.type == "like") "喜欢了你参与的作品" else "收藏了你参与的作品"
        } else if (detail.isAuthor) {
            if (detail.type == "like") "喜欢了你的作品" else "收藏了你的作品"
        } else {
            "喜欢了本作品"
        }
        binding.description.text = desc
        // Any other status, including null, hides the button, and state changes from it are
        // ignored too.
        if (detail.user_status == "normal") {
            binding.addFansButton.visibility = View.VISIBLE
        } else {
            binding.addFansButton.visibility = View.GONE
        }
    }
}
