/*
 * Binds one visitor record row: onBindData stores the record and fills the avatar, nickname, info
 * line, about text and private-visit icon from the record's user. The three click listeners set up
 * in init read the stored record at click time, so they act on whichever record was bound last.
 * Row and "more" taps go to the adapter's listener with the record's user, while the private icon
 * only shows a toast.
 */
package com.bralalix.newstudios.userinfo.visit

import android.text.Html
import android.view.View
import android.widget.Toast
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.MyVisitorRecordBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.joinCreatorInfo
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ItemMyVisitorRecordLayoutBinding

internal class ItemMyVisitorRecordsHolder(
    internal val binding: ItemMyVisitorRecordLayoutBinding,
    internal val listener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener?,
) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<MyVisitorRecordBean> {
    /**
     * Null until the first bind, so clicks before then do nothing.
     */
    private var currentRecord: MyVisitorRecordBean? = null

    init {
        binding.root.setOnClickListener {
            doItemClick()
        }
        binding.more.setOnClickListener {
            doMoreClick()
        }
        binding.privateIcon.setOnClickListener {
            doHiddenVisitClick()
        }
    }

    private fun doItemClick() {
        val creator = currentRecord?.user ?: return
        listener?.onCreatorItemClick(creator)
    }

    private fun doMoreClick() {
        val creator = currentRecord?.user ?: return
        // The blur holder passes true here instead of false.
        listener?.onCreatorMoreClick(creator, false)
    }

    private fun doHiddenVisitClick() {
        // Shows a short toast with a fixed message and sends nothing to the listener.
        Toast.makeText(itemView.context, "已隐身访问", Toast.LENGTH_SHORT).show()
    }

    private fun openUserProfile(userInfo: FetchUserInfo) {
        listener?.onCreatorItemClick(userInfo)
    }

    override fun onBindData(
        position: Int,
        record: MyVisitorRecordBean,
    ) {
        // Stored before the user check, so a record with a null user still replaces the old one.
        // Later clicks then return early instead of acting on the previous row.
        currentRecord = record
        val creator = record.user ?: return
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
        // Nickname taps go through openUserProfile, which makes the same listener call as a row
        // tap. The second callback does nothing.
        binding.nickname.bindCreatorCard(
            creator,
            { openUserProfile(creator) },
            {},
            false,
            false,
        )
        binding.description.text =
            Html.fromHtml(
                joinCreatorInfo(
                    creator,
                    listOf("occupation", "location", "popularity"),
                    getVisitorDividerColorHex(itemView.context),
                ),
            )
        // GONE rather than INVISIBLE, so a null or empty about gives up its space in the row.
        if (creator.about.isNullOrEmpty()) {
            binding.about.visibility = View.GONE
        } else {
            binding.about.visibility = View.VISIBLE
            binding.about.text = creator.about
        }
        // Only the value 1 shows the icon. 0 or any other value hides it.
        binding.privateIcon.visibility =
            if (record.is_private_visit == 1) View.VISIBLE else View.GONE
    }
}
