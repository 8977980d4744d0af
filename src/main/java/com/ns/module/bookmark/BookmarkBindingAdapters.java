package com.ns.module.bookmark;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ns.module.common.bean.RankBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.BadgeHelper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Binding adapters of the bookmark module's item layouts. Each returns without touching the view
 * when the view is null, and the count adapters also when there are no counts, so the view keeps
 * what it showed.
 */
public final class BookmarkBindingAdapters {

    private BookmarkBindingAdapters() {
    }

    @BindingAdapter(value = {"badge", "ranks", "video"})
    public static void bindBadge(@Nullable ImageView view, @Nullable String badge,
                                 @Nullable List<RankBean> ranks, @Nullable VideoCardBean videoBean) {
        if (view != null) {
            BadgeHelper.bindBadge(view, badge, ranks, videoBean);
        }
    }

    @BindingAdapter(value = {"duration"})
    public static void bindDuration(@Nullable TextView view, long duration) {
        if (view != null) {
            view.setText(CommonUtils.formatDuration(duration));
        }
    }

    /** How many users collected the work. */
    @BindingAdapter(value = {"fav_count"})
    public static void bindFavCount(@Nullable TextView view, @Nullable VideoCountBean bean) {
        if (view != null && bean != null) {
            view.setText(CommonUtils.formatPlayCount(bean.getCount_collect()));
        }
    }

    @BindingAdapter(value = {"title"})
    public static void bindTitle(@Nullable TextView view, @Nullable String title) {
        // A null title leaves the old text; an empty one replaces it.
        if (view != null && title != null) {
            view.setText(title);
        }
    }

    /** How many times the work was viewed. */
    @BindingAdapter(value = {"view_count"})
    public static void bindViewCount(@Nullable TextView view, @Nullable VideoCountBean bean) {
        if (view != null && bean != null) {
            view.setText(CommonUtils.formatPlayCount(bean.getCount_view()));
        }
    }

    /** The selected state that state-list drawables and colours react to. */
    @BindingAdapter(value = {"bookmarkSelected"})
    public static void setSelected(@Nullable View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
