/*
 * Binds the header row of an upload segment in normal mode. The title toggles folding, the batch
 * button pauses or resumes the whole DOING segment depending on the bound batch action, and
 * clear-records is forwarded to the click listener. The hint text follows the content kind, and
 * the draft kind also hides the clear-records control.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemUploadTopTitleLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadListState.BatchAction;
import com.bralalix.newstudios.transport.download.provider.DownloadListState.ListKind;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadListState.ContentKind;

public class UploadDoingTopTitleHolder extends BaseUploadHolder<ItemUploadTopTitleLayoutBinding> implements
        OnHolderBindDataListener<UploadListState> {
    /**
     * Last bound header state, read by the fold and batch click handlers.
     */
    private UploadListState data;

    public UploadDoingTopTitleHolder(ItemUploadTopTitleLayoutBinding binding) {
        super(binding);
        binding.titleContent.topTitle.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onFoldListener(data.getSegmentType(), !data.isFold());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.titleContent.batchAction.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            dispatchBatchAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.titleContent.clearRecords.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.clearUploadRecords();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Acts only with a listener and only on the DOING segment. PAUSE triggers a batch pause and
     * RESUME a batch resume; any other batch action is ignored.
     */
    private void dispatchBatchAction() {
        if (clickListener == null || ListKind.DOING != data.getSegmentType()) {
            return;
        }
        if (BatchAction.PAUSE == data.getBatchAction()) {
            clickListener.onBatchPause();
        } else if (BatchAction.RESUME == data.getBatchAction()) {
            clickListener.onBatchResume();
        }
    }

    @Override
    public void onBindData(int position, UploadListState data) {
        this.data = data;
        bindDoingTopTitleView(binding.titleContent, false,  data);
        if (data.getSourceType() == ContentKind.STOCK) {
            binding.titleContent.titleHint.setText(R.string.uploading_success_hint_stock);
        } else if (data.getSourceType() == ContentKind.ARTICLE){
            binding.titleContent.titleHint.setText(R.string.uploading_success_hint);
        }else if (data.getSourceType() == ContentKind.DRAFT){
            binding.titleContent.titleHint.setText("可留存30天内云端草稿，「定时发布」时间无法存入草稿");
            binding.titleContent.clearRecords.setVisibility(View.GONE);
        }
    }
}
