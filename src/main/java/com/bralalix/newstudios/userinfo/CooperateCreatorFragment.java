/*
 * Shows a user's cooperating creators as a paged list with an optional role filter, inside a
 * parent CooperateFragment that owns the filter button. Refreshes go through createRefreshRequest,
 * which adds the selected role. createItems turns each page into adapter rows, and a first page
 * also starts a role-filter fetch. On another user's profile, checkRefreshAllowed gates loading on
 * login and, for non-VIP users, a server check. On one's own profile with cooperator display
 * turned off, the list becomes a single notice row and the published count is zeroed. The role
 * popup opens only with the host app bar collapsed: a click collapses the bar and stores the
 * launcher in pendingFilterAction, which onStateChanged runs on reaching COLLAPSED.
 */
package com.bralalix.newstudios.userinfo;

import clickaspect.ViewClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CooperateCountBean;
import com.ns.module.common.bean.CooperateCreatorBean;
import com.ns.module.common.bean.CooperateCreatorListResult;
import com.ns.module.common.bean.CooperatorCreatorFilterBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.WorksOrderInfo;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipBusinessCheckUtil;
import com.ns.module.common.views.AppBarStateListener.AppBarState;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.check.ArticlePublishCheck;
import com.bralalix.newstudios.check.VideoActionNames;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCountEvents;
import com.bralalix.newstudios.userinfo.cooperate.role.CooperateCreatorRolePopupWindow;
import com.bralalix.newstudios.userinfo.detail.OnUserDetailAppBarStateChangeListener;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;

import app.publish.stats.PublishStatistics;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

import org.jetbrains.annotations.NotNull;

import app.stats.LoginNavigator;

public class CooperateCreatorFragment extends BaseUserInfoFragment<CooperateCreatorListResult, CooperateCreatorBean> implements OnUserDetailAppBarStateChangeListener {
    /**
     * Created when the own-profile empty state is tapped; while non-null it receives forwarded
     * activity and permission results.
     */
    private MediaPickerImpl videoPicker = null;
    private CooperateCreatorRolePopupWindow rolePopup;
    /**
     * Role labels from the filter endpoint; a non-empty list makes loadRoleFilters skip
     * refetching, and onDestroyView clears it.
     */
    private List<String> roleNames;
    /**
     * Role value sent as the "role" query parameter, possibly several roles joined by "/"; null or
     * empty means unfiltered.
     */
    public String selectedRole = null;
    /**
     * Popup launcher waiting for the app bar to collapse; set on each filter click and cleared
     * once run.
     */
    private Runnable pendingFilterAction;
    /**
     * Last app bar state seen, used to drop repeated notifications and to decide whether the popup
     * may open at once.
     */
    private AppBarState appBarState = AppBarState.IDLE;

    @Override
    String getSourceName() {
        return "合作创作人";
    }

    @Override
    protected void onCooperateCountChanged(CooperateCountBean countBean) {
        if (countBean != null) {
            FetchUserInfo info = getUser();
            if (isMine && info != null && !info.isIs_cooperator_enabled()) {
                countBean.setCount_co_authors(0L);
            }
            CooperateCountEvents.cooperateCreatorsCountEvent.setValue(countBean.getCount_co_authors());
        }
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateCreatorListResult> createRefreshRequest() {
        final String url = String.format(ApiConfig.COOPERATOR_CREATORS, userId);

        final MagicApiRequest.RequestBuilder<CooperateCreatorListResult> builder = MagicApiRequest.builder(CooperateCreatorListResult.class).get(url);
        if (!TextUtils.isEmpty(selectedRole)) {
            builder.addParam("role", selectedRole);
        }
        return builder;
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateCreatorListResult> createLoadMoreRequest() {
        final MagicApiRequest.RequestBuilder<CooperateCreatorListResult> builder = MagicApiRequest.builder(CooperateCreatorListResult.class);
        return builder;
    }

    @Override
    List<AdapterData<?>> createItems(List<CooperateCreatorBean> items, boolean isLoadMore) {
        final List<AdapterData<?>> list = new ArrayList<>();
        if (!isLoadMore && isMine && getUser() != null && !getUser().isIs_cooperator_enabled()) {
            list.add(new AdapterData<>(137, "合作创作人展示已关闭"));
            recyclerView.getFooterView().hideLoadMore();
            return list;
        }
        for (CooperateCreatorBean item : items) {
            list.add(new AdapterData<CooperateCreatorBean>(135, item));
        }
        // Posted so the footer update runs later on the UI thread; it is skipped if the view was
        // destroyed meanwhile.
        recyclerView.post(() -> {
            if (this.getView() == null) {
                return;
            }
            recyclerView.getFooterView().setFooterState(this.canContentLoadMore() ? 11 : 10);
            // After a load-more page the footer stays shown even when nothing more can load, with
            // its state taken from canContentLoadMore; after a first page it is hidden in that
            // case.
            if (isLoadMore || this.canContentLoadMore()) {
                recyclerView.getFooterView().showLoadMore();
            } else {
                recyclerView.getFooterView().hideLoadMore();
            }
        });
        // Only first pages request role filters, and loadRoleFilters returns early once roles are
        // held.
        if (!isLoadMore) loadRoleFilters();
        return list;
    }

    @Override
    protected Promise<Boolean> checkRefreshAllowed() {
        if (isMine) {
            return null;
        }
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity());
            String msg = !MagicSession.getInstance().isLoggedIn() ? "未登录，请登录后再试" : "请点击页面刷新或检查网络";
            errorStateText.setText(msg);
            showErrorView();
            return Promise.make((Promise.DirectFunction<Boolean>) resolver -> resolver.resolve(false));
        }
        if (MagicSession.getInstance().getUser() != null && MagicSession.getInstance().getUser().isVip()) {
            return null;
        }
        // Non-VIP viewers are checked on the server under "get_cooperators", and the promise
        // resolves with the answer before any view is changed.
        return Promise.make((Promise.DirectFunction<Boolean>) resolver -> VipBusinessCheckUtil.requestVipCheckWithServerBean(getActivity(),
                this, "get_cooperators", "查看合作创作人", (allowed, bean) -> {
            resolver.resolve(allowed);
            if (!allowed) {
                // When the server sends a tip message, the cooperate error state shows its page
                // guide, and its button opens VipDialog2 carrying that message. Without one, the
                // generic error view shows.
                if (bean != null && bean.getVipTipMessage() != null) {
                    stateLayout.setVisibility(View.VISIBLE);
                    cooperateErrorState.setVisibility(View.VISIBLE);
                    TextView stateText = cooperateErrorState.findViewById(R.id.user_info_cooperate_error_state_text);
                    View startButton = cooperateErrorState.findViewById(R.id.user_info_cooperate_error_start);
                    stateText.setText(bean.getVipTipMessage().getPageGuide());
                    startButton.setOnClickListener(clickView -> {
                        ViewClickTracker.trackClick(clickView);
                        VipDialog2 dialog = new VipDialog2();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", bean.getVipTipMessage());
                        bundle.putString("type", "查看他的合作创作人");
                        dialog.setArguments(bundle);
                        dialog.showForResult(this, 200, Boolean.FALSE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickView);
                    });
                    return;
                }
                showErrorView();
            }
        }));
    }

    @Override
    public boolean canContentLoadMore() {
        // With display off on one's own profile, load-more is never allowed. The footer is hidden
        // in a post, and the method returns false at once if the view is gone.
        boolean disabled = isMine && getUser() != null && !getUser().isIs_cooperator_enabled();
        if (disabled) {
            if (this.getView() == null) {
                return false;
            }
            this.getView().post(() -> {
                if (this.getView() == null) {
                    return;
                }
                this.recyclerView.getFooterView().hideLoadMore();
            });
        }
        return super.canContentLoadMore() && !disabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the picker only when one was created, then always to the superclass.
        if (videoPicker != null) {
            videoPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Clearing roleNames makes loadRoleFilters fetch again for a recreated view, and clearing
        // selectedRole starts that view unfiltered.
        roleNames = null;
        rolePopup = null;
        selectedRole = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (videoPicker != null) {
            videoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStateChanged(final AppBarLayout appBarLayout, final AppBarState state) {
        // Ignoring a repeat of the same state keeps the pending popup from running more than once
        // per move into COLLAPSED.
        if (appBarState == state) {
            return;
        }
        // Runs the role filter popup that was waiting for the app bar to collapse
        if (state == AppBarState.COLLAPSED && pendingFilterAction != null) {
            pendingFilterAction.run();
            pendingFilterAction = null;
        }
        appBarState = state;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The filter button is read from the parent CooperateFragment. If the cast fails, the
        // exception is printed and the field is left as it was. Nothing runs if the view was
        // destroyed before the post.
        v.post(() -> {
            if (this.getView() == null) {
                return;
            }
            try {
                cooperateCreatorFilter = ((CooperateFragment) getParentFragment()).cooperateCreatorFilter;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMine) {
                emptyState = v.findViewById(R.id.cooperate_creator_empty);
                // On one's own profile, tapping the empty state runs the publish verification,
                // which then starts video picking; PickVideoCallback receives the picked video.
                emptyState.setOnClickListener(clickView -> {
                    ViewClickTracker.trackClick(clickView);
                    this.videoPicker = MediaPickerImpl.fromBaseFragment(this);
                    if (this.getActivity() != null && this.videoPicker != null) {
                        PublishStatistics.recordVisibility(false);
                        Runnable runnable = () -> this.videoPicker.pickVideo("发布公开作品");
                        ArticlePublishCheck.checkArticlePublishVerify(this, null, VideoActionNames.getCreatePublicVideo(), () -> {
                            runnable.run();
                            return null;
                        });
                        this.videoPicker.setListener(new PickVideoCallback(this));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickView);
                });
            } else {
                emptyState = v.findViewById(R.id.cooperate_creator_guest_empty);
            }
        });

        // The count is fetched on every view creation and retried on failure. The endpoint's count
        // is copied into count_co_authors before onCooperateCountChanged, which may zero it.
        MagicApiRequest.builder(CooperateCountBean.class).get(String.format(ApiConfig.USER_COOPERATORS_CREATORS_COUNT, userId))
                .setResponseListener(response -> {
                    if (this.getView() == null) {
                        return;
                    }
                    CooperateCountBean bean = response.data;
                    bean.setCount_co_authors(bean.getCount());
                    onCooperateCountChanged(bean);
                }).setRetryOnFailure(true).send();
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // An empty list publishes a count of zero to listeners.
        CooperateCountEvents.cooperateCreatorsCountEvent.setValue(0L);
        CooperateCountEvents.cooperateCreatorsCountEvent.setValue(0L);
    }

    /**
     * Fetches role labels at most once per view while they are held. No roles, or a failed
     * request, hides the filter button. On success the button is reset to unselected with the
     * plain label, and a click opens a role popup whose choice is stored, shown, reported and used
     * for a refresh.
     */
    private void loadRoleFilters() {
        if (roleNames != null && !roleNames.isEmpty()) {
            return;
        }
        MagicApiRequest.builder(CooperatorCreatorFilterBean.class)
                .get(String.format(ApiConfig.USER_COOPERATORS_CREATORS_FILTERS, userId))
                .setResponseListener(response -> {
                    if (this.getView() == null) {
                        return;
                    }
                    List<String> roles = response.data.getRoles();
                    if (roles == null || roles.isEmpty()) {
                        cooperateCreatorFilter.setVisibility(View.GONE);
                        return;
                    }
                    roleNames = roles;
                    cooperateCreatorFilter.setVisibility(View.VISIBLE);
                    cooperateCreatorFilter.setSelected(false);
                    cooperateCreatorFilter.setText("职务");
                    cooperateCreatorFilter.setOnClickListener(v -> {
                        ViewClickTracker.trackClick(v);
                        if (roleNames != null && !roleNames.isEmpty()) {
                            IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                            if (bridge != null) {
                                // Builds the launcher and stores it as pending in one assignment.
                                // The first role is marked as the default entry, and the popup
                                // height is the container height at collapse minus a fixed
                                // dimension.
                                Runnable open = pendingFilterAction = () -> {
                                    rolePopup = new CooperateCreatorRolePopupWindow(activity);
                                    List<WorksOrderInfo> params = new ArrayList<>();
                                    for (int index = 0; index < roleNames.size(); index++) {
                                        String roleName = roleNames.get(index);
                                        params.add(new WorksOrderInfo(roleName, roleName, index == 0));
                                    }
                                    int height = bridge.getContainerHeightAtAppBarCollapsed() - getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h);
                                    rolePopup.setHeight(height);
                                    rolePopup.show(cooperateCreatorFilter, params, selectedRole, itemValue -> {
                                        selectedRole = itemValue;
                                        // The label counts the chosen roles. "A/B/C" gives "职务·3"
                                        // and a single role gives "职务·1". A value containing "全部"
                                        // keeps the plain label and leaves the button unselected.
                                        cooperateCreatorFilter.setSelected(!itemValue.contains("全部"));
                                        String text = "职务";
                                        if (itemValue.contains("/")) {
                                            text += "·" + itemValue.split("/").length;
                                        } else if (!itemValue.contains("全部")) {
                                            text += "·1";
                                        }
                                        cooperateCreatorFilter.setText(text);
                                        reportRoleStatistics();
                                        onRefresh();
                                        return null;
                                    });
                                };
                                // The popup opens only once the app bar is collapsed
                                if (this.appBarState != AppBarState.COLLAPSED) {
                                    bridge.getAppbar().setExpanded(false, true);
                                } else {
                                    open.run();
                                    pendingFilterAction = null;
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }).setErrorListener(error -> {
            error.printStackTrace();
            if (this.getView() == null) {
                return;
            }
            // On failure the filter button is hidden, unless the view is already gone.
            cooperateCreatorFilter.setVisibility(View.GONE);
        }).send();

    }

    private void reportRoleStatistics() {
        // Called only after a popup choice, so selectedRole is set. "A/B" is reported as ["A",
        // "B"], and a single value as a one-element array.
        final String[] roles = selectedRole.contains("/") ? selectedRole.split("/") : new String[]{selectedRole};
        StatisticsManager.trackPersonArticleFilter(userId + "", "片中职务", null, "合作信息", roles);
    }
}
