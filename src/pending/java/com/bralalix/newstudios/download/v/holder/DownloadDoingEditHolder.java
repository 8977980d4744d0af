/*
 * Binds one in-progress download row in edit mode: a selection icon plus the cover, title,
 * profile, sizes, progress and state of the task found under the entity's download key. Each
 * onBindData wraps a new subscription list for the task's complete, progress, error and speed
 * events and sets it into disposableHolder in place of the previous one; onRecycle sets the holder
 * to null. Tapping the row reports a select in the DOING list at the current layout position.
 */
package com.bralalix.newstudios.download.v.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.DisposableHolder;
import com.dorrono.libs.disposable.IDisposable;
import app.download.DownloadTask;
import com.dorrono.libs.download2.core.DownloadTaskManager;
import com.dorrono.libs.download2.model.DownloadProgress;
import com.dorrono.libs.download2.util.NSDownloadException;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDownloadDoingContentLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadDoingEditLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDoingEditHolder extends BaseDownloadHolder<ItemDownloadDoingEditLayoutBinding>
        implements OnHolderBindDataListener<DownloadItem> {

    private final ItemDownloadDoingEditLayoutBinding binding;
    private final Resources resources;
    /**
     * The layout's own progress drawable, kept so that a reused row that was showing the error
     * drawable gets its normal look back.
     */
    private final Drawable defaultProgressDrawable;

    private DownloadItem item;
    private DownloadEntity entity;
    private List<IDisposable> disposables;

    private final DisposableHolder<IDisposable> disposableHolder = new DisposableHolder<>();

    public DownloadDoingEditHolder(ItemDownloadDoingEditLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        resources = binding.getRoot().getResources();
        defaultProgressDrawable = binding.doingView.progressBar.getProgressDrawable();
        itemView.setOnClickListener(this::onItemClick);
    }

    /**
     * A key with no task leaves the row's task views as they were. Otherwise the drawable is
     * reset, sizes and state are written, the four event listeners are added, and requestUpdate is
     * called only after all four are registered.
     */
    private void bindTask(String downloadKey) {
        DownloadTask task = DownloadTaskManager.getInstance().getTask(downloadKey);
        if (task == null) {
            return;
        }
        ItemDownloadDoingContentLayoutBinding taskViewHolder = binding.doingView;
        bindProgressBarDrawable(taskViewHolder.progressBar, defaultProgressDrawable);

        // Passes 0 and the stored file size as the two sizes before any progress arrives.
        bindDownloadSize(taskViewHolder.sizeText, 0, entity.fileSize);

        bindStateText(taskViewHolder.speedText, task, item.getStateText());

        // Keep the item in sync with the task's events
        disposables.add(task.completeEvent.on((file) -> onFileProgress(taskViewHolder, file)));

        disposables.add(task.progressEvent.on((taskProgress) -> onProgressUpdate(taskViewHolder, taskProgress)));

        disposables.add(task.errorEvent.on((error) -> onTaskError(taskViewHolder, task, error)));

        disposables.add(task.speedEvent.on((speedText) -> onSpeedChanged(taskViewHolder, speedText)));
        task.requestUpdate();
    }

    /**
     * Redraws the state text from the task and switches the bar to the error drawable.
     */
    private void onTaskError(ItemDownloadDoingContentLayoutBinding taskViewHolder, DownloadTask task, NSDownloadException e) {
        bindStateText(taskViewHolder.speedText, task, item.getStateText());
        bindProgressBarDrawable(taskViewHolder.progressBar, ResourcesCompat.getDrawable(resources, R.drawable.download_progress_error_color, null));
    }

    private void onProgressUpdate(ItemDownloadDoingContentLayoutBinding taskViewHolder, DownloadProgress taskProgress) {
        // Scales the value by 1000, so a percent of 0.256 sets progress 256.
        bindProgressBar(taskViewHolder.progressBar, (int) (taskProgress.getPercent() * 1000));
        long total = taskProgress.getTotalBytes();
        long downloaded = taskProgress.getDownloadedBytes();
        // Fall back to the stored size while the task reports no total
        if (total == 0) {
            total = entity.fileSize;
        }

        bindDownloadSize(taskViewHolder.sizeText, downloaded, total);
    }

    /**
     * On completion the bar is filled to its max, and both sizes show the file's length.
     */
    private void onFileProgress(ItemDownloadDoingContentLayoutBinding taskViewHolder, File file) {
        ProgressBar progressBar = taskViewHolder.progressBar;
        bindProgressBar(progressBar, progressBar.getMax());
        bindDownloadSize(taskViewHolder.sizeText, file.length(), file.length());
    }


    private void onSpeedChanged(ItemDownloadDoingContentLayoutBinding taskViewHolder, String speedText) {
        bindSpeedText(taskViewHolder.speedText, speedText);
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        onSelectOneListener(DownloadGroupItem.DownloadListType.DOING, getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRecycle() {
        disposableHolder.set(null);
    }

    /**
     * A null entity returns before disposables is replaced, so the holder keeps whatever it held
     * from the previous bind.
     */
    @Override
    public void onBindData(int position, DownloadItem item) {
        this.item = item;
        this.entity = item.getEntity();
        if (entity == null) {
            return;
        }
        disposables = new ArrayList<>();
        disposableHolder.set(Disposables.fromList(disposables));
        binding.editSelectIcon.setSelected(item.isSelected());

        bindCoverView(binding.doingView.coverImage, entity.coverUrl);
        bindTitleView(binding.doingView.titleText, entity.title);
        bindProfileView(binding.doingView.profileText, entity.profile);
        bindTask(entity.downloadKey);
    }
}
