package com.bralalix.newstudios.videodetail.description;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.ArticleRecommendBean;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.bean.TeamAddUserBean;
import com.ns.module.common.bean.TeamCreatorBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailParcelData;
import com.ns.module.common.utils.CreatorHelperProvider;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.FollowCreatorRecommender;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.FragmentDescriptionBinding;
import com.bralalix.newstudios.form.FormRequestCodes;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.IVideoDetailAction;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.VideoDetailScrollableProvider;
import com.bralalix.newstudios.videodetail.team.TeamAddCreatorDialogFragment;
import com.bralalix.newstudios.videodetail.team.TeamCreatorApi;
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleDialogFragment;
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps;
import com.bralalix.newstudios.videodetail.v2.ArticleDetailV2DescriptionDialog;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.viewholder.ItemVideoDetailTitleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.route.ActionRouter;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import navigation.RealNameNavigator;

/**
 * The description page of the work detail: an outer list holding the description header (type
 * 601, filled by DescriptionModule) and, below it, one item with the description tabs
 * (DescriptionTabHolder around a ViewPager2 of DescriptionTabPageFragment pages). The tab pages
 * reach this fragment through DescriptionPagerHost.
 */
public class DescriptionFragment extends BaseMagicFragment implements DescriptionContracts.DescriptionView,
        DescriptionPagerHost, VideoDetailScrollableProvider,
        VideoDetailContentAdapter.OnVideoNavigationClickListener,
        VideoDetailContentAdapter.OnVideoDetailClickListener,
        ItemVideoDetailTitleViewHolder.OnInviteOrApplyClickListener, IFragmentResultListener {

    private static final String FROM_CREATOR = "作品详情页 (创作人)";
    private static final String FROM_VIP_ICON = "昵称后会员icon";
    private static final String FROM_BOOKMARK = "作品详情页";
    private static final int REQUEST_APPLY = 10101;

    private String videoId;
    private VideoDetailBean videoDetail;
    private VideoDetailParcelData parcelData;

    private FragmentDescriptionBinding binding;
    private RecyclerView recyclerView;
    private LayoutManagerWithCompleted layoutManager;
    private VideoDetailContentAdapter contentAdapter;
    private SegmentAdapter.Segment descriptionSegment;
    private SegmentAdapter.Segment tabSegment;
    private DescriptionModule descriptionModule;
    private IVideoDetailAction videoDetailAction;

    /** The tabs pager of the current detail; null until a detail with tabs is shown. */
    private DescriptionPagerController pagerController;
    private DescriptionTabHolder tabHolder;
    private final Map<Long, DescriptionTabPageFragment> tabPages = new HashMap<>();
    private int selectedTab;
    /** Position plus offset of the last pager scroll, e.g. 1.5 halfway between tabs 1 and 2. */
    private float tabScrollProgress;
    /** Set while a tab page holds the gesture, so the activity does not move this list. */
    private boolean scrollBlocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getArguments() != null) {
            this.videoId = getArguments().getString("video_id");
            this.parcelData = getArguments().getParcelable("video_detail");
        }
        this.videoDetailAction = (IVideoDetailAction) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        if (binding == null) {
            binding = FragmentDescriptionBinding.bind(view);
        }
        this.recyclerView = binding.descriptionRecyclerView;
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        this.layoutManager = new LayoutManagerWithCompleted(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.contentAdapter = new VideoDetailContentAdapter();
        // The host and the listeners must be set before the first holder is created.
        this.contentAdapter.setPagerHost(this);
        this.contentAdapter.setVideoNavigationClickListener(this);
        this.contentAdapter.setVideoDetailClickListener(this);
        this.contentAdapter.setInviteOrApplyListener(this);
        // The author's credit cards (ItemDetailCreatorInviteHolder): the delete mark removes that creator's credit.
        this.contentAdapter.setItemClickListener(new DefaultHolderItemClickListener() {
            @Override
            public void onVideoDetailInviteCreatorClick(int position, CreatorCardBean data, boolean isInvite, boolean needLogin) {
                if (needLogin && data != null && videoDetail != null) {
                    runTeamAction(TeamCreatorApi.INSTANCE.deleteTeamMember(data.getId(), videoId), () -> dropCredit(data.getId()));
                }
            }
        });
        // Links in the description open as the comments' links do.
        this.contentAdapter.setClickAHrefListener(url -> RealNameNavigator.openUrl(getActivity(), url));
        this.recyclerView.setAdapter(this.contentAdapter);
        this.descriptionSegment = this.contentAdapter.addGroup(VideoDetailContentAdapter.DESCRIPTION_HEADER_TYPE);
        this.tabSegment = this.contentAdapter.addGroup(VideoDetailContentAdapter.DESCRIPTION_TAB_VIEW_PAGER_TYPE);
        this.descriptionModule = DescriptionModule.get(this, savedInstanceState, descriptionSegment, tabSegment,
                contentAdapter.getData());
        if (videoDetail != null) {
            onFetchVideoDetail(videoDetail);
        } else if (parcelData != null) {
            onFetchParcelData(parcelData);
        }
    }

    @Override
    public void onDestroyView() {
        releaseTabs();
        if (contentAdapter != null) {
            contentAdapter.releaseAll();
            contentAdapter.setPagerHost(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
        this.recyclerView = null;
        this.layoutManager = null;
        this.binding = null;
        ui.unBindView();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public RecyclerView getVideoDetailScrollableView() {
        return recyclerView;
    }

    // ---- DescriptionView ----

    @Override
    public void onFetchVideoDetail(VideoDetailBean videoDetail) {
        this.videoDetail = videoDetail;
        if (descriptionModule == null) {
            // The view is not created yet; onViewCreated binds the stored detail.
            return;
        }
        descriptionModule.bindData(videoDetail);
        bindTabs(videoDetail);
    }

    @Override
    public void setLoadingViewVisibility(boolean visibility) {
        if (binding != null) {
            binding.descriptionLoading.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visibility, Exception error) {
        if (getActivity() instanceof VideoDetailActivity2) {
            ((VideoDetailActivity2) getActivity()).setErrorViewVisibility2(visibility, error);
        }
    }

    /**
     * The parcel only carries what the list page knew; it is kept until the detail arrives and
     * shows nothing by itself.
     */
    @Override
    public void onFetchParcelData(VideoDetailParcelData parcelData) {
        this.parcelData = parcelData;
    }

    @Override
    public FollowCreatorRecommender getDisplayConfig() {
        return CreatorHelperProvider.INSTANCE.getCreatorsHelper();
    }

    // ---- calls from VideoDetailActivity2 ----

    /**
     * Clears everything shown for the previous work before the activity loads targetId.
     */
    public void resetForVideo(@NonNull String targetId, @Nullable VideoDetailParcelData fallbackData) {
        this.videoId = targetId;
        this.videoDetail = null;
        this.parcelData = fallbackData;
        releaseTabs();
        if (descriptionModule != null) {
            descriptionModule.bindData(null);
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
        scrollBlocked = false;
    }

    /** The supplement brings the tab list; the header stays, the tabs are rebuilt. */
    public void onVideoDetailSupplemented(VideoDetailBean videoDetail) {
        this.videoDetail = videoDetail;
        if (descriptionModule == null) {
            return;
        }
        bindTabs(videoDetail);
        refreshHeader();
    }

    /** Shows the same work again after a retry: the list is rebuilt when the detail comes back. */
    public void reloadContent() {
        releaseTabs();
        if (descriptionModule != null) {
            descriptionModule.clearSectionRecords();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void notifyShareStateChanged() {
        refreshHeader();
    }

    public void notifyCollectStateChanged() {
        refreshHeader();
    }

    public void notifyLikedStateChanged() {
        refreshHeader();
    }

    public void notifyFollowStateChanged() {
        refreshHeader();
    }

    /** The activity has set the event icon on the detail. */
    public void onEventListLoaded() {
        refreshHeader();
    }

    public void notifyPrivateState(String state) {
        if (descriptionModule != null) {
            descriptionModule.notifyPrivateState(state);
        }
    }

    /** The tabs item is as tall as the list, so it follows the list height after the player resizes. */
    public void onPlayerHeightRestored() {
        if (tabHolder != null) {
            tabHolder.refreshHeight();
        }
        for (DescriptionTabPageFragment page : tabPages.values()) {
            page.applyHostPadding();
        }
    }

    /** A position of -1 means the click came from outside the list (the activity's bottom bar). */
    @Override
    public void likeVideo(int position) {
        if (videoDetailAction != null) {
            videoDetailAction.likeVideo(false);
        }
    }

    @Override
    public void collectVideo(int position) {
        if (videoDetailAction != null) {
            videoDetailAction.collectVideo(videoDetailAction.getIPageFrom());
        }
    }

    // ---- the header's action bar (OnVideoNavigationClickListener) ----

    @Override
    public void askAIChat() {
        ActionRouter.openAiChat();
    }

    @Override
    public void shareVideo() {
        if (videoDetailAction != null) {
            videoDetailAction.showShareDialog();
        }
    }

    /** Tab 1 is the comments page. */
    @Override
    public void commentClick() {
        if (getActivity() instanceof VideoDetailActivity2) {
            ((VideoDetailActivity2) getActivity()).setCurrentTab(1, true);
        }
    }

    @Override
    public void startRecommend() {
        if (videoId == null || !isAdded()) {
            return;
        }
        // The button reads "审核中" while the submission is under review.
        if (videoDetail != null && ArticleRecommendBean.SUBMITTING.equals(videoDetail.getRecommendStatus())) {
            new ArticleRecommendingDialog().show(getChildFragmentManager(), ArticleRecommendingDialog.class.getName());
            return;
        }
        ArticleRecommendSubmitDialog dialog = new ArticleRecommendSubmitDialog();
        Bundle args = new Bundle();
        args.putString(ArticleRecommendSubmitDialog.ARTICLE_ID, videoId);
        dialog.setArguments(args);
        dialog.showForResult(this, FormRequestCodes.REQUEST_CODE_FROM_ARTICLE_RECOMMEND_SUBMIT, false);
    }

    /** The work's promotion page, as the share dialog's promotion entry opens it. */
    @Override
    public void startZpt() {
        if (videoDetail != null) {
            RealNameNavigator.open(getActivity(), videoDetail.getZpt_web_url());
        }
    }

    @Override
    public void startStoryboard() {
        if (getActivity() instanceof VideoDetailActivity2) {
            ((VideoDetailActivity2) getActivity()).showStoryboardDialog();
        }
    }

    @Override
    public void downloadVideo() {
        if (videoDetailAction != null) {
            videoDetailAction.showDownloadSelectDialog("作品详情页");
        }
    }

    // ---- the header's details (OnVideoDetailClickListener) ----

    @Override
    public void onStartScoreTips() {
    }

    /** The award text, as the description dialog's award label shows it. */
    @Override
    public void onStartAwardDetail(String url) {
        if (!isAdded()) {
            return;
        }
        VideoDetailActivityAndAwardListDialog dialog = new VideoDetailActivityAndAwardListDialog();
        Bundle args = new Bundle();
        args.putInt(VideoDetailActivityAndAwardListDialog.INTENT_MODE, VideoDetailActivityAndAwardListDialog.MODE_AWARD);
        args.putString(VideoDetailActivityAndAwardListDialog.INTENT_DATA, url);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), VideoDetailActivityAndAwardListDialog.class.getName());
    }

    /** A tag is searched, as the description dialog's tags are. */
    @Override
    public void onStartSearchTagDetail(String url) {
        if (getActivity() != null) {
            AppRouter.openSearchWithTransition(getActivity(), null, false, url, null, "作品详情页-标签", "标签搜索");
        }
    }

    /** The category's work list, as the description dialog opens it (url is the name, pos the id). */
    @Override
    public void onStartCate(String url, String pos) {
        ActionRouter.openArticlesV2(pos, url, null);
    }

    @Override
    public void onAdClick(String link) {
        RealNameNavigator.openUrl(getActivity(), link);
    }

    @Override
    public void onStartDescriptionDialog() {
        if (videoDetail == null || !isAdded()) {
            return;
        }
        ArticleDetailV2DescriptionDialog dialog = new ArticleDetailV2DescriptionDialog();
        Bundle args = new Bundle();
        args.putParcelable(ArticleDetailV2DescriptionDialog.KEY_A_DETAIL, videoDetail);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), ArticleDetailV2DescriptionDialog.class.getName());
    }

    @Override
    public void onEventClick() {
        if (getActivity() instanceof VideoDetailActivity2) {
            ((VideoDetailActivity2) getActivity()).showEventListDialog();
        }
    }

    @Override
    public void onStartActivityDetail(List<ActivityBean> activityBean) {
        if (activityBean == null || !isAdded()) {
            return;
        }
        VideoDetailActivityAndAwardListDialog dialog = new VideoDetailActivityAndAwardListDialog();
        Bundle args = new Bundle();
        args.putInt(VideoDetailActivityAndAwardListDialog.INTENT_MODE, VideoDetailActivityAndAwardListDialog.MODE_ACTIVITY);
        args.putParcelableArrayList(VideoDetailActivityAndAwardListDialog.INTENT_DATA, new ArrayList<>(activityBean));
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), VideoDetailActivityAndAwardListDialog.class.getName());
    }

    @Override
    public void onExpandMoreDescription(int position) {
    }

    /** The rank's page, with the params the description dialog adds. */
    @Override
    public void onRankClick(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("from", "articleDetailView");
        params.put("articleId", videoId);
        DeepLinkUtils.openScheme(getActivity(), StatisticsManager.appendParams(url, params), null);
    }

    // ---- the credits row (OnInviteOrApplyClickListener) ----

    /**
     * Invite opens the creator search of this work; apply opens the role choice for the signed-in
     * user, which sends the application itself.
     */
    @Override
    public void onInviteOrApplyClick(int position, ItemTitleInfo titleInfo, boolean isInvite, boolean isApply) {
        if (videoDetail == null || !isAdded()
                || (videoDetailAction != null && !videoDetailAction.onCheckLogin(isInvite ? "邀请创作人" : "申请加入"))) {
            return;
        }
        if (isInvite) {
            TeamAddCreatorDialogFragment dialog = new TeamAddCreatorDialogFragment();
            Bundle args = new Bundle();
            args.putString(TeamAddCreatorDialogFragment.KEY_ARTICLE_ID, videoId);
            args.putBoolean(TeamAddCreatorDialogFragment.KEY_ARTICLE_TYPE, videoDetail.isIs_private());
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), TeamAddCreatorDialogFragment.class.getName());
        } else if (isApply && titleInfo != null && titleInfo.getTeamStatus() == 2) {
            // "取消申请": the user's open application is taken back.
            long me = MagicSession.getInstance().getUser().getId();
            for (TeamCreatorBean applied : videoDetail.getTeam_operating().getApplying()) {
                if (applied.getUserid() == me) {
                    runTeamAction(TeamCreatorApi.INSTANCE.cancelApply(String.valueOf(applied.getId())),
                            () -> videoDetail.getTeam_operating().getApplying().remove(applied));
                    return;
                }
            }
        } else if (isApply && titleInfo != null && titleInfo.getTeamStatus() == 3) {
            // "退出作品": the user leaves the credits of this work.
            long me = MagicSession.getInstance().getUser().getId();
            runTeamAction(TeamCreatorApi.INSTANCE.quitTeam(videoId), () -> dropCredit(me));
        } else if (isApply) {
            User me = MagicSession.getInstance().getUser();
            TeamAddCreatorBean creator = new TeamAddCreatorBean(new TeamAddUserBean(me.getId(), me.getNickname(),
                    me.getAvatar(), null, null), null);
            TeamCreatorRoleDialogFragment dialog = new TeamCreatorRoleDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable(TeamCreatorRoleDialogFragment.KEY_CREATOR_PROPS, new TeamCreatorRoleProps(creator, videoId,
                    videoDetail.isIs_private(), null, false, null));
            args.putBoolean(TeamCreatorRoleDialogFragment.KEY_FROM_APPLY, true);
            dialog.setArguments(args);
            dialog.showForResult(this, REQUEST_APPLY, false);
        }
    }

    /** The role dialog's application, once the server took it: the credits row shows it open. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // The submit dialog answers -1 once the server took the submission.
        if (requestCode == FormRequestCodes.REQUEST_CODE_FROM_ARTICLE_RECOMMEND_SUBMIT) {
            if (resultCode == Activity.RESULT_OK && isAdded()) {
                new ArticleRecommendCompleteDialog().show(getChildFragmentManager(), ArticleRecommendCompleteDialog.class.getName());
            }
            return;
        }
        if (requestCode != REQUEST_APPLY || data == null || videoDetail == null || descriptionModule == null) return;
        TeamCreatorBean applied = new TeamCreatorBean();
        applied.setId(data.getLong(TeamCreatorRoleDialogFragment.KEY_BACK_APPLY_ID));
        applied.setUserid(MagicSession.getInstance().getUser().getId());
        applied.setRole_str(data.getString(TeamCreatorRoleDialogFragment.KEY_BACK_APPLY_ROLE));
        videoDetail.getTeam_operating().getApplying().add(applied);
        descriptionModule.bindData(videoDetail);
    }

    /** Sends a credits action; once the server took it, done changes the shown detail and the header is bound again. */
    private <T> void runTeamAction(Flow<T> request, Runnable done) {
        Flow<T> settled = FlowKt.onCompletion(request, (collector, error, continuation) -> {
            if (error != null) {
                toast(HttpErrors.getErrorMessage(error));
            } else if (videoDetail != null && descriptionModule != null) {
                done.run();
                descriptionModule.bindData(videoDetail);
            }
            return Unit.INSTANCE;
        });
        // The error was shown above; the handler only keeps it from the thread's handler.
        FlowKt.launchIn(settled, CoroutineScopeKt.plus(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> Unit.INSTANCE)));
    }

    /** Takes the creator off the shown credits. */
    private void dropCredit(long userId) {
        List<AuthorBean> team = videoDetail.getTeam();
        if (team == null) return;
        for (int i = team.size() - 1; i >= 0; i--) {
            CreatorCardBean info = team.get(i).getUserinfo();
            if (info != null && info.getId() == userId) team.remove(i);
        }
    }

    public boolean isScrollBlocked() {
        return scrollBlocked;
    }

    /**
     * Scrolls this list down by dy while it can still move, so the tabs reach the top before the
     * pages scroll. Returns whether the list took the scroll.
     */
    public boolean consumeScroll(int dy) {
        if (recyclerView == null || dy == 0 || !recyclerView.canScrollVertically(dy)) {
            return false;
        }
        recyclerView.scrollBy(0, dy);
        return true;
    }

    // ---- calls from the tab pages ----

    void openCreatorPage(CreatorCardBean creator) {
        if (getActivity() != null && creator != null) {
            AppRouter.openUserListByAuth(getActivity(), creator.getId(), creator.getAuthor_type(), FROM_CREATOR);
        }
    }

    void openBookmark(BookmarkBean bookmark) {
        if (bookmark == null || bookmark.getId() == null) {
            return;
        }
        ActionRouter.openBookmarksDetail(bookmark.getId(), bookmark.getName(), null, FROM_BOOKMARK,
                -1L, null, null, false);
    }

    void openVipIcon() {
        if (getActivity() != null) {
            AppRouter.openVipPage(getActivity(), FROM_VIP_ICON);
        }
    }

    /** A touch in a page stops this list's fling, so both lists do not move at once. */
    @Override
    public void onInnerTouchDown(long touchDownTime, DescriptionTabPageFragment page) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * A page hands over a vertical drag it cannot use. The activity's player area takes it first;
     * else this list scrolls. Returns true once this list is at its end, i.e. the tabs are on
     * top and the page should scroll itself.
     */
    @Override
    public boolean dispatchInnerScroll(int dy) {
        if (recyclerView == null) {
            return false;
        }
        if (getActivity() instanceof VideoDetailActivity2
                && ((VideoDetailActivity2) getActivity()).consumeNestedScroll(recyclerView, dy)) {
            return false;
        }
        if (recyclerView.canScrollVertically(dy)) {
            recyclerView.scrollBy(0, dy);
        }
        return isAttached();
    }

    // ---- DescriptionPagerHost ----

    @Override
    public void registerHolder(DescriptionTabHolder holder) {
        this.tabHolder = holder;
    }

    @Override
    public void registerFragment(long tabId, DescriptionTabPageFragment fragment) {
        tabPages.put(tabId, fragment);
    }

    /** A work was clicked in a tab page: the detail switches to it. */
    @Override
    public void updateCard(int videoId, VideoCardBean card, String historyId) {
        if (card == null || !(getActivity() instanceof VideoDetailActivity2)) {
            return;
        }
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        activity.onVideoNavigated(card);
        activity.switchToArticle(String.valueOf(card.getId()), null);
    }

    /** Top padding of the page lists. */
    @Override
    public int getCurrentPage() {
        return isAdded() ? getResources().getDimensionPixelSize(R.dimen.description_tab_page_padding_top) : 0;
    }

    /** Whether the tabs item is pinned on top, i.e. this list cannot scroll further down. */
    @Override
    public boolean isAttached() {
        return recyclerView != null && tabHolder != null && !recyclerView.canScrollVertically(1);
    }

    /** Direction -1 is the left tab, 1 the right one. */
    @Override
    public boolean canSwitchTo(int fromPosition, int toPosition) {
        int target = fromPosition + toPosition;
        return target >= 0 && target < getPageCount();
    }

    /** A page scrolled down by dy before the tabs are on top: this list follows. */
    @Override
    public void switchTab(int fromPosition, int toPosition) {
        if (recyclerView != null && fromPosition == selectedTab && recyclerView.canScrollVertically(1)) {
            recyclerView.scrollBy(0, toPosition);
        }
    }

    /** Called with the pager's scroll state: while the pager is dragged, this list keeps out. */
    @Override
    public void removeTab(int position) {
        if (recyclerView != null) {
            recyclerView.requestDisallowInterceptTouchEvent(position == ViewPager2.SCROLL_STATE_DRAGGING);
        }
    }

    /** Whether a tab follows the one at position. */
    @Override
    public boolean isTabRefreshing(int position) {
        return position + 1 < getPageCount();
    }

    @Override
    public void setTabHighlighted(int position, boolean highlighted) {
        if (highlighted) {
            selectedTab = position;
            tabScrollProgress = position;
        }
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        scrollBlocked = enabled;
        if (recyclerView != null) {
            recyclerView.requestDisallowInterceptTouchEvent(enabled);
        }
    }

    /** Height of the tabs item; 0 lets the holder use the list height. */
    @Override
    public int getPageIndex() {
        if (recyclerView == null) {
            return 0;
        }
        return recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    @Override
    public boolean isTabVisible(int position) {
        int left = (int) Math.floor(tabScrollProgress);
        return position == left || (tabScrollProgress > left && position == left + 1);
    }

    @Override
    public List<ArticleDetailTabsBean> getTabs() {
        if (pagerController != null && pagerController.getAdapter() != null) {
            return pagerController.getAdapter().getTabs();
        }
        return Collections.emptyList();
    }

    /** Moves to the tab after pageIndex; returns whether it moved. */
    @Override
    public boolean isTabLoaded(int pageIndex) {
        if (pagerController == null || pageIndex + 1 >= getPageCount()) {
            return false;
        }
        if (tabHolder != null) {
            tabHolder.selectPosition(pageIndex + 1, true);
        } else {
            pagerController.setPosition(pageIndex + 1, true);
        }
        return true;
    }

    /** A page without data cannot scroll, so the shown one must not keep this list blocked. */
    @Override
    public void setTabEnabled(int position, boolean enabled) {
        if (!enabled && position == selectedTab) {
            setScrollEnabled(false);
        }
    }

    @Override
    public void setTabProgress(int position, float progress) {
        tabScrollProgress = position + progress;
    }

    /** Bottom padding of the page lists. */
    @Override
    public int getTabCount() {
        return isAdded() ? getResources().getDimensionPixelSize(R.dimen.description_tab_page_padding_bottom) : 0;
    }

    // ---- inner ----

    private int getPageCount() {
        return pagerController == null || pagerController.getAdapter() == null
                ? 0 : pagerController.getAdapter().getItemCount();
    }

    private void refreshHeader() {
        if (descriptionSegment != null && !descriptionSegment.isEmpty()) {
            descriptionSegment.refreshItem(0);
        }
    }

    /** Puts one tabs item below the header, with a page per tab of the detail. */
    private void bindTabs(VideoDetailBean detail) {
        releaseTabs();
        List<ArticleDetailTabsBean> tabs = detail == null ? null : detail.getTabList();
        if (tabs == null || tabs.isEmpty() || tabSegment == null) {
            return;
        }
        String lastSectionUrl = getActivity() instanceof VideoDetailActivity2
                ? ((VideoDetailActivity2) getActivity()).getWithLastBookmarkUrl() : null;
        DescriptionPagerAdapter pagerAdapter = new DescriptionPagerAdapter(this, detail, new ArrayList<>(tabs),
                videoId, lastSectionUrl);
        pagerController = new DescriptionPagerController(pagerAdapter, 0, true);
        tabSegment.addItem(VideoDetailContentAdapter.DESCRIPTION_TAB_VIEW_PAGER_TYPE, pagerController);
    }

    private void releaseTabs() {
        if (tabSegment != null) {
            tabSegment.clearItems();
        }
        if (pagerController != null) {
            pagerController.release();
            pagerController = null;
        }
        tabHolder = null;
        tabPages.clear();
        selectedTab = 0;
        tabScrollProgress = 0f;
    }
}
