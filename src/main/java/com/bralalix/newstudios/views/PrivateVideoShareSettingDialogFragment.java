/*
 * Bottom sheet that lets the user pick how a private video is shared: closed, watch only, or watch
 * and download. readArguments must run before getItems and the click listener, since both depend
 * on the status it reads. A tap on the current status just returns the item. A tap on closed asks
 * for confirmation and unshares. A tap on a sharing mode either opens the full share setting page
 * when nothing is shared yet, or updates the existing share and leaves one of the resolver classes
 * to finish the dialog.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ns.module.common.adapter.BottomShowAdapter;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.views.BottomShowDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import app.route.ActionRouter;
import hook.DialogClickHook;

import java.util.ArrayList;
import java.util.List;

public class PrivateVideoShareSettingDialogFragment extends
        BottomShowDialogFragment<BottomShowItem<String>> {
    
    /**
     * Argument keys read in readArguments; callers building the bundle must use these.
     */
    public static final String CURRENT_SETTING = "current_setting";
    public static final String VIDEO = "video";
    public static final String VIDEO_ID = "video_id";
    public static final String IS_WEB_VIDEO = "is_web_video";
    public static final String COVER_URL = "cover_url";
    public static final String FROM = "from";
    
    /**
     * The share status at the time the dialog opened, compared against each tapped value; it is
     * not updated inside this class.
     */
    private String shareStatus;
    private boolean isWebVideo;
    private String sourceFrom;
    /**
     * Package-private, like videoId, because the resolvers read it to post status changes.
     */
    PrivateShareStatusBean currentSetting;
    private String coverUrl;
    
    private VideoCardBean video;
    
    String videoId;

    private final Gson gson = new Gson();

    @Override protected void setupHeader(TextView titleView) {
        titleView.setText(R.string.private_share_dialog_share_setting_title);
    }


    @Override protected void readArguments(Bundle bundle) {
        // currentSetting must be present in the arguments, since its share status is read at once
        // at the end of this method.
        currentSetting = bundle.getParcelable(CURRENT_SETTING);
        video = bundle.getParcelable(VIDEO);
        videoId = bundle.getString(VIDEO_ID);
        isWebVideo = bundle.getBoolean(IS_WEB_VIDEO);
        coverUrl = bundle.getString(COVER_URL);
        sourceFrom = bundle.getString(FROM);
        shareStatus = currentSetting.getShare_status();
    }

    @Override protected BottomShowAdapter.OnBottomShowItemClickListener getItemClickListener() {
        return item -> {
            String newStatus = (String) item.getValue();
            // Tapping the already selected option sends back the item with result 0, against -1
            // from the resolvers after a change, and makes no request.
            if (shareStatus.equals(newStatus)) {
                //状态没有变化
                Bundle bundle = new Bundle();
                bundle.putParcelable("bottom_show_back_data", item);
                setResult(this, 0, bundle);
                dismiss();
                return;
            }
            if ("closed".equals(newStatus)) {
                if (getActivity() == null) return;
                //关闭分享
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.private_to_close_title)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            DialogClickHook.onClick(dialog, which);
                            showProgressDialog();
                            // The resolver, not this listener, closes the sheet once the request
                            // succeeds, so the sheet stays open behind the progress dialog
                            // meanwhile.
                            ArticleRequests.unshareArticle(videoId).then(new CloseShareResolver(
                                    PrivateVideoShareSettingDialogFragment.this, item));
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
            if ("allow_watch_download".equals(newStatus)) {
                // Nothing is shared yet, so the user goes to the full share setting page with the
                // chosen mode and the video's details, and this sheet closes at once.
                if ("closed".equals(shareStatus)) {
                    //如果还没有分享过，需要进入分享设置页面
                    ActionRouter.openShareSetting(
                            "allow_watch_download",
                            coverUrl,
                            currentSetting.isTranscodeSuccess(),
                            gson.toJson(video),
                            videoId,
                            sourceFrom
                    );
                    dismiss();
                    return;
                }
                //之前已经分享了，直接调用修改分享接口
                showProgressDialog();
                // The first argument is true for this mode and false for allow_watch; the current
                // watermark settings are passed unchanged so only the mode differs.
                ArticleRequests.updatePrivateShareSetting(true,
                        videoId,
                        currentSetting.getWatermark_status(),
                        currentSetting.getWatermark_text(),
                        currentSetting.getSys_watermark_status()
                ).then(new AllowWatchDownloadResolver(
                        PrivateVideoShareSettingDialogFragment.this, item));
                return;
            }
            // Mirrors the branch above with the watch-only mode; a value matching none of the
            // branches does nothing.
            if ("allow_watch".equals(newStatus)) {
                if ("closed".equals(shareStatus)) {
                    //如果还没有分享过，需要进入分享设置页面
                    ActionRouter.openShareSetting(
                            "allow_watch",
                            coverUrl,
                            currentSetting.isTranscodeSuccess(),
                            gson.toJson(video),
                            videoId,
                            sourceFrom
                    );
                    dismiss();
                    return;
                }
                //之前已经分享了，直接调用修改分享接口
                showProgressDialog();
                ArticleRequests.updatePrivateShareSetting(false,
                        videoId,
                        currentSetting.getWatermark_status(),
                        currentSetting.getWatermark_text(),
                        currentSetting.getSys_watermark_status()
                ).then(new AllowWatchResolver(
                        PrivateVideoShareSettingDialogFragment.this, item));
            }
        };
    }

    @Override protected List<BottomShowItem<String>> getItems() {
        List<BottomShowItem<String>> result = new ArrayList<>();
        String[] texts = getResources()
                .getStringArray(R.array.private_video_share_setting_list);
        // Each text is paired with the value at the same index, so the string array must list its
        // entries in this order and have no more than three.
        String[] values = {"closed", "allow_watch", "allow_watch_download"};
        // Example: a web video with three texts keeps only closed and allow_watch, so two items
        // are built.
        if (isWebVideo && texts.length >= 2) {
            //如果是网页视频，没有下载分享的逻辑
            texts = new String[] {texts[0], texts[1]};
            values = new String[] {"closed", "allow_watch"};
        }
        //生成选项
        for (int i = 0; i < texts.length; i++) {
            BottomShowItem<String> status = new BottomShowItem<>();
            status.setText(texts[i]);
            status.setValue(values[i]);
            status.setSelected(values[i].equals(shareStatus));
            status.setNeedShowTopEndIcon("allow_watch_download".equals(values[i]));
            result.add(status);
        }
        return result;
    }

}
