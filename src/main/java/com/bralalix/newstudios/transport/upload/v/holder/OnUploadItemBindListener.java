/*
 * Lists the binding helpers a row holder uses to fill its views from upload item data, along with
 * the row action callbacks. BaseUploadHolder implements all of them, mostly as setters that skip a
 * null view and as forwarders to OnUploadItemClickListener.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ns.module.common.databinding.ItemUploadTopTitleContentLayoutBinding;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;

public interface OnUploadItemBindListener {
    void bindAuditStatus(TextView hintView, boolean isAudit);

    void bindCoverView(ImageView coverView, UploadItem item);

    void bindDoingTopTitleView(ItemUploadTopTitleContentLayoutBinding holder, boolean isEdit,
                               UploadListState data);

    void bindFileTotalLength(TextView lengthView, long length);

    void bindPrivateView(ImageView privateView, boolean isPrivate);

    void bindProgressBar(ProgressBar progressBar, int progress);

    void bindProgressBarDrawable(ProgressBar progressBar, Drawable drawable);

    void bindSpeedText(TextView speedText, String speed);

    /**
     * In BaseUploadHolder, a non-null stateHint overrides the text derived from the item's status.
     */
    void bindStateText(TextView hintView, UploadItem item, String stateHint);

    void bindTitleView(TextView titleView, UploadItem item);

    void bindUploadSize(TextView sizeView, long loadedSize, long fileSize);

    /**
     * BaseUploadHolder passes segmentType and pos through unchanged to its click listener, and
     * does nothing if none is set.
     */
    void onDeleteOneListener(int segmentType, int pos);

    void onFoldListener(int segmentType, boolean isFold);

    void onSelectOneListener(int segmentType, int pos);

    void onSelectSegmentAllListener(int segmentType, boolean isSelectAll);

    void startVideo(UploadItem item);
}
