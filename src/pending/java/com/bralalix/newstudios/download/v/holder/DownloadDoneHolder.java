/*
 * Binds a completed download row that has a save-to-album button. onBindData caches the entity,
 * enables the save layout only when an entity exists, draws the save label from the entity's
 * violation flag and fills the content views. A row tap plays the entity, a long press asks to
 * delete at the row's position in the DONE list, and the save button hands the file path to
 * clickListener unless the entity is flagged as a violation.
 */
package com.bralalix.newstudios.download.v.holder;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDownloadDoneLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadDoneHolder extends BaseDownloadHolder<ItemDownloadDoneLayoutBinding> implements OnHolderBindDataListener<DownloadItem> {
    private final ItemDownloadDoneLayoutBinding binding;
    private final Resources resources;
    private DownloadEntity downloadEntity;

    public DownloadDoneHolder(ItemDownloadDoneLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        resources = binding.getRoot().getResources();

        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnLongClickListener(this::onItemLongClick);
        binding.saveAlbumLayout.setOnClickListener(this::onSaveButtonClick);
    }

    private void updateSaveButton() {
        // A flagged entity gets a disabled label with the violation text; otherwise the label is
        // enabled and shows the save text.
        boolean isBlocked = downloadEntity.violation;
        binding.saveAlbumText.setEnabled(!isBlocked);

        int resId = isBlocked ? R.string.work_violation
                : R.string.save_into_the_album;
        binding.saveAlbumText.setText(resources.getString(resId));
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        startVideo(downloadEntity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean onItemLongClick(View view) {
        onDeleteOneListener(DownloadGroupItem.DownloadListType.DONE, getLayoutPosition());
        return true;
    }

    @SensorsDataInstrumented
    private void onSaveButtonClick(View view) {
        // For a flagged entity the label is redrawn and no save request is made.
        if (downloadEntity.violation) {
            // 作品被封禁，不能保存到相册
            updateSaveButton();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        requestSaveToAlbum(getLayoutPosition(), downloadEntity.filePath);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestSaveToAlbum(int position, String entityPath) {
        // 作品未被封禁时回调保存事件
        if (!downloadEntity.violation && clickListener != null) {
            clickListener.saveFileToAlbum(position, entityPath);
        }
    }

    private void setSaveVisible(boolean visible) {
        // INVISIBLE keeps the layout's space, so the row keeps its size whether or not the button
        // shows.
        binding.saveAlbumLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindData(int position, @NonNull DownloadItem data) {
        DownloadEntity entity = data.getEntity();
        this.downloadEntity = entity;
        // With no entity the save layout is disabled, and every other view keeps its old content.
        binding.saveAlbumLayout.setEnabled(entity != null);
        if (entity == null) {
            return;
        }

        updateSaveButton();

        // 手动设置是否显示
        setSaveVisible(data.isSaveVisible());

        bindCoverView(binding.doneView.coverImage, entity.cover);
        bindTitleView(binding.doneView.titleText, entity.title);
        bindProfileView(binding.doneView.profileText, entity.author);
        bindFileTotalLength(binding.doneView.sizeText, entity.totalLength);
    }
}
