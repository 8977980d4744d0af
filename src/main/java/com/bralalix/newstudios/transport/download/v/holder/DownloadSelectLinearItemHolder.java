/*
 * Shows one download option as a list row, with the same quality, size, badge and state display
 * and the same tap rules as the grid holder, but with its own binding and badge images. onBindData
 * stores the bean and fills the views. setSelectListener supplies the receiver for picks, and taps
 * act on the bean from the latest bind.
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
import com.ns.module.common.databinding.DownloadSelectViewFromPlayerItemBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.transport.download.v.DownloadSelectAdapter;

public class DownloadSelectLinearItemHolder extends BaseViewBindingViewHolder<DownloadSelectViewFromPlayerItemBinding> implements OnHolderBindDataListener<DownloadVideoBean> {

    private final ImageView vipIcon;
    private final ImageView stateIcon;
    private DownloadSelectAdapter.OnDownloadSelectListener selectListener;
    private DownloadVideoBean video;
    private final DownloadSelectViewFromPlayerItemBinding binding;

    public DownloadSelectLinearItemHolder(DownloadSelectViewFromPlayerItemBinding viewBinding) {
        super(viewBinding);
        binding = viewBinding;
        vipIcon = viewBinding.vipImage;
        stateIcon = viewBinding.signImage;
        // The tracking calls bracket handleItemClick, so taps on a row in state 1 or 2 are still
        // recorded even though they only show a toast.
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
            if (selectListener != null) {
                // getLayoutPosition reports the row's position in the current layout. A null
                // listener leaves selectable taps with no effect.
                selectListener.onSelect(getLayoutPosition(), video);
            }
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, DownloadVideoBean data) {
        video = data;
        DownloadHelper.applyQuality(data);
        binding.clarityText.setText(data.getQuality());
        // For width 1280 and height 720 the text starts "1280x720/", followed by formatFileSize
        // applied to getFilesize().
        String format = String.format("%sx%s/%s", data.getWidth(), data.getHeight(), CommonUtils.formatFileSize(data.getFilesize()));
        binding.dimenText.setText(format);
        // These resource ids differ from the grid holder's. The local names shadow the field, so
        // the badge view is reached as this.vipIcon.
        int vipIcon = R.mipmap.download_pick_view_vip;
        int svipIcon = R.mipmap.download_pick_view_svip;
        int downloadMark = data.getDownload_mark();

        // mark 1 shows the VIP badge, marks 15, 3, 33 and 67 show the SVIP badge
        if (1 == downloadMark) {
            this.vipIcon.setVisibility(View.VISIBLE);
            this.vipIcon.setImageResource(vipIcon);
        } else if ((15 == downloadMark) || (3 == downloadMark) || (33 == downloadMark) || (67 == downloadMark)) {
            this.vipIcon.setVisibility(View.VISIBLE);
            this.vipIcon.setImageResource(svipIcon);
        } else {
            // INVISIBLE keeps the badge's layout space, so rows line up whether or not a badge
            // shows.
            this.vipIcon.setVisibility(View.INVISIBLE);
        }

        // The icon uses the same state codes the click handler checks, so a row that shows an icon
        // is also one that refuses selection.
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
