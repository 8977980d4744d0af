/*
 * Lists the cooperation comments on a user's profile, fetched page by page from the comment
 * endpoint for userId. When the owner has turned off both comment permissions, the first page
 * becomes a single closed notice and paging stops. The owner can delete a comment: on success the
 * row is removed in place and the published comment count drops by one. Visitors get a comment
 * button that first posts a cooperation check for this profile and opens CooperateCommentActivity
 * only on a non-null response. Every resume reloads the list and retries showing that button.
 */
package com.bralalix.newstudios.userinfo;

import clickaspect.ViewClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CooperateCommentBean;
import com.ns.module.common.bean.CooperateCommentListResult;
import com.ns.module.common.bean.CooperateCountBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.SingleLiveData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.libs.dorrono.refresh.FooterView;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.comment.CooperateCommentActivity;
import com.bralalix.newstudios.userinfo.comment.list.InviteCreatorForCooperateCommentListActivity;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCountEvents;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the base list fragment to CooperateCommentListResult responses whose items arrive here as
 * CooperateCommentBean rows.
 */
public class CooperateCommentFragment extends BaseUserInfoFragment<CooperateCommentListResult, CooperateCommentBean> {

    private static final String TAG = "CooperateCommentFragment";

    @Override
    String getSourceName() {
        return "合作评价";
    }

    /**
     * Applies two separate zeroings to the passed bean before publishing both counts. The comment
     * count is forced to zero only when the owner has both comment permissions off; for example,
     * cooperator comments off with mutual-attention comments on keeps the count. The creators
     * count is forced to zero when the owner's cooperator feature is disabled. A null bean
     * publishes nothing.
     */
    @Override
    protected void onCooperateCountChanged(CooperateCountBean cooperateCountBean) {
        if (cooperateCountBean != null) {

            FetchUserInfo userInfo = getUser();
            if (isMine
                    && userInfo != null
                    && !userInfo.isIs_cooperator_can_comment()
                    && !userInfo.isIs_mutual_attention_can_comment()) {
                cooperateCountBean.setCount_co_comment(0L);
            }

            if (isMine && getUser() != null && !getUser().isIs_cooperator_enabled()) {
                cooperateCountBean.setCount_co_authors(0L);
            }
            CooperateCountEvents.cooperateCommentsCountEvent.setValue(cooperateCountBean.getCount_co_comment());
            CooperateCountEvents.cooperateCreatorsCountEvent.setValue(cooperateCountBean.getCount_co_authors());
        }
    }

    @Override
    protected void onDataLoaded() {
        Logger2.debug(TAG, "CooperateCommentFragment: onFirstPageDataBuild: tryShowCommentBtn");
        tryShowCommentBtn();
    }

    /**
     * Only the first page can be replaced by the closed notice, which then returns alone and drops
     * all comments. Otherwise each comment becomes one row, with no guest or block flags set.
     */
    @Override
    List<AdapterData<?>> createItems(List<CooperateCommentBean> data, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();

        if (!isLoadMore) {
            FetchUserInfo userInfo = getUser();
            if (isMine
                    && userInfo != null
                    && !userInfo.isIs_cooperator_can_comment()
                    && !userInfo.isIs_mutual_attention_can_comment()) {
                dataList.add(new AdapterData<>(BaseListRecyclerAdapter.USER_INFO_COOPERATE_DISABLE_TITLE, "合作评价已关闭"));
                recyclerView.getFooterView().setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA);
                return dataList;
            }
        }

        for (CooperateCommentBean listBean : data) {
            dataList.add(new AdapterData<>(BaseListRecyclerAdapter.USER_INFO_COOPERATE_COMMENT, listBean));
        }

        recyclerView.getFooterView().refreshState();
        return dataList;
    }

    /**
     * Same rule as the brand list, but the block condition is both comment permissions being off.
     * The footer update is posted and skipped if the view is gone.
     */
    @Override
    public boolean canContentLoadMore() {
        FetchUserInfo userInfo = getUser();
        boolean blockFlag = isMine &&
                userInfo != null
                && !userInfo.isIs_cooperator_can_comment()
                && !userInfo.isIs_mutual_attention_can_comment();
        if (blockFlag) {
            if (getView() == null) {
                return false;
            }
            getView().post(() -> {
                if (getView() == null) {
                    return;
                }
                recyclerView.getFooterView().setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA);
            });
        }
        return super.canContentLoadMore() && !blockFlag;
    }

    /**
     * The comment-list URL is formatted with this profile's userId and sent as a GET.
     */
    @Override
    MagicApiRequest.RequestBuilder<CooperateCommentListResult> createRefreshRequest() {
        MagicApiRequest.RequestBuilder<CooperateCommentListResult> builder = MagicApiRequest.builder(CooperateCommentListResult.class);
        return builder.get(String.format(ApiConfig.COOPERATOR_COMMENTS, userId));
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateCommentListResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(CooperateCommentListResult.class);
    }

    /**
     * The row object is captured when the dialog opens, so position is only read at that moment. A
     * position outside items leaves target null.
     */
    @Override
    public void onDeleteCooperateComment(long commentId, int position) {
        final Object target = position >= 0 && position < items.size() ? items.get(position) : null;
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除吗？")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    showProgressDialog();
                    // Sends a DELETE to the comment URL formatted with commentId. Errors are shown
                    // as a toast, and the progress dialog is dismissed in the finish listener once
                    // the response is done.
                    MagicApiRequest.jsonBuilder()
                            .delete(String.format(ApiConfig.COOPERATOR_DELETE, commentId))
                            .setResponseListener(response -> {
                                if (getView() == null) {
                                    return;
                                }

                                // The list may have been rebuilt since the dialog opened, since
                                // every resume refreshes, so the row is looked up again before
                                // removing.
                                int index = items.indexOf(target);
                                if (index < 0) {
                                    return;
                                }
                                toast("删除成功");
                                items.remove(index);
                                videoAdapter.notifyItemRemoved(index);
                                SingleLiveData<Long> commentsCountEvent = CooperateCountEvents.cooperateCommentsCountEvent;
                                // An unset count is treated as 0 before subtracting one; for
                                // example, a published count of 3 becomes 2.
                                commentsCountEvent.setValue((commentsCountEvent.getValue() != null ? commentsCountEvent.getValue() : 0L) - 1L);
                                // Removing the last row switches to the empty view and marks the
                                // footer as having no more data.
                                if (items.isEmpty()) {
                                    showEmptyView();
                                    recyclerView.getFooterView().setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA);
                                }
                            })
                            .setErrorListener(error -> {
                                if (getView() == null) {
                                    return;
                                }
                                toast(HttpErrors.getErrorMessage(error));
                            })
                            .setFinishListener(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                dismissProgressDialog();
                            }).send();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Reloads on every resume, so comments posted from the opened activity show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        Logger2.debug(TAG, "CooperateCommentFragment: onResume");
        tryShowCommentBtn();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view is picked on a posted callback and skipped if the view has been
        // destroyed. The owner's empty view opens the invite-creator list; the guest's gets no
        // click handler here.
        view.post(() -> {
            if (getView() == null) {
                return;
            }
            if (isMine) {
                this.emptyState = view.findViewById(R.id.cooperate_comment_empty);
                this.emptyState.setOnClickListener(v -> {
                    ViewClickTracker.trackViewClick(v);
                    startActivity(new Intent(getActivity(), InviteCreatorForCooperateCommentListActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                this.emptyState = view.findViewById(R.id.cooperate_comment_guest_empty);
            }

        });
    }

    /**
     * Only for visitors while the fragment is resumed, and, unlike the brand button, it does not
     * depend on the list having rows. The click handler posts to_userid set to this profile's
     * userId. A non-null response opens the comment screen with that id as "user_id". Errors are
     * shown as a toast, and the finish listener dismisses the progress dialog. The listener is set
     * again on each call.
     */
    private void tryShowCommentBtn() {
        boolean isVisible = isResumed();
        if (!isMine && isVisible) {
            IUserDetailBridge iUserDetailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
            if (iUserDetailBridge != null) {
                if (iUserDetailBridge.getRootView() == null) {
                    return;
                }
                iUserDetailBridge.showCommentBtn();
                ImageView btnComment = iUserDetailBridge.getRootView().findViewById(R.id.cooperate_comment_btn);
                btnComment.setOnClickListener(v -> {
                    ViewClickTracker.trackViewClick(v);
                    showProgressDialog();
                    MagicApiRequest.jsonBuilder()
                            .post(ApiConfig.COOPERATE_CHECK)
                            .addJsonField("to_userid", userId)
                            .setResponseListener(response -> {
                                if (getView() == null) {
                                    return;
                                }

                                if (response != null) {
                                    Intent intent = new Intent(getActivity(), CooperateCommentActivity.class);
                                    intent.putExtra("user_id", userId);
                                    startActivity(intent);
                                }
                            })
                            .setErrorListener(error -> {
                                if (getView() == null) {
                                    return;
                                }
                                toast(HttpErrors.getErrorMessage(error));
                            })
                            .setFinishListener(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                dismissProgressDialog();
                            }).send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
