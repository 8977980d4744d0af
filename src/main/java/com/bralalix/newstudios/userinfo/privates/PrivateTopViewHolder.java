/*
 * Binds the storage-space header at the top of the private list. It shows used and total space
 * with a 0–1000 progress bar that turns yellow or red as usage rises, plus optional base and vip
 * quota rows. Tapping the space summary expands or collapses the detail section.
 */
package com.bralalix.newstudios.userinfo.privates;

import helper.AudioPermissionHelper;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.PrivateStorageSpaceBean;
import com.ns.module.common.bean.PrivateStorageSpaceDetailBean;
import com.ns.module.common.databinding.ItemPrivateTopLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

import java.util.List;

public class PrivateTopViewHolder extends BaseCardViewBindingHolder<ItemPrivateTopLayoutBinding> implements
        OnHolderBindDataListener<PrivateStorageSpaceBean> {

    private final ItemPrivateTopLayoutBinding contentBinding;

    /**
     * Toggle state for the detail section. It lives in the holder, so it is not reset when new
     * data is bound.
     */
    private boolean expanded = false;

    private final Resources resources;

    /**
     * A larger max gives finer bar resolution than a 0–100 scale.
     */
    private final int maxProgress = 1000;

    public PrivateTopViewHolder(ItemPrivateTopLayoutBinding viewBinding) {
        super(viewBinding);
        contentBinding = viewBinding;
        resources = viewBinding.getRoot().getResources();

        // setSelected mirrors the expanded state so the row's selector can show it.
        viewBinding.mySpace.setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            expanded = !expanded;
            PrivateTopViewHolder.this.contentBinding.mySpace.setSelected(expanded);
            if (expanded) {
                PrivateTopViewHolder.this.contentBinding.mySpaceDetail.setVisibility(View.VISIBLE);
            } else {
                PrivateTopViewHolder.this.contentBinding.mySpaceDetail.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindDetailText(TextView textView, PrivateStorageSpaceDetailBean privateStorageSpaceDetailBean) {
        if (textView == null || privateStorageSpaceDetailBean == null) return;
        String space = CommonUtils.formatFileSize(privateStorageSpaceDetailBean.getStorageSpace());
        String duration;
        long endTime = privateStorageSpaceDetailBean.getEndTime();
        // A negative end time is shown as a fixed long-term label instead of a formatted expiry
        // date.
        if (endTime < 0) {
            duration = "长期";
        } else {
            duration = CommonUtils.formatDateYmd(endTime) + " 到期";
        }
        textView.setText(String.format("%s - %s", space, duration));
    }

    @Override
    public void onBindData(int position, PrivateStorageSpaceBean privateStorageSpaceBean) {
        if (privateStorageSpaceBean == null) return;
        long totalSpace = privateStorageSpaceBean.getAllStorageSpace();
        // Negative sizes from the server are clamped to 0 before formatting and comparing.
        if (totalSpace < 0) totalSpace = 0;
        String totalSpaceFormat = CommonUtils.formatFileSize(totalSpace);

        long usedSpace = privateStorageSpaceBean.getUsedStorageSpace();
        if (usedSpace < 0) usedSpace = 0;
        String usedSpaceFormat = CommonUtils.formatFileSize(usedSpace);

        // With totalSpace 0 this is always true, so the full-storage hint also shows when no quota
        // is reported.
        if (usedSpace >= totalSpace) {//空间用完
            contentBinding.hintText.setVisibility(View.VISIBLE);
            usedSpaceFormat = "<b><font color=#E74B3B>" + usedSpaceFormat + "</font></b>";
        } else {
            contentBinding.hintText.setVisibility(View.GONE);
        }

        // For example, used 450 of 500 gives 0.9 × 1000 = 900. When total is 0, 0/0 is NaN and
        // casts to 0, while a positive used value over 0 is Infinity and casts to
        // Integer.MAX_VALUE.
        float progressFloat = usedSpace * 1.0f / totalSpace * maxProgress;
        int progress = (int) progressFloat;
        // For example, used 1 of 10000 gives 0.1, which truncates to 0 and is raised to 1 so that
        // some usage is still visible.
        if (usedSpace > 0 && progress == 0) progress = 1;//最少显示1个进度

        int drawableId;
        // The thresholds are 900 for red and 750 for yellow on the 1000 scale.
        if (progress >= 0.9 * maxProgress) {//高于0.9，显示为红色
            drawableId = R.drawable.private_space_progress_red_color;
        } else if (progress >= 0.75 * maxProgress) {//高于0.75,显示为黄色
            drawableId = R.drawable.private_space_progress_yellow_color;
        } else {//正常显示
            drawableId = R.drawable.private_space_progress_color;
        }
        contentBinding.spaceProgressBar.setProgressDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
        contentBinding.spaceProgressBar.setMax(maxProgress);
        // Capping keeps overuse and the Infinity case at a full bar.
        contentBinding.spaceProgressBar.setProgress(Math.min(progress, maxProgress));
        contentBinding.mySpaceSize.setText(Html.fromHtml(String.format("%s/%s", usedSpaceFormat, totalSpaceFormat)));

        // Both rows are hidden first because the holder may be recycled, and only types present in
        // the details list show them again.
        contentBinding.baseSpace.setVisibility(View.GONE);
        contentBinding.vipSpace.setVisibility(View.GONE);
        List<PrivateStorageSpaceDetailBean> privateStorageSpaceDetailBeans = privateStorageSpaceBean.getDetails();
        if (privateStorageSpaceDetailBeans == null) return;
        for (PrivateStorageSpaceDetailBean detailBean : privateStorageSpaceDetailBeans) {
            // Other types are ignored. If a type repeats, the last entry's text wins.
            if ("base".equals(detailBean.getType())) {
                contentBinding.baseSpace.setVisibility(View.VISIBLE);
                bindDetailText(contentBinding.baseSpaceInfo, detailBean);
            } else if ("vip".equals(detailBean.getType())) {
                contentBinding.vipSpace.setVisibility(View.VISIBLE);
                bindDetailText(contentBinding.vipSpaceInfo, detailBean);
            }
        }

    }
}
