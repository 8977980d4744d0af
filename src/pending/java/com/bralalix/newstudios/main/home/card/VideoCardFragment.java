/*
 * Shows one home-feed tab as a pull-to-refresh, load-more card list and connects it to auto-play
 * video, view and click logging, and "not interested" card removal. The fragment asks a
 * VideoCardModule to refresh or load more, and gets results back through bindRefreshData and
 * bindMoreData, which turn server resources into adapter items. The single items list is shared by
 * reference with the adapter, the auto-play helper and the log helper, so every change to it must
 * be followed by the matching adapter notification. Auto-play start and stop run through one
 * Handler with delayed runnables, keyed to the lifecycle and the scrolledAutoPlay flag. Setup runs
 * in order: onCreate builds the binding, adapter and handler, onViewCreated wires the views and
 * helpers, and onDestroyView unwinds them and saves the scroll state.
 */
package com.bralalix.newstudios.main.home.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.dorrono.libs.vmshare.ShareHelper;
import com.bralalix.newstudios.R;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.AdCardBean;
import com.bralalix.newstudios.bean.AdCardResourceDataBean;
import com.bralalix.newstudios.bean.BaseHolderBean;
import com.bralalix.newstudios.bean.BaseResource;
import com.bralalix.newstudios.bean.BaseVideoCardBean;
import com.bralalix.newstudios.bean.BottomShowItem;
import com.bralalix.newstudios.bean.CreatorCardBean;
import com.bralalix.newstudios.bean.ItemTitleInfo;
import com.bralalix.newstudios.bean.ResourceAttributes;
import com.bralalix.newstudios.bean.TagBean;
import com.bralalix.newstudios.bean.VideoCardBean;
import com.bralalix.newstudios.bean.VideoCardResourceDataBean;
import com.bralalix.newstudios.databinding.FragmentVideoCardBinding;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.bralalix.newstudios.http.MagicSession;
import com.bralalix.newstudios.main.IRefreshTab;
import com.bralalix.newstudios.main.home.HomeNewFragment;
import com.bralalix.newstudios.main.home.HomeTabFragment;
import com.bralalix.newstudios.main.home.HomeCardActions;
import com.bralalix.newstudios.main.home.viewholder.IAutoPlayHolder;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.main.home.viewholder.ItemCreatorTitleViewHolder;
import com.bralalix.newstudios.play.IScrollWithAutoPlay;
import com.bralalix.newstudios.play.ScrollWithAutoPlayHelper;
import com.bralalix.newstudios.play.AutoPlayConfig;
import com.bralalix.newstudios.utils.LogViewHolderHelper;
import com.bralalix.newstudios.utils.StatisticsManager;
import com.bralalix.newstudios.utils.Navigator;
import com.bralalix.newstudios.utils.CardFactory;
import com.ns.module.common.utils.CacheManager2;
import com.bralalix.newstudios.utils.LinkOpener;
import com.bralalix.newstudios.utils.PlaybackController;
import com.bralalix.newstudios.utils.AutoPlayManager;
import com.dorrono.libs.basiclib.ScreenUtils;
import com.bralalix.newstudios.utils.CardLogger;
import com.bralalix.newstudios.viewholder.OnAdCardItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemUserActionClickListener;
import com.bralalix.newstudios.viewholder.CardActionListener;
import com.bralalix.newstudios.views.ActionItem;
import com.bralalix.newstudios.views.LayoutManagerWithCompleted;
import com.bralalix.newstudios.views.NewStudioDialog;
import com.bralalix.newstudios.views.ResultDialogFragment;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.VideoCardActionDialogFragment;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

/**
 * 首页 - 视频
 */
public class VideoCardFragment extends HomeTabFragment implements
        VideoCardContract.View, MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener, ItemCreatorTitleViewHolder.OnTitleMoreClickListener,
        OnAdCardItemClickListener, IScrollWithAutoPlay, ResultDialogFragment.Callback,
        OnHolderItemUserActionClickListener, IRefreshTab, LogViewHolderHelper.OnLogCallback {
    private static final String TAG = "video_card";

    /**
     * Inflated once per fragment instance in onCreate, so onViewCreated reads its child views
     * again each time the view is rebuilt; its shareLayout is also passed to the share and
     * user-action dialogs.
     */
    private FragmentVideoCardBinding binding;

    /**
     * Read from the fragment arguments; link is the value handed to every module.refresh call.
     */
    private String link;
    /**
     * Picks tab-specific behaviour: "recommend" shows a new-item count after a pull refresh, and
     * "selection" shows the one-time intro dialog on resume.
     */
    private String alias;
    private String title;

    private MagicRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private TextView tipsText;

    /**
     * Created in onViewCreated from the saved instance state; several callers check it for null
     * because the view-less part of the lifecycle can reach them.
     */
    private VideoCardModule module;
    private LayoutManagerWithCompleted layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * The single backing list, passed by reference to the adapter, the auto-play helper and the
     * log helper, so they all see changes without being handed the list again.
     */
    private final ArrayList<AdapterData<?>> items = new ArrayList<>();
    private VideoCardAdapter adapter;

    /**
     * Created in onPlayCreated and set to null in onPlayDestroyed; findCurrentPlayingHolder,
     * onPlayEntered and onPlayExited use it without a null check, so their posted runnables must
     * be cancelled before it is cleared.
     */
    private IScrollWithAutoPlay autoPlayHelper;
    private LogViewHolderHelper logHelper;
    private Handler handler;
    /**
     * Scroll state saved when the view is destroyed and restored in onViewCreated; when it is
     * present the view is rebuilt from the retained items and no refresh is sent.
     */
    private Parcelable savedLayoutState;
    /**
     * Index of the card a dialog was opened for, or -1 when none; it is set by the user-action and
     * unlike clicks and cleared by removeBoringCard.
     */
    private int pendingPosition = -1;
    /**
     * Built in onCreate and stamped as the "from" source on each resource and each log call.
     */
    private String sourceName;

    /**
     * Set to true after a big video card opens its detail page; onPause and onResume then take the
     * "returned from detail" path and reset it.
     */
    private boolean scrolledAutoPlay = false;
    /**
     * Set in onPause and cleared once finishPlayExit has passed it on.
     */
    private boolean autoPlayPaused;

    /**
     * The runnables are kept as fields so the same instance can be removed from the handler before
     * it is posted again, which keeps at most one of each pending.
     */
    private final Runnable playEnteredRunnable = VideoCardFragment.this::onPlayEntered;
    private final Runnable playExitedRunnable = () -> VideoCardFragment.this.finishPlayExit();
    private final Runnable hideTipsRunnable = () -> VideoCardFragment.this.hideTips();

    /**
     * Given to the user-action dialog; when the user marks a card as boring it removes the card at
     * pendingPosition.
     */
    private final ShareDialog.OnBoringListener boringListener = VideoCardFragment.this::removeBoringCard;

    /**
     * Gets clicks from the adapter's card view holders and sends them to navigation, follow
     * tracking, sharing dialogs and the auto-play holders found by layout position.
     */
    private final CardActionListener cardActionListener = new CardActionListener() {
        @Override
        public void onCreatorCardFollowCreatorClick(long userId, int position, CreatorCardBean card) {
            StatisticsManager.trackCreatorFollow(card, position, card.getFrom());
        }

        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean card) {
            if (getActivity() != null) {
                Navigator.openCreatorDetail(getActivity(), card.getId(), card.getAuthor_type(), card.getFrom());
            }
        }

        @Override
        public void onCreatorVipIconClick() {
            if (getActivity() != null) {
                Navigator.openVipPage(getActivity(), "昵称后会员icon");
            }
        }

        @Override
        public void onFollowCreatorClick(long userId, int position, CreatorCardBean card) {
            // Unlike onCreatorCardFollowCreatorClick, the tracking source here is this tab's
            // sourceName and not the card's own from value.
            StatisticsManager.trackCreatorFollow(card, position, VideoCardFragment.this.sourceName);
        }

        @Override
        public void onLogin() {
            if (getActivity() != null) {
                Navigator.openLogin(getActivity());
            }
        }

        @Override
        public void onVideoBigItemClick(int position, @NonNull ImageView imageView,
                                        @NonNull View snapshot, VideoCardBean card) {

            if (card == null) return;

            // The holder is looked up by layout position; if it is off screen or not an auto-play
            // holder, nothing below runs, not even navigation.
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(position);

            if (vh instanceof IAutoPlayHolder) {
                IAutoPlayHolder holder = (IAutoPlayHolder) vh;
                long playTimeMillis = holder.getPlayerCurrentPosition();
                long videoTimeMillis = holder.getPlayerDuration();

                // Stores where playback stopped so detail or a later auto-play can resume; a
                // finished video is stored as 0, so 30000 of 30000 ms saves 0 while 12000 of 30000
                // saves 12000.
                AutoPlayConfig.savePlayPosition(card.getVid(),
                        playTimeMillis >= videoTimeMillis ? 0 : playTimeMillis);

                // Ad items are passed to onAdCardItemClick, which opens the ad URL and logs the
                // click, instead of opening video detail.
                if (VideoCardFragment.this.isAdItem(position)) {
                    //点击的是广告item
                    AdapterData<?> adapterItem = items.get(position);
                    AdCardBean resource = (AdCardBean) adapterItem.getData();
                    onAdCardItemClick(position, resource);
                } else {
                    Navigator.openVideoDetail(getActivity(), card, card.getFrom(), imageView, holder.getSnapshot());
                    VideoCardFragment.this.logClickCard(position);
                }
                // Set for both branches so the next onPause and onResume treat the return as
                // coming back from a clicked card.
                scrolledAutoPlay = true;
            }
        }

        @Override
        public void onVideoCardFollowCreatorClick(int position, long userId, int followPosition,
                                                  CreatorCardBean card) {
            // The follow is tracked before the login check, so it is recorded even when the user
            // is sent to log in instead.
            StatisticsManager.trackCreatorFollow(card, followPosition, VideoCardFragment.this.sourceName);
            if (!checkLoggedIn()) return;
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(position);
            if (vh instanceof IVideoCardAction) {
                IVideoCardAction action = (IVideoCardAction) vh;
                action.follow(followPosition);
            }
        }

        @Override
        public void onVideoItemTagClick(TagBean tag) {
            if (getActivity() != null && tag != null) {
                LinkOpener.open(getActivity(), tag.getLink(), tag.getTitle());
            }
        }

        @Override
        public void onVideoItemUserActionClick(int position, VideoCardBean card) {
            if (card == null) return;
            // Stored before the activity check so the boring listener can later remove this card
            // even though the dialog is shown asynchronously.
            pendingPosition = position;
            if (getActivity() != null) {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(position);
                if (vh instanceof IVideoCardAction) {
                    IVideoCardAction action = (IVideoCardAction) vh;
                    HomeCardActions.showUserActionDialog(card, getActivity(), binding.shareLayout, action, sourceName, boringListener);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root becomes the content of the base tab fragment.
        binding = FragmentVideoCardBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        Bundle args = getArguments();
        if (args != null) {
            link = args.getString("link");
            alias = args.getString("alias");
            title = args.getString("title");
        }
        // Becomes, for example, "首页-推荐" for the title "推荐"; with no arguments the title is null
        // and String.format writes "首页-null".
        sourceName = String.format("首页-%s", title);

        adapter = new VideoCardAdapter();
        // Created on the thread that runs onCreate, so all posted runnables run there too.
        handler = new Handler();
    }

    /**
     * Returns the resource id, as a string, of the first tag flagged isZpt on a type-121 item
     * whose attributes are flagged; tags [A, B(zpt, id 42)] give "42", and missing attributes, no
     * tags or no flagged tag give null.
     */
    private String getZptResourceId(final int position) {
        BaseVideoCardBean card = (VideoCardBean) items.get(position).getData();
        
        if (isZptItem(position)) {
            ResourceAttributes attr = card.getAttr();
            if (attr == null) {
                return null;
            }
            List<TagBean> tags = attr.getTags();

            if (tags == null || tags.isEmpty()) {
                return null;
            }

            for (TagBean bean : tags) {
                if (bean.isZpt()) {
                    return bean.getResource_id() + "";
                }
            }
        }
        
        return null;
    }

    /**
     * Type 121 gives "promotion" or "article", depending on isZptItem; types 122 and 123 give
     * "ad"; any other type gives null, and the type checks do not overlap.
     */
    private String getLogType(final int position) {
        String logType = null;
        if (isVideoItem(position)) {
            logType = isZptItem(position) ? "promotion" : "article";
        }
        if (isAdItem(position)) {
            logType = "ad";
        }
        return logType;
    }

    /**
     * Has no bounds check, so position must be a valid index; returns null when the card has no
     * attributes.
     */
    private String getRecommendRequestId(final int position) {
        AdapterData<?> adapterItem = items.get(position);
        BaseVideoCardBean card = (BaseVideoCardBean) adapterItem.getData();
        ResourceAttributes attr = card.getAttr();
        return attr == null ? null : attr.getRecommended_request_id();
    }

    // 122、123 为广告卡片类型
    private boolean isAdItem(final int position) {
        // The bounds check comes first, so out-of-range positions, including -1, give false
        // instead of throwing.
        return position >= 0 && position < items.size()
                && (items.get(position).getType() == 122
                || items.get(position).getType() == 123);
    }

    private boolean isZptItem(final int position) {
        if (position < 0 || position >= items.size()) {
            return false;
        }
        AdapterData<?> adapterItem = items.get(position);
        // Only video cards can be promotions; the flag is read from the card's attributes.
        if (adapterItem.getType() != 121) {
            return false;
        }
        VideoCardBean card = (VideoCardBean) adapterItem.getData();
        ResourceAttributes attr = card.getAttr();
        return attr != null && attr.isZpt();
    }

    /**
     * Only type 123 counts here; getLogCardId reads the id from the article attached to such an ad
     * card.
     */
    private boolean isArticleItem(final int position) {
        return position >= 0 && position < items.size()
                && items.get(position).getType() == 123;
    }

    // 121 为视频卡片类型
    private boolean isVideoItem(final int position) {
        return position >= 0 && position < items.size()
                && items.get(position).getType() == 121;
    }

    /**
     * Runs as the layout-complete listener set by bindRefreshData, so views exist when visibility
     * logging and auto-play look at them.
     */
    private void scheduleVisibleCheck() {
        // 只响应一次布局完成事件
        layoutManager.setOnLayoutCompleteListener(null);
        // 开始进场检测
        logHelper.checkVisibleItems();
        // 检测自动播放
        // 页面不在前台，视为逻辑所在页面不显示
        if (ui.isResumed()) {
            // A new auto-play start replaces any one still pending, so quick layouts give one
            // start 250 ms after the last of them.
            handler.removeCallbacks(playEnteredRunnable);
            handler.postDelayed(playEnteredRunnable, 250);
        }
    }

    /**
     * Passes the pause flag through once and then resets it, so a later exit is not treated as
     * paused unless onPause sets it again.
     */
    private void finishPlayExit() {
        onPlayExited(autoPlayPaused, scrolledAutoPlay);
        autoPlayPaused = false;
    }

    private void hideTips() {
        // Checks that the view still exists before touching tipsText.
        if (getView() != null) {
            VisibilityUtils.setTargetVisibility(tipsText, View.GONE);
        }
    }

    private void removeBoringCard() {
        // Does nothing when no card is pending (-1) or the index no longer fits the list, for
        // example after a refresh shrank it.
        if (pendingPosition >= 0 && pendingPosition < items.size()) {
            // Id, log type and request id are read before removal, because afterwards the same
            // index points to the next card.
            String id = getLogCardId(pendingPosition);
            String logType = getLogType(pendingPosition);
            String recommendRequestId = getRecommendRequestId(pendingPosition);

            items.remove(pendingPosition);
            adapter.notifyItemRemoved(pendingPosition);

            // Auto-play is started again 1000 ms after removal so it looks at the list after the
            // remaining cards have moved up.
            handler.removeCallbacks(playEnteredRunnable);
            handler.postDelayed(playEnteredRunnable, 1000);

            MagicApiRequest.newRequest().action(ApiConfig.VIDEO_BORING)
                    .param("id", id)
                    .param("type", logType)
                    .param("recommended_request_id", recommendRequestId)
                    .send();

            tipsText.setText(getResources().getString(R.string.dorrono_video_tips_text));
            showTips();
            // Cleared so a repeated dialog result cannot remove a second card.
            pendingPosition = -1;
        }
    }

    private void restoreLayoutState() {
        if (layoutManager != null) {
            // The state is used once and then dropped, so the next saveLayoutState can record a
            // fresh one.
            layoutManager.onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    private void saveLayoutState() {
        // Keeps any state already saved and skips an empty list, so a destroy before data arrives
        // does not overwrite an earlier position.
        if (savedLayoutState == null && !items.isEmpty()) {
            if (layoutManager != null) {
                savedLayoutState = layoutManager.onSaveInstanceState();
            }
        }
    }

    private void showActionDialog(String title) {
        VideoCardActionDialogFragment actionDialog = new VideoCardActionDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("exist_unlike", true);
        actionDialog.setArguments(args);
        // Request code 220 is the one onDialogResult accepts.
        actionDialog.showForFragment(this, 220);
    }

    private void showVideoDialog() {
        // Shown once: the stored flag defaults to true and is set to false right after the dialog
        // is shown, even though onResume calls this every time on the "selection" tab.
        if (CacheManager2.getInstance().getBoolean("dorrono_video_dialog", true)) {
            ActionItem actionItem = new ActionItem();
            actionItem.setDescription(getResources().getString(R.string.dorrono_video_button));
            List<ActionItem> item = new ArrayList<>();
            item.add(actionItem);
            NewStudioDialog.Builder builder = new NewStudioDialog.Builder(getContext());

            NewStudioDialog dialog = builder.setTopImage(R.mipmap.dorrono_video_top_bg).setTitle(R.string.dorrono_video_title)
                    .setContent(R.string.dorrono_video_content)
                    .setActions(item)
                    .build();
            dialog.show(getFragmentManager(), NewStudioDialog.class.getSimpleName());
            CacheManager2.getInstance().putBoolean("dorrono_video_dialog", false);

        }
    }

    private void showTips() {
        VisibilityUtils.setVisibilityAnimateProvider(tipsText, tipsAnimateProvider);
        //显示
        VisibilityUtils.setTargetVisibility(tipsText, View.VISIBLE);
        // Any pending hide is removed first, so each new tip stays visible for the full 1250 ms.
        handler.removeCallbacks(hideTipsRunnable);
        handler.postDelayed(hideTipsRunnable, 1250);
    }

    private void hideTipsNow() {
        VisibilityUtils.setTargetVisibility(tipsText, View.GONE);
        handler.removeCallbacks(hideTipsRunnable);
    }

    /**
     * Animates the tip banner: it appears by resetting to 0 and sliding to the dimension offset
     * over 250 ms, and disappears by sliding back to 0 over 250 ms.
     */
    private final VisibilityUtils.VisibilityAnimateProvider tipsAnimateProvider = new VisibilityUtils.VisibilityAnimateProvider() {

        final Interpolator appearInterpolator = new AccelerateDecelerateInterpolator();
        final Interpolator disappearInterpolator = new AccelerateInterpolator();

        @Override
        @NonNull
        public Object onAppear(@NonNull View view) {
            int y = getResources().getDimensionPixelOffset(R.dimen.dorrono_video_translationY);
            view.setTranslationY(0);
            return view.animate()
                    .setDuration(250)
                    .setInterpolator(appearInterpolator)
                    .translationY(y);
        }

        @Override
        @NonNull
        public Object onDisappear(@NonNull View view) {

            return view.animate()
                    .setDuration(250)
                    .setInterpolator(disappearInterpolator)
                    .translationY(0);
        }

    };

    // 将服务器返回的列表数据转换成列表项
    private List<AdapterData<?>> buildItems(List<BaseResource> list) {
        // Changes the server beans in place, stamping sourceName as the origin on video resources
        // and on the linked article of video-type ads, before CardFactory turns them into adapter
        // items.
        for (BaseResource card : list) {
            Object holder = card.getData();
            if (holder instanceof VideoCardResourceDataBean) {
                ((VideoCardResourceDataBean) holder).getResource().setFrom(sourceName);
            } else if (holder instanceof AdCardResourceDataBean) {
                AdCardBean resource = ((AdCardResourceDataBean) holder).getResource();
                if (AdCardBean.AD_TYPE_VIDEO.equals(resource.getAd_type())) {
                    BaseHolderBean article = resource.getArticle();
                    // article 字段是广告关联的视频等信息
                    if (article != null) {
                        article.setFrom(sourceName);
                    }
                }
            }
        }

        return CardFactory.createItems(getContext(), list);
    }

    /**
     * 检测用户登录，未登录将跳转登录界面
     *
     * @return true: 表示已登录; false: 反之
     */
    public boolean checkLoggedIn() {
        // When not logged in, the login screen is opened as a side effect and false is returned.
        boolean logged = MagicSession.getInstance().isLoggedIn();
        if (!logged) {
            Navigator.openLogin(getActivity());
        }
        return logged;
    }

    @Override
    public void bindMoreData(@Nullable List<BaseResource> list) {
        // Null or empty pages are ignored. New items go after the old ones: with 20 existing items
        // and 10 resources, the inserted range starts at 20 and has a count of 10.
        if (list != null && !list.isEmpty()) {
            int start = items.size();
            items.addAll(buildItems(list));
            // The count is the number of server resources, not the size of the list buildItems
            // returned.
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public void bindRefreshData(@Nullable List<BaseResource> list) {
        // A null or empty result keeps the current items on screen.
        if (list != null && !list.isEmpty()) {
            // An empty list means this is the first load: the adapter is attached instead of
            // notified, and no update tip is shown.
            boolean isInitialized = this.items.isEmpty();
            if (!isInitialized) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            List<AdapterData<?>> adapterItems = buildItems(list);
            items.addAll(adapterItems);
            if (isInitialized) {
                refreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();

                if ("recommend".equals(alias)) {
                    // Shows how many resources the refresh brought; for example, 12 resources put
                    // "12" into the format string.
                    tipsText.setText(String.format(getResources().getString(R.string.dorrono_video_update_count_tips_text), list.size() + ""));
                    showTips();
                }
            }
            // Log tracking starts again for the new list, and the next finished layout runs
            // scheduleVisibleCheck once.
            logHelper.reset();
            // 订阅布局完成事件
            layoutManager.setOnLayoutCompleteListener(VideoCardFragment.this::scheduleVisibleCheck);
        }
    }

    @Override
    public boolean canContentLoadMore() {
        // False before the module exists, so load-more cannot run before onViewCreated.
        return module != null && module.hasMore();
    }

    @Override
    public void endStateShareClick(int position, VideoCardBean card,
                                   ShareHelper shareDialog, boolean onlyCreateUrl) {
        if (card == null) return;
        HomeCardActions.shareVideo(getActivity(), card, binding.shareLayout,
                shareDialog, onlyCreateUrl, sourceName);
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        return autoPlayHelper.findCurrentPlayingHolder();
    }

    @Override
    public String getLogCardId(int position) {
        AdapterData<?> adapterItem = items.get(position);
        if (isVideoItem(position)) {
            VideoCardBean card = (VideoCardBean) adapterItem.getData();
            return String.valueOf(card.getId());
        }
        if (isArticleItem(position)) {
            AdCardBean cardBean = (AdCardBean) adapterItem.getData();
            BaseVideoCardBean videoCardBean = cardBean.getArticle();
            if (videoCardBean != null) {
                return String.valueOf(videoCardBean.getId());
            }
        }
        return null;
    }

    @Override
    public boolean isAllowLogCard(int position) {
        return isVideoItem(position) || isArticleItem(position);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // False when the module is missing.
        return module != null && module.isDataValidSinceLastCalled();
    }

    @Override
    public boolean isDestroy() {
        // Treats a missing view as destroyed, because the view-owned parts are released in
        // onDestroyView.
        return getView() == null;
    }

    @Override
    protected void handleErrorRetry() {
        super.handleErrorRetry();
        // The parent tab container is told about the retry before this tab shows loading and asks
        // for a fresh first page.
        HomeNewFragment fragment = ((HomeNewFragment) getParentFragment());
        if (fragment != null) {
            fragment.onTabRetry();
        }
        setLoadingLayoutVisible(true);
        // 如果出错，点击重试
        module.refresh(link);
    }

    @Override
    public void logClickCard(int position) {
        String id = getLogCardId(position);
        String recommendId = getRecommendRequestId(position);
        // Promotion cards log a promotion click with their tag resource id on top of the normal
        // card click.
        if (isZptItem(position)) {
            CardLogger.logPromotionClick(getZptResourceId(position), sourceName);
        }
        if (isAllowLogCard(position)) {
            CardLogger.logCardClick(id, recommendId, sourceName);
        }
    }

    @Override
    public void logViewCard(String id, final int position) {
        // Promotion cards also log a promotion view; the card view itself is logged for every
        // position passed in.
        if (isZptItem(position)) {
            CardLogger.logPromotionView(getZptResourceId(position), sourceName);
        }
        CardLogger.logCardView(id, getRecommendRequestId(position), sourceName);
    }

    @Override
    public void onAdCardCreatorClick(int position, CreatorCardBean card) {
        if (getActivity() != null) {
            Navigator.openCreatorDetail(getActivity(), card.getId(), card.getAuthor_type(), card.getFrom());
        }
    }

    @Override
    public void onAdCardItemClick(int position, AdCardBean adCard) {
        // Opens the ad's URL with its title and logs the click for this position.
        LinkOpener.open(getActivity(), adCard.getUrl(), adCard.getTitle());
        logClickCard(position);
    }

    @Override
    public void onAdCardUnLikeClick(int position, AdCardBean adCard) {
        if (adCard == null) return;
        // The card index is kept until the unlike dialog returns through onDialogResult.
        pendingPosition = position;
        showActionDialog(adCard.getTitle());
    }

    @Override
    public void onDestroyView() {
        // Pending runnables are cleared first so none of them can reach the auto-play helper after
        // onPlayDestroyed sets it to null.
        handler.removeCallbacksAndMessages(null);
        onPlayDestroyed();
        // Saved before layoutManager is set to null below, which saveLayoutState needs.
        saveLayoutState();
        logHelper.release();

        refreshLayout.setAdapter(null);

        adapter.setOnAdCardItemClickListener(null);
        adapter.setOnTitleMoreClickListener(null);
        adapter.setCardActionListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        refreshLayout.getLoadMoreRecyclerView().removeItemDecoration(itemDecoration);
        itemDecoration = null;
        layoutManager.setOnLayoutCompleteListener(null);
        // Set to null so restoreLayoutState and saveLayoutState do nothing until onViewCreated
        // makes a new one.
        layoutManager = null;

        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 220 that carries data is handled; a returned item of type
        // 1 removes the pending card.
        if (requestCode != 220 || resultCode != Activity.RESULT_OK || data == null) return;
        BottomShowItem item = data.getParcelableExtra("bottom_show_back_data");
        if (item.getType() == 1) {
            removeBoringCard();
        }
    }

    @Override
    public void onLoadMore() {
        if (module != null) {
            module.loadMore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the exit runs so finishPlayExit reports the exit as caused by a pause.
        autoPlayPaused = true;
        PlaybackController.getInstance().pause();
        hideTipsNow();

        // Both pending starts and exits are cancelled so a start posted just before the pause
        // cannot run after it.
        handler.removeCallbacks(playExitedRunnable);
        handler.removeCallbacks(playEnteredRunnable);
        // 如果是以点击自动播放的方式切换到详情
        if (scrolledAutoPlay) {
            // 此种情况不管有没有播放退出都需要保存
            handler.removeCallbacks(playExitedRunnable);
            handler.postDelayed(playExitedRunnable, 250);
        } else {
            // 当前正在播放的和可视的是否是同一个，

            // 如果点击详情的页面没有播放完毕， 则点击的了哪一个就是赫然一个
            IAutoPlayHolder playingHolder = AutoPlayManager.sAutoPlayingHolder;
            IAutoPlayHolder visibleHolder = findCurrentPlayingHolder();
            // 如果不是一个， 是否上一个已经播放完毕
            if (playingHolder != visibleHolder
                    || playingHolder == null
                    || !playingHolder.isEnded()) {
                playExitedRunnable.run();
            }

        }


    }

    @Override
    public void onPlayCreated() {
        // The helper gets the shared items list, so it sees removals and refreshes without being
        // created again.
        autoPlayHelper = new ScrollWithAutoPlayHelper(recyclerView, items, "home_list");
        autoPlayHelper.onPlayCreated();
    }

    @Override
    public void onPlayDestroyed() {
        autoPlayHelper.onPlayDestroyed();
        autoPlayHelper = null;
    }

    @Override
    public void onPlayEntered() {
        autoPlayHelper.onPlayEntered();
    }

    @Override
    public void onPlayExited(boolean activityPaused, boolean scrolledPlay) {
        autoPlayHelper.onPlayExited(true, scrolledPlay);

    }

    @Override
    public void onRefresh() {
        // Saved play positions and the global playing holder are cleared so the new list does not
        // resume old playback.
        AutoPlayConfig.clearPlayPositions();
        AutoPlayManager.sAutoPlayingHolder = null;
        if (module != null)
            module.refresh(link);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cancels any exit or start still pending from onPause before deciding what to post.
        handler.removeCallbacks(playExitedRunnable);

        handler.removeCallbacks(playEnteredRunnable);

        // Coming back from a clicked card: the flag is reset, auto-play starts 250 ms later, and
        // the holder's snapshot cover is put back if it asks for one.
        if (scrolledAutoPlay) {
            scrolledAutoPlay = false;

            handler.removeCallbacks(playEnteredRunnable);
            handler.postDelayed(playEnteredRunnable, 250);

            IAutoPlayHolder holder = findCurrentPlayingHolder();
            if (holder != null && holder.shouldRestoreCover()) {
                holder.setSnapshotCover();
            }
        } else {
            IAutoPlayHolder playingHolder = AutoPlayManager.sAutoPlayingHolder;
            IAutoPlayHolder visibleHolder = findCurrentPlayingHolder();
            // The same test as in onPause: restart is skipped only when the visible holder is the
            // one that played and its video has ended.
            if (playingHolder != visibleHolder
                    || playingHolder == null
                    || !playingHolder.isEnded()) {
                handler.removeCallbacks(playEnteredRunnable);
                handler.postDelayed(playEnteredRunnable, 250);
            }
        }
        if ("selection".equals(alias)) {
            showVideoDialog();
        }
    }

    @Override
    public void onTitleMoreClick(ItemTitleInfo title) {
        LinkOpener.open(getActivity(), title.getMoreScheme(), title.getMoreTitle());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);

        refreshLayout = binding.refreshLayout;
        recyclerView = binding.recyclerView;
        tipsText = binding.tipsText;

        // The module is built from the saved instance state, so it may carry state across
        // recreation.
        module = VideoCardModule.get(this, savedInstanceState);

        layoutManager = new LayoutManagerWithCompleted(getContext());
        itemDecoration = new CardViewDecoration(getContext());

        ViewGroup recycler = refreshLayout.getLoadMoreRecyclerView();
        recyclerView.setPadding(recycler.getPaddingLeft(), recycler.getPaddingTop(),
                recycler.getPaddingRight(), recycler.getPaddingBottom());

        // Change animations are turned off so item updates redraw in place instead of
        // cross-fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(itemDecoration);
        // The refresh spinner stops below the status bar by adding the status-bar height to the
        // dimension offset.
        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset) + ScreenUtils.getInstance().getStatusBarHeight
                (getContext()));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color,
                R.color.refresh_loading_color, R.color.refresh_loading_color);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        adapter.setItems(items);
        adapter.setCardActionListener(cardActionListener);
        adapter.setOnTitleMoreClickListener(this);
        adapter.setOnAdCardItemClickListener(this);
        adapter.setOnHolderItemUserActionClickListener(this);

        // A saved layout means items were kept from an earlier view, so only the scroll position
        // is restored; otherwise the first page is requested and the loading layout is shown.
        if (savedLayoutState != null) {
            restoreLayoutState();
        } else {
            if (module != null) {
                module.refresh(link);
            }
            setLoadingLayoutVisible(true);
        }

        refreshLayout.setAdapter(adapter);

        // The log helper and the auto-play helper are created last, after the adapter is attached
        // to the list.
        logHelper = new LogViewHolderHelper(recyclerView, layoutManager, items, this);
        onPlayCreated();
    }

    @Override
    public void refreshTab() {
        scrollListToTop(refreshLayout);
    }

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        // Empty and error layouts are shown only when no items exist, so a failed refresh or
        // load-more leaves current cards on screen.
        if (items.isEmpty()) {
            setEmptyLayoutVisible(visible);
        }

    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        if (items.isEmpty()) {
            setErrorLayoutVisible(visible, e);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        setLoadingLayoutVisible(visible);
    }

    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopRefreshing();

    }

}
