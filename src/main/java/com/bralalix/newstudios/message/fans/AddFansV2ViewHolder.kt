/*
 * Binds one follow-notification entry to a list row: the user card inside the entry fills the
 * avatar, the name and the follow button, and the user's relation status chooses the button state
 * and the description text. The card is cached in a field at bind time. The row-click, name-click
 * and follow-button handlers, all wired once in init, read that field and pass the card with the
 * row's current layout position to the optional listener. Every handler does nothing while no card
 * is cached, for example before the first bind or when the entry's content has no user.
 */
package com.bralalix.newstudios.message.fans

import clickaspect.ViewClickTracker

import android.annotation.SuppressLint
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ItemAddFansListV2LayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.AvatarWithVView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.bean.MessageRemindingBean

@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class AddFansV2ViewHolder(
    val binding: ItemAddFansListV2LayoutBinding,
    val listener: AddFansListV2Adapter.OnAddFansItemClickListener?
) : BaseViewBindingViewHolder<ItemAddFansListV2LayoutBinding>(binding),
    OnHolderBindDataListener<MessageRemindingBean> {

    private var messageRemindingBean: MessageRemindingBean? = null
    /**
     * Card from the latest onBindData call; it is null when that entry carried no user, which
     * turns every click handler into a no-op.
     */
    private var currentCreatorCard: CreatorCardBean? = null

    init {
        // Listeners are set once per holder rather than per bind, so they must read the card from
        // the field instead of capturing the bound data.
        binding.root.setOnClickListener { onItemClick(it) }
        binding.button.setOnStateChangeListener { onFollowStateChange(it) }
    }

    @SensorsDataInstrumented
    private fun onItemClick(view: View) {
        ViewClickTracker.trackClick(view)
        // A tap with no card is still reported to the analytics helper before returning, so
        // tracking records every click.
        if (currentCreatorCard == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // layoutPosition is read when the click happens, so the listener gets the row's position
        // at that moment rather than at bind time.
        listener?.run {
            onItemClickListener(
                layoutPosition,
                currentCreatorCard!!
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The button's reported state value is forwarded unchanged together with the cached card.
     */
    private fun onFollowStateChange(followState: Int) {
        if (currentCreatorCard == null) return
        listener?.run {
            onBtnClick(
                layoutPosition,
                followState,
                currentCreatorCard!!
            )
        }
    }

    private fun onUserNameClick() {
        if (currentCreatorCard == null) return

        listener?.run {
            onItemClickListener(
                layoutPosition,
                currentCreatorCard!!
            )
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindData(position: Int, data: MessageRemindingBean) {
        messageRemindingBean = data
        val content = data.content
        val unread = data.isIs_readed
        val time = data.addtime
        // content and its data may be null; the safe calls then leave the card null, and the steps
        // below fall back to a vuiType of 0 and a null avatar URL.
        val currentCreatorCard = content?.data?.user
        this.currentCreatorCard = currentCreatorCard

        // 头像和v
        val avatarView = binding.avatar
        avatarView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_40_V_12,
                UserInfoFormatter.getFlagsForLevel(currentCreatorCard?.vuiType ?: 0)
            )
        )
        ImageLoader2.loadAvatar(
            avatarView.context,
            currentCreatorCard?.avatar,
            avatarView.avatar
        )

        val nameView = binding.nameView
        nameView.bindCreatorCard(
            currentCreatorCard,
            { onUserNameClick() },
            { doNothing() }
        )

        var timeDif = CommonUtils.formatRelativeDate(time)
        // formatRelativeDate may return null; the empty fallback keeps the word "null" out of the
        // description.
        timeDif = timeDif ?: ""
        var userStatus: String? = currentCreatorCard?.userStatusV2

        // While the entry is loading, the button shows state 4 and the method returns before the
        // status branch, so the description text is left unchanged.
        if (data.isLoading) {
            this.binding.button.setState(4)
            return
        }

        if (userStatus != null) {
            // Status to button state: "no_relation" gives 0, "a_followed_b" gives 1,
            // "b_followed_a" gives 2 and "followed_each" gives 3; for example "b_followed_a" sets
            // state 2 and the follow-back text followed by two spaces and timeDif.
            when (userStatus) {
                "no_relation" -> {
                    this.binding.apply {
                        button.setState(0)
                        description.text = "Ta关注了你  $timeDif"
                    }
                }

                "b_followed_a" -> {
                    this.binding.apply {
                        button.setState(2)
                        description.text = "Ta关注了你，回关发私信  $timeDif"
                    }
                }

                "followed_each" -> {
                    this.binding.apply {
                        button.setState(3)
                        description.text = "开始关注了你  $timeDif"
                    }
                }

                "a_followed_b" -> {
                    this.binding.apply {
                        button.setState(1)
                        description.text = "Ta关注了你  $timeDif"
                    }
                }

                else -> {
                    // An unrecognised status only logs, so the button state and the description
                    // keep whatever values they already had.
                    Logger2.log("没对应的值")
                }
            }
        } else {
            Logger2.log("没对应的值")
        }
    }

    /**
     * Passed as the second callback to bindCreatorCard, so that action has no effect.
     */
    private fun doNothing() {
    }
}
