/*
 * Declares the callbacks that download item holders use to hand view filling and user actions to a
 * shared implementation. The header holders call bindTopTitleView, onFoldListener and
 * onSelectSegmentAllListener by these names without qualification.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ns.module.common.databinding.ItemDownloadTopTitleContentLayoutBinding;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;

public interface OnDownloadItemBindListener {
    void bindProgressBar(ProgressBar progressBar, int progress);

    void bindTitleView(TextView titleView, String title);

    void bindSpeedText(TextView speedText, String speedText1);

    void bindStateText(TextView stateText, DownLoadManager manager, String id);

    void bindDownloadSize(TextView sizeText, long current, long total);

    /**
     * Unlike bindDownloadSize, this method also receives the item position.
     */
    void bindFileTotalLength(int position, TextView sizeText, long fileTotalLength);

    void bindCoverView(ImageView coverView, String cover);

    void bindProgressBarDrawable(ProgressBar progressBar, Drawable drawable);

    void bindProfileView(TextView profileView, String profileText);

    void onSelectOneListener(int position, int segmentType);

    void onDeleteOneListener(int position, int segmentType);

    /**
     * editMode is true when called from the edit header holder and false when called from the
     * plain header holder.
     */
    void bindTopTitleView(ItemDownloadTopTitleContentLayoutBinding binding, boolean editMode, DownloadListState data);

    /**
     * The header holders pass the negation of the section's current fold flag.
     */
    void onFoldListener(int segmentType, boolean fold);

    void onSelectSegmentAllListener(int segmentType, boolean select);

    void startVideo(DownloadEntity entity);
}
