/*
 * Share sheet for a single image URL, built on BaseShareDialog, whose shareText field carries the
 * URL through the share paths. Platform taps wrap it in an image ContentItem for ShareSdk and
 * report the outcome as toasts through one shared callback; note forwarding and download hand the
 * URL to caller-supplied listeners; the IM, group and creator paths post an event on
 * ShareIMEvents. Each path dismisses the dialog once it has handed the URL on, and the IM paths
 * first stop with a toast when the URL is empty.
 */
package com.bralalix.newstudios.search.picture;

import clickaspect.ViewClickTracker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.SendGroupImageIMInfo;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import content.item.ContentItem;

public class PictureShareDialog extends BaseShareDialog {

    private static final String TAG = "PictureShareDialog";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final OnNoteForwardListener noteForwardListener;

    /**
     * Shared by every shareTo call; each outcome becomes a short toast on the dialog's context.
     */
    private final ShareCallback shareCallback = new ShareCallback() {

        @Override
        public void onSuccess(SharePlatform platform) {
            showToast("分享成功");
        }

        @Override
        public void onCancel(SharePlatform platform) {
            // Logged for any platform, but for QQ a cancel is shown to the user as a success
            // toast; other platforms show nothing on cancel.
            LogUtils.log(TAG, "share cancelled: " + platform);
            if (platform == SharePlatform.QQ) {
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform platform) {
            showToast("分享失败");
        }
    };

    public PictureShareDialog(
            @NonNull Activity activity,
            @NonNull String imageUrl,
            boolean showDownload,
            @NonNull OnNoteForwardListener noteForwardListener,
            @NonNull OnDownloadListener downloadListener) {
        super(activity, R.style.ShareDialogStyle);

        // The URL goes into the inherited shareText before the buttons are wired, since shareTo,
        // the IM paths and onLayoutReady read it from there; the forward and download lambdas
        // capture imageUrl directly.
        this.activity = activity;
        this.shareText = imageUrl;
        this.noteForwardListener = noteForwardListener;

        // Each button reports the click to ViewClickTracker before acting and to
        // SensorsDataAutoTrackHelper after; QQ, WeChat, WeChat circle and Weibo all go through
        // shareTo.
        dialogShareQq.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareTo(SharePlatform.QQ);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogShareWechat.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareTo(SharePlatform.WEIXIN);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogShareWechatCircle.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareTo(SharePlatform.WEIXIN_CIRCLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogShareWeibo.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            shareTo(SharePlatform.SINA);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Forwarding and download hand the raw URL to the caller's listener and then dismiss;
        // neither goes through ShareSdk.
        dialogShareNoteForward.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            noteForwardListener.onForward(imageUrl);
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // showDownload only controls visibility; the click listener below is set either way.
        dialogDownload.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        dialogDownload.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            downloadListener.onDownload(imageUrl);
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The Weibo entry is hidden when the Weibo package is not installed, checked once at
        // construction.
        if (!isAppInstalled(activity, WEIBO_PACKAGE)) {
            dialogShareWeibo.setVisibility(View.GONE);
        }

        bindActivity(activity);
    }

    private void showToast(String msg ){
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * return true means it was found; flag 0 requests no extra package details.
     */
    private static boolean isAppInstalled(@NonNull Activity activity, @NonNull String packageName) {
        try {
            final PackageManager pm = activity.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareTo(@NonNull SharePlatform platform) {
        // The URL becomes the link of an image-type item; dismiss runs right after share is
        // called, without waiting for the callback.
        final ContentItem contentItem = new ContentItem(ContentItem.TYPE_IMAGE);
        contentItem.setLink(shareText);
        ShareSdk.getShare().share(activity, platform, contentItem, shareCallback);
        dismiss();
    }

    @Override
    protected void sendToGroup(@NonNull String id, String qrcode) {
        // An empty URL stops here with a failure toast and leaves the dialog open; otherwise the
        // group id, URL and qrcode are posted together as one event.
        if(TextUtils.isEmpty(shareText)){
            showToast("图片加载失败");
            return;
        }
        ShareIMEvents.INSTANCE.getSendGroupImageIMEvent().setValue(new SendGroupImageIMInfo(
                id,
                shareText,
                qrcode)
        );
        dismiss();
    }

    @Override
    protected void sendToIm() {
        // Same empty-URL check as sendToGroup; the event carries the activity together with the
        // URL.
        if(TextUtils.isEmpty(shareText)){
            showToast("图片加载失败");
            return;
        }
        ShareIMEvents.INSTANCE.getSelectImageIMTargetEvent().setValue(
                new ShareIMEvents.SelectImageIMTargetInfo(
                    activity,
                    shareText
                )
        );
        dismiss();
    }

    @Override
    protected void onLayoutReady() {
        // The cover preview is hidden for an empty URL; otherwise ImageLoader2 loads the URL into
        // it.
        if (TextUtils.isEmpty(shareText)){
            shareContentCover.setVisibility(View.GONE);
        }else{
            shareContentCover.setVisibility(View.VISIBLE);
            ImageLoader2.loadCover(shareContentCover.getContext(), shareText, shareContentCover);
        }
    }

    @Override
    protected void initShareItems() {
        // Shows the top and bottom rows with the IM, WeChat, circle, QQ, Weibo and note forward
        // entries, then sets both download entries to GONE; dialogDownload and the Weibo entry are
        // the same views the constructor shows or hides, so whichever of the two runs later
        // decides their visibility.
        dialogShareTopContainer.setVisibility(View.VISIBLE);
        dialogShareIm.setVisibility(View.VISIBLE);
        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);
        dialogShareQq.setVisibility(View.VISIBLE);
        dialogShareWeibo.setVisibility(View.VISIBLE);
        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogShareNoteForward.setVisibility(View.VISIBLE);

        dialogDownload.setVisibility(View.GONE);
        dialogDownloadVip.setVisibility(View.GONE);

    }

    @Override
    protected void sendToCreator(CreatorCardBean creator, String content) {
        // Same empty-URL check; the event is addressed by the creator's id and carries the content
        // text alongside the URL.
        if(TextUtils.isEmpty(shareText)){
            showToast("图片加载失败");
            return;
        }
        ShareIMEvents.INSTANCE.getSendImageIMEvent().setValue(
                new ShareIMEvents.SendImageIMInfo(
                    creator.getId(),
                    shareText,
                    content
                )
        );
        dismiss();
    }

    /**
     * Receives the image URL when the note forward entry is tapped.
     */
    @FunctionalInterface
    public interface OnNoteForwardListener {

        void onForward(@NonNull String url);

    }

    /**
     * Receives the image URL when the download entry is tapped.
     */
    @FunctionalInterface
    public interface OnDownloadListener {

        void onDownload(@NonNull String url);

    }

}
