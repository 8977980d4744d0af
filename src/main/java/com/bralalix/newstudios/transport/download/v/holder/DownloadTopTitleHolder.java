/*
 * Binds a section header outside edit mode. Tapping the title requests a fold toggle, and tapping
 * the batch text pauses or resumes the section's downloads through clickListener. onBindData must
 * run before a tap, because both handlers read the stored state.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadTopTitleLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;

public class DownloadTopTitleHolder extends BaseDownloadHolder<ItemDownloadTopTitleLayoutBinding> implements OnHolderBindDataListener<DownloadListState> {

    private DownloadListState data;
    private final ItemDownloadTopTitleLayoutBinding binding;

    public DownloadTopTitleHolder(ItemDownloadTopTitleLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        binding.titleBinding.topTitleText.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            // Sends the opposite of the stored fold flag. The display updates only on a later
            // rebind.
            onFoldListener(data.getSegmentType(), !data.isFold());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.titleBinding.batchActionText.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            handleBatchAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void handleBatchAction() {
        // Only the DOING section reacts. The tap does nothing on other sections, when
        // clickListener is null, or when the batch action is neither PAUSE nor RESUME.
        if ((clickListener != null) && (DownloadListState.ListKind.DOING == data.getSegmentType())) {
            if (DownloadListState.BatchAction.PAUSE == data.getBatchAction()) {
                clickListener.onBatchPause();
            } else if (DownloadListState.BatchAction.RESUME == data.getBatchAction()) {
                clickListener.onBatchResume();
            }
        }
    }

    @Override
    public void onBindData(int position, DownloadListState data) {
        this.data = data;
        // false selects the non-edit header, unlike the edit holder.
        bindTopTitleView(binding.titleBinding, false, data);
    }
}
