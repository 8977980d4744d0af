/*
 * Binds one recommended creator row: avatar with a level-based badge style, the creator's name, a
 * follow button whose state follows the relation string, and a subtitle hidden when empty. Each
 * bind stores the bean and its user, and the row click, name click and button state change then
 * pass the adapter position and that user to the optional listener. While the stored user is null,
 * all three callbacks are ignored.
 */
package com.bralalix.newstudios.relation

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.databinding.ItemRelationRecommendLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.CreatorInfoTextUtils
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.Logger2

@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class ItemRelationCreatorViewHolder(
    val binding: ItemRelationRecommendLayoutBinding,
    val clickListener: RelationContainerAdapter.OnAddFansItemClickListener?
) : BaseViewBindingViewHolder<ItemRelationRecommendLayoutBinding>(binding),
    OnHolderBindDataListener<RelationRecommendBean> {
    /**
     * Both fields are replaced on every bind and only read by the click and state callbacks.
     */
    private var recommendBean: RelationRecommendBean? = null
    private var creatorCard: CreatorCardBean? = null

    init {
        // Set once when the holder is created, so the handler reads whichever user the latest bind
        // stored.
        binding.root.setOnClickListener {
            if (creatorCard == null) return@setOnClickListener
            // layoutPosition is the row's position as of the last layout pass.
            clickListener?.onItemClickListener(layoutPosition, creatorCard!!, recommendBean)
        }
        // Passes along the new state the button reports, together with the position and user.
        binding.addFansBtnV2.setOnStateChangeListener { state: Int ->
            if (creatorCard == null) return@setOnStateChangeListener
            clickListener?.onBtnClick(
                layoutPosition,
                state,
                creatorCard!!
            )
        }
    }

    private fun notifyItemClick(recommendBean: RelationRecommendBean) {
        if (creatorCard == null) return
        clickListener?.onItemClickListener(
            layoutPosition,
            creatorCard!!,
            recommendBean
        )
    }

    private fun doNothing() {

    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindData(i: Int, detail: RelationRecommendBean) {
        recommendBean = detail
        val user = detail.user
        creatorCard = user
        // Both fields are already updated at this point, so a null user leaves the views as bound
        // before but disables clicks.
        if (user == null) return

        //头像
        binding.avatar.apply {
            val style = UserInfoFormatter.getFlagsForLevel(user.vuiType)
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_16_V2, style))
            ImageLoader2.loadAvatar(context, user.avatar, this.avatar)
        }
        //用户名
        binding.name.apply {
            // Type 3 is used for users marked as coming from search and 2 otherwise; a name click
            // reaches the listener through notifyItemClick with this bind's bean.
            bindCreatorCardOfType(
                if (user.isFromSearch) 3 else 2,
                user
                ,
                nlListener = {
                    //判断外面的空指针
                    notifyItemClick(detail)
                }, nvListener = { doNothing() }
            )
        }

        val status = user.follow_status_v2

        // Loading wins over the relation: state 4 is shown whatever follow_status_v2 holds.
        if (detail.loading) {
            binding.addFansBtnV2.setState(4)
        } else {
            if (status != null) {
                // Each known relation string picks one state, e.g. "b_followed_a" gives 2; an
                // unknown or null value only logs, and the button keeps its previous state.
                when (status) {
                    "no_relation" -> {
                        binding.addFansBtnV2.setState(0)
                    }

                    "b_followed_a" -> {
                        binding.addFansBtnV2.setState(2)
                    }

                    "a_followed_b" -> {
                        //是否已关注
                        binding.addFansBtnV2.setState(1)
                    }

                    "followed_each" -> {
                        //是否已相互关注
                        binding.addFansBtnV2.setState(3)
                    }

                    else -> {
                        Logger2.log("没对应的值")
                    }
                }
            } else {
                Logger2.log("没对应的值")
            }
        }

        // The popularity flag is passed as true; visibility is then chosen from the text that
        // results.
        binding.description.text = CreatorInfoTextUtils.buildCreatorSubtitleWithPopularity(itemView.context, user, true)
        binding.description.visibility =
            if (binding.description.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
