/*
 * Binds one selectable video variant as a grid cell. onBindData shows quality, a width x height /
 * size line, a badge from download_mark and a state badge from the bean's state, after first
 * refreshing that state through DownloadHelper. A click reads the same state: 1 and 2 show a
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
import com.bralalix.newstudios.databinding.DownloadSelectDialogItemBinding;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.download.v.DownloadSelectAdapter;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadSelectGridItemHolder extends BaseViewBindingViewHolder<DownloadSelectDialogItemBinding> implements OnHolderBindDataListener<DownloadVideoBean> {
    private final DownloadSelectDialogItemBinding binding;
    /**
     * Bean from the latest bind; handleClick reads its state again at click time.
     */
    private DownloadVideoBean videoBean;

    /**
     * Set through setSelectListener; while it is null, a tap on a selectable cell is only tracked.
     */
    private DownloadSelectAdapter.OnDownloadSelectListener selectListener;
    private final ImageView vipIcon, stateIcon;

    public DownloadSelectGridItemHolder(DownloadSelectDialogItemBinding binding) {
        super(binding);
        this.binding = binding;
        vipIcon = binding.vip;
        stateIcon = binding.sign;

        itemView.setOnClickListener(this::onItemClick);
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        handleClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleClick() {
        int state = videoBean.getState();
        // States 1 and 2 block selection with a toast; the toast takes the state icon's context.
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
     * Subclasses that override this must call super so the bean, texts and badges are bound.
     */
    @CallSuper
    @Override
    public void onBindData(int position, @NonNull DownloadVideoBean data) {
        this.videoBean = data;

        // Runs before the state is read below, so the state badge and later clicks use the state
        // this call leaves on the bean.
        DownloadHelper.updateState(data);

        binding.clarity.setText(data.getQuality());

        String fmt = "%sx%s/%s";
        // Width 1920 and height 1080 give 1920x1080/ followed by the formatted file size.
        String dimen = String.format(fmt, data.getWidth(), data.getHeight(), FileMd5Util.formatFileSize(data.getFilesize()));
        binding.dimen.setText(dimen);

        // Mark 1 shows the vip badge and 3 the svip badge; any other value hides the badge with
        // INVISIBLE, which keeps its space.
        if (1 == data.getDownload_mark()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.download_pick_dialog_vip);
        } else if (3 == data.getDownload_mark()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.download_pick_dialog_svip);
        } else {
            vipIcon.setVisibility(View.INVISIBLE);
        }

        // Reads the stored bean, which is data here, after updateState has run.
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
