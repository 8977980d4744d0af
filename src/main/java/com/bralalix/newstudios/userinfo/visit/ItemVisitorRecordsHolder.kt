/*
 * Binds a plain visitor row straight from a creator: the avatar with level flags, the nickname
 * card, an HTML info line and an optional about text. The creator is stored on each bind so that
 * the row and "more" click listeners from init can pass it to the adapter's listener, with "more"
 * sending false as its flag. Unlike the record holder, this row has no private-visit icon and
 * takes a non-null creator directly.
 */
package com.bralalix.newstudios.userinfo.visit

import android.text.Html
import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.joinCreatorInfo
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ItemVisitorRecordLayoutBinding

internal class ItemVisitorRecordsHolder(
    internal val binding: ItemVisitorRecordLayoutBinding,
    internal val listener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener?,
) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<FetchUserInfo> {
    /**
     * Null only before the first bind, when clicks return early.
     */
    private var creator: FetchUserInfo? = null

    init {
        binding.root.setOnClickListener {
            doItemClick()
        }
        binding.more.setOnClickListener {
            doMoreClick()
        }
    }

    private fun doItemClick() {
        val creatorInfo = creator ?: return
        listener?.onCreatorItemClick(creatorInfo)
    }

    private fun doMoreClick() {
        val creatorInfo = creator ?: return
        listener?.onCreatorMoreClick(creatorInfo, false)
    }

    private fun openUserProfile(userInfo: FetchUserInfo) {
        listener?.onCreatorItemClick(userInfo)
    }

    override fun onBindData(
        position: Int,
        creator: FetchUserInfo,
    ) {
        this.creator = creator
        binding.avatarView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_64_V_16_V2,
                UserInfoFormatter.getFlagsForLevel(creator.vuiType),
            ),
        )
        ImageLoader2.loadAvatar(
            itemView.context,
            creator.avatar,
            binding.avatarView.getAvatar(),
        )
        // Nickname taps call openUserProfile, which reaches the listener the same way a row tap
        // does. The second callback does nothing.
        binding.nickname.bindCreatorCard(
            creator,
            { openUserProfile(creator) },
            {},
            false,
            false,
        )
        // joinCreatorInfo builds markup from the occupation, location and popularity fields with
        // the visitor divider colour, and fromHtml turns it into styled text.
        binding.description.text =
            Html.fromHtml(
                joinCreatorInfo(
                    creator,
                    listOf("occupation", "location", "popularity"),
                    getVisitorDividerColorHex(itemView.context),
                ),
            )
        // Null and empty values both hide the about view with GONE, so the row closes up.
        if (creator.about.isNullOrEmpty()) {
            binding.about.visibility = View.GONE
        } else {
            binding.about.visibility = View.VISIBLE
            binding.about.text = creator.about
        }
    }
}
