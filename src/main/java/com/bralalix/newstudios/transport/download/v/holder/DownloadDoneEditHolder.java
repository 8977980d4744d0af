/*
 * Binds one finished download row in edit mode, where a tap reports a select-one event for the
 * DONE segment instead of playing the file. onBindData fills the cover, title, quality and
 * labelled total size from the entity, and mirrors the item's selection. An item without an entity
 * leaves the row unchanged.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import helper.AudioPermissionHelper;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadDoneEditLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

public class DownloadDoneEditHolder extends BaseDownloadHolder<ItemDownloadDoneEditLayoutBinding> implements OnHolderBindDataListener<DownloadItemState> {

    private final ItemDownloadDoneEditLayoutBinding binding;

    public DownloadDoneEditHolder(ItemDownloadDoneEditLayoutBinding binding) {
        super(binding);
        this.binding = binding;

        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            onSelectOneListener(DownloadListState.ListKind.DONE, getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, DownloadItemState data) {
        final DownloadEntity entity;
        if ((entity = data.getEntity()) == null) {
            return;
        }

        // The save button is set INVISIBLE, keeping its space, because saving is not offered while
        // editing.
        binding.contentBinding.saveAlbumText.setVisibility(View.INVISIBLE);
        binding.editSelectView.setSelected(data.isSelected());

        bindCoverView(binding.contentBinding.coverImage, entity.cover);
        bindTitleView(binding.contentBinding.titleText, entity.title);
        bindProfileView(binding.contentBinding.profileText, entity.quality);
        bindFileTotalLength(entity.downloadContentType, binding.contentBinding.lengthText, entity.length);
    }

}
