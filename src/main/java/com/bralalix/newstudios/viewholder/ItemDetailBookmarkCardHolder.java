/*
 * Shows the bookmark folder that holds the current video: its name, its article count and a
 * horizontal strip of its articles. Three tap paths lead to notifyBookmarkClick: the card root, a
 * single tap on the strip, and a tap on one article inside the strip. Each reports the whole
 * folder, not the article. Each bind builds a fresh layout manager and adapter for the strip.
 */
package com.bralalix.newstudios.viewholder;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.databinding.ItemVideoDetailBookmarkBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

import java.util.List;

public class ItemDetailBookmarkCardHolder extends BaseCardRootBindingHolder<ItemVideoDetailBookmarkBinding> implements OnHolderBindDataListener<BookmarkBean> {

    private final ItemVideoDetailBookmarkBinding binding;

    private BookmarkBean bookmark;

    @SuppressLint("ClickableViewAccessibility")
    public ItemDetailBookmarkCardHolder(ItemVideoDetailBookmarkBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;

        viewBinding.getRoot().setOnClickListener(v -> {
            notifyBookmarkClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.articleRecyclerView.setOnClickListener(this::onActionViewClick);
        // The detector reports true only for a completed single tap. Scrolls and flings never
        // reach performClick, and so never reach onActionViewClick.
        final GestureDetector tapDetector = new GestureDetector(viewBinding.getRoot().getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        viewBinding.articleRecyclerView.setOnTouchListener((v, event) -> {
            if (tapDetector.onTouchEvent(event)) {
                v.performClick();
            }
            // Returning false leaves the event unconsumed, so the RecyclerView's own touch
            // handling, such as scrolling, still runs.
            return false;
        });
    }

    @SensorsDataInstrumented
    private void onActionViewClick(View v) {
        notifyBookmarkClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs both a bound bookmark and an inherited itemClickListener; otherwise the tap is only
     * tracked.
     */
    private void notifyBookmarkClick() {
        if (bookmark != null && itemClickListener != null) {
            itemClickListener.onBookmarkClick(getLayoutPosition(), bookmark);
        }
    }

    @Override
    public void onBindData(int position, BookmarkBean bookmarksArticleBean) {
        bookmark = bookmarksArticleBean;
        if (bookmarksArticleBean != null) {
            binding.title.setText("包含此片的收藏夹");
            binding.bookmarkTitle.setText(bookmark.getName());
            // The count is inserted as-is, so an article_count of 12 gives "查看全部12部作品".
            String articleTotal = String.format("查看全部%s部作品", bookmark.getArticle_count());
            binding.bookmarkTotal.setText(articleTotal);

            final List<BookmarkArticleBean> articles = bookmark.getArticle_list();
            // A null or empty list hides only the strip; the title, folder name and count are
            // still set.
            if (articles != null && !articles.isEmpty()) {
                binding.articleRecyclerView.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                binding.articleRecyclerView.setLayoutManager(linearLayoutManager);

                VideoDetailContentAdapter adapter = new VideoDetailContentAdapter();
                // All articles go into one group of the adapter, one item each, in list order.
                SegmentAdapter.Segment builder = adapter.addGroup(204);
                for (BookmarkArticleBean item : articles) {
                    builder.addItem(511, item);
                }
                // Tapping an article opens the folder: the article's position and video bean are
                // ignored.
                adapter.setItemClickListener(new DefaultHolderItemClickListener() {
                    @Override
                    public void onVideoItemClick(int position, VideoCardBean bean) {
                        notifyBookmarkClick();
                    }
                });
                binding.articleRecyclerView.setAdapter(adapter);
            } else {
                binding.articleRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
