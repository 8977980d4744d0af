/*
 * Binds one bookmarked article into a card and forwards taps on it. onBindData chooses the cover,
 * icon and title from the article's status string: delete or close_shared shows the invalid icon,
 * open_shared shows the private icon with a title naming the author, and normal shows the real
 * cover, badge, duration and title. The bound bean is kept in a field. The root click listener,
 * set once in the constructor, reads that field to hand the current article's item and adapter
 * position to the inherited itemClickListener.
 */
package com.bralalix.newstudios.userinfo.bookmark;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.BadgeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.UserBookmarkArticleItemLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class BookmarkArticleCardHolder extends BaseCardRootBindingHolder<UserBookmarkArticleItemLayoutBinding> implements OnHolderBindDataListener<BookmarkArticleBean> {
    private final UserBookmarkArticleItemLayoutBinding binding;

    /**
     * Last bean passed to onBindData, possibly null; a tap while it is null reports nothing.
     */
    private BookmarkArticleBean bookmarkArticle;

    public BookmarkArticleCardHolder(UserBookmarkArticleItemLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        binding.getRoot().setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (bookmarkArticle != null) {
                // Reports the article's VideoCardBean, which may itself be null, not the bookmark
                // bean.
                itemClickListener.onVideoItemClick(getLayoutPosition(), bookmarkArticle.getItem());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
    }

    @Override
    public void onBindData(int position, BookmarkArticleBean itemData) {
        // Stored before the null check so a null bind also clears what the click listener would
        // report.
        this.bookmarkArticle = itemData;
        if (itemData == null) return;

        // A status other than the four handled strings, or a null status, matches no branch, so
        // only the duration is cleared.
        String status = itemData.getArticle_status();
        binding.duration.setText("");
        // Deleted and close_shared articles show the invalid icon in place of the cover and badge.
        // The duration was cleared above; only a normal article with an item sets it again.
        if ("delete".equals(status) || "close_shared".equals(status)) {
            binding.cover.setVisibility(View.GONE);
            binding.coverBadge.setVisibility(View.GONE);
            binding.coverError.setImageResource(R.drawable.user_bookmark_article_invalid_icon);
            binding.coverError.setVisibility(View.VISIBLE);
            binding.title.setText(R.string.item_invalid_video);
        } else if ("open_shared".equals(status)) {
            binding.cover.setVisibility(View.GONE);
            binding.coverBadge.setVisibility(View.GONE);
            binding.coverError.setImageResource(R.drawable.user_bookmark_article_private_icon);
            binding.coverError.setVisibility(View.VISIBLE);
            VideoCardBean videoCardBean = bookmarkArticle.getItem();
            // Fallback title kept when the item, its author or the author's user info is missing.
            String title = "私密作品";
            if (videoCardBean != null) {
                AuthorBean authorBean = videoCardBean.getAuthor();
                if (authorBean != null) {
                    CreatorCardBean creatorCardBean = authorBean.getUserinfo();
                    if (creatorCardBean != null) {
                        title = String.format("%s 的私密作品", creatorCardBean.getUsername());
                    }
                }
            }
            binding.title.setText(title);
        } else if ("normal".equals(status)) {
            // Undoes the hiding done by the other branches, since a reused holder may have shown
            // an invalid or private card before.
            binding.coverError.setVisibility(View.GONE);
            binding.cover.setVisibility(View.VISIBLE);
            VideoCardBean item = itemData.getItem();
            if (item != null) {
                String image = ImageUrlUtil.BUILDER_BIG_CARD.build(item.getCover());
                ImageModels.loadCoverContext(itemView.getContext(), image, binding.cover);

                BadgeHelper.bindBadge(binding.coverBadge, item.getBadge(), item.getRanks(), item);
                binding.duration.setText(CommonUtils.formatDuration(item.getDuration()));
                binding.title.setText(item.getTitle());
            } else {
                // With no item there is no cover to load, so the badge is hidden and the title
                // blanked.
                binding.coverBadge.setVisibility(View.GONE);
                binding.title.setText("");
            }
        }
    }
}
