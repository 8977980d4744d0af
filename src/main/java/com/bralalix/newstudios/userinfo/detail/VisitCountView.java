/*
 * Shows the visitor-count entry only when constructed with isMine. bind or refresh loads the visit
 * summary, which sets the total count and shows a dot while visitor records are unwatched. A click
 * opens the visitor records screen. When the server answers with status 1067, the error body is
 * parsed, and a blurred placeholder replaces the count while the dot still follows the watched
 * flag.
 */
package com.bralalix.newstudios.userinfo.detail;

import helper.AudioPermissionHelper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.VisitBagBean;
import com.ns.module.common.bean.VisitBagResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.visit.VisitorRecordsActivity;

public class VisitCountView {
    private final View rootView;
    private final IUserDetailHelperLife life;
    private FetchUserInfo userInfo;
    private TextView countText;
    private View visitView;
    /**
     * Fixed at construction; it controls both the entry's visibility and whether the visit request
     * is sent.
     */
    private boolean isMine;
    private View blurView;
    private View dotView;

    public VisitCountView(View rootView, IUserDetailHelperLife life, boolean isMine) {
        this.rootView = rootView;
        this.life = life;
        this.isMine = isMine;

        visitView = rootView.findViewById(R.id.userinfo_visit);
        countText = rootView.findViewById(R.id.userinfo_visit_count);
        blurView = rootView.findViewById(R.id.userinfo_visit_count_blur);
        dotView = rootView.findViewById(R.id.userinfo_visit_dot);

        visitView.setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            life.getCurrentActivity().startActivity(new Intent(life.getCurrentActivity(), VisitorRecordsActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Visibility is set here as well, so the entry is correct before bind runs.
        if (isMine) {
            visitView.setVisibility(View.VISIBLE);
        } else {
            visitView.setVisibility(View.GONE);
        }
    }

    private void loadVisitBag() {
        // Nothing is requested for other users' pages or before bind has stored a user.
        if (!isMine || userInfo == null) return;

        MagicApiRequest.builder(VisitBagBean.class)
            .url(ApiConfig.USER_VISIT_BAG)
            .setShouldCache(true)
            .setResponseListener(response -> {
                // Responses that arrive after the page is destroyed are dropped.
                if (life != null && !life.isDestroy()) {
                    VisitBagBean data = response.data;
                    // Only an explicit false shows the dot; true or null hides it.
                    if (Boolean.FALSE.equals(data.is_watched_visit_record())) {
                        dotView.setVisibility(View.VISIBLE);
                    } else {
                        dotView.setVisibility(View.GONE);
                    }
                    // Showing the count and hiding the blur undoes any earlier 1067 state.
                    countText.setText(data.getTotal_visited_pv() + "");
                    countText.setVisibility(View.VISIBLE);
                    blurView.setVisibility(View.GONE);
                }
            })
            .setErrorListener(error -> {
                if (life != null && !life.isDestroy()) {
                    // Only a MagicException carries the network response needed to read the
                    // server's status.
                    if (error instanceof MagicException) {
                        try {
                            String content = MagicApiResponse.parseContent(((MagicException) error).getNetworkResponse());
                            // 判断后台返回的错误码
                            VisitBagResult resultBody = new Gson().fromJson(content, VisitBagResult.class);
                            // 1067错误码：隐藏数量，显示模糊视图
                            VisitBagBean visitBag = resultBody.getData();
                            // Any other status leaves the views as they were.
                            if (resultBody.getStatus() == 1067) {
                                if (Boolean.FALSE.equals(visitBag.is_watched_visit_record())) {
                                    dotView.setVisibility(View.VISIBLE);
                                } else {
                                    dotView.setVisibility(View.GONE);
                                }
                                blurView.setVisibility(View.VISIBLE);
                                countText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // 解析报错了
                            e.printStackTrace();
                        }
                    }
                }
            })
            .promise();
    }

    public void bind(FetchUserInfo userInfo) {
        if (userInfo == null) return;
        this.userInfo = userInfo;

        if (isMine) {
            visitView.setVisibility(View.VISIBLE);
            loadVisitBag();
        } else {
            visitView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads with the user stored by bind; before bind it does nothing.
     */
    public void refresh() {
        loadVisitBag();
    }
}
