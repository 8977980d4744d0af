/*
 * Binds bookmark card data to views through static data-binding adapters, each keyed by layout
 * attribute names. Every adapter returns without touching anything when the view is null, and most
 * also skip a null bean or an empty string, so the view keeps whatever it showed before rather
 * than being cleared. Image adapters pass a URL, sometimes rebuilt by an ImageUrlUtil builder, to
 * ImageLoader2, and count adapters format one VideoCountBean field with
 * CommonUtils.formatPlayCount.
 */
package com.bralalix.newstudios.bookmark;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.RankBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BadgeHelper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class BookmarkBindingAdapters {

    @BindingAdapter(value = "user_avatar_data")
    public static void bindUserAvatar(@Nullable AvatarWithVView avatar, @Nullable CreatorCardBean bean) {
        if (avatar == null || bean == null) return;
        // The avatar is hidden outright when isIs_dorrono_migrate_user() is true, and the check
        // below reads this visibility back, so mode and image are set only for a shown avatar.
        avatar.setVisibility(bean.isIs_dorrono_migrate_user() ? View.GONE : View.VISIBLE);
        if (avatar.getVisibility() == View.VISIBLE) {
            // The mode combines the AVATAR_22_V_8_COLOR constant with the flags UserInfoFormatter
            // returns for the bean's VUI type.
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, UserInfoFormatter.getFlagsForLevel(bean.getVUIType())));
            final String imageUrl = bean.getAvatar();
            ImageLoader2.loadAvatar(avatar.getContext(), imageUrl, avatar.getAvatar());
        }
    }

    /**
     * All three attributes go to BadgeHelper together, and a null badge, ranks or video is passed
     * through unchanged.
     */
    @BindingAdapter(value = {"badge", "ranks", "video"})
    public static void bindBadge(@Nullable ImageView view, @Nullable String badge,
                                 @Nullable List<? extends RankBean> ranks, @Nullable VideoCardBean videoBean) {
        if (view != null) {
            BadgeHelper.bindBadge(view, badge, ranks, videoBean);
        }
    }

    @BindingAdapter(value = {"blur_url"})
    public static void bindBlurUrl(@Nullable ImageView view, @Nullable String url) {
        // A null or empty URL skips loading, so the view keeps its current image.
        if (view != null && !TextUtils.isEmpty(url)) {
            // The raw URL is rewritten by the BUILDER_BIG_CARD_BLUR builder before loading;
            // bindCoverUrl does the same with BUILDER_BIG_CARD.
            final String imageUrl = ImageUrlUtil.BUILDER_BIG_CARD_BLUR.build(url);
            ImageLoader2.loadCover(view.getContext(), imageUrl, view);
        }
    }

    @BindingAdapter(value = {"cover_url"})
    public static void bindCoverUrl(@Nullable ImageView view, @Nullable String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            final String imageUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(url);
            ImageLoader2.loadCover(view.getContext(), imageUrl, view);
        }
    }

    @BindingAdapter(value = {"duration"})
    public static void bindDuration(@Nullable TextView view, long duration) {
        // duration is a primitive long, so the text is set whenever the view exists, zero
        // included.
        if (view != null) {
            view.setText(CommonUtils.formatDuration(duration));
        }
    }

    @BindingAdapter(value = {"icon_url"})
    public static void bindIconUrl(@Nullable ImageView view, @Nullable String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            // Unlike the cover adapters, this loads the URL exactly as given, with no builder.
            ImageLoader2.loadPlaceholderImage(view.getContext(), url, view);
        }
    }

    @BindingAdapter(value = {"liked_count"})
    public static void bindLikedCount(@Nullable TextView view, @Nullable VideoCountBean bean) {
        // A null bean leaves the previous count text in place, as in the score and view count
        // adapters.
        if (view != null && bean != null) {
            view.setText(CommonUtils.formatPlayCount(bean.getCount_like()));
        }
    }

    @BindingAdapter(value = {"score_count"})
    public static void bindScoreCount(@Nullable TextView view, @Nullable VideoCountBean bean) {
        if (view != null && bean != null) {
            view.setText(CommonUtils.formatPlayCount(bean.getScore()));
        }
    }

    @BindingAdapter(value = {"title"})
    public static void bindTitle(@Nullable TextView view, @Nullable String title) {
        // Only null is skipped; an empty title still replaces the text.
        if (view != null && title != null) {
            view.setText(title);
        }
    }

    @BindingAdapter(value = {"bookmarkSelected"})
    public static void bindBookmarkSelected(@Nullable View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }
    @BindingAdapter(value = {"viewed_count"})
    public static void bindViewedCount(@Nullable TextView view, @Nullable VideoCountBean bean) {
        if (view != null && bean != null) {
            view.setText(CommonUtils.formatPlayCount(bean.getCount_view()));
        }
    }
}
