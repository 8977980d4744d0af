/*
 * Declares the hooks that the download row holders call: setters that fill covers, texts, sizes,
 * progress and headers, plus forwarders for play, fold, delete and selection.
 */
package com.bralalix.newstudios.download.v.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.DownloadTask;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleContentLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;

// 下载列表项绑定接口
public interface OnDownloadItemBindListener {
    // 封面
    void bindCoverView(ImageView coverView, String coverPath);

    // 标题
    void bindTitleView(TextView titleView, String title);

    // 作者
    void bindProfileView(TextView profileView, String profile);

    // 大小
    void bindDownloadSize(TextView sizeText, long currentSize, long totalSize);

    /**
     * Used by the completed rows, which show only the stored total length.
     */
    void bindFileTotalLength(TextView sizeText, long totalSize);

    void bindProgressBarDrawable(ProgressBar progressBar, Drawable drawable);

    /**
     * The doing row passes progress scaled by 1000, or the bar's own maximum once the file is
     * ready.
     */
    void bindProgressBar(ProgressBar progressBar, int progress);

    // 状态
    void bindStateText(TextView stateView, DownloadTask task, String stateText);

    // 速度
    void bindSpeedText(TextView speedText, String speed);

    // 标题栏绑定
    void bindTopTitleView(ItemDownloadTopTitleContentLayoutBinding binding, boolean isEdit, DownloadGroupItem item);


    void startVideo(DownloadEntity entity);

    /**
     * type is a DownloadGroupItem list type such as DOING or DONE, and isFold is the requested
     * state.
     */
    void onFoldListener(int type, boolean isFold);

    /**
     * position is the row's layout position at the time of the gesture.
     */
    void onDeleteOneListener(int type, int position);

    void onSelectOneListener(int type, int position);

    /**
     * isSelectAllOrNot is the requested value, the inverse of the group's current flag.
     */
    void onSelectSegmentAllListener(int type, boolean isSelectAllOrNot);
}
