/*
 * Shows one user's works as a paged list and adds a masterpiece section to the first page.
 * BaseUserInfoFragment handles the paging, and a host bridge from UserDetailBridgeUtils holds the
 * shared UserMasterVideoResult. The masterpiece list stays current by comparing masterSyncKey with
 * UserChangeTracker's per-user count: onResume and every tracker change call
 * refreshMasterpieceIfStale, which reloads the list, stores it in the bridge and rebuilds the
 * rows. The share dialog offers add, remove and pin actions through MasterpieceActions, and these
 * only take effect for the owner. masterLoading blocks new loads and new actions while a load is
 * running.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.UserInfoVideoResult;
import com.ns.module.common.bean.UserMasterVideoBean;
import com.ns.module.common.bean.UserMasterVideoResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.userinfo.detail.MasterpieceActions;
import com.bralalix.newstudios.userinfo.detail.UserChangeTracker;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import com.bralalix.newstudios.views.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息的公开作品
 */
public class OpenFragment extends BaseUserInfoFragment<UserInfoVideoResult, ResourceDataBean<VideoCardBean>> {
    public static final String TAG = "OpenFragment";

    /**
     * Tracker count seen when the masterpiece list was last stored in the bridge; it starts at 0.
     */
    private long masterSyncKey;
    /**
     * True while a masterpiece request is in flight; it stops overlapping loads and masterpiece
     * actions.
     */
    private boolean masterLoading;
    private final MasterpieceActions masterpieceActions = new MasterpieceActions();

    private void refreshMasterpieceIfStale() {
        // Needs a live view, since a successful load rebuilds the list; a load that is already
        // running rechecks when it stores its result.
        if (getView() == null || masterLoading) return;
        long key = UserChangeTracker.getCount(userId);
        if (masterSyncKey == key) return;
        loadMasterVideos();
    }

    private void loadMasterVideos() {
        masterLoading = true;
        // The count is read before sending, so changes that arrive during the request leave
        // masterSyncKey behind the tracker. Example: key 3 is captured, the tracker reaches 4
        // during the call, masterSyncKey becomes 3, and the recheck below reloads.
        long key = UserChangeTracker.getCount(userId);
        MagicApiRequest.builder(UserMasterVideoResult.class)
                .get(String.format(ApiConfig.USER_ARTICLE_MASTER, userId))
                .setResponseListener(response -> {
                    masterLoading = false;
                    IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                    if (bridge != null && bridge.getUserMasterVideoResult() != null && response.data != null) {
                        // Replaces the list inside the bridge's shared result, so every reader of
                        // the bridge sees it. The key is stored only when this succeeds, so a
                        // missing bridge or a null response body leaves the list stale.
                        bridge.getUserMasterVideoResult().setList(response.data.getList());
                        masterSyncKey = key;
                    }
                    if (getView() != null) {
                        // Rebuilds the rows so that createItems picks up the new masterpiece list.
                        onRefresh();
                    }
                    // the user may have changed again while this request was running
                    if (masterSyncKey == key) {
                        // Runs only after a result was stored; it reloads if the tracker moved
                        // past key during the request and otherwise returns.
                        refreshMasterpieceIfStale();
                    }
                })
                .setErrorListener(error -> {
                    // The key is not updated on failure, so the next resume or tracker change
                    // tries again.
                    masterLoading = false;
                    if (getView() != null) {
                        toast("操作已成功，代表作刷新失败：" + HttpErrors.getErrorMessage(error));
                    }
                }).send();
    }

    private void applyMasterpieceAction(long articleId, MasterpieceActions.MasterpieceActionType type) {
        // Only the profile owner can change masterpieces, and not while the list is reloading.
        if (!isMine || masterLoading) return;
        // The first supplier tells MasterpieceActions whether the view still exists; the success
        // callback does nothing here, and messages are shown with toast.
        masterpieceActions.submitAction(
            getActivity(),
            userId,
            articleId,
            type,
            () -> getView() != null,
            () -> {},
            this::toast
        );
    }

    private boolean isParentMasterpieceShown() {
        // True only with an ArticleFragment parent whose filter is active; createItems then leaves
        // out the masterpiece section.
        return getParentFragment() != null && getParentFragment() instanceof ArticleFragment &&
                ((ArticleFragment) getParentFragment()).hasActiveFilter();
    }

    @Override
    protected String getRequestTag() {
        return "片中职务筛选";
    }

    @Override
    String getSourceName() {
        return "作品-公开";
    }

    @Override
    protected void onTotalCountChanged(long totalSize) {
        if (getView() == null) {
            return;
        }
        getParentFragment();
    }

    @Override
    List<AdapterData<?>> createItems(List<ResourceDataBean<VideoCardBean>> data, boolean loadMore) {
        List<AdapterData<?>> items = new ArrayList<>();
        if (!loadMore) {
            // list header
            items.add(new AdapterData<>(160, null));
            // The section is built from the bridge's cached result, not from the page data, and
            // only on the first page while no filter is active.
            if (!isParentMasterpieceShown()) {
                IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                if (bridge != null) {
                    UserMasterVideoResult masterVideoResult = bridge.getUserMasterVideoResult();
                    if (masterVideoResult != null && masterVideoResult.getList() != null && !masterVideoResult.getList().isEmpty()) {
                        // masterpiece section header
                        items.add(new AdapterData<>(158, null));
                        for (UserMasterVideoBean masterVideoBean : masterVideoResult.getList()) {
                            if (masterVideoBean.getArticle() != null) {
                                // Stamps each masterpiece article with the profile's userId, in
                                // place, before it becomes a type 157 row.
                                masterVideoBean.getArticle().setUser_id(userId);
                                items.add(new AdapterData<>(157, masterVideoBean.getArticle()));
                            }
                        }
                    }
                }
                // Index 0 is the header, so more than one row means the section header was added.
                // A list whose articles are all null still gets 158 and 159 with nothing between
                // them.
                if (items.size() > 1) {
                    // masterpiece section footer
                    items.add(new AdapterData<>(159, null));
                }
            }
        }
        for (ResourceDataBean<VideoCardBean> bean : data) {
            VideoCardBean resource = bean.getResource();
            resource.setAttr(bean.getAttributes());
            // Page entries use row type 104 and come after any masterpiece rows.
            items.add(new AdapterData<>(104, resource));
        }
        return items;
    }

    @Override
    protected boolean isPlaylistEnabled() {
        return true;
    }

    @Override
    protected String getItemId(ResourceDataBean<VideoCardBean> item) {
        return item.getResource().getId() + "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up tracker changes made while the fragment was not showing.
        refreshMasterpieceIfStale();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle, so it goes away with the view; each emitted
        // value only triggers the staleness check.
        UserChangeTracker.getChanges().observe(getViewLifecycleOwner(), users -> refreshMasterpieceIfStale());
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ArticleFragment) {
            ((ArticleFragment) parentFragment).bindEmptyView(this, view);
        }
    }

    @Override
    protected void onShareDialogShown(ShareDialog dialog, VideoCardBean videoCardBean, boolean masterpiece) {
        // customize share button
        long id = videoCardBean.getId();
        // Cards from the main list ask the server whether the card is already a masterpiece, and
        // only when the signed-in user owns this profile.
        if (!masterpiece) {
            long self = MagicSession.getInstance().getUserId();
            if (MagicSession.getInstance().isLoggedIn() && self == userId) {
                MagicApiRequest.builder(UserMasterVideoResult.class)
                        .get(String.format(ApiConfig.USER_ARTICLE_MASTER, self))
                        .setResponseListener(response -> {
                            // The reply is dropped if the view is gone, the dialog was closed, or
                            // the signed-in user changed after the request was sent.
                            if (getView() == null || !dialog.isShowing() || MagicSession.getInstance().getUserId() != self) {
                                return;
                            }
                            if (response.data != null) {
                                Boolean contains = response.data.containsArticle(id);
                                // A null answer leaves the dialog without masterpiece actions.
                                // True offers removal, false offers adding, and no pin action is
                                // given.
                                if (contains != null) {
                                    dialog.setMasterpieceActions(contains, false,
                                            () -> applyMasterpieceAction(videoCardBean.getId(), contains ? MasterpieceActions.MasterpieceActionType.REMOVE : MasterpieceActions.MasterpieceActionType.ADD), null);
                                }
                            }
                        })
                        .setErrorListener(error -> {
                            // ignore
                        }).send();
            }
        } else {
            // Masterpiece cards use the cached bridge list; if that list is missing, the dialog
            // gets no masterpiece actions.
            IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
            UserMasterVideoResult masterVideoResult = bridge != null ? bridge.getUserMasterVideoResult() : null;
            if (masterVideoResult != null && masterVideoResult.getList() != null) {
                // Stays true only until the first non-null article has been passed, so it marks
                // whether the match is first in the list.
                boolean order = true;
                for (UserMasterVideoBean masterVideoBean : masterVideoResult.getList()) {
                    if (masterVideoBean.getArticle() == null) continue;
                    if (masterVideoBean.getArticle().getId() == id) {
                        dialog.setMasterpieceActions(true, masterpiece,
                            () -> applyMasterpieceAction(videoCardBean.getId(), MasterpieceActions.MasterpieceActionType.REMOVE),
                                masterpiece && (!masterVideoBean.isPinned() || !order) ? () -> applyMasterpieceAction(videoCardBean.getId(), MasterpieceActions.MasterpieceActionType.PIN) : null);
                        return;
                    }
                    order = false;
                }
                // If the cached list has no match, the card is offered for adding.
                dialog.setMasterpieceActions(false, masterpiece,
                        () -> applyMasterpieceAction(videoCardBean.getId(), MasterpieceActions.MasterpieceActionType.ADD), null);
            }
        }
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createLoadMoreRequest() {
        // Only the result type is set here; no URL or parameters are added in this method.
        return MagicApiRequest.builder(UserInfoVideoResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createRefreshRequest() {
        String badgeValue = null;
        String roleValue = null;
        String orderValue = null;
        if (getParentFragment() != null && getParentFragment() instanceof ArticleFragment) {
            badgeValue = ((ArticleFragment) getParentFragment()).badgeValue;
            roleValue = ((ArticleFragment) getParentFragment()).roleValue;
            orderValue = ((ArticleFragment) getParentFragment()).orderValue;
        }
        MagicApiRequest.RequestBuilder<UserInfoVideoResult> builder = MagicApiRequest.builder(UserInfoVideoResult.class);
        builder.get(String.format(ApiConfig.ARTICLES_V2, userId))
                .addParam("order", orderValue)
                .addParam("badge", badgeValue)
                .addParam("role_id", roleValue)
                .addParam("public_status", "0")
                .addParam("return_struct_type", "user_home");
        return builder;
    }
}
