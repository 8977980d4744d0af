/*
 * Bottom dialog that shares a web page or a picture to the WEIXIN, WEIXIN_CIRCLE, QQ or SINA
 * platforms, or copies a link. Callers configure it through ShareDialogBuilder, whose build passes
 * every setting to the constructor. The constructor inflates the layout, binds views and click
 * handlers with ButterKnife, and sizes the window and the share buttons. Each platform handler
 * builds a ContentItem whose shape depends on shareMode, hands it to shareTo, dismisses the dialog
 * and records a statistics event. shareTo sends the item through the ShareSdk service with
 * shareCallback, whose outcome is reported with toasts.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorrono.libs.basiclib.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.utils.AppLogger;
import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.utils.StatisticsManager;

import content.item.ContentItem;

public class WebViewShareDialog extends Dialog {
    private static final String TAG = ShareDialog.class.getSimpleName();
    private Activity activity;
    private String description;
    private String imageUrl;
    private IShare shareService;
    private int shareMode;
    private String shareUrl;
    private String statisticsId;
    private String subTitle;
    private String title;
    @BindView(R.id.dialog_share_qq)
    View mQQView;
    @BindView(R.id.dialog_share_wechat)
    View mWechatView;
    @BindView(R.id.dialog_share_wechat_circle)
    View mWechatCircleView;
    private SharePlatformClickListener listener;
    /**
     * Result handler given to the share service for every share. Success shows a toast and
     * dismisses the dialog, while failure only shows a toast. Cancel is logged, and for the QQ
     * platform alone it also shows a toast.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override // com.dorrono.libs.vmshare.share.ShareCallback
        public void onSuccess(SharePlatform platform) {
            WebViewShareDialog.this.showToastResource(R.string.share_success);
            WebViewShareDialog.this.dismiss();
        }

        @Override // com.dorrono.libs.vmshare.share.ShareCallback
        public void onFail(SharePlatform platform) {
            WebViewShareDialog.this.showToastResource(R.string.share_failed);
        }

        @Override // com.dorrono.libs.vmshare.share.ShareCallback
        public void onCancel(SharePlatform platform) {
            AppLogger.info(WebViewShareDialog.TAG, "分享取消");
            if (platform == SharePlatform.QQ) {
                WebViewShareDialog.this.showToast("分享成功");
            }
        }
    };

    public static ShareDialogBuilder newBuilder(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    /**
     * Keeps every argument for the click handlers. setContentView must run before
     * ButterKnife.bind, because binding looks up the required views in the window and would throw
     * if the layout were not yet inflated.
     */
    public WebViewShareDialog(@NonNull Activity a, String title, String subtitle, String image, String description, String id, String url, int shareMode, SharePlatformClickListener listener) {
        super(a, R.style.ShareDialogStyle);
        this.activity = a;
        this.title = title;
        this.subTitle = subtitle;
        this.imageUrl = image;
        this.description = description;
        this.statisticsId = id;
        this.listener = listener;
        this.shareUrl = url;
        this.shareMode = shareMode;
        setContentView(R.layout.dialog_webview_share);
        ButterKnife.bind(this, this);
        Window window = getWindow();
        LinearLayout shareContainer = (LinearLayout) window.findViewById(R.id.dialog_share_container);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.width = ScreenUtils.getScreenWidth(getContext());
        // The sheet spans the screen width, sits at the bottom and is as tall as its content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        CommonUtils.updateQqVisibility(getContext(), this.mQQView);
        CommonUtils.updateWxVisibility(getContext(), this.mWechatView, this.mWechatCircleView);
        // Each share button becomes a square whose side is 80/375 of the screen width, computed in
        // integer arithmetic: a 1080 px wide screen gives 1080 * 80 = 86400, and 86400 / 375 = 230
        // px (230.4 truncated). Multiplying before dividing matters, because 80 / 375 alone would
        // truncate to zero.
        int width = (ScreenUtils.getScreenWidth(getContext()) * 80) / 375;
        for (int i = 0; i < shareContainer.getChildCount(); i++) {
            View view = shareContainer.getChildAt(i);
            // The cast holds because children of a LinearLayout carry LinearLayout.LayoutParams;
            // setLayoutParams is called again so the new size is requested.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fluent builder in which every setter returns the builder so calls chain. Any field left
     * unset reaches the dialog as null, except shareMode, which defaults to 1, the value of
     * ShareMode.AUTO.
     */
    public static class ShareDialogBuilder {
        private Activity activity;
        private String description;
        private String imageUrl;
        private SharePlatformClickListener listener;
        private String statisticsId;
        private String subTitle;
        private String title;
        private String shareUrl;
        private int shareMode = 1;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public WebViewShareDialog build() {
            return new WebViewShareDialog(activity, title, subTitle, imageUrl, description, statisticsId, shareUrl,shareMode, listener);
        }

        /**
         * Builds a new dialog on each call and shows it, returning it so the caller can dismiss it
         * later.
         */
        public WebViewShareDialog show() {
            WebViewShareDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public ShareDialogBuilder setStatisticsId(String statisticsId) {
            this.statisticsId = statisticsId;
            return this;
        }

        public ShareDialogBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public ShareDialogBuilder setShareMode(int shareMode) {
            this.shareMode = shareMode;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareDialogBuilder setListener(SharePlatformClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setShareUrl(String url) {
            this.shareUrl = url;
            return this;
        }
    }

    @OnClick({R.id.dialog_share_cancel})
    void cancelShareDialog(ViewGroup container) {
        dismiss();
    }

    @OnClick({R.id.dialog_share_wechat})
    void wechatShare() {
        // appendShareParams receives this handler's own platform code (1 here). The same code is
        // passed to trackShareSuccess below, which uses the unmodified statisticsId.
        String newStatisticsId = StatisticsManager.appendShareParams(this.statisticsId, 1);
        ContentItem shareObject;
        // Any shareMode other than AUTO, not only PURE_PICTURE, takes the picture branch, which
        // sets just the description and the image address.
        if (this.shareMode == ShareMode.AUTO) {
            shareObject = new ContentItem(ContentItem.TYPE_WEB);
            shareObject.setTitle(this.subTitle);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
            shareObject.setIcon(this.title);
            shareObject.setSubtitle(newStatisticsId);
            // The label is copied from the subtitle, so both hold the statistics id returned by
            // appendShareParams.
            shareObject.setLabel(shareObject.getSubtitle());
        } else {
            shareObject = new ContentItem(ContentItem.TYPE_IMAGE);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
        }
        shareTo(SharePlatform.WEIXIN, shareObject);
        dismiss();
        // The event is recorded right after handing off the share, not from shareCallback.
        StatisticsManager.trackShareSuccess(this.statisticsId, 1, new Object(), null);
    }

    @OnClick({R.id.dialog_share_wechat_circle})
    void wecharCircleShare() {
        String newStatisticsId = StatisticsManager.appendShareParams(this.statisticsId, 2);
        ContentItem shareObject;
        if (this.shareMode == ShareMode.AUTO) {
            shareObject = new ContentItem(ContentItem.TYPE_WEB);
            shareObject.setTitle(this.subTitle);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
            shareObject.setIcon(this.title);
            shareObject.setSubtitle(newStatisticsId);
            shareObject.setLabel(shareObject.getSubtitle());
        } else {
            shareObject = new ContentItem(ContentItem.TYPE_IMAGE);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
        }
        shareTo(SharePlatform.WEIXIN_CIRCLE, shareObject);
        dismiss();
        StatisticsManager.trackShareSuccess(this.statisticsId, 2, new Object(), null);
    }

    @OnClick({R.id.dialog_share_qq})
    void qqShare() {
        String newStatisticsId = StatisticsManager.appendShareParams(this.statisticsId, 6);
        ContentItem shareObject;
        if (this.shareMode == ShareMode.AUTO) {
            shareObject = new ContentItem(ContentItem.TYPE_WEB);
            shareObject.setTitle(this.subTitle);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
            shareObject.setIcon(this.title);
            shareObject.setSubtitle(newStatisticsId);
            shareObject.setLabel(shareObject.getSubtitle());
        } else {
            shareObject = new ContentItem(ContentItem.TYPE_IMAGE);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
        }
        shareTo(SharePlatform.QQ, shareObject);
        dismiss();
        StatisticsManager.trackShareSuccess(this.statisticsId, 6, new Object(), null);
    }

    @OnClick({R.id.dialog_share_weibo})
    void weiboShare() {
        String newStatisticsId = StatisticsManager.appendShareParams(this.statisticsId, 5);
        ContentItem shareObject;
        if (this.shareMode == ShareMode.AUTO) {
            shareObject = new ContentItem(ContentItem.TYPE_WEB);
            shareObject.setTitle(this.subTitle);
            shareObject.setIcon(this.title);
            shareObject.setSubtitle(newStatisticsId);
            shareObject.setLabel(shareObject.getSubtitle());
            shareObject.setLink(this.shareUrl);
            // TextUtils.isEmpty treats null and empty alike, so the formatted title needs both a
            // title and a statistics id; otherwise the subtitle set above stays as the title. The
            // format string receives the title and the id returned by appendShareParams, in that
            // order.
            if (!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.statisticsId)) {
                shareObject.setTitle(String.format(getContext().getResources().getString(R.string.share_weibo_text), this.title, newStatisticsId));
            }
        } else {
            shareObject = new ContentItem(ContentItem.TYPE_IMAGE);
            shareObject.setDetail(this.description);
            shareObject.setLink(this.imageUrl);
        }
        shareTo(SharePlatform.SINA, shareObject);
        dismiss();
        StatisticsManager.trackShareSuccess(this.statisticsId, 5, new Object(), null);
    }

    @OnClick({R.id.dialog_share_link})
    void linkShare() {
        String newStatisticsId = StatisticsManager.appendShareParams(this.statisticsId, 7);
        CommonUtils.copyToClipboard(getContext(), newStatisticsId);
        showToast("链接已复制");
        dismiss();
        StatisticsManager.trackShareSuccess(this.statisticsId, 7, new Object(), null);
    }

    /**
     * Looks up the share service anew on each share and keeps it in shareService. The listener, if
     * set, is told the platform after share returns, and then the dialog is dismissed.
     */
    private void shareTo(SharePlatform platform, ContentItem object) {
        this.shareService = ShareSdk.getShare();
        this.shareService.share(this.activity, platform, object, this.shareCallback);
        if (this.listener != null) {
            this.listener.onClick(platform);
        }
        dismiss();
    }

    /**
     * Both toast helpers use the short duration; this one takes a string resource id, and the one
     * below takes literal text.
     */
    private void showToastResource(int id) {
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Constants compared against shareMode. Only AUTO is checked by the handlers, so any other
     * value behaves as picture mode.
     */
    public static class ShareMode {
        public static final int AUTO = 1;
        public static final int PURE_PICTURE = 2;
    }
}
