/*
 * Shows a profile's award entries as list rows and lets the owner add, edit or delete them, and
 * anyone view an award's evidence images. It overrides BaseUserInfoFragment's hooks to supply the
 * first-page request, the load-more builder and the conversion of each page into adapter rows.
 * Tapping a row's more control opens AwardMenuDialogFragment. The chosen entry comes back through
 * onFragmentResult under REQUEST_KEY and is dispatched by its type. selectedAward and
 * selectedPosition carry the tapped row across that round trip. Adding, from either the host's add
 * button or the empty state, and editing both pass a server check on ADD_AWARD_CHECK before
 * AddAwardActivity opens.
 */
package com.bralalix.newstudios.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ns.module.common.NSApplication;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.AwardBean;
import com.ns.module.common.bean.AwardInfo;
import com.ns.module.common.bean.AwardListResult;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.ns.module.note.image.GlideImageLoader;
import com.ns.module.note.image.NoteImageIndicator;
import com.ns.module.transferee.transfer.Transferee;
import com.ns.module.transferee.transfer.TransferConfig;
import com.ns.module.transferee.transfer.TransfereeBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.award.AddAwardActivity;
import com.bralalix.newstudios.userinfo.award.AwardAddState;
import com.bralalix.newstudios.userinfo.award.AwardMenuDialogFragment;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;

import progress.ImageProgressIndicator;
import app.route.ActionRouter;
import clicktrack.ClickTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AwardFragment extends BaseUserInfoFragment<AwardListResult, AwardBean> implements IFragmentResultListener {
    private static final String TAG = "AwardFragment";
    /**
     * Row tapped in onAwardMore; the delete branch of onFragmentResult reads its id after the menu
     * has closed.
     */
    private AwardBean selectedAward;
    /**
     * Adapter index of that row. The edit and evidence branches re-read items at this index
     * instead of using selectedAward, and the delete callback checks that it still lies within
     * items.
     */
    private int selectedPosition;
    /**
     * Created lazily on the first evidence view and reused after that; onDestroyView releases it
     * and clears it, so the next view creates a new one.
     */
    private Transferee transferee = null;

    @Override
    String getSourceName() {
        return "获奖信息";
    }

    @Override
    MagicApiRequest.RequestBuilder<AwardListResult> createRefreshRequest() {
        // ADD_AWARD_LIST is a format string filled with userId, so the first page always targets
        // the shown profile's awards.
        return MagicApiRequest.builder(AwardListResult.class).get(String.format(ApiConfig.ADD_AWARD_LIST, userId));
    }

    @Override
    MagicApiRequest.RequestBuilder<AwardListResult> createLoadMoreRequest() {
        // BaseUserInfoFragment.loadMoreData points this at nextPageUrl, the URL returned with the
        // previous page.
        return MagicApiRequest.builder(AwardListResult.class);
    }

    @Override
    List<AdapterData<?>> createItems(List<AwardBean> dataList, boolean isLoadMore) {
        // Builds one page of rows: an optional renewal banner, then one row per award, and it also
        // sets the list footer from nextPageUrl.
        List<AdapterData<?>> list = new ArrayList<>();
        // The banner is only added on a refresh, so it stays at the top and later pages never
        // repeat it.
        if (!isLoadMore) {
            FetchUserInfo userInfo = getUser();
            // The banner appears only on one's own profile, with the profile user loaded and a
            // signed-in session user who is not SVip; a null session user gets no banner.
            if (isMine && userInfo != null
                    && MagicSession.getInstance().getUser() != null
                    && !MagicSession.getInstance().getUser().isSVip()) {
                CharSequence text = Html.fromHtml("您的超级会员已过期，\n续费管理你的获奖信息，<b><font color=#E74B3B>立即续费</font></b>");
                // View type 150 carries the styled banner text. Type 149, below, carries each
                // AwardBean, and tryShowAwardBtn scans for 149 to detect real award rows.
                list.add(new AdapterData<>(150, text));
            }
        }
        for (AwardBean bean : dataList) {
            list.add(new AdapterData<>(149, bean));
        }
        // A null or empty nextPageUrl is treated as no further page.
        final String url = nextPageUrl;
        if (url == null || url.isEmpty()) {
            if (getView() != null) {
                // Setting the end footer is posted to the view's queue, and the lambda checks
                // getView again because the view may be destroyed before it runs.
                getView().post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    recyclerView.getFooterView().setFooterState(10);
                });
            }
        } else {
            // More pages remain, so the footer is switched back to load-more right away rather
            // than posted.
            recyclerView.getFooterView().showLoadMore();
        }
        return list;
    }

    @Override
    public void onAwardMore(AwardBean bean, int position) {
        selectedAward = bean;
        selectedPosition = position;
        ArrayList<BottomShowItem> list = new ArrayList<>();
        if (isMine) {
            BottomShowItem item = new BottomShowItem();
            item.setType(1);
            item.setText("编辑");
            list.add(item);

            BottomShowItem item1 = new BottomShowItem();
            item1.setType(2);
            item1.setText("删除");
            list.add(item1);
        }
        BottomShowItem item = new BottomShowItem();
        item.setType(3);
        item.setText("获奖材料");
        list.add(item);
        AwardMenuDialogFragment dialogView = new AwardMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_menu_list", list);
        dialogView.setArguments(bundle);
        dialogView.showForResult(this, REQUEST_KEY, false);
    }

    @Override
    public void onBrandItemClick(BookmarkBean bean, int position) {
        // Rows without a brand id are ignored instead of opening a detail page.
        if (bean.getId() != null) {
            ActionRouter.openBrandDetail(bean.getId());
        }
    }

    private void checkAndAddAward() {
        // Only for the owner with a session user; otherwise nothing happens. Any success response
        // from the check opens AddAwardActivity, whatever its body. On error, ApiErrorHandler gets
        // the first chance, with the action label passed in. A plain toast appears only when the
        // handler returns false.
        if (isMine && MagicSession.getInstance().getUser() != null) {
            MagicApiRequest.jsonBuilder()
                    .post(ApiConfig.ADD_AWARD_CHECK)
                    .setResponseListener(response -> {
                        startActivity(new Intent(getContext(), AddAwardActivity.class));
                    }).setErrorListener(e -> {
                        if (ApiErrorHandler.handleErrorDetailed(e, getActivity(),
                                true, null, "添加获奖信息", null)) {
                            return;
                        }
                        toast(HttpErrors.getErrorMessage(e));
                    }).send();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Results with any other request code, or without RESULT_OK, are ignored.
        if (requestCode == REQUEST_KEY) {
            if (resultCode == Activity.RESULT_OK) {
                BottomShowItem itemSelect = data.getParcelable("bottom_show_back_data");
                if (itemSelect != null) {
                    int type = itemSelect.getType();

                    if (type == 1) {
                        // Edit path. The runnable only runs from the check's success callback, so
                        // editing passes the same server gate as adding. It re-reads the row at
                        // selectedPosition and skips non-award rows and awards without award_info.
                        // It copies the editable fields and the evidence URLs into extras for
                        // AddAwardActivity.
                        Runnable runnable = () -> {
                            if (items.get(selectedPosition).getData() instanceof AwardBean) {
                                AwardBean awardBean = ((AwardBean) items.get(selectedPosition).getData());
                                AwardInfo awardInfo = awardBean.getAward_info();
                                if (awardInfo != null) {
                                    Intent intent = new Intent(getContext(), AddAwardActivity.class);
                                    intent.putExtra("id", awardBean.getId());
                                    intent.putExtra("name", awardInfo.getName());
                                    intent.putExtra("code", awardInfo.getCode());
                                    intent.putExtra("type", awardBean.getAward_type());
                                    intent.putExtra("author", awardBean.getAward_team());
                                    intent.putExtra("time", awardBean.getAward_time());
                                    intent.putExtra("article_id", awardBean.getArticle_id());
                                    intent.putExtra("article_title", awardBean.getAward_title());
                                    intent.putExtra("image_list", (ArrayList<String>) awardBean.getAward_evidence());
                                    startActivity(intent);
                                }
                            }
                        };

                        //需要先判断一次，再编辑过去
                        MagicApiRequest.jsonBuilder()
                                .post(ApiConfig.ADD_AWARD_CHECK)
                                .setResponseListener(response -> {
                                    runnable.run();
                                }).setErrorListener(e -> {
                                    // Unlike checkAndAddAward, no action label is passed to the
                                    // error handler here.
                                    if (ApiErrorHandler.handleErrorDetailed(e, getActivity(),
                                            true, null, null, null)) {
                                        return;
                                    }
                                    toast(HttpErrors.getErrorMessage(e));
                                }).send();

                    } else if (type == 2) {
                        // Delete path. A confirmation dialog guards the DELETE request, which
                        // fills selectedAward's id into ADD_AWARD_DELETE.
                        new AlertDialog.Builder(getContext())
                                .setMessage("确定删除吗？")
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                    ClickTracker.onDialogClick(dialogInterface, i);
                                    // The progress dialog is dismissed in the finish listener. If
                                    // the view is already gone when that runs, it is not dismissed
                                    // there.
                                    showProgressDialog();
                                    MagicApiRequest.jsonBuilder()
                                            .delete(String.format(ApiConfig.ADD_AWARD_DELETE, selectedAward.getId()))
                                            .setResponseListener(response -> {
                                                // On success the whole list is reloaded through
                                                // onRefresh rather than the row being removed
                                                // locally. The refresh is skipped if the view is
                                                // gone or selectedPosition no longer fits items.
                                                if (getView() == null || selectedPosition < 0 || selectedPosition >= items.size()) {
                                                    return;
                                                }
                                                onRefresh();
                                            }).setErrorListener(e -> {
                                                if (getView() == null) {
                                                    return;
                                                }
                                                if (ApiErrorHandler.handleErrorDetailed(e, getActivity(),
                                                        true, null, null, null)) {
                                                    return;
                                                }
                                                toast(HttpErrors.getErrorMessage(e));
                                            }).setFinishListener(() -> {
                                                if (getView() == null) {
                                                    return;
                                                }
                                                dismissProgressDialog();
                                            }).send();
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);

                                }).setNegativeButton(R.string.cancel, null).show();

                    } else if (type == 3) {
                        // Evidence path. Opens a full-screen image viewer on the row's evidence
                        // URLs, starting at index 0; a null or empty list shows nothing.
                        if (items.get(selectedPosition).getData() instanceof AwardBean) {
                            List<String> selectList = ((AwardBean) items.get(selectedPosition).getData()).getAward_evidence();
                            if (selectList == null || selectList.isEmpty()) {
                                return;
                            }
                            TransfereeBuilder builder = TransferConfig.builder()
                                    .setSourceUrls(selectList)
                                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                                    .setProgressIndicator(new ImageProgressIndicator())
                                    .setIndexIndicator(new NoteImageIndicator())
                                    .setBackgroundColor(Color.parseColor("#000000"))
                                    .setDuration(200L)
                                    .setNowThumbnailIndex(0)
                                    .setImageLoader(GlideImageLoader.create(NSApplication.INSTANCE.getContext()))
                                    .setEnableDrag(true)
                                    .setEnableClickDismiss(false);

                            TransfereeBuilder state = builder.build();
                            // The single transferee is reconfigured with this row's URLs on each
                            // open.
                            if (transferee == null) {
                                transferee = Transferee.getDefault(getContext());
                            }
                            transferee.apply(state).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ties the menu dialog's result back to this fragment; onFragmentResult acts only on this
     * code.
     */
    private static final int REQUEST_KEY = 0x70;

    @Override
    public void onDestroyView() {
        // Released before the base teardown so the viewer does not outlive the view. Setting it to
        // null makes the next evidence tap create a new one.
        if (transferee != null) {
            transferee.destroy();
            transferee = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any non-null AwardAddState value causes exactly one refresh and is reset, so the next
        // resume does not refresh again.
        if (AwardAddState.getIsAdd() != null) {
            AwardAddState.setIsAdd(null);
            onRefresh();
        }

        // The add button is only wired once content has loaded. If loading finishes after resume,
        // onDataLoaded covers that case.
        if (contentLoaded) {
            Logger2.log(TAG, "AwardFragment: onResume: contentLoaded: true");

            tryShowAwardBtn();
        } else {
            Logger2.log(TAG, "AwardFragment: onResume: contentLoaded: false");
        }
    }

    private void tryShowAwardBtn() {
        // The button shows only for the owner, while resumed, and only when at least one type-149
        // award row exists; a list holding only the banner does not show it. The resume check
        // matters because onDataLoaded can run while the fragment is paused.
        boolean isResume = isResumed();
        if (isMine && isResume) {
            boolean isHaveTypeData = false;

            for (AdapterData<?> itemTmp : items) {
                if (itemTmp.getType() == 149) {
                    isHaveTypeData = true;
                    break;
                }
            }

            if (isHaveTypeData) {
                IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                if (bridge != null) {
                    Activity activity = bridge.getCurrentActivity();
                    if (activity != null) {
                        // The button is looked up in the bridge's current activity, not in this
                        // fragment's view. Each call replaces its click listener, so repeat calls
                        // do not stack handlers.
                        View btn = activity.findViewById(R.id.add_award_btn);
                        bridge.showAwardBtn();
                        btn.setOnClickListener(v -> {
                            ClickTracker.onViewClick(v);
                            checkAndAddAward();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDataLoaded() {
        Logger2.log(TAG, "AwardFragment: onFirstPageDataBuild: tryShowAwardBtn");
        // Runs the same button check as onResume once the data arrives.
        tryShowAwardBtn();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so the lookup runs on a later main-loop pass. It is skipped if the view was
        // destroyed first or the profile is not the owner's.
        view.post(() -> {
            if (getView() == null || !isMine) {
                return;
            }
            emptyState = view.findViewById(R.id.award_empty);
            emptyState.setOnClickListener(v -> {
                ClickTracker.onViewClick(v);
                checkAndAddAward();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        });

        // Clears any leftover add flag when the view is created, so the first onResume does not
        // trigger an extra refresh.
        AwardAddState.setIsAdd(null);
    }
}
