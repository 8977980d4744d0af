/*
 * RecyclerView holder that shows one BookmarkArticleBean as a card whose look depends on the
 * article status. Deleted and close_shared articles show the invalid-video text, open_shared ones
 * show a private-work label, and normal ones show the full cover with badge, resolution icon,
 * score and duration. The bound bean is kept so the root click listener can pass its video to
 * itemClickListener.onVideoItemClick.
 */
package com.bralalix.newstudios.brand;

import helper.AudioPermissionHelper;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.BadgeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemBrandArticleCardBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class ItemBrandArticleCardHolder extends BaseCardRootBindingHolder<ItemBrandArticleCardBinding> implements OnHolderBindDataListener<BookmarkArticleBean> {

    private final ItemBrandArticleCardBinding binding;

    /**
     * Last bound bean, null after a null bind; the click listener reads it.
     */
    private BookmarkArticleBean article;

    public ItemBrandArticleCardHolder(ItemBrandArticleCardBinding binding) {
        super(binding);
        this.binding = binding;

        binding.getRoot().setOnClickListener(view -> {
            AudioPermissionHelper.trackClick(view);
            // Clicks before a bind or after a null bind are ignored. Otherwise article.getItem()
            // is passed as it is, without a check.
            if (article != null) {
                itemClickListener.onVideoItemClick(getLayoutPosition(), article.getItem());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBindData(int position, BookmarkArticleBean bookmarkArticleBean) {
        // Stored before the null check so that a null bind also clears the click target.
        article = bookmarkArticleBean;
        if (bookmarkArticleBean == null) {
            return;
        }

        // Any status other than the four matched below, null included, leaves the views as the
        // previous bind set them.
        String articleStatus = bookmarkArticleBean.getArticle_status();
        if ("delete".equals(articleStatus) || "close_shared".equals(articleStatus)) {
            binding.cover.setVisibility(View.GONE);
            binding.coverError.setVisibility(View.VISIBLE);
            binding.coverError.setText(R.string.item_invalid_video);
        } else if ("open_shared".equals(articleStatus)) {
            binding.cover.setVisibility(View.GONE);
            binding.coverError.setVisibility(View.VISIBLE);

            VideoCardBean videoBean = article.getItem();
            // Falls back to "private work" when the author or userinfo is missing. With a username
            // u, the text becomes "u 的私密作品" (u's private work).
            String description = "私密作品";
            if (videoBean != null && videoBean.getAuthor() != null && videoBean.getAuthor().getUserinfo() != null) {
                description = String.format("%s 的私密作品", videoBean.getAuthor().getUserinfo().getUsername());
            }

            binding.coverError.setText(description);
        } else if ("normal".equals(articleStatus)) {
            binding.coverError.setVisibility(View.GONE);
            binding.cover.setVisibility(View.VISIBLE);
            VideoCardBean videoBean = article.getItem();
            // With no video, the cover is made visible but nothing new is loaded into it.
            if (videoBean != null) {
                String build = ImageUrlUtil.BUILDER_BIG_CARD.build(videoBean.getCover());
                ImageLoader2.loadCover(itemView.getContext(), build, binding.cover);

                // 标签
                BadgeHelper.bindBadge(binding.badge, videoBean.getBadge(), videoBean.getRanks(), videoBean);

                // K 图标
                String resolutionType = videoBean.getResolution_type();
                // The match ignores case, so "2k" matches too; null or any other value hides the
                // icon.
                if ("2K".equalsIgnoreCase(resolutionType)) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.icon.setImageResource(R.mipmap.videocard_2k);
                } else if ("4K".equalsIgnoreCase(resolutionType)) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.icon.setImageResource(R.mipmap.videocard_4k);
                } else {
                    binding.icon.setVisibility(View.GONE);
                }

                // Card 热度
                if (videoBean.getCount() != null) {
                    VideoCountBean count = videoBean.getCount();
                    binding.scoreCount.setText(CommonUtils.formatPlayCount(count.getScore()));
                    binding.scoreCount.setVisibility(View.VISIBLE);
                } else {
                    binding.scoreCount.setVisibility(View.GONE);
                }

                // Card 时长
                binding.duration.setText(CommonUtils.formatDuration(videoBean.getDuration()));
            }
        }
    }
}
