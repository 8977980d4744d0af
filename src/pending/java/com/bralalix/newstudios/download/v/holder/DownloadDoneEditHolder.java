/*
 * Binds a completed download row in edit mode: the select icon follows the item's selected flag,
 * the content shows cover, title, author and stored total size, and a tap anywhere on the row
 * reports a selection in the DONE list at the row's layout position.
 */
package com.bralalix.newstudios.download.v.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.databinding.ItemDownloadDoneEditLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadDoneEditHolder extends BaseDownloadHolder<ItemDownloadDoneEditLayoutBinding> implements OnHolderBindDataListener<DownloadItem> {
    private final ItemDownloadDoneEditLayoutBinding binding;

    public DownloadDoneEditHolder(ItemDownloadDoneEditLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        itemView.setOnClickListener(this::onEditItemClick);
    }

    @SensorsDataInstrumented
    private void onEditItemClick(View view) {
        // The holder does not change the selected look itself; it only reports its DONE list type
        // and position, and onBindData draws isSelected.
        onSelectOneListener(DownloadGroupItem.DownloadListType.DONE, getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindData(int position, @NonNull DownloadItem data) {
        DownloadEntity entity = data.getEntity();
        // A missing entity returns before any view is set, so a reused row keeps the previous
        // item's select icon and content.
        if (entity == null) {
            return;
        }

        binding.editSelectIcon.setSelected(data.isSelected());

        bindCoverView(binding.doneView.coverImage, entity.cover);
        bindTitleView(binding.doneView.titleText, entity.title);
        bindProfileView(binding.doneView.profileText, entity.author);
        bindFileTotalLength(binding.doneView.sizeText, entity.totalLength);
    }
}
