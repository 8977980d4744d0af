/*
 * Binds one bookmark folder into a card: a title with status icons, a description line, a
 * horizontal strip of its article cards or an empty message, an edit arrow and a subscribe
 * control. Three click listeners set in the constructor read the bean stored by onBindData. The
 * root and the strip both go through handleItemClick, while the arrow reports an edit. The strip's
 * adapter shares this holder's itemClickListener, so article taps reach the same listener as
 * folder taps.
 */
package com.bralalix.newstudios.userinfo.bookmark;

import clickaspect.ViewClickTracker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.databinding.UserBookmarkItemLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCardHolder extends BaseCardRootBindingHolder<UserBookmarkItemLayoutBinding> implements OnHolderBindDataListener<BookmarkBean> {
    private final UserBookmarkItemLayoutBinding binding;

    /**
     * Null before the first bind or after a null one; the listeners do nothing while it is null.
     */
    private BookmarkBean bookmark;

    public BookmarkCardHolder(UserBookmarkItemLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        binding.getRoot().setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            handleItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.articleRecycleView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            handleItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.editArrow.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (bookmark != null) {
                itemClickListener.onBookmarkEditClick(getLayoutPosition(), bookmark);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Clears the subscription-update flag on the bean, then redraws the title so the renew icon
     * vanishes at once. A null id or an id of -1 skips the clearing, but the click is still
     * reported.
     */
    private void handleItemClick() {
        if (bookmark != null) {
            if (bookmark.getId() != null && bookmark.getId() != -1 && bookmark.is_subscribe_update()) {
                bookmark.set_subscribe_update(false);
                // 更新标题行
                bindTitleAndIcons();
            }
            itemClickListener.onBookmarkClick(getLayoutPosition(), bookmark);
        }
    }

    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
    }

    @Override
    public void onBindData(int position, BookmarkBean bookmark) {
        this.bookmark = bookmark;
        if (bookmark == null) return;

        bindTitleAndIcons();

        MagicSession magicSession = MagicSession.getInstance();
        User user = magicSession.getUser();
        Long userid = bookmark.getUserid();

        // 关注的列表不能编辑
        if (bookmark.is_subscribe()) {
            binding.editArrow.setVisibility(View.INVISIBLE);
        } else {
            // Outside subscribed folders the arrow shows only for the session user's own folder
            // with isShowEditMore set. For example, session id 42 and userid 42 show it, while a
            // missing user or userid hides it. INVISIBLE keeps the arrow's space in the layout.
            if (user != null && userid != null && userid.longValue() == user.getId() && bookmark.isShowEditMore()) {
                binding.editArrow.setVisibility(View.VISIBLE);
            } else {
                binding.editArrow.setVisibility(View.INVISIBLE);
            }
        }

        // Fills in the article count, the relative time of the last update and the subscriber
        // total, in that order; getUpdated_time must not be null here.
        String desc = String.format("%s部作品 · 最后编辑于%s · %s人订阅",
                bookmark.getBookmarkArticleCount(), CommonUtils.formatRelativeDate(bookmark.getUpdated_time().longValue()), bookmark.getSubscribed_total());
        binding.description.setText(desc);

        List<BookmarkArticleBean> bookmarkArticleList = bookmark.getArticle_list();
        if (bookmarkArticleList != null && !bookmarkArticleList.isEmpty()) {
            binding.articleRecycleView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);

            // A new manager and adapter on each bind make a recycled holder show only this
            // bookmark's articles.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.articleRecycleView.setLayoutManager(layoutManager);

            List<AdapterData<?>> articleData = new ArrayList<>(toArticleItems(bookmarkArticleList));
            ArticleCardAdapter adapter = new ArticleCardAdapter();
            adapter.setData(articleData);
            adapter.setOnItemClickListener(itemClickListener);
            binding.articleRecycleView.setAdapter(adapter);
        } else {
            binding.articleRecycleView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }

        // A null Boolean counts as false and hides the control. When true, the control shows only
        // for unsubscribed folders and is bound only then.
        if (bookmark.getFromInBookmark() != null && bookmark.getFromInBookmark()) {
            binding.bookmarkSubscribe.setVisibility(bookmark.is_subscribe() ? View.GONE : View.VISIBLE);
            if (binding.bookmarkSubscribe.getVisibility() == View.VISIBLE) {
                binding.bookmarkSubscribe.bind(bookmark);
            }
        } else {
            binding.bookmarkSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null bookmark, which both callers ensure. The left icon marks a private folder
     * and the right one a pending update, giving four combinations. Passing 0 removes an icon, so
     * a recycled title drops stale drawables.
     */
    private void bindTitleAndIcons() {
        if (bookmark.isPrivate()) {
            if (bookmark.is_subscribe_update()) {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_bookmark_private_icon, 0, R.drawable.bookmark_renew_icon, 0);
            } else {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_bookmark_private_icon, 0, 0, 0);
            }
        } else {
            if (bookmark.is_subscribe_update()) {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bookmark_renew_icon, 0);
            } else {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        binding.title.setText(bookmark.getName());
    }

    private List<AdapterData<?>> toArticleItems(List<BookmarkArticleBean> articles) {
        List<AdapterData<?>> adapterData = new ArrayList<>();
        for (BookmarkArticleBean article : articles) {
            adapterData.add(new AdapterData<>(132, article));
        }
        return adapterData;
    }

    /**
     * Adds nothing to BaseListRecyclerAdapter; it gives the strip its own concrete adapter type.
     */
    private static class ArticleCardAdapter extends BaseListRecyclerAdapter { }
}
