/*
 * A routed list screen that hosts a VideoListFragment as its section under the filter base
 * activity. onCreate sets the title and, when the link contains one of three recommendation
 * markers, fetches share info for that marker. When the info arrives it shows a share button that
 * opens a share dialog. The base class's category list is narrowed to the sub-categories of
 * cateValue, and the section path is built as a single key=value query. title, link, cateKey,
 * cateValue, rightImageView and ui are inherited fields.
 */
package com.bralalix.newstudios.list.videolist;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CateFilterBean;
import com.ns.module.common.bean.DiscoveryShareBean;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.share.WebViewShareDialog;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.filter.video.BaseVideoFilterListActivity;
import com.bralalix.newstudios.list.filter.video.VideoFilterContract;

import java.util.List;

@Route(path = "/app/articles")
public class VideoListActivity extends BaseVideoFilterListActivity implements VideoFilterContract.View {

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * @param useDarkTheme use dark theme
     */
    @Override
    protected void setStatusBarTheme(boolean useDarkTheme) {
        super.setStatusBarTheme(useDarkTheme);
        // The status bar always takes the toolbar colour. Only the share icon changes with the
        // theme: it is tinted grey2 when dark, and any tint is removed otherwise.
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar));
        if(useDarkTheme){
            rightImageView.setColorFilter(ContextCompat.getColor(this,R.color.grey2));
        }else {
            rightImageView.clearColorFilter();
        }
    }

    /**
     * Left empty; the title and share button are set up in onCreate instead.
     */
    @Override
    protected void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        titleText.setText(title);
        // With no link the title is still shown, but no share request is made.
        if (link == null) {
            return;
        }


        // The first marker that matches wins, so a link containing both "editRecommend" and
        // "vmRecommend" yields "0". A link with none of the markers returns below, and the share
        // button is never made visible.
        String shareInfoType = null;
        if (link.contains("editRecommend")) {
            shareInfoType = "0";
        } else if (link.contains("creatorRecommend")) {
            shareInfoType = "76";
        } else if (link.contains("vmRecommend")) {
            shareInfoType = "9999";
        }
        if (shareInfoType == null) {
            return;
        }
        //获得活动的分享图片及相关信息
        String url = String.format(ApiConfig.DISCOVERY_SHARE_INFO, shareInfoType);

        // The activity is captured so the async callback can check isFinishing and can pass it as
        // the dialog's context.
        VideoListActivity activity = this;
        MagicApiRequest.builder(DiscoveryShareBean.class)
                .url(url)
                .setResponseListener(response -> {
                    // A response that arrives after the activity has started finishing is dropped,
                    // so no views of a closing screen are touched.
                    if (activity.isFinishing()) return;

                    // If the response carries no share info, the button stays in whatever state
                    // the base class left it.
                    ShareVideoInfo shareVideoInfo = ((DiscoveryShareBean) response.data).getShareInfo();
                    if (shareVideoInfo == null) {
                        return;
                    }

                    rightImageView.setVisibility(View.VISIBLE);
                    rightImageView.setImageResource(R.mipmap.navigationbar_share_normal);
                    rightImageView.setOnClickListener(v -> {
                        // The click is reported both to ViewClickTracker here and to
                        // SensorsDataAutoTrackHelper after the dialog is shown.
                        ViewClickTracker.trackClick(v);
                        StatisticsManager.PageInfo info = new StatisticsManager.PageInfo();
                        info.pageType = "发现页";
                        WebViewShareDialog.builder(activity)
                                .setContentId(shareVideoInfo.getUrl())
                                .setUrl(shareVideoInfo.getDescription())
                                .setImageUrl(shareVideoInfo.getImage())
                                .setWeiboThumbnail(shareVideoInfo.getImage())
                                .setTitle(shareVideoInfo.getTitle())
                                .setSaveable(AppConfigManager.isShareWithXhsDy())
                                .setCopyable(AppConfigManager.isShareWithXhsDy())
                                .setTrackParams(info)
                                .build()
                                .show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                })
                .promise();
    }

    @Override
    protected Fragment createSectionFragment() {
        return new VideoListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected List<CateFilterBean> transformCateList(List<CateFilterBean> beanList) {
        // With no cateValue the full list is returned. Otherwise the first bean whose value equals
        // cateValue supplies its sub-list, so cateValue "2" picks the sub-list of the bean valued
        // "2". If no bean matches, null is returned.
        if (TextUtils.isEmpty(cateValue)) {
            return beanList;
        }

        for (CateFilterBean bean: beanList) {
            if (cateValue.equals(bean.getValue())) {
                return bean.getSub();
            }
        }
        return null;
    }

    @Override
    protected String getSectionPath() {
        // Yields an empty string when cateKey is empty. With cateKey "type" and cateValue "5" the
        // result is "?type=5", and with an empty cateValue it is "?type=".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(cateKey)) {
            stringBuilder.append("?");
            stringBuilder.append(cateKey);
            stringBuilder.append("=");
            stringBuilder.append(TextUtils.isEmpty(cateValue) ? "" : cateValue);
        }
        return stringBuilder.toString();
    }
}
