/*
 * Shows one download option as a grid cell with a quality label, a size line, a membership badge
 * and a state icon, and turns taps into picks. The adapter calls onBindData to store the bean and
 * fill the views, and setSelectListener to receive picks. Taps read the bean stored by the latest
 * bind, so they act on the option the cell currently shows.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.databinding.DownloadSelectDialogItemBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.transport.download.v.DownloadSelectAdapter;

public class DownloadSelectGridItemHolder extends BaseViewBindingViewHolder<DownloadSelectDialogItemBinding> implements OnHolderBindDataListener<DownloadVideoBean> {

    private final ImageView vipIcon;
    private final ImageView stateIcon;
    private DownloadSelectAdapter.OnDownloadSelectListener selectListener;
    private DownloadVideoBean video;
    private final DownloadSelectDialogItemBinding binding;

    public DownloadSelectGridItemHolder(DownloadSelectDialogItemBinding dialogBinding) {
        super(dialogBinding);
        binding = dialogBinding;
        vipIcon = dialogBinding.vipImage;
        stateIcon = dialogBinding.signImage;
        // The tracking calls bracket handleItemClick, so every tap on the cell is recorded whether
        // or not it leads to a selection.
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            handleItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void handleItemClick() {
        // state 1: downloading, state 2: already downloaded
        final int state = video.getState();
        if (state == 1) {
            Toast.makeText(stateIcon.getContext(), "正在下载中", Toast.LENGTH_SHORT).show();
        } else if (state == 2) {
            Toast.makeText(stateIcon.getContext(), "已下载完成", Toast.LENGTH_SHORT).show();
        } else {
            // Any state other than 1 or 2 is selectable. With no listener set, the tap is tracked
            // but otherwise ignored. getLayoutPosition gives the cell's position in the current
            // layout.
            if (selectListener != null) {
                selectListener.onSelect(getLayoutPosition(), video);
            }
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, DownloadVideoBean data) {
        video = data;
        // applyQuality runs before getQuality is read, so the label shows whatever quality text
        // applyQuality leaves on the bean.
        DownloadHelper.applyQuality(data);
        binding.clarityText.setText(data.getQuality());
        // Width 1920 and height 1080 give "1920x1080/" followed by the size text from
        // formatFileSize.
        String format = String.format("%sx%s/%s", data.getWidth(), data.getHeight(), CommonUtils.formatFileSize(data.getFilesize()));
        binding.dimenText.setText(format);
        // These locals shadow the field, which is why the badge view below is reached as
        // this.vipIcon.
        int vipIcon = R.mipmap.download_pick_dialog_vip;
        int svipIcon = R.mipmap.download_pick_dialog_svip;
        int downloadMark = data.getDownload_mark();

        // mark 1 shows the VIP badge, marks 15, 3, 33 and 67 show the SVIP badge
        if (1 == downloadMark) {
            this.vipIcon.setVisibility(View.VISIBLE);
            this.vipIcon.setImageResource(vipIcon);
        } else if ((15 == downloadMark) || (3 == downloadMark) || (33 == downloadMark) || (67 == downloadMark)) {
            this.vipIcon.setVisibility(View.VISIBLE);
            this.vipIcon.setImageResource(svipIcon);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the text does not shift
            // between cells with and without a badge.
            this.vipIcon.setVisibility(View.INVISIBLE);
        }

        final int state = video.getState();
        if (state == 1) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.download_dialog_pick);
        } else if (state == 2) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.download_dialog_already);
        } else {
            stateIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectListener(DownloadSelectAdapter.OnDownloadSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
