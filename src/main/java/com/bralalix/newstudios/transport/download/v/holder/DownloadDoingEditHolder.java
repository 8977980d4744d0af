/*
 * Binds one in-progress download row while the list is in edit mode: a tap reports a select-one
 * event for the DOING segment, and the row shows cover, title, quality, size, progress and state
 * for its task. onBindData stores the item and entity and installs a fresh combined disposable
 * over a new list. bindTask then looks the task up by the entity's taskId and registers success,
 * progress, failure and id listeners into that list. onViewRecycled, and a bind without an entity,
 * reset the holder's current disposable.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import helper.AudioPermissionHelper;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadDoingContentLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadDoingEditLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoingEditHolder extends BaseDownloadHolder<ItemDownloadDoingEditLayoutBinding> implements OnHolderBindDataListener<DownloadItemState> {

    private final ItemDownloadDoingEditLayoutBinding binding;
    /**
     * Holds the combined disposable of the current binding; it is replaced on every bind and set
     * to null on recycle.
     */
    private final MutableDisposable<IDisposable> disposableHolder = new MutableDisposable<>();
    /**
     * A new list is made on each bind, and bindTask appends each task subscription to it.
     */
    private List<IDisposable> disposables;
    private DownloadEntity entity;
    private DownloadItemState downloadItem;
    private final Resources resources;

    public DownloadDoingEditHolder(ItemDownloadDoingEditLayoutBinding binding) {
        super(binding);

        this.binding = binding;
        this.resources = binding.getRoot().getResources();

        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // getLayoutPosition is read at click time, so the reported position is the row's
            // current place in the list.
            onSelectOneListener(DownloadListState.ListKind.DOING, getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindTask(String downloadId) {
        final DownLoadManager manager = DownloadManager2.getInstance().getTask(downloadId);
        // With no task for the id, no task view is updated and no subscription is added.
        if (manager == null) {
            return;
        }
        final ItemDownloadDoingContentLayoutBinding contentBinding = binding.contentBinding;

        // The size starts at 0 of the entity's stored length until a progress event arrives.
        bindDownloadSize(contentBinding.sizeText, 0, entity.length);

        bindStateText(contentBinding.speedText, manager, downloadItem.getForceStateText());
        // A reused row may still carry the error drawable of a failed task bound before.
        bindStatusProgressDrawable(contentBinding.progressBar, manager);

        manager.notifyInitialProgress();

        disposables.add(
            manager.onSuccess.on(file -> {
                // On success the bar is filled to its own maximum, and both size parts use the
                // finished file's length.
                bindProgressBar(contentBinding.progressBar, contentBinding.progressBar.getMax());
                bindDownloadSize(contentBinding.sizeText, file.length(), file.length());
            })
        );

        disposables.add(
            manager.onStateChanged.on(range -> {
                // The ratio is scaled by 1000, so a ratio of 0.25 sets progress 250.
                bindProgressBar(contentBinding.progressBar, (int) (range.getRatio() * 1000));

                long end = range.getEnd();
                long start = range.getStart();
                // An end of 0 is replaced by the entity's stored length: start 5 MB with end 0 on
                // a 20 MB entity shows 5 MB over 20 MB.
                if (end == 0) {
                    end = entity.length;
                }
                bindDownloadSize(contentBinding.sizeText, start, end);
            })
        );

        disposables.add(
            manager.onFailure.on(throwable -> {
                // On failure the state text is redrawn and the error drawable is set directly,
                // without reading the status again for the drawable.
                bindStateText(contentBinding.speedText, manager, downloadItem.getForceStateText());
                bindProgressBarDrawable(contentBinding.progressBar, ResourcesCompat.getDrawable(resources, R.drawable.download_progress_error_color, null));
            })
        );

        disposables.add(
            manager.onIdChanged.on(id -> {
                // Each emitted id is shown through bindSpeedText, which appends "/s" and skips
                // empty values.
                bindSpeedText(contentBinding.speedText, id);
            })
        );
    }

    @Override
    public void onViewRecycled() {
        // Sets the current disposable to null, the slot where onBindData placed this row's task
        // subscriptions.
        disposableHolder.setCurrent(null);
    }

    @Override
    public void onBindData(int position, DownloadItemState data) {
        this.downloadItem = data;
        if ((this.entity = data.getEntity()) == null) {
            disposableHolder.setCurrent(null);
            return;
        }
        // The list goes to combineList first and is filled by bindTask afterwards, so the combined
        // disposable wraps the same list object that the subscriptions are added to.
        disposables = new ArrayList<>();
        disposableHolder.setCurrent(Disposables.combineList(disposables));

        // The selection state comes from the item, so a reused row shows its new item's selection.
        binding.editSelectView.setSelected(data.isSelected());

        bindCoverView(binding.contentBinding.coverImage, entity.cover);
        bindTitleView(binding.contentBinding.titleText, entity.title);
        bindProfileView(binding.contentBinding.profileText, entity.quality);

        bindTask(entity.taskId);
    }
}
