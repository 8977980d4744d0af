/*
 * Binds one sub-category option to a list row. onBindData stores the option, shows its name, and
 * makes the text view's selected state follow the option's select flag. A row click reports the
 * current layout position and the last bound option to the OnFormCategorySelectListener, if one
 * has been set.
 */
package com.bralalix.newstudios.form.view.holder;

import clickaspect.ViewClickTracker;

import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.databinding.FormSelectCategoryChildItemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.form.FormSelectAdapter;

/**
 * @Description: 表单选项子分类Item
 */
public class FormSelectCategoryChildItemHolder extends BaseViewBindingViewHolder<FormSelectCategoryChildItemBinding> implements OnHolderBindDataListener<VideoFormOptionResultBean> {
    private final TextView nameView;
    private FormSelectAdapter.OnFormCategorySelectListener selectListener;
    /**
     * Replaced on every bind and read by the click handler, so a click reports the data currently
     * shown; it is null before the first bind.
     */
    private VideoFormOptionResultBean option;


    public FormSelectCategoryChildItemHolder(FormSelectCategoryChildItemBinding viewBinding) {
        super(viewBinding);
        nameView = viewBinding.categoryChildName;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            notifySelect();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void notifySelect() {
        if (null != selectListener) {
            // getLayoutPosition is the position in the current layout, which can differ from the
            // adapter position while updates are still pending.
            selectListener.onCategoryChildSelect(getLayoutPosition(), option);
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoFormOptionResultBean data) {
        option = data;
        nameView.setText(data.getName());
        // Nothing here changes the option's select flag; the highlight only changes when the row
        // is rebound with updated data.
        nameView.setSelected(option.isSelect());
    }

    public void setSelectListener(FormSelectAdapter.OnFormCategorySelectListener l) {
        this.selectListener = l;
    }
}
