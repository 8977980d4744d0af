/*
 * Shows a share sheet for a note topic and sends it to QQ, WeChat, WeChat Moments or Weibo through
 * ShareSdk, or copies its link to the clipboard. Callers fill a Builder, and build passes its
 * values into the constructor by position. The constructor hides the edit, delete, hide and top
 * entries and wires the share buttons only when the Note2TopicBean has a positive id; otherwise it
 * dismisses at once. Each platform share starts from buildShareParams, adds a link made by
 * StatisticsManager.appendShareParams from shareTitle and a per-target code, goes through
 * shareToPlatform, then dismisses and reports topicId to FeedEventLogger. Results come back
 * through shareCallback, which shows toasts and, on success, calls the optional
 * ShareSuccessCallback.
 */
package com.ns.module.note.share;

import helper.AudioPermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.Note2TopicBean;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.image.ImageModels;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.ShareImageUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.ShareCallback;
import content.item.ContentItem;

public class TopicShareDialog extends BaseShareDialog {
    private static final String TAG = TopicShareDialog.class.getSimpleName();

    /**
     * Receives the Builder's title. buildShareParams uses it as the item icon, and shareToWeibo
     * uses it as the first format argument.
     */
    private String shareTitle3;
    /**
     * Receives the Builder's content and becomes the title of every shared item, except where
     * shareToWeibo replaces it.
     */
    private String shareContent2;
    private String shareExtraText;
    private String shareDescription;
    /**
     * May be null. When set, it is told which platform was picked right after each share starts.
     */
    private SharePlatformClickListener clickListener;

    private String weiboText;
    /**
     * Stays 0 unless the bean's id is positive. It is reported after every share or copy action.
     */
    private long topicId;

    /**
     * Lets callers react to a share that ShareSdk reports as successful. It runs before the dialog
     * dismisses itself.
     */
    public interface ShareSuccessCallback {
        void onShareSuccess();
    }

    private ShareSuccessCallback successCallback;
    /**
     * One callback instance is passed with every platform share. Failure only shows a toast, while
     * success also notifies successCallback and dismisses.
     */
    private ShareCallback shareCallback=new ShareCallback() {
        @Override
        public void onCancel(SharePlatform sharePlatform) {
            LogUtils.log(TAG,"分享取消");
            // a QQ cancel is shown as a success
            if (sharePlatform==SharePlatform.QQ){
                showToast("分享成功");
            }
        }
        @Override
        public void onFail(SharePlatform sharePlatform) {
            showToast("分享失败");

        }
        @Override
        public void onSuccess(SharePlatform sharePlatform) {
            showToast("分享成功");
            if (successCallback != null){
                successCallback.onShareSuccess();
            }
            dismiss();
        }
    };
    private void showToast(String text){
        Toast.makeText(getContext(),text, Toast.LENGTH_SHORT).show();
    }
    public static Builder builder(Activity activity){
        return new Builder(activity);
    }

    public static class Builder {

        private Activity activity;
        private String title;
        private String content;
        private String link;
        private String description;
        private String shareId;
        private String extraText;
        private SharePlatformClickListener clickListener;
        private Note2TopicBean topicBean;
        private ShareSuccessCallback successCallback;

        private String weiboText;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Builder fields land under different parameter names. title goes to shareTitle3, content
         * to shareContent2, link to shareText, shareId to shareTitle, topicBean to shareContent,
         * and extraText to shareExtra2.
         */
        public TopicShareDialog build(){
            return new TopicShareDialog(activity, title, content, link, description, shareId,weiboText,topicBean,extraText,clickListener,successCallback);
        }
        /**
         * Builds and shows in one step, and returns the dialog so the caller keeps a handle to it.
         */
        public TopicShareDialog show4(){
            TopicShareDialog shareDialog = build();
            shareDialog.show();
            return shareDialog;
        }

        public Builder setShareId(String shareId){
            this.shareId=shareId;
            return this;
        }
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }
        public Builder setLink(String link) {
            this.link = link;
            return this;
        }
        public Builder setClickListener(SharePlatformClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setSuccessCallback(ShareSuccessCallback callback) {
            this.successCallback = callback;
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWeiboText(String weiboText) {
            this.weiboText = weiboText;
            return this;
        }

        public Builder setTopicBean(Note2TopicBean bean) {
            this.topicBean = bean;
            return this;
        }
    }
    public TopicShareDialog(@NonNull Activity context, String shareTitle3, String shareContent2, String shareText, String shareDescription, String shareTitle, String weiboText,Note2TopicBean shareContent, String shareExtra2, SharePlatformClickListener clickListener, ShareSuccessCallback successCallback) {
        super(context, ResourceIds.TransitionAnim.ShareDialogStyle);
        this.activity = context;
        this.shareTitle3 = shareTitle3;
        this.shareContent2 = shareContent2;
        this.shareText = shareText;
        this.shareDescription = shareDescription;
        this.shareTitle = shareTitle;
        this.weiboText = weiboText;
        this.shareContent = shareContent;
        this.shareExtraText = shareExtra2;
        this.clickListener = clickListener;
        this.successCallback = successCallback;
        // A null bean, or an id of 0 or less, leaves the share buttons without these listeners and
        // dismisses right away. An id of 42, for example, wires all five buttons, and later shares
        // report 42.
        if (shareContent != null && shareContent.getId()>0){
            this.topicId = shareContent.getId();
            dialogEdit.setVisibility(View.GONE);
            dialogDelete.setVisibility(View.GONE);
            dialogHide.setVisibility(View.GONE);
            dialogTop.setVisibility(View.GONE);
            // Each click runs AudioPermissionHelper first, then the share action, then the click
            // tracking, in that order.
            dialogShareQq.setOnClickListener(view -> {
                AudioPermissionHelper.onViewClicked(view);
                shareToQq();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dialogShareWechat.setOnClickListener(view -> {
                AudioPermissionHelper.onViewClicked(view);
                shareToWeixin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dialogShareWechatCircle.setOnClickListener(view -> {
                AudioPermissionHelper.onViewClicked(view);
                shareToWeixinCircle();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dialogShareWeibo.setOnClickListener(view -> {
                AudioPermissionHelper.onViewClicked(view);
                shareToWeibo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dialogShareLink.setOnClickListener(view -> {
                AudioPermissionHelper.onViewClicked(view);
                copyLink();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The Xiaohongshu and Douyin entries stay hidden and get no listener in this
            // constructor.
            dialogShareXhs.setVisibility(View.GONE);
            dialogShareDouYin.setVisibility(View.GONE);
            bindActivity(context);
        }else {
            dismiss();
        }
    }

    /**
     * Builds the common web-type item. The title comes from the content, the detail from the
     * description, and the link from the Builder's link. The icon comes from the title string, and
     * a default drawable id is stored through setCount.
     */
    private ContentItem buildShareParams(){
        ContentItem item=new ContentItem(ContentItem.TYPE_WEB);
        item.setTitle(shareContent2);
        item.setDetail(shareDescription);
        item.setLink(shareText);
        item.setIcon(shareTitle3);
        item.setCount(ResourceIds.DrawableIds.share_default_icon);
        return item;
    }
    /**
     * Notifies clickListener as soon as the share starts, without waiting for the outcome, then
     * dismisses. The outcome arrives later in shareCallback.
     */
    private void shareToPlatform(SharePlatform platform, ContentItem item){
        ShareSdk.getShare().share(activity,platform,item, shareCallback);
        if (clickListener != null){
            clickListener.onClick(platform);
        }
        dismiss();
    }
    void close(){
        dismiss();
    }
    void copyDouyinLink(){
        // The link is built from shareTitle, which holds the Builder's shareId. Each target passes
        // its own code: 1 for WeChat, 2 for Moments, 5 for Weibo, 6 for QQ, 7 for the plain link,
        // 8 here and 9 for Xiaohongshu.
        String link = StatisticsManager.appendShareParams(shareTitle, 8);
        CommonUtils.copyToClipboard(getContext(),link);
        showToast("已复制链接，打开抖音粘贴分享~");
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }

    void copyLink(){
        String link = StatisticsManager.appendShareParams(shareTitle, 7);
        CommonUtils.copyToClipboard(getContext(),link);
        showToast("链接已复制");
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }
    void shareToQq(){
        ContentItem item = buildShareParams();

        // attachShareUrl runs on the base item before the QQ-coded link is written into both the
        // subtitle and the label.
        ShareImageUtils.attachShareUrl(item);

        item.setSubtitle(StatisticsManager.appendShareParams(shareTitle, 6));
        item.setLabel(item.getSubtitle());
        shareToPlatform(SharePlatform.QQ,item);
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }
    void shareToWeixinCircle(){
        ContentItem item = buildShareParams();
        ShareImageUtils.attachShareUrl(item);
        // For Moments, the coded link goes only into the label, and the item link stays the
        // Builder's link.
        item.setLabel(StatisticsManager.appendShareParams(shareTitle, 2));
        shareToPlatform(SharePlatform.WEIXIN_CIRCLE,item);
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);

    }
    void shareToWeixin(){
        ContentItem item = buildShareParams();
        ShareImageUtils.attachShareUrl(item);
        item.setLabel(StatisticsManager.appendShareParams(shareTitle, 1));
        shareToPlatform(SharePlatform.WEIXIN,item);
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }


    void shareToWeibo(){
        ContentItem item = buildShareParams();
        // Weibo swaps the item link for weiboText. The title becomes share_weibo_text formatted
        // with shareTitle3 and the coded link only when both are non-empty; otherwise it stays the
        // content.
        String titleAndLink = StatisticsManager.appendShareParams(shareTitle, 5);
        item.setLink(weiboText);
        if (!TextUtils.isEmpty(shareTitle3) && !TextUtils.isEmpty(titleAndLink)) {
            item.setTitle(String.format(getContext().getResources().getString(ResourceIds.StringRes2.share_weibo_text), shareTitle3, titleAndLink));
        }
        shareToPlatform(SharePlatform.SINA,item);
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }
    void copyXiaohongshuLink(){
        String link = StatisticsManager.appendShareParams(shareTitle, 9);
        CommonUtils.copyToClipboard(getContext(),link);
        showToast("已复制链接，打开小红书粘贴分享~");
        dismiss();
        FeedEventLogger.reportNoteTopicShare(this.topicId);
    }
    @Override
    protected void onLayoutReady() {
        // Without a bean the cover is hidden. A bean with no share_info leaves the cover's
        // visibility untouched, and one with share_info shows the cover and loads its image.
        if (shareContent == null) {
            shareContentCover.setVisibility(View.GONE);
        } else if (shareContent instanceof Note2TopicBean) {
            Note2TopicBean data = ((Note2TopicBean) shareContent);
            if (data.getShare_info() != null){
                shareContentCover.setVisibility(View.VISIBLE);
                ImageModels.loadCoverContext(shareContentCover.getContext(),data.getShare_info().getImage(), shareContentCover);
            }
        }
    }

    @Override
    protected void initShareItems() {
        // Turns every entry on, including edit, delete, hide and top. For a valid topic, the
        // constructor sets those four to GONE.
        dialogShareTopContainer.setVisibility(View.VISIBLE);

        dialogShareIm.setVisibility(View.VISIBLE);

        dialogShareWechat.setVisibility(View.VISIBLE);
        dialogShareWechatCircle.setVisibility(View.VISIBLE);

        dialogShareQq.setVisibility(View.VISIBLE);
        dialogShareWeibo.setVisibility(View.VISIBLE);

        dialogShareBottomContainer.setVisibility(View.VISIBLE);
        dialogShareLink.setVisibility(View.VISIBLE);

        dialogEdit.setVisibility(View.VISIBLE);
        dialogDelete.setVisibility(View.VISIBLE);
        dialogHide.setVisibility(View.VISIBLE);
        dialogTop.setVisibility(View.VISIBLE);

    }
}
