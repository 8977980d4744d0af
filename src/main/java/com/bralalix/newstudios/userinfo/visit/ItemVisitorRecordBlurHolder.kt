/*
 * Binds a visitor row whose avatar is shown either plainly or blurred, depending on the creator
 * id. onBindData keeps the creator for the click handlers set in init, which send row and "more"
 * taps to the listener with true as the flag. For a blurred row, image-processing parameters sized
 * from 64 dp are added to the avatar URL, and the image is loaded with loadCover rather than
 * loadAvatar.
 */
package com.bralalix.newstudios.userinfo.visit

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemVisitorRecordBlurLayoutBinding

internal class ItemVisitorRecordBlurHolder(
    internal val binding: ItemVisitorRecordBlurLayoutBinding,
    internal val listener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener?,
) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<FetchUserInfo> {
    /**
     * Set on each bind. It is null before the first bind, when clicks do nothing.
     */
    private var creator: FetchUserInfo? = null

    init {
        binding.more.setOnClickListener {
            doMoreClick()
        }
        binding.root.setOnClickListener {
            doItemClick()
        }
    }

    private fun doItemClick() {
        val creatorInfo = creator ?: return
        listener?.onCreatorItemClick(creatorInfo, true)
    }

    private fun doMoreClick() {
        listener?.onCreatorMoreClick(creator ?: return, true)
    }

    override fun onBindData(
        position: Int,
        creator: FetchUserInfo,
    ) {
        this.creator = creator
        // A creator with id -1 keeps the plain avatar; any other is shown blurred
        if (creator.id == -1L) {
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
        } else {
            // Uses the V0 mode and -1 in place of the level flags that the plain branch computes.
            binding.avatarView.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_64_V_16_V0,
                    -1,
                ),
            )
            // Pixel size of 64 dp. At density 3 this is 192, which puts h_192 and w_192 into the
            // URL below.
            val imageSize =
                DensityUtil2.dpToPx(itemView.context, 64F)
            val blurredImageUrl =
                "${creator.avatar}?x-oss-process=image/resize,m_mfit,h_$imageSize,w_$imageSize/blur,r_10,s_10"
            ImageLoader2.loadCover(
                itemView.context,
                blurredImageUrl,
                binding.avatarView.getAvatar(),
            )
        }
    }
}
