/*
 * Binds one creator row in a messaging-oriented list: avatar with a level-based badge, name, a
 * follow button driven by the relation string, and a subtitle. Each bind stores the bean and its
 * user so the row click, name click and button state change can pass the adapter position and user
 * to the optional listener. All three are ignored while the stored user is null. Unlike the other
 * creator rows, the followed state also relabels the button according to the user's status.
 */
package com.bralalix.newstudios.relation

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.databinding.ItemRelationImCreatorLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.CreatorInfoTextUtils
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.Logger2

@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class ItemRelationIMCreatorViewHolder(
    val binding: ItemRelationImCreatorLayoutBinding,
    val clickListener: RelationContainerAdapter.OnAddFansItemClickListener?
) : BaseViewBindingViewHolder<ItemRelationImCreatorLayoutBinding>(binding),
    OnHolderBindDataListener<RelationRecommendBean> {
    /**
     * Replaced on every bind and only read by the click and state callbacks.
     */
    private var recommendBean: RelationRecommendBean? = null
    private var creatorCard: CreatorCardBean? = null

    init {
        // Registered once at creation, so the handler always reads the latest bound user.
        binding.root.setOnClickListener {
            if (creatorCard == null) return@setOnClickListener
            clickListener?.onItemClickListener(layoutPosition, creatorCard!!, recommendBean)
        }
        // Forwards whatever new state the button reports along with the row position.
        binding.addFansBtn.setOnStateChangeListener { state: Int ->
            if (creatorCard == null) return@setOnStateChangeListener
            clickListener?.onBtnClick(layoutPosition, state, creatorCard!!)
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
        // The fields above are already set, so a null user leaves stale views but disables every
        // click.
        if (user == null) return

        //头像
        binding.avatar.apply {
            val style =
                UserInfoFormatter.getFlagsForLevel(user.vuiType)
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_16_V2, style))
            ImageLoader2.loadAvatar(context, user.avatar, this.avatar)
        }
        //用户名
        binding.name.apply {

            // Uses the plain binding without a card type; a name tap goes through notifyItemClick
            // with this bind's bean.
            bindCreatorCard(
                user,
                nlListener = {
                        //判断外面的空指针
                        notifyItemClick(detail)
                    }, nvListener = { doNothing() }
            )
        }

        val status = user.follow_status_v2

        // While loading, state 4 is shown and the relation string is not read.
        if (detail.loading) {
            binding.addFansBtn.setState(4)
        } else {
            if (status != null) {
                // Maps each relation string to a button state, e.g. "followed_each" gives 3; other
                // or null values only log and keep the previous state.
                when (status) {
                    "no_relation" -> {
                        binding.addFansBtn.setState(0)
                    }

                    "b_followed_a" -> {
                        binding.addFansBtn.setState(2)
                    }

                    "a_followed_b" -> {
                        //是否已关注
                        binding.addFansBtn.setState(1)
                        // Set after setState(1), so this label replaces the text that state sets:
                        // "normal" users get one label and any other status, including null, gets
                        // the other.
                        if (user.status == "normal") {
                            binding.addFansBtn.buttonText.text = "发私信"
                        } else {
                            binding.addFansBtn.buttonText.text = "互相关注"
                        }
                    }

                    "followed_each" -> {
                        //是否已相互关注
                        binding.addFansBtn.setState(3)
                    }

                    else -> {
                        Logger2.log("没对应的值")
                    }
                }
            } else {
                Logger2.log("没对应的值")
            }
        }

        // Only the text is assigned; the subtitle's visibility stays as the layout or earlier
        // binds left it.
        binding.description.text = CreatorInfoTextUtils.buildCreatorSubtitleWithPopularity(
            itemView.context,
            user,
            true
        )
    }
}
