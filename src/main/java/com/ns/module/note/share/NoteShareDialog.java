/*
 * Presents a share sheet for one note that shares a web card to QQ, WeChat, WeChat Moments or
 * Weibo through ShareSdk and copies tracked links to the clipboard. It also offers edit, delete,
 * hide and top actions, which it hands to caller-supplied listeners. Builder collects the inputs
 * for the constructor, which checks the note id, wires every button and binds the activity. Each
 * share path builds a ContentItem, appends per-channel parameters to shareTitle, hands off to
 * shareTo or the clipboard and dismisses. It then records the share with StatisticsManager and
 * FeedEventLogger under noteId.
 */
package com.ns.module.note.share;

import helper.AudioPermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import content.item.ContentItem;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.callback.SharePlatformClickListener;
import com.ns.module.common.image.ImageLoader2;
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

public class NoteShareDialog extends BaseShareDialog {
    private static final String TAG = "NoteShareDialog";

    /**
     * Receives the outcome ShareSdk reports for a shareTo call; only onSuccess notifies
     * shareSuccessCallback and dismisses the dialog.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onCancel(SharePlatform platform) {
            LogUtils.logInfo(TAG, "分享取消");
            if (platform == SharePlatform.QQ) {
                showToast("分享成功");
            }
        }

        @Override
        public void onFail(SharePlatform platform) {
            showToast("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            showToast("分享成功");
            if (shareSuccessCallback != null) {
                shareSuccessCallback.onShareSuccess();
            }
            dismiss();
        }
    };
    private OnDeleteNoteListener deleteListener;
    private OnEditNoteListener editListener;
    private SharePlatformClickListener platformClickListener;
    private OnHideNoteListener hideListener;
    private String title;
    private String description;
    private String link;
    private String weiboImage;
    private OnTopNoteListener topListener;
    private ShareSuccessCallback shareSuccessCallback;
    private long noteId;
    private String source;

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parameter share becomes shareText, and shareTitle becomes the base field that every channel
     * passes to appendShareParams and trackShareSuccess; Builder fills these two from image and
     * statKey.
     */
    public NoteShareDialog(@NonNull Activity activity, String title, String description,
                           String share, String link, String shareTitle, String weiboImage,
                           boolean showEdit, boolean showDelete, boolean showHide, boolean showTop,
                           boolean showExtra4, boolean showExtra5, NoteDetailBean detailBean, String source,
                           SharePlatformClickListener platformClickListener,
                           OnEditNoteListener editListener,
                           OnDeleteNoteListener deleteListener,
                           OnHideNoteListener hideListener,
                           OnTopNoteListener topListener,
                           ShareSuccessCallback shareSuccessCallback) {
        super(activity, ResourceIds.TransitionAnim.ShareDialogStyle);
        // activity, shareText, shareTitle and shareContent are BaseShareDialog fields, assigned
        // before the id check so they hold values even when the constructor bails out.
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.shareText = share;
        this.link = link;
        this.shareTitle = shareTitle;
        this.weiboImage = weiboImage;
        this.shareContent = detailBean;
        this.source = source;
        this.platformClickListener = platformClickListener;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        this.hideListener = hideListener;
        this.topListener = topListener;
        this.shareSuccessCallback = shareSuccessCallback;

        // A missing or non-positive note id dismisses at once and returns before any button is
        // wired or bindActivity runs, so noteId stays 0 and no click handlers exist.
        if (detailBean == null || detailBean.getId() == null || detailBean.getId() <= 0) {
            dismiss();
            return;
        }
        // Unboxed only after the null and range checks above.
        this.noteId = detailBean.getId();

        // The caller's flags set these four actions; initShareItems also makes them visible, so
        // whichever runs last decides what shows.
        dialogEdit.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        dialogDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        dialogHide.setVisibility(showHide ? View.VISIBLE : View.GONE);
        dialogTop.setVisibility(showTop ? View.VISIBLE : View.GONE);
        dialogTopText.setText(ResourceIds.StringRes2.top);
        //QQ分享按钮
        dialogShareQq.setOnClickListener(v -> {
            // Every button handler keeps the same order: AudioPermissionHelper.onViewClick first,
            // then the action, then SensorsDataAutoTrackHelper.trackViewOnClick.
            AudioPermissionHelper.onViewClick(v);
            shareToQq();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //微信好友分享按钮
        dialogShareWechat.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            shareToWeixin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //微信朋友圈分享按钮
        dialogShareWechatCircle.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            shareToWeixinCircle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //微博分享按钮
        dialogShareWeibo.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            shareToWeibo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //Link分享按钮
        dialogShareLink.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            copyLink();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //修改按钮
        dialogEdit.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // Routes to the publish page for noteId first, then editNote notifies editListener and
            // dismisses, so the route opens even when no edit listener is set.
            app.route.ActionRouter.openNotePublish(false, null, null, null, null, null, noteId, 2);

            editNote();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //删除按钮
        dialogDelete.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            confirmDelete();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //屏蔽按钮
        dialogHide.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            hideNote();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //置顶按钮
        dialogTop.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            topNote();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //小红书分享按钮
        dialogShareXhs.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            copyRedBookLink();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //抖音分享按钮
        dialogShareDouYin.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            copyDouyinLink();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The Xhs and DouYin buttons are wired above but hidden here, so copyRedBookLink and
        // copyDouyinLink run from the sheet only if something makes these buttons visible again.
        dialogShareXhs.setVisibility(View.GONE);
        dialogShareDouYin.setVisibility(View.GONE);

        bindActivity(activity);
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Maps fields by position: description to title, link to detail, shareText to link, title to
     * icon, and the default share drawable id to count; each channel then overwrites parts of the
     * item.
     */
    private ContentItem buildShareContent() {
        ContentItem resultItem = new ContentItem(ContentItem.TYPE_WEB);
        resultItem.setTitle(this.description);
        resultItem.setDetail(this.link);
        resultItem.setLink(this.shareText);
        resultItem.setIcon(this.title);
        resultItem.setCount(ResourceIds.DrawableIds.share_default_icon);
        return resultItem;
    }

    private void shareTo(SharePlatform platform, ContentItem item) {
        // Hands the item to ShareSdk with shareCallback, which reports the outcome; the platform
        // listener hears of the tap and the dialog is dismissed as soon as the share call returns.
        ShareSdk.getShare().share(this.activity, platform, item, shareCallback);
        if (platformClickListener != null) {
            platformClickListener.onClick(platform);
        }

        dismiss();

    }

    void closeDialog2() {
        dismiss();
    }

    void copyDouyinLink() {
        // The same channel code goes to appendShareParams and trackShareSuccess, so the copied
        // link and the recorded event agree; each channel pairs its own code this way (1 WeChat, 2
        // Moments, 5 Weibo, 6 QQ, 7 link, 8 DouYin, 9 Xhs).
        String text = StatisticsManager.appendShareParams(this.shareTitle, 8);
        CommonUtils.copyToClipboard(getContext(), text);
        showToast("已复制链接，打开抖音粘贴分享~");

        dismiss();

        // Recorded right after the copy and dismiss, with no check that the link is ever pasted.
        StatisticsManager.trackShareSuccess(this.shareTitle, 8, this.shareContent, this.source, null);

        FeedEventLogger.reportNoteShare(noteId);
    }

    void copyLink() {
        // Code 7; unlike the DouYin and Xhs paths, the toast and tracking both come before
        // dismiss.
        String linkWithParams = StatisticsManager.appendShareParams(this.shareTitle, 7);
        CommonUtils.copyToClipboard(getContext(), linkWithParams);

        showToast("链接已复制");
        StatisticsManager.trackShareSuccess(this.shareTitle, 7, shareContent, source, null);
        dismiss();

        FeedEventLogger.reportNoteShare(noteId);
    }

    void confirmDelete() {
        // Captured so the alert's lambdas reach this share dialog's listener and dismiss it, not
        // just the alert.
        NoteShareDialog noteShareDialog = this;
        //弹窗提示是否删除
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(ResourceIds.StringRes2.download_delete_text)
                .setPositiveButton(ResourceIds.StringRes2.ok, (dialog, which) -> {
                    AudioPermissionHelper.onDialogClick(dialog, which);
                    // Confirming notifies deleteListener, closes the alert and then closes the
                    // share sheet.
                    if (noteShareDialog.deleteListener != null) {
                        noteShareDialog.deleteListener.onDeleteNote();
                    }
                    dialog.cancel();
                    noteShareDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(ResourceIds.StringRes2.cancel, (dialog, which) -> {
                    AudioPermissionHelper.onDialogClick(dialog, which);
                    // Cancelling closes only the alert; the share sheet stays open.
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).create().show();
    }

    /**
     * editNote, hideNote and topNote share one pattern: notify the listener when it is set, then
     * dismiss either way, so a null listener still closes the dialog.
     */
    void editNote() {
        if (editListener != null) {
            editListener.onEditNote();
        }
        dismiss();
    }

    void hideNote() {
        if (hideListener != null) {
            hideListener.onHideNote();
        }
        dismiss();
    }

    void topNote() {
        if (topListener != null) {
            topListener.onTopNote();
        }
        dismiss();
    }

    void shareToQq() {
        ContentItem res = buildShareContent();
        // QQ, WeChat and Moments pass the item through ShareImageUtils.attachShareUrl;
        // shareToWeibo does not.
        ShareImageUtils.attachShareUrl(res);
        String qq = StatisticsManager.appendShareParams(this.shareTitle, 6);
        // QQ is the only channel that fills subtitle, and label then copies the same appended
        // string.
        res.setSubtitle(qq);
        res.setLabel(res.getSubtitle());

        shareTo(SharePlatform.QQ, res);

        dismiss();

        // Tracked as a success once shareTo returns, whatever outcome shareCallback receives.
        StatisticsManager.trackShareSuccess(this.shareTitle, 6, this.shareContent, source, null);

        FeedEventLogger.reportNoteShare(noteId);
    }

    void shareToWeixinCircle() {
        ContentItem res = buildShareContent();
        ShareImageUtils.attachShareUrl(res);
        String weixinCircle = StatisticsManager.appendShareParams(this.shareTitle, 2);
        // Moments and WeChat put the appended string only in label and leave subtitle unset.
        res.setLabel(weixinCircle);
        shareTo(SharePlatform.WEIXIN_CIRCLE, res);
        dismiss();
        StatisticsManager.trackShareSuccess(this.shareTitle, 2, this.shareContent, this.source, null);

        FeedEventLogger.reportNoteShare(noteId);
    }

    void shareToWeixin() {
        ContentItem res = buildShareContent();
        ShareImageUtils.attachShareUrl(res);
        String weixin = StatisticsManager.appendShareParams(this.shareTitle, 1);
        res.setLabel(weixin);

        shareTo(SharePlatform.WEIXIN, res);

        dismiss();

        StatisticsManager.trackShareSuccess(this.shareTitle, 1, shareContent, this.source, null);

        FeedEventLogger.reportNoteShare(noteId);
    }

    @Override
    protected void onLayoutReady() {
        // With no share content the cover is hidden; a NoteDetailBean with share_info shows and
        // loads its image; any other case leaves the cover's visibility untouched.
        if (shareContent == null) {
            shareContentCover.setVisibility(View.GONE);
        } else {
            if (shareContent instanceof NoteDetailBean) {
                NoteDetailBean detailBean = (NoteDetailBean) shareContent;
                if (detailBean.getShare_info() != null) {
                    shareContentCover.setVisibility(View.VISIBLE);
                    ImageLoader2.loadCover(shareContentCover.getContext(), detailBean.getShare_info().getImage(), shareContentCover);
                }
            }

        }
    }

    void shareToWeibo() {
        ContentItem res = buildShareContent();
        String weibo = StatisticsManager.appendShareParams(this.shareTitle, 5);
        // Weibo replaces the item's link, shareText from buildShareContent, with weiboImage.
        res.setLink(weiboImage);
        // The title becomes the formatted share_weibo_text with the note title and the appended
        // link only when both are non-empty; otherwise it stays the description.
        if (!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(weibo)) {
            res.setTitle(String.format(getContext().getResources().getString(ResourceIds.StringRes2.share_weibo_text),
                    this.title, weibo));
        }
        shareTo(SharePlatform.SINA, res);
        dismiss();
        StatisticsManager.trackShareSuccess(this.shareTitle, 5, shareContent, this.source, null);
        FeedEventLogger.reportNoteShare(noteId);
    }

    void copyRedBookLink() {
        String text = StatisticsManager.appendShareParams(this.shareTitle, 9);
        CommonUtils.copyToClipboard(getContext(), text);
        showToast("已复制链接，打开小红书粘贴分享~");

        //关闭弹窗
        dismiss();

        StatisticsManager.trackShareSuccess(this.shareTitle, 9, this.shareContent, this.source, null);

        FeedEventLogger.reportNoteShare(noteId);
    }

    @Override
    protected void initShareItems() {
        // Turns on every share entry and all four management actions; the Xhs and DouYin buttons
        // are left as they are.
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

    /**
     * Each listener is optional, and every call site checks it for null.
     */
    public interface OnEditNoteListener {
        void onEditNote();
    }

    public interface OnDeleteNoteListener {
        void onDeleteNote();
    }

    public interface OnHideNoteListener {
        void onHideNote();
    }

    public interface OnTopNoteListener {
        void onTopNote();
    }

    public interface ShareSuccessCallback {
        void onShareSuccess();
    }

    /**
     * Collects inputs through chained setters; unset strings, listeners and noteDetail stay null
     * and unset flags stay false. noteDetail needs a positive id, or the built dialog dismisses
     * itself in its constructor.
     */
    public static class Builder {
        private Activity activity;
        private String title;
        private String description;
        private String statKey;
        private String weiboImage;
        private String link;
        private String source;
        private boolean showEdit, showDelete, showHide, showTop, showExtra4, showExtra5;
        private SharePlatformClickListener platformClickListener;
        private OnEditNoteListener editListener;
        private OnDeleteNoteListener deleteListener;
        private OnHideNoteListener hideListener;
        private OnTopNoteListener topListener;
        private ShareSuccessCallback shareSuccessCallback;
        private String image;
        private NoteDetailBean noteDetail;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public NoteShareDialog build() {
            // Argument order matters here: image fills the share slot and statKey the shareTitle
            // slot.
            return new NoteShareDialog(activity, title, description, image, link, statKey, weiboImage,
                    showEdit, showDelete, showHide, showTop, showExtra4, showExtra5, noteDetail, source, platformClickListener,
                    editListener, deleteListener, hideListener, topListener, shareSuccessCallback);

        }

        /**
         * Builds and shows in one step, returning the dialog so the caller can keep a reference to
         * it.
         */
        public NoteShareDialog show3() {
            NoteShareDialog dialog = this.build();
            dialog.show();
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStatKey(String statKey) {
            this.statKey = statKey;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setNoteDetail(NoteDetailBean detail) {
            this.noteDetail = detail;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setWeiboImage(String weiboImage) {
            this.weiboImage = weiboImage;
            return this;
        }

        public Builder setShowEdit(boolean showEdit) {
            this.showEdit = showEdit;
            return this;
        }

        public Builder setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }

        public Builder setShowHide(boolean showHide) {
            this.showHide = showHide;
            return this;
        }

        public Builder setShowTop(boolean showTop) {
            this.showTop = showTop;
            return this;
        }

        public Builder setShowExtra4(boolean showExtra4) {
            this.showExtra4 = showExtra4;
            return this;
        }

        public Builder setShowExtra5(boolean showExtra5) {
            this.showExtra5 = showExtra5;
            return this;
        }

        public Builder setPlatformClickListener(SharePlatformClickListener platformClickListener) {
            this.platformClickListener = platformClickListener;
            return this;
        }

        public Builder setEditListener(OnEditNoteListener editListener) {
            this.editListener = editListener;
            return this;
        }

        public Builder setDeleteListener(OnDeleteNoteListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public Builder setHideListener(OnHideNoteListener hideListener) {
            this.hideListener = hideListener;
            return this;
        }

        public Builder setTopListener(OnTopNoteListener topListener) {
            this.topListener = topListener;
            return this;
        }

        public Builder setShareSuccessCallback(ShareSuccessCallback shareSuccessCallback) {
            this.shareSuccessCallback = shareSuccessCallback;
            return this;
        }
    }
}
