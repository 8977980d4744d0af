/*
 * Shows a user's scheduled-publish articles (public_status 3) and lets the user edit or delete
 * them from a share dialog. A refresh reads order, badge and role filters from a parent
 * ArticleFragment when there is one, and its items start with a filler slot of type 160 followed
 * by one type-151 item per article. Deleting takes two steps: the share dialog records the row's
 * position and article id, then a confirm dialog calls deleteVideo. A successful delete removes
 * the row only if the same article is still at that position.
 */
package com.bralalix.newstudios.userinfo;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.PrePublishArticleBean;
import com.ns.module.common.bean.UserInfoPrePublishArticleResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.ArticleRequests;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.v2.EditPrePublishState;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.PrePublishArticleShareDialog;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

public class PrePublishFragment extends BaseUserInfoFragment<UserInfoPrePublishArticleResult, PrePublishArticleBean> {
    public static final String TAG = "PrePublishFragment";
    /**
     * Index in items of the row waiting to be deleted, or -1 when no delete is pending.
     */
    private int pendingDeletePosition = -1;
    /**
     * Article id expected at pendingDeletePosition; it is checked again after the server answers,
     * so a list that shifted meanwhile is not changed by mistake.
     */
    private long pendingDeleteArticleId = -1;

    @Override
    String getSourceName() {
        return "作品-定时发布";
    }

    @Override
    protected boolean canAutoPlay() {
        // Auto-play is allowed only when the page is not the current user's own.
        return !isMine;
    }

    @Override
    protected void onPrePublishAction(int position, PrePublishArticleBean bean) {
        PrePublishArticleShareDialog.builder(getActivity())
                .setEditListener(() -> {
                    // onResume refreshes only while this flag is true, so it is cleared before the
                    // editor opens.
                    EditPrePublishState.INSTANCE.setEditPrePublish(false);
                    AppRouter.openArticleEditForm(activity, bean.getArticle_id(), false, true, null);
                })
                .setDeleteListener(() -> {
                    // The confirm dialog needs a live activity; if the host is gone or finishing,
                    // the delete is dropped and nothing is recorded.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Position and id are stored before the dialog opens, because its buttons
                    // later use them through deleteVideo or clear them through resetActionState.
                    pendingDeletePosition = position;
                    pendingDeleteArticleId = bean.getArticle_id();
                    // The dialog cannot be dismissed by back or by an outside touch, so one of its
                    // two buttons ends it.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.download_delete_text)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                ViewClickTracker.trackDialogClick(dialog, which);
                                deleteVideo();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                ViewClickTracker.trackDialogClick(dialog, which);
                                resetActionState();
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .setCancelable(false)
                            .create().show();
                }).show();


    }

    @Override
    protected void onTotalCountChanged(long total) {
        if (getView() == null) {
            return;
        }
        getParentFragment();
    }

    @Override
    List<AdapterData<?>> createItems(List<PrePublishArticleBean> datas, boolean isLoadMore) {
        List<AdapterData<?>> items = new ArrayList<>();

        if (!isLoadMore) {
            //如果不是加载更多，那么首先内容项位置增加一个固定填充的空桶
            items.add(new AdapterData<Object>(160, null));
        }
        for (PrePublishArticleBean s : datas) {
            items.add(new AdapterData(151, s));
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the edit flag is set, so coming back from other screens does not
        // reload the list.
        if (EditPrePublishState.INSTANCE.isEditPrePublish()) {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionText("还没有定时发布的作品");
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoPrePublishArticleResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoPrePublishArticleResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoPrePublishArticleResult> createRefreshRequest() {

        String order = null;
        String badge = null;
        String roleId = null;
        // Without an ArticleFragment parent, all three filters stay null when passed to addParam.
        if (getParentFragment() != null && getParentFragment() instanceof ArticleFragment) {
            order = ((ArticleFragment) getParentFragment()).orderValue;

            badge = ((ArticleFragment) getParentFragment()).badgeValue;

            roleId = ((ArticleFragment) getParentFragment()).roleValue;
        }

        return MagicApiRequest.builder(UserInfoPrePublishArticleResult.class)
                .get(String.format(ApiConfig.ARTICLES_V2, userId))
                .addParam("order", order)
                .addParam("badge", badge)
                .addParam("role_id", roleId)
                .addParam("public_status", "3")
                .addParam("return_struct_type", "user_home");

    }

    private void deleteVideo() {
        // Returns without a request when the stored position is out of range, for example -1 after
        // a reset or an index past the end of items; the pending values are left unchanged then.
        if (pendingDeletePosition < 0 || pendingDeletePosition >= items.size()) {
            return;
        }
        showProgressDialog();
        ArticleRequests.deleteArticle(pendingDeleteArticleId, true).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void reject(Exception e) {
                // The callbacks can arrive after the screen has closed; then no dialog or toast is
                // touched and the pending state stays set.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return null;
                }
                dismissProgressDialog();
                resetActionState();
                toast(HttpErrors.getErrorMessage(e));
                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return null;
                }
                dismissProgressDialog();
                if (newValue.isSuccess) {
                    // Position and id are checked again because items may have changed while the
                    // request ran; if a refresh put a different article at position 3, the ids
                    // differ and nothing is removed.
                    if (pendingDeletePosition >= 0 && pendingDeletePosition < items.size()) {
                        AdapterData<?> item = items.get(pendingDeletePosition);
                        if (item.getType() == 151) {
                            PrePublishArticleBean bean = (PrePublishArticleBean) item.getData();
                            if (pendingDeleteArticleId == bean.getArticle_id()) {
                                items.remove(pendingDeletePosition);
                                // The row leaves the list first and is then reported to the
                                // adapter at the same index, so list and adapter stay in step.
                                videoAdapter.notifyItemRemoved(pendingDeletePosition);
                                toast("删除成功");
                                // The empty view shows only when no article rows remain and no
                                // further page can load. The footer is hidden too, so it does not
                                // sit under the empty view.
                                if ((items.size() <= 0 || (items.size() == 1 && items.get(0).getType() == 160)) && !canContentLoadMore()) {
                                    showEmptyView();
                                    WrapperBaseAdapter adapter = (WrapperBaseAdapter) recyclerView.getAdapter();
                                    if (adapter != null) {
                                        adapter.setFooterVisible(false);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A failed response shows the server's message and leaves the row in place.
                    toast(newValue.message);
                }
                // Pending state is cleared after either answer from the server, success or
                // failure.
                resetActionState();
                return null;
            }
        });
    }

    private void resetActionState() {
        // -1 marks no pending delete, and the range check in deleteVideo rejects it.
        pendingDeletePosition = -1;
        pendingDeleteArticleId = -1;
    }
}
