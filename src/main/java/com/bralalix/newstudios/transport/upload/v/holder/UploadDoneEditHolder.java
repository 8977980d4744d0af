/*
 * Binds a finished upload row in edit mode. Tapping toggles the row's selection in the DONE list,
 * and binding draws privacy, cover, title and file size. Audit status is shown only when no
 * pre-publish time is set.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemUploadDoneEditLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.transport.download.provider.DownloadListState.ListKind;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

public class UploadDoneEditHolder extends BaseUploadHolder<ItemUploadDoneEditLayoutBinding> implements
        OnHolderBindDataListener<UploadItem> {

    public UploadDoneEditHolder(ItemUploadDoneEditLayoutBinding binding) {
        super(binding);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Selection is addressed by the current layout position in the DONE list.
            onSelectOneListener(ListKind.DONE, getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, UploadItem localVideo) {
        binding.editSelect.setSelected(localVideo.isSelected());
        bindPrivateView(binding.content.privateImage, localVideo.isPrivate());
        bindCoverView(binding.content.cover, localVideo);
        bindTitleView(binding.content.title, localVideo);
        bindFileTotalLength(binding.content.length, localVideo.getSize());
        // A zero pre-publish time shows the audit result; any non-zero value hides the audit text.
        if (localVideo.getPrePublishTime() == 0) {
            bindAuditStatus(binding.content.auditText, localVideo.isAuditPassed());
        } else {
            binding.content.auditText.setVisibility(View.GONE);
        }
    }
}
