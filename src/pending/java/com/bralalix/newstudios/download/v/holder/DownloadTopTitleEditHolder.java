/*
 * Binds a download group's header in edit mode: the select-all icon follows the group's flag, and
 * the title content is bound with isEdit true. A tap on the title asks to toggle folding, and a
 * tap on the select icon asks to toggle select-all, each for the group's list type.
 */
package com.bralalix.newstudios.download.v.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleEditLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadTopTitleEditHolder extends BaseDownloadHolder<ItemDownloadTopTitleEditLayoutBinding> implements OnHolderBindDataListener<DownloadGroupItem> {
    private final ItemDownloadTopTitleEditLayoutBinding binding;
    private DownloadGroupItem groupItem;

    public DownloadTopTitleEditHolder(ItemDownloadTopTitleEditLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        binding.titleContent.topTitleText.setOnClickListener(this::onFoldClick);
        binding.editSelect.setOnClickListener(this::onSelectAllClick);
    }

    @SensorsDataInstrumented
    private void onFoldClick(View view) {
        // Passes the opposite of the current fold flag; the holder does not change the flag
        // itself.
        onFoldListener(groupItem.getListType(), !groupItem.isFold());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSelectAllClick(View view) {
        // Requests the inverse of isSelectAll, so a fully selected group asks to deselect all.
        onSelectSegmentAllListener(groupItem.getListType(), !groupItem.isSelectAll());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindData(int position, @NonNull DownloadGroupItem value) {
        this.groupItem = value;
        binding.editSelect.setSelected(value.isSelectAll());
        bindTopTitleView(binding.titleContent, true, value);
    }
}
