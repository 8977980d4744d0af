/*
 * Data-binding adapters that push image URLs, text, counts, badges and avatars from bean fields
 * into views. Every adapter sets nothing when the view is null. Most also skip work on null or
 * empty data, which leaves the view showing its previous content instead of clearing it.
 */
@file:JvmName("BindingAdapters")

package binding.adapters

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RankBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCountBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R

/**
 * A null or empty URL loads nothing. Otherwise the URL goes through the big-card builder before
 * loading.
 */
@BindingAdapter("cover_url")
fun bindCoverUrl(view: ImageView?, url: String?) {
    view ?: return
    if (!TextUtils.isEmpty(url)) {
        ImageLoader2.loadCoverContext(
            view.context,
            ImageUrlUtil.BUILDER_BIG_CARD.build(url),
            view
        )
    }
}

@BindingAdapter("icon_url")
fun bindIconUrl(view: ImageView?, url: String?) {
    view ?: return
    if (!TextUtils.isEmpty(url)) {
        // Unlike the cover and blur adapters, the raw URL is loaded without passing through a URL
        // builder.
        ImageLoader2.loadPlaceholderImage(view.context, url, view)
    }
}

@BindingAdapter("blur_url")
fun bindBlurUrl(view: ImageView?, url: String?) {
    view ?: return
    // Same flow as cover_url, but it uses the blur variant of the big-card builder.
    if (!TextUtils.isEmpty(url)) {
        ImageLoader2.loadCoverContext(
            view.context,
            ImageUrlUtil.BUILDER_BIG_CARD_BLUR.build(url), view
        )
    }
}

@BindingAdapter("title")
fun bindTitle(view: TextView?, title: String?) {
    // A null title leaves the existing text untouched rather than blanking it.
    if (null == view || null == title) return
    view.text = title
}

@BindingAdapter("category_other_count")
fun bindCategoryOtherCount(view: TextView?, count: Long) {
    if (null == view) return
    // Only zero hides the view; any other value, negative included, shows it. For count 3, the
    // string resource's format placeholder receives a bold, coloured "3".
    if (0L != count) {
        view.visibility = View.VISIBLE
        val rStr: String =
            view.context.resources.getString(com.bralalix.newstudios.R.color.grey800)
        val str =
            view.context.getString(R.string.video_card_creators_name_text)
                .format("<b><font color=$rStr>$count</font></b>")
        // fromHtml renders the b and font markup, so only the number is bold and coloured inside
        // the surrounding text.
        view.text = Html.fromHtml(str)
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("duration")
fun bindDuration(view: TextView?, duration: Long) {
    view?.text = CommonUtils.formatDuration(duration)
}

@BindingAdapter("liked_count")
fun bindLikedCount(view: TextView?, bean: VideoCountBean?) {
    if (null == view || null == bean) return
    view.text = CommonUtils.formatPlayCount(bean.count_like)
}

@BindingAdapter("viewed_count")
fun bindViewedCount(view: TextView?, bean: VideoCountBean?) {
    if (null == view || null == bean) return
    view.text = CommonUtils.formatPlayCount(bean.count_view)
}

/**
 * With requireAll true, data binding calls this only when a layout sets all three attributes. Null
 * rank entries are dropped, but a null list stays null.
 */
@BindingAdapter(value = ["badge", "ranks", "video"], requireAll = true)
fun bindBadge(
    view: ImageView?,
    badge: String?,
    ranks: List<RankBean?>?,
    video: VideoCardBean?
) {
    if (null == view) return
    BadgeHelper.bindBadge(view, badge, ranks?.filterNotNull(), video)
}

@BindingAdapter("user_avatar_data")
fun bindUserAvatar(view: AvatarWithVView?, bean: CreatorCardBean?) {
    if (null == view || null == bean) return
    // Migrated users have the avatar hidden. For all others, the mode is set from the vuiType
    // level flags before the avatar image loads.
    val bol = bean.isIs_dorrono_migrate_user
    view.visibility = if (bol) View.GONE else View.VISIBLE
    if (view.visibility == View.VISIBLE) {
        view.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, UserInfoFormatter.getFlagsForLevel(bean.vuiType)))
        ImageLoader2.loadAvatar(view.context, bean.avatar, view.avatar)
    }
}
