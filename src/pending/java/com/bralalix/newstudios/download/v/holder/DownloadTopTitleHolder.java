/*
 * Binds a download group's header outside edit mode: the title content is bound with isEdit false,
 * a title tap asks to toggle folding, and the batch text calls the batch pause or resume callback
 * for the DOING group.
 */
package com.bralalix.newstudios.download.v.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadTopTitleHolder extends BaseDownloadHolder<ItemDownloadTopTitleLayoutBinding> implements OnHolderBindDataListener<DownloadGroupItem> {
    private final ItemDownloadTopTitleLayoutBinding binding;
    private DownloadGroupItem groupItem;

    public DownloadTopTitleHolder(ItemDownloadTopTitleLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        binding.titleContent.topTitleText.setOnClickListener(this::onFoldClick);
        binding.titleContent.batchActionText.setOnClickListener(this::onBatchClick);
    }

    @SensorsDataInstrumented
    private void onFoldClick(View view) {
        // Requests the opposite of the group's current fold flag.
        onFoldListener(groupItem.getListType(), !groupItem.isFold());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBatchClick(View view) {
        handleBatchAction();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleBatchAction() {
        // Batch actions need a listener and apply only to the DOING group; taps on other groups
        // are only tracked.
        if (clickListener != null && DownloadGroupItem.DownloadListType.DOING == groupItem.getListType()) {
            // The group's current batch action picks the callback; any value other than PAUSE or
            // RESUME does nothing.
            if (DownloadGroupItem.BatchAction.PAUSE == groupItem.getBatchAction()) {
                clickListener.onBatchPause();
            } else if (DownloadGroupItem.BatchAction.RESUME == groupItem.getBatchAction()) {
                clickListener.onBatchResume();
            }
        }
    }

    @Override
    public void onBindData(int position, @NonNull DownloadGroupItem value) {
        this.groupItem = value;
        bindTopTitleView(binding.titleContent, false, value);
    }
}
