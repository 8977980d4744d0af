/*
 * Binds one finished download row: a tap plays the entity, a long press asks to delete it, and the
 * save button either redraws itself or asks the listener to save the file path to the album. The
 * entity field is set in onBindData and read by every click handler. updateSaveButton,
 * notifySaveToAlbum and onBindData together decide the button's visibility, enabled state and
 * label from the entity's content type and violation flag.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import helper.AudioPermissionHelper;

import android.content.res.Resources;
import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadDoneLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

public class DownloadDoneHolder extends BaseDownloadHolder<ItemDownloadDoneLayoutBinding> implements OnHolderBindDataListener<DownloadItemState> {

    private final ItemDownloadDoneLayoutBinding binding;
    private final Resources resources;

    private DownloadEntity entity;

    public DownloadDoneHolder(ItemDownloadDoneLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        this.resources = binding.getRoot().getResources();

        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            startVideo(entity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        itemView.setOnLongClickListener(p -> {
            // The deletion request carries the DONE segment and the row's position at the time of
            // the press.
            onDeleteOneListener(DownloadListState.ListKind.DONE, getLayoutPosition());

            return true;
        });

        binding.contentBinding.saveAlbumText.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // A flagged entity only redraws the button: content type 1 keeps its enabled fixed
            // label, while any other type turns disabled and shows the violation text.
            if (entity.isViolation) {
                updateSaveButton();
            } else {
                notifySaveToAlbum(getLayoutPosition(), entity.path);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void updateSaveButton() {
        binding.contentBinding.saveAlbumText.setVisibility(View.VISIBLE);
        // Content type 1 is always enabled with a fixed label, whatever the violation flag says.
        if (entity.downloadContentType == 1) {
            binding.contentBinding.saveAlbumText.setEnabled(true);
            binding.contentBinding.saveAlbumText.setText("保存到手机");
        } else {
            binding.contentBinding.saveAlbumText.setEnabled(!entity.isViolation);
            binding.contentBinding.saveAlbumText.setText(
                    entity.isViolation ?
                    resources.getString(R.string.work_violation) :
                    resources.getString(R.string.save_into_the_album)
            );
        }
    }

    private void notifySaveToAlbum(int position, String path) {
        // The violation flag is checked again here, so a flagged entity never reaches the
        // listener.
        if (!entity.isViolation) {
            if (clickListener != null) {
                clickListener.saveFileToAlbum(position, path);
            }
        }
    }

    private void setSaveButtonVisible(boolean visible) {
        binding.contentBinding.saveAlbumText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindData(int position, DownloadItemState data) {
        this.entity = data.getEntity();
        // The save click reads the entity, so a row without one gets a disabled button.
        if (entity == null) {
            binding.contentBinding.saveAlbumText.setEnabled(false);
            return;
        }

        // updateSaveButton makes the button visible, and the item's visibility flag is applied
        // after it so that flag has the final say.
        updateSaveButton();
        setSaveButtonVisible(data.isSaveFileToAlbumVisible());

        bindCoverView(binding.contentBinding.coverImage, entity.cover);
        bindTitleView(binding.contentBinding.titleText, entity.title);
        bindProfileView(binding.contentBinding.profileText, entity.quality);
        bindFileTotalLength(entity.downloadContentType, binding.contentBinding.lengthText, entity.length);
    }

}
