/*
 * Binds one role option to a list row, showing its name and marking the text view selected when
 * the option's select flag is set. A row click passes the layout position and the last bound
 * option to onRoleSelect when a listener is set; without one, only click tracking runs.
 */
package com.bralalix.newstudios.form.view.holder;

import clickaspect.ViewClickTracker;

import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.databinding.FormSelectRoleItemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.form.FormSelectAdapter;

/**
 * @Description: 表单选项角色Item
 */
public class FormSelectRoleItemHolder extends BaseViewBindingViewHolder<FormSelectRoleItemBinding> implements OnHolderBindDataListener<VideoFormOptionResultBean> {
    private final TextView nameView;
    private FormSelectAdapter.OnFormRoleSelectListener selectListener;
    /**
     * Set on each bind and read by the click handler, so a click reports the role currently shown;
     * it is null before the first bind.
     */
    private VideoFormOptionResultBean option;


    public FormSelectRoleItemHolder(FormSelectRoleItemBinding viewBinding) {
        super(viewBinding);
        nameView = viewBinding.roleName;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            notifySelect();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void notifySelect() {
        if (null != selectListener) {
            selectListener.onRoleSelect(getLayoutPosition(), option);
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoFormOptionResultBean data) {
        option = data;
        nameView.setText(data.getName());
        // The selected state only changes on a rebind, so the row's highlight depends on the data
        // being updated and rebound after a click.
        nameView.setSelected(option.isSelect());
    }

    public void setSelectListener(FormSelectAdapter.OnFormRoleSelectListener l) {
        this.selectListener = l;
    }
}
