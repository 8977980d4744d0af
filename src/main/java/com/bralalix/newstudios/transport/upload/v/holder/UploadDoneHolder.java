/*
 * Binds a finished upload row in normal mode. A tap plays the stored item, a long press starts
 * deletion from the DONE list, and the share button passes the item's article id to the click
 * listener. Binding draws privacy, cover, title and file size. It then shows the audit status only
 * when the pre-publish time is zero, and shows the share button only for content type 1.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemUploadDoneLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.transport.download.provider.DownloadListState.ListKind;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

public class UploadDoneHolder extends BaseUploadHolder<ItemUploadDoneLayoutBinding>
        implements OnHolderBindDataListener<UploadItem> {
    /**
     * Stored on each bind and read at click time by the play and share handlers.
     */
    private UploadItem item;

    public UploadDoneHolder(ItemUploadDoneLayoutBinding binding) {
        super(binding);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            startVideo(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returning true consumes the long press so the play click does not also fire.
        itemView.setOnLongClickListener(v -> {
            onDeleteOneListener(ListKind.DONE, getLayoutPosition());
            return true;
        });
        binding.shareToNoteInArticle.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Sharing is skipped when no listener is attached; otherwise it receives the bound
            // item's article id.
            if (clickListener != null) {
                clickListener.shareToNoteInArticle(item.getArticleId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, UploadItem localVideo) {
        item = localVideo;
        bindPrivateView(binding.content.privateImage, localVideo.isPrivate());
        bindCoverView(binding.content.cover, localVideo);
        bindTitleView(binding.content.title, localVideo);
        bindFileTotalLength(binding.content.length, localVideo.getSize());
        // A zero pre-publish time shows the audit result; any other value hides the audit text.
        if (localVideo.getPrePublishTime() == 0) {
            bindAuditStatus(binding.content.auditText, localVideo.isAuditPassed());
        } else {
            binding.content.auditText.setVisibility(View.GONE);
        }
        // Visibility is set in both branches, so a recycled row never keeps the share button from
        // an earlier item.
        if (localVideo.getUploadContentType() == 1) {
            binding.shareToNoteInArticle.setVisibility(View.VISIBLE);
        } else {
            binding.shareToNoteInArticle.setVisibility(View.GONE);
        }
    }
}
