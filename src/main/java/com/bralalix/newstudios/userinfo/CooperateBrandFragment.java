/*
 * Shows a user's cooperating brands as a two-column grid. Pages are fetched from the brand-list
 * endpoint for userId and turned into adapter rows by createItems. When the owner has turned the
 * brand feature off, the first page becomes a single closed notice and paging stops. When the
 * session user's VIP has expired and its flag passes isStockOrMaxVip, every row is marked blocked,
 * and a company-verified owner also gets a renewal notice at the top. The owner can add brands
 * from the empty view or the floating button, or delete one through a confirm dialog; a successful
 * delete, or a resume with BrandAddState set, reloads the list. The add button is first offered
 * when the layout manager reports a completed layout, and again on each later resume.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CooperateBrandListResult;
import com.ns.module.common.bean.CooperateCountBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.views.LayoutManagerWithCompletedV2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.libs.dorrono.refresh.FooterView;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.brand.BrandAddActivity;
import com.bralalix.newstudios.brand.BrandAddState;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCountEvents;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import com.bralalix.newstudios.util.AppRouter;

import app.route.ActionRouter;

import clickaspect.ViewClickTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Binds the base list fragment to CooperateBrandListResult responses whose items arrive here as
 * BookmarkBean rows.
 */
public class CooperateBrandFragment extends BaseUserInfoFragment<CooperateBrandListResult, BookmarkBean> {

    private static final String TAG = "CooperateBrandFragment";

    @Override
    String getSourceName() {
        return "合作品牌";
    }

    /**
     * Changes the passed bean before publishing it. For an owner with brands turned off, the brand
     * count is forced to zero so the published count agrees with the closed notice. A null bean
     * publishes nothing.
     */
    @Override
    protected void onCooperateCountChanged(CooperateCountBean cooperateCountBean) {
        if (cooperateCountBean != null) {
            if (isMine && getUser() != null && !getUser().isCooperationBrands()) {
                cooperateCountBean.setCount_co_brands(0L);
            }
            CooperateCountEvents.cooperateBrandsCountEvent.setValue(cooperateCountBean.getCount_co_brands());
        }
    }

    /**
     * In this file it runs from the layout-complete listener set in onViewCreated, just before
     * contentLoaded is set.
     */
    @Override
    protected void onDataLoaded() {
        Logger2.debug(TAG, "CooperateBrandFragment: onFirstPageDataBuild: tryShowBrandBtn");
        tryShowBrandBtn();
    }

    /**
     * Only the first page (isLoadMore false) can get a notice row. Example: an owner with brands
     * off and 5 bookmarks gets one closed-notice row and no bookmark rows. The same owner with
     * brands on, company verified, and an expired VIP whose flag passes isStockOrMaxVip gets the
     * renewal notice plus 5 blocked rows, 6 in all. A guest gets 5 rows with guest set and block
     * unset.
     */
    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> data, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        if (!isLoadMore) {
            FetchUserInfo userInfo = getUser();
            if (isMine && userInfo != null) {
                if (!userInfo.isCooperationBrands()) {
                    dataList.add(new AdapterData<>(BaseListRecyclerAdapter.USER_INFO_COOPERATE_DISABLE_TITLE, "合作品牌已关闭"));
                    // The early return drops every bookmark in data, so the closed notice is the
                    // only row on the page.
                    recyclerView.getFooterView().setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA);
                    return dataList;
                } else if (userInfo.isCompanyVerify()
                        && MagicSession.getInstance().getUser() != null
                        && MagicSession.getInstance().getUser().isVipExpired()
                        && NSNameViewUtil.isStockOrMaxVip(MagicSession.getInstance().getUser().getVipFlag())) {
                    dataList.add(new AdapterData<>(BaseListRecyclerAdapter.USER_INFO_COOPERATE_BRAND_DISABLE_TITLE, Html.fromHtml("您的机构超级会员已过期，\n续费管理你的合作品牌，<b><font color=#E74B3B>立即续费</font></b>")));
                }

            }
        }
        // Computed for every page, load-more included, from the session user rather than
        // getUser(). It does not require company verification, so rows can be blocked even when no
        // renewal notice is shown.
        boolean blockState = isMine && MagicSession.getInstance().getUser() != null && MagicSession.getInstance().getUser().isVipExpired()
                && NSNameViewUtil.isStockOrMaxVip(MagicSession.getInstance().getUser().getVipFlag());
        for (BookmarkBean bookmarkBean : data) {
            // Sets flags on the incoming beans themselves, which the brand row rendering can then
            // read.
            bookmarkBean.setGuest(!isMine);
            bookmarkBean.setBlock(blockState);
            dataList.add(new AdapterData<>(BaseListRecyclerAdapter.USER_INFO_COOPERATE_BRAND, bookmarkBean));
        }

        recyclerView.getFooterView().refreshState();
        return dataList;
    }

    /**
     * Load-more is allowed only when the base class allows it and the owner's brand feature is on.
     * When it is off, the footer is set to no-more-data on a posted callback. That callback is
     * skipped if the view is gone by then, and without a view the method simply returns false.
     */
    @Override
    public boolean canContentLoadMore() {
        FetchUserInfo userInfo = getUser();
        boolean blockFlag = isMine && userInfo != null && !userInfo.isCooperationBrands();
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
     * The brand-list URL is formatted with this profile's userId and sent as a GET.
     */
    @Override
    MagicApiRequest.RequestBuilder<CooperateBrandListResult> createRefreshRequest() {
        MagicApiRequest.RequestBuilder<CooperateBrandListResult> builder = MagicApiRequest.builder(CooperateBrandListResult.class);
        return builder.get(String.format(ApiConfig.COOPERATOR_BRANDS, userId));
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateBrandListResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(CooperateBrandListResult.class);
    }

    /**
     * On OK, sends a JSON POST whose brand_ids holds the single id as a string; for example, id 42
     * sends ["42"]. On success the whole list is reloaded instead of one row being removed. Errors
     * are shown as a toast, and the progress dialog is dismissed in the finish listener. Each
     * listener does nothing once the fragment's view is gone.
     */
    @Override
    public void onBrandDelete(BookmarkBean bean, int position) {
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除吗？")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    showProgressDialog();
                    ArrayList<String> deleteList = new ArrayList<>();
                    deleteList.add(String.valueOf(bean.getId()));
                    MagicApiRequest.jsonBuilder()
                            .post(ApiConfig.COOPERATE_BRAND_DELETE)
                            .addJsonField("brand_ids", new JSONArray(deleteList))
                            .setResponseListener(response -> {
                                if (getView() == null) {
                                    return;
                                }

                                // A position that no longer falls inside items skips the reload.
                                if (position < 0 || position >= items.size()) {
                                    return;
                                }
                                onRefresh();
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
     * Rows without an id are not clickable through to brand detail.
     */
    @Override
    public void onBrandItemClick(BookmarkBean bean, int position) {
        if (bean.getId() != null) {
            ActionRouter.openBrandDetail(bean.getId());
        }
    }

    /**
     * A non-null BrandAddState value is cleared before reloading, so each value set triggers
     * exactly one refresh. The add button is only retried after the first completed layout; before
     * that, onDataLoaded handles it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BrandAddState.getIsAdd() != null) {
            BrandAddState.setIsAdd(null);
            onRefresh();
        }
        Logger2.debug(TAG, "CooperateBrandFragment: onResume");
        if (contentLoaded) {
            Logger2.debug(TAG, "CooperateBrandFragment: isFirstPageDataBuild: true");
            tryShowBrandBtn();
        } else {
            Logger2.debug(TAG, "CooperateBrandFragment: isFirstPageDataBuild: false");
        }
    }

    /**
     * The empty view is picked on a posted callback and skipped if the view has been destroyed by
     * then. The owner's empty view starts addBrand; the guest's gets no click handler here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> {
            if (getView() == null) {
                return;
            }
            if (isMine) {
                this.emptyState = view.findViewById(R.id.cooperate_brand_empty);
                this.emptyState.setOnClickListener(v -> {
                    ViewClickTracker.trackViewClick(v);
                    addBrand();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                this.emptyState = view.findViewById(R.id.cooperate_brand_guest_empty);
            }
        });
        // A grid two spans wide, so a row of span 2 fills a line.
        LayoutManagerWithCompletedV2 layoutManager = new LayoutManagerWithCompletedV2(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position always takes the full width, and it is answered before
                // items is indexed.
                if (position == layoutManager.getItemCount() - 1) {
                    return 2;
                }
                int type = items.get(position).getType();
                // Notice rows take the full width, while bookmark rows take one span
                // each, giving two brands per line.
                if (type == BaseListRecyclerAdapter.USER_INFO_COOPERATE_DISABLE_TITLE
                        || type == BaseListRecyclerAdapter.USER_INFO_COOPERATE_BRAND_DISABLE_TITLE) {
                    return 2;
                }
                return 1;
            }
        });
        // onDataLoaded runs before contentLoaded becomes true, so the first button attempt comes
        // from here and later ones from onResume.
        layoutManager.setLayoutCompleteListener(() -> {
            onDataLoaded();
            contentLoaded = true;
        });
        recyclerView.setLayoutManager(layoutManager);
        // Clears any earlier value so the first resume after the view is created does not trigger
        // a refresh.
        BrandAddState.setIsAdd(null);
    }

    /**
     * Owner only, and it needs a logged-in session user. If the profile's vip_flag passes
     * isStockOrMaxVip, it opens BrandAddActivity; otherwise it opens the VIP page with channel
     * "appAddBrand".
     */
    private void addBrand() {
        if (isMine) {
            if (MagicSession.getInstance().getUser() == null) {
                return;
            }
            CreatorCardBean userInfo = getUser();
            if (userInfo != null && NSNameViewUtil.isStockOrMaxVip(userInfo.getVip_flag())) {
                startActivity(new Intent(getContext(), BrandAddActivity.class));
            } else {
                AppRouter.openVipPageWithChannel(getActivity(), "appAddBrand", "appAddBrand");
            }
        }
    }

    /**
     * Only acts for the owner while the fragment is resumed and at least one bookmark row exists.
     * The host bridge shows the button, and the click listener is set again on each call. A
     * missing bridge or root view leaves the button untouched.
     */
    private void tryShowBrandBtn() {
        Logger2.debug(TAG, "tryShowBrandBtn: mIsMine: " + isMine);
        boolean isVisible = isResumed();
        Logger2.debug(TAG, "tryShowBrandBtn: isVisible: " + isVisible);
        if (isMine && isVisible) {
            boolean hasData = false;
            // The button appears only when at least one bookmark row exists. An empty owner
            // list adds through the empty-state view instead.
            for (AdapterData<?> item : items) {
                if (item.getType() == BaseListRecyclerAdapter.USER_INFO_COOPERATE_BRAND) {
                    hasData = true;
                    break;
                }
            }
            Logger2.debug(TAG, "tryShowBrandBtn: hasData: " + hasData);
            if (hasData) {
                IUserDetailBridge iUserDetailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
                if (iUserDetailBridge != null) {
                    if (iUserDetailBridge.getRootView() == null) {
                        return;
                    }
                    iUserDetailBridge.showBrandBtn();
                    ImageView btnBrand = iUserDetailBridge.getRootView().findViewById(R.id.cooperate_brand_btn);
                    btnBrand.setOnClickListener(v -> {
                        ViewClickTracker.trackViewClick(v);
                        addBrand();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
        }
    }
}
