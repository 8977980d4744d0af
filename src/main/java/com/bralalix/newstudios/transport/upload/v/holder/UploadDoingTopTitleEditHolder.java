/*
 * Binds the header row of an upload segment in edit mode. Tapping the title flips that segment's
 * fold state, and the select control flips select-all for the whole segment. The hint text is
 * chosen by the content kind.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemUploadTopTitleEditLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadListState.ContentKind;

public class UploadDoingTopTitleEditHolder extends BaseUploadHolder<ItemUploadTopTitleEditLayoutBinding> implements
        OnHolderBindDataListener<UploadListState> {
    /**
     * Last bound state; both listeners read it, so neither click is meaningful before the first
     * bind.
     */
    private UploadListState data;

    public UploadDoingTopTitleEditHolder(ItemUploadTopTitleEditLayoutBinding binding) {
        super(binding);
        binding.content.topTitle.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Passes the inverse of the current fold flag, so each tap toggles fold.
            onFoldListener(data.getSegmentType(), !data.isFold());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.editSelect.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onSelectSegmentAllListener(data.getSegmentType(), !data.isSelectAll());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, UploadListState data) {
        this.data = data;
        binding.editSelect.setSelected(data.isSelectAll());
        bindDoingTopTitleView(binding.content, true, data);
        if (data.getSourceType() == ContentKind.STOCK) {
            binding.content.titleHint.setText(R.string.uploading_success_hint_stock);
        } else if (data.getSourceType() == ContentKind.ARTICLE){
            binding.content.titleHint.setText(R.string.uploading_success_hint);
        } else if (data.getSourceType() == ContentKind.DRAFT){
            binding.content.titleHint.setText("可留存30天内云端草稿，「定时发布」时间无法存入草稿");
        }
    }
}
