/*
 * Binds one selectable video variant as a list row of the DownloadSelectViewFromPlayerItemBinding
 * layout, with the same flow as the grid cell but its own view ids and badge images. onBindData
 * refreshes the bean's state through DownloadHelper, then shows quality, a width x height / size
 * line, a badge from download_mark and a state badge. A tap reads the bean's state: 1 and 2 show a
 * toast, and any other value forwards the bean and layout position to selectListener.
 */
package com.bralalix.newstudios.download.v.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.DownloadVideoBean;
import com.bralalix.newstudios.databinding.DownloadSelectViewFromPlayerItemBinding;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.download.v.DownloadSelectAdapter;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadSelectLinearItemHolder extends BaseViewBindingViewHolder<DownloadSelectViewFromPlayerItemBinding> implements OnHolderBindDataListener<DownloadVideoBean> {
    private final DownloadSelectViewFromPlayerItemBinding binding;
    /**
     * Bean from the latest bind; the click handler reads its state at tap time.
     */
    private DownloadVideoBean videoBean;

    /**
     * Set through setSelectListener; while it is null, a selectable tap is only tracked.
     */
    private DownloadSelectAdapter.OnDownloadSelectListener selectListener;
    private final ImageView vipIcon, stateIcon;

    public DownloadSelectLinearItemHolder(DownloadSelectViewFromPlayerItemBinding binding) {
        super(binding);
        this.binding = binding;
        vipIcon = binding.vipImage;
        stateIcon = binding.signImage;

        itemView.setOnClickListener(this::onItemClick);
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        handleClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleClick() {
        int state = videoBean.getState();
        // States 1 and 2 block selection with a toast built from the state icon's context.
        if (state == 1) {
            // 正在下载中
            Toast.makeText(stateIcon.getContext(), "正在下载中", Toast.LENGTH_SHORT).show();
        } else if (state == 2) {
            // 已经下载完成
            Toast.makeText(stateIcon.getContext(), "已下载完成", Toast.LENGTH_SHORT).show();
        } else {
            if (selectListener != null) {
                selectListener.onSelect(getLayoutPosition(), videoBean);
            }
        }
    }

    /**
     * Overrides must call super, or the bean used by clicks is never stored.
     */
    @CallSuper
    @Override
    public void onBindData(int position, @NonNull DownloadVideoBean data) {
        this.videoBean = data;

        // Must run before the state is read below; the badge and the click handler both use
        // whatever state it leaves on the bean.
        DownloadHelper.updateState(data);

        binding.clarityText.setText(data.getQuality());

        String fmt = "%sx%s/%s";
        // Width 1280 and height 720 give 1280x720/ followed by the formatted file size.
        String dimen = String.format(fmt, data.getWidth(), data.getHeight(), FileMd5Util.formatFileSize(data.getFilesize()));
        binding.dimenText.setText(dimen);

        // Mark 1 picks the vip badge and 3 the svip badge; other values hide it with INVISIBLE so
        // the row keeps its layout.
        if (1 == data.getDownload_mark()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.download_pick_view_vip);
        } else if (3 == data.getDownload_mark()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.download_pick_view_svip);
        } else {
            vipIcon.setVisibility(View.INVISIBLE);
        }

        // Same bean as data; 1 shows the pick badge, 2 the already badge, and anything else hides
        // it.
        int state = videoBean.getState();
        if (1 == state) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.download_dialog_pick);
        } else if (2 == state) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.drawable.download_dialog_already);
        } else {
            stateIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectListener(DownloadSelectAdapter.OnDownloadSelectListener listener) {
        this.selectListener = listener;
    }
}
