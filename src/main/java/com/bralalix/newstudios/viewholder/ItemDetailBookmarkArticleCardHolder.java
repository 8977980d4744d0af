/*
 * Shows one article of a bookmark folder in the video detail screen. It picks between a normal
 * cover, an invalid placeholder and a private placeholder by the article's status string. The
 * bound BookmarkArticleBean is kept so a tap on the whole card can pass its video item to the
 * inherited itemClickListener.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.databinding.ItemVideoDetailBookmarkArticleBinding;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class ItemDetailBookmarkArticleCardHolder extends BaseCardRootBindingHolder<ItemVideoDetailBookmarkArticleBinding> implements OnHolderBindDataListener<BookmarkArticleBean> {
    private final ItemVideoDetailBookmarkArticleBinding binding;

    private BookmarkArticleBean bookmarkArticle;

    public ItemDetailBookmarkArticleCardHolder(ItemVideoDetailBookmarkArticleBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;
        viewBinding.getRoot().setOnClickListener(v -> {
            // Before any bind, or after a null bind, a tap is only tracked; the item passed on may
            // itself be null.
            if (bookmarkArticle != null) {
                itemClickListener.onVideoItemClick(getLayoutPosition(), bookmarkArticle.getItem());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void onBindData(int position, BookmarkArticleBean bookmarkArticleBean) {
        this.bookmarkArticle = bookmarkArticleBean;
        // A null bean is stored, but no view is touched.
        if (bookmarkArticleBean != null) {
            final String status = bookmarkArticleBean.getArticle_status();
            // Deleted and closed articles share one branch: the real cover is hidden, the invalid
            // icon takes its place, and the title becomes the fixed invalid text.
            if ("delete".equals(status) || "close_shared".equals(status)) {
                binding.cover.setVisibility(View.GONE);
                binding.coverError.setImageResource(R.drawable.user_bookmark_article_invalid_icon);
                binding.coverError.setVisibility(View.VISIBLE);
                binding.title.setText(R.string.item_invalid_video);
            } else if ("open_shared".equals(status)) {
                binding.cover.setVisibility(View.GONE);
                binding.coverError.setImageResource(R.drawable.user_bookmark_article_private_icon);
                binding.coverError.setVisibility(View.VISIBLE);
                String authorName;
                VideoCardBean videoCard = bookmarkArticle.getItem();
                // The title names the author, so a username X gives "X 的私密作品". It falls back to
                // the bare label when the item, its author or the userinfo is null.
                if (videoCard != null && videoCard.getAuthor() != null && videoCard.getAuthor().getUserinfo() != null) {
                    authorName = String.format("%s 的私密作品", videoCard.getAuthor().getUserinfo().getUsername());
                } else {
                    authorName = "私密作品";
                }
                binding.title.setText(authorName);
            } else if ("normal".equals(status)) {
                binding.coverError.setVisibility(View.GONE);
                binding.cover.setVisibility(View.VISIBLE);

                VideoCardBean item = bookmarkArticle.getItem();
                // With a null item, the cover view is made visible but keeps whatever image,
                // duration and title it last had.
                if (item != null) {

                    // 封面图
                    String coverUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(item.getCover());
                    ImageLoader2.loadCover(itemView.getContext(), coverUrl, binding.cover);

                    // 时长
                    binding.duration.setText(CommonUtils.formatDuration(item.getDuration()));

                    // 标题
                    binding.title.setText(item.getTitle());

                }
            }
        }


    }
}
