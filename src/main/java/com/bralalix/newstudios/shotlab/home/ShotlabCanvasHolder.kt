/*
 * Binds one canvas item: its title, an optional creator row, a cover image and three click targets
 * that pass the bean back to the callbacks. The holder remembers the last cover URL and path it
 * bound. A rebind with the same cover skips a new image request. A new cover for the same path
 * keeps the old picture as the placeholder, so the image does not flash during reuse.
 */
package com.bralalix.newstudios.shotlab.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabHomeCanvasBinding

class ShotlabCanvasHolder(
    private val binding: ItemShotlabHomeCanvasBinding,
    private val onCanvasClick: (ShotlabCanvasBean, Boolean) -> Unit,
    private val onUserClick: (CreatorCardBean) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabCanvasBean> {

    companion object {
        private val COVER_OPTIONS: RequestOptions = RequestOptions()
            .centerCrop()
            .placeholder(R.color.img_place_holder)
            .error(R.color.img_place_holder)
            .fallback(R.color.img_place_holder)
    }

    /**
     * Per-holder state that is checked and updated on each bind to decide whether the cover needs
     * a new request.
     */
    private var coverLoaded = false
    private var coverUrl: String? = null
    private var lastPath: String? = null

    private fun bindUser(creator: CreatorCardBean?) {
        // A null creator is treated as vuiType 0 so the avatar mode is still set.
        val vLevel = UserInfoFormatter.getFlagsForLevel(creator?.vuiType ?: 0)
        binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_36_V_10, vLevel))
        ImageLoader2.loadAvatar(binding.avatar.context, creator?.avatar, binding.avatar.avatar)

        // The name is cleared so a reused holder does not show the previous creator; the container
        // is already hidden.
        if (creator == null) {
            binding.userName.setNameText("")
            return
        }
        binding.userName.bindCreatorCardWithType(creator)
    }

    override fun onBindData(index: Int, data: ShotlabCanvasBean) {
        val creator = data.user_info

        binding.title.text = data.name.orEmpty()
        binding.userContainer.visibility = if (creator == null) View.GONE else View.VISIBLE
        bindUser(creator)

        // A cover request is made on the first bind or when the cover URL changes; an unchanged
        // URL keeps the current image.
        if (!coverLoaded || coverUrl != data.cover) {
            // The old drawable is reused only when a cover was loaded before and the non-blank
            // path matches the last bind, e.g. the same canvas with a new cover.
            val existDrawable = if (coverLoaded && !data.path.isNullOrBlank() && lastPath == data.path) {
                binding.cover.drawable
            } else {
                null
            }
            coverLoaded = true
            coverUrl = data.cover
            GlideUtils.withView(binding.cover)
                .load(ImageLoader2.buildGlideUrl(data.cover))
                .apply(COVER_OPTIONS)
                .apply {
                    existDrawable?.let { placeholder ->
                        this.placeholder(placeholder)
                    }
                }
                .dontAnimate()
                .into(binding.cover)
        }
        // Updated on every bind, even when no cover request is made.
        lastPath = data.path

        // Listeners are set again on each bind so they pass the current data, not the bean from an
        // earlier bind.
        binding.root.setOnClickListener {
            onCanvasClick(data, false)
        }
        binding.viewCanvasButton.setOnClickListener {
            onCanvasClick(data, true)
        }
        binding.userContainer.setOnClickListener {
            // When there is no creator the tap does nothing.
            creator?.let(onUserClick)
        }
    }
}
