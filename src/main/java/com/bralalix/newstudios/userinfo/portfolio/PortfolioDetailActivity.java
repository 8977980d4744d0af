package com.bralalix.newstudios.userinfo.portfolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.share.WebViewShareDialog;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A portfolio (series of works, route /app/collection): cover, title and author in a collapsing
 * header, then the intro row (counts and description) and the works, paged by
 * PortfolioDetailModule. The portfolio id comes in "key_id"; "key_portfolio" may carry the
 * PortfolioBean the caller already has, shown until the detail arrives.
 */
@Route(path = "/app/collection")
public class PortfolioDetailActivity extends BaseMagicActivity implements PortfolioDetailContract.View,
        MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private static final String KEY_ID = "key_id";
    private static final String KEY_PORTFOLIO = "key_portfolio";
    private static final String FROM = "系列作品";

    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    ImageView toolbarBack;
    ImageView toolbarShare;
    TextView toolbarText;
    ImageView coverView;
    TextView mTitleView;
    AvatarWithVView mAvatarView;
    CompoundDrawablesTextView mNameView;
    MagicRefreshLayout mRefreshLayout;

    private Unbinder unbinder;
    private PortfolioDetailModule module;
    private PortfolioDetailAdapter adapter;
    private final List<AdapterData<?>> items = new ArrayList<>();
    private long portfolioId = -1;
    @Nullable
    private PortfolioDetailResult detail;

    private final DefaultHolderItemClickListener videoItemClickListener = new DefaultHolderItemClickListener() {
        @Override
        public void onVideoItemClick(int position, VideoCardBean videoData) {
            AppRouter.openVideoDetailFromCard(PortfolioDetailActivity.this, videoData, FROM);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        unbinder = ButterKnife.bind(this);
        ui.bindView(false);

        PortfolioBean portfolio = readPortfolioExtra();
        portfolioId = getIntent().getLongExtra(KEY_ID, -1);
        if (portfolioId <= 0 && portfolio != null) {
            portfolioId = portfolio.getId();
        }
        if (portfolio != null) {
            bindHeader(portfolio.getTitle(), portfolio.getCover_url(), null);
        }
        toolbarShare.setVisibility(View.GONE);

        module = PortfolioDetailModule.get(this, savedInstanceState);
        adapter = new PortfolioDetailAdapter();
        adapter.setData(items);
        adapter.setOnItemClickListener(videoItemClickListener);
        mRefreshLayout.setColorSchemeResources(
                R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        mRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnCheckMoreContentListener(this);
        mRefreshLayout.setOnLoadingListener(this);
        mAvatarView.setOnClickListener(v -> openAuthor());
        mNameView.setOnClickListener(v -> openAuthor());

        setLoadingViewVisibility(true);
        onRefresh();
    }

    /** The PortfolioBean ARouter's withObject put in as JSON, if any. */
    @Nullable
    private PortfolioBean readPortfolioExtra() {
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(KEY_PORTFOLIO);
        if (extra instanceof PortfolioBean) {
            return (PortfolioBean) extra;
        }
        if (extra instanceof String && !TextUtils.isEmpty((String) extra)) {
            try {
                return new Gson().fromJson((String) extra, PortfolioBean.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private void bindHeader(@Nullable String title, @Nullable String cover, @Nullable CreatorCardBean author) {
        if (title != null) {
            mTitleView.setText(title);
            toolbarText.setText(title);
        }
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader2.loadCover(this, cover, coverView);
        }
        if (author != null) {
            ImageLoader2.loadAvatar(this, author.getAvatar(), mAvatarView.getAvatar());
            mNameView.setText(author.getUsername());
        }
    }

    private void openAuthor() {
        CreatorCardBean author = detail == null ? null : detail.getAuthor();
        if (author != null) {
            AppRouter.openUserList(this, author.getId(), FROM);
        }
    }

    /** Bound to the header's back button (ButterKnife). */
    void back() {
        exitActivity();
    }

    /** Bound to the header's share button (ButterKnife): shares the portfolio's web page. */
    void share() {
        if (detail == null || TextUtils.isEmpty(detail.getWeb_url())) {
            return;
        }
        WebViewShareDialog.builder(this)
                .setContentId(detail.getWeb_url())
                .setUrl(detail.getDescription())
                .setImageUrl(detail.getCover_url())
                .setWeiboThumbnail(detail.getCover_url())
                .setTitle(detail.getTitle())
                .build()
                .show();
    }

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        setLoadingViewVisibility(true);
        onRefresh();
    }

    // PortfolioDetailContract.View

    @Override
    public void setErrorViewVisibility(boolean show, Exception exception) {
        if (items.isEmpty()) {
            setErrorVisible(show, exception);
        }
    }

    @Override
    public void setEmptyViewVisibility(boolean show) {
        if (items.isEmpty()) {
            setEmptyVisible(show);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean show) {
        setLoadingVisible(show);
    }

    @Override
    public void bindRefreshData(PortfolioDetailResult data) {
        detail = data;
        items.clear();
        if (data != null) {
            bindHeader(data.getTitle(), data.getCover_url(), data.getAuthor());
            toolbarShare.setVisibility(TextUtils.isEmpty(data.getWeb_url()) ? View.GONE : View.VISIBLE);
            // The intro row (counts and description) heads the list.
            items.add(new AdapterData<>(PortfolioDetailAdapter.INTRO_TYPE, data));
            if (data.getArticles() != null) {
                addVideoItems(data.getArticles().getList());
            }
        }
        mRefreshLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setEmptyViewVisibility(items.isEmpty());
    }

    @Override
    public void bindMoreData(List<VideoCardBean> list) {
        int start = items.size();
        int added = addVideoItems(list);
        if (added > 0) {
            adapter.notifyItemRangeInserted(start, added);
        }
    }

    private int addVideoItems(@Nullable List<VideoCardBean> list) {
        if (list == null) {
            return 0;
        }
        for (VideoCardBean bean : list) {
            bean.setFrom(FROM);
            items.add(new AdapterData<>(BaseListRecyclerAdapter.VIDEO_LIST_TYPE, bean));
        }
        return list.size();
    }

    @Override
    public void stopRefreshLoading() {
        mRefreshLayout.stopLoadingOrRefresh();
    }

    // MagicRefreshLayout.OnLoadingListener

    @Override
    public void onRefresh() {
        if (module != null && portfolioId > 0) {
            module.refresh(portfolioId);
        } else {
            setLoadingViewVisibility(false);
            stopRefreshLoading();
            setEmptyViewVisibility(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (module != null) {
            module.loadMore();
        }
    }

    // LoadMoreRecyclerView.OnCheckMoreContentListener

    @Override
    public boolean canContentLoadMore() {
        return module != null && module.hasMore();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return module != null && module.isDataValidSinceLastCalled();
    }

    @Override
    protected void onDestroy() {
        adapter.setOnItemClickListener(null);
        mRefreshLayout.setAdapter(null);
        mRefreshLayout.setOnLoadingListener(null);
        mRefreshLayout.setOnCheckMoreContentListener(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ui.unBindView();
        super.onDestroy();
    }
}
