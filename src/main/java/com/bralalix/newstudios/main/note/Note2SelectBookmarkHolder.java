/*
 * Binds one bookmark list to a selectable card showing its cover, name, work and subscriber
 * counts, and owner. onBindData stores the bookmark, fills in a missing cover, then loads images
 * and sets texts. The click handler created in the constructor reads that stored field. A tap
 * before the first bind, or after binding null, therefore reports nothing. itemClickListener comes
 * from the base holder and must be set before any tap.
 */
package com.bralalix.newstudios.main.note;

import android.view.View;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.databinding.ItemNoteSelectBookmarkBinding;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.AvatarWithVView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class Note2SelectBookmarkHolder extends BaseCardRootBindingHolder<ItemNoteSelectBookmarkBinding> implements OnHolderBindDataListener<BookmarkBean> {

    private final ItemNoteSelectBookmarkBinding binding;

    /**
     * Set on every bind, including to null, and read by the click handler.
     */
    private BookmarkBean bookmark;

    public Note2SelectBookmarkHolder(ItemNoteSelectBookmarkBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;

        viewBinding.getRoot().setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (bookmark != null) {
                itemClickListener.onBookmarkClick(getLayoutPosition(), bookmark);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Picks the cover in this order: the bookmark's own cover, then the first article item's
     * cover, then a fixed default image. The result is written back into the bean, so the later
     * getCover call and any other reader see the filled value.
     */
    private static void fillCover(BookmarkBean data) {
        String cover = data.getCover();
        // Only a null cover triggers the fallback; an empty string is kept as the cover.
        if (cover == null) {
            if (data.getArticle_list() != null && !data.getArticle_list().isEmpty()) {
                BookmarkArticleBean bean = data.getArticle_list().get(0);
                if (bean != null) {
                    BaseVideoCardBean i = bean.getItem();
                    if (i != null) {
                        cover = i.getCover();
                    }
                }
            }
        }

        // Reached when the list is null or empty, or when its first entry or that entry's item or
        // cover is null.
        if (cover == null) {
            cover = "https://static.example/Upload/edu/2025/10/2268f8991fbe8ba.png";
        }

        data.setCover(cover);
    }

    @Override
    public void onBindData(int position, BookmarkBean data) {
        bookmark = data;
        if (data != null) {
            fillCover(data);
            // 封面
            ImageLoader2.loadCoverContext(itemView.getContext(), data.getCover(),
                    binding.cover);
            // 收藏名称
            binding.title.setText(data.getName());

            // A null subscribed total counts as 0. Both counts go through formatPlayCount before
            // being inserted into the text.
            long x1 = data.getBookmarkArticleCount();
            long x2 = 0;
            if (data.getSubscribed_total() != null) {
                x2 = data.getSubscribed_total();
            }

            // For example, with 12 works and a null subscribed total, the text reads 作品 followed
            // by the formatted 12, then ·订阅 followed by the formatted 0.
            String count = String.format("作品 %s ·订阅 %s",
                    CommonUtils.formatPlayCount(x1),
                    CommonUtils.formatPlayCount(x2)
            );
            binding.count.setText(count);

            // 用户信息
            CreatorCardBean userinfo = data.getUserinfo();
            // Without userinfo, the avatar and name views are hidden.
            binding.avatar.setVisibility(userinfo != null ? View.VISIBLE : View.GONE);
            binding.avatarName.setVisibility(userinfo != null ? View.VISIBLE : View.GONE);
            if (userinfo != null) {
                // 对应用户的个人信息

                binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_16_V_8, UserInfoFormatter.getFlagsForLevel(userinfo.getVUIType())));
                ImageLoader2.loadAvatar(itemView.getContext(), userinfo.getAvatar(), binding.avatar.getAvatar());

                // Both callbacks are empty, so the name view's own actions have no effect on this
                // card.
                binding.avatarName.bindCreatorCard(userinfo, () -> {}, () -> {}, false, false);
            }
        }
    }
}
