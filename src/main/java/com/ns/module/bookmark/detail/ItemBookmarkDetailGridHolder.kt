/*
 * Binds one bookmarked article into a grid card and routes taps on it. onBindData stores the bean,
 * hides the cover overlay, shows the edit arrow only when the bookmark's userid matches the
 * signed-in user's id, then picks a layout by article_status. Click handlers registered once in
 * init read the stored bean, so they act on whatever the latest bind supplied. A Glide listener
 * reveals the overlay once a cover image is ready, and edit taps go to the listener given through
 * setEditListener.
 */
package com.ns.module.bookmark.detail

import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.bookmark.R
import com.ns.module.bookmark.databinding.ItemBookmarkDetailGridLayoutBinding
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.buildNameWithBadge

import app.route.ActionRouter
import app.route.ClickTracker
import app.route.VideoDetailLauncher

class ItemBookmarkDetailGridHolder(
	val binding: ItemBookmarkDetailGridLayoutBinding
) : RecyclerView.ViewHolder(binding.root),
	OnHolderBindDataListener<BookmarkArticleBean> {

	/**
	 * One listener instance serves every cover load for this holder; it holds only the binding,
	 * never the bean.
	 */
	private var imageListener: RequestListener<Drawable> = ResourceReadyListener(binding)
	private var bookmarkArticle: BookmarkArticleBean? = null

	private var editListener: BookmarkEditListener? = null

	init {
		// Registered once per holder, these handlers read bookmarkArticle when tapped instead of
		// capturing the data of a particular bind.
		binding.actionArrow.setOnClickListener(::onEditClick)
		binding.cardContainerBg.setOnClickListener(::onItemClick)
	}

	private fun bindCreatorName() {
		val author = bookmarkArticle?.item?.author
		// With no author info an empty CreatorCardBean is used, and its missing username becomes
		// an empty string below.
		val creatorCard = author?.userinfo ?: CreatorCardBean()
		binding.userName.visibility = View.VISIBLE
		NSNameViewUtil.setNameText(
			binding.userName,
			buildNameWithBadge(
				itemView.context,
				creatorCard.vuiType,
				creatorCard.username ?: "",
				binding.userName.textSize
			),
			NSNameViewUtil.toVipType(creatorCard.vip_flag),
			{ onCreatorNameClick() },
			{ showVipIconTip() },
			NSNameViewUtil.getVipIconCode(creatorCard),
			creatorCard.id
		)
	}

	private fun showVipIconTip() {
		ClickTracker.trackClick(source = "昵称后会员icon")
	}

	private fun onCreatorNameClick() {
		openBookmarkTarget()
	}

	private fun onEditClick(view: View) {
		bookmarkArticle?.item?.let {
			// Nothing happens until setEditListener has been called; layoutPosition tells the
			// listener which row was tapped.
			editListener?.onBookmarkEditClick(layoutPosition, it)
		}
	}

	private fun onItemClick(view: View) {
		bookmarkArticle?.item?.let {
			VideoDetailLauncher.openVideoDetail(videoId = it.id, from = it.from)
		}
	}

	override fun onBindData(position: Int, data: BookmarkArticleBean?) {
		val coverScreen = binding.coverScreen
		// Reset on every bind, before the null check, so a recycled card never keeps the overlay
		// from an earlier cover load.
		coverScreen.visibility = View.INVISIBLE

		bookmarkArticle = data
		// Null data clears the stored bean, so later taps do nothing, while the other views keep
		// whatever the previous bind left.
		if (data == null) {
			return
		}
		// With no signed-in user, or a null userid on the bookmark, the arrow stays hidden.
		MagicSession.getInstance().getUser()?.let { user ->
			val userId = data.userid
			if (userId != null && userId == user.id) {
				binding.actionArrow.visibility = View.VISIBLE
			} else {
				binding.actionArrow.visibility = View.GONE
			}
		} ?: run {
			binding.actionArrow.visibility = View.GONE
		}

		// Any other status leaves the cover, title and name views as the previous bind set them.
		when (data.article_status) {
			"delete", "close_shared" -> {
				binding.cover.visibility = View.GONE
				binding.coverError.setImageResource(R.drawable.user_bookmark_article_invalid_icon)
				binding.coverError.visibility = View.VISIBLE
				binding.title.setText(R.string.item_invalid_video)
				binding.userName.visibility = View.INVISIBLE
			}

			"open_shared" -> {
				binding.cover.visibility = View.GONE
				binding.coverError.setImageResource(R.drawable.user_bookmark_article_private_icon)
				binding.coverError.visibility = View.VISIBLE
				binding.title.setText(R.string.item_invalid_video)
				val item = bookmarkArticle?.item
				val author = item?.author
				val userInfo = author?.userinfo
				val userName = if (userInfo != null)
					"%s 的私密作品".format(userInfo.username) else "私密作品"
				// This replaces the resource title set just above; without userinfo the plain
				// label is used.
				binding.title.text = userName
				binding.userName.visibility = View.VISIBLE
				bindCreatorName()
			}

			"normal" -> {
				binding.coverError.visibility = View.GONE
				binding.cover.visibility = View.VISIBLE
				bookmarkArticle?.item?.let {
					binding.data = it
					ImageLoader2.loadCoverWithCallback(
						binding.cover.context,
						ImageUrlUtil.BUILDER_BIG_CARD.build(it.cover),
						binding.cover,
						imageListener
					)
					bindCreatorName()
					// Applies binding.data immediately so the recycled card shows the new item
					// within this bind.
					binding.executePendingBindings()
				}
			}

			else -> {}
		}
	}

	fun openBookmarkTarget() {
		// Reads the item stored by the latest onBindData, whatever its article_status.
		bookmarkArticle?.item?.let { card ->
			card.author?.let { author ->
				val userinfo = author.userinfo
				// For these users the card's video opens instead of their profile.
				if (userinfo.isIs_dorrono_migrate_user) {
					VideoDetailLauncher.openVideoDetail(videoId = card.id, from = card.from)
				} else {
					ActionRouter.openUserDetail(userinfo.id, from = card.from)
				}
			}
		}
	}

	fun setEditListener(l: BookmarkEditListener) {
		editListener = l
	}

	/**
	 * 控制封面显示
	 */
	private class ResourceReadyListener(private val binding: ItemBookmarkDetailGridLayoutBinding) :
		RequestListener<Drawable> {
		override fun onLoadFailed(
			e: GlideException?,
			model: Any?,
			target: Target<Drawable>,
			isFirstResource: Boolean
		): Boolean {
			// Returning false lets Glide go on with its default failure handling on the target.
			return false
		}

		override fun onResourceReady(
			resource: Drawable,
			model: Any,
			target: Target<Drawable>?,
			dataSource: DataSource,
			isFirstResource: Boolean
		): Boolean {
			binding.coverScreen.visibility = View.VISIBLE
			// Returning false lets Glide still set the drawable on the cover view.
			return false
		}
	}
}
