/*
 * Binds the section header used in edit mode. A tap on the title calls onFoldListener to fold or
 * unfold the section, and a tap on the select control calls onSelectSegmentAllListener to select
 * or clear every item in it. Both handlers read the state stored by the latest onBindData.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadTopTitleEditLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;

public class DownloadTopTitleEditHolder extends BaseDownloadHolder<ItemDownloadTopTitleEditLayoutBinding> implements OnHolderBindDataListener<DownloadListState> {

    private DownloadListState data;
    private final ItemDownloadTopTitleEditLayoutBinding binding;

    public DownloadTopTitleEditHolder(ItemDownloadTopTitleEditLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        // Each handler sends the negation of the stored flag. The handlers leave the views
        // untouched, so the new state shows only when onBindData runs again.
        binding.titleBinding.topTitleText.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onFoldListener(data.getSegmentType(), !data.isFold());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.editSelectView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            onSelectSegmentAllListener(data.getSegmentType(), !data.isSelectAll());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, DownloadListState data) {
        this.data = data;
        binding.editSelectView.setSelected(data.isSelectAll());
        // Passes true as editMode, where the non-edit header holder passes false.
        bindTopTitleView(binding.titleBinding, true, data);
    }
}
