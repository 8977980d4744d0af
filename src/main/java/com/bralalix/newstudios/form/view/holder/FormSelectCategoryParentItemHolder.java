/*
 * Binds one top-level category to a list row and hides the row when the category is blocked.
 * onBindData swaps the root's layout params between full-width wrap-content and a 0 by 0 size,
 * then shows the name and the selected state. A click reports the layout position and the last
 * bound category to onCategoryParentSelect when a listener is set.
 */
package com.bralalix.newstudios.form.view.holder;

import clickaspect.ViewClickTracker;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.databinding.FormSelectCategoryParentItemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.form.FormSelectAdapter;

/**
 * @Description: 表单选项分类Item
 */
public class FormSelectCategoryParentItemHolder extends BaseViewBindingViewHolder<FormSelectCategoryParentItemBinding> implements OnHolderBindDataListener<VideoFormCategoryResultBean> {
    private final TextView nameView;
    /**
     * Both param objects are built once in the constructor and reused on every bind, so the same
     * two instances alternate on the root.
     */
    private ConstraintLayout.LayoutParams wrapLayoutParams;
    private ConstraintLayout.LayoutParams hiddenLayoutParams;
    private FormSelectAdapter.OnFormCategorySelectListener selectListener;
    /**
     * Null until the first bind; the click handler passes whatever is stored here.
     */
    private VideoFormCategoryResultBean option;


    public FormSelectCategoryParentItemHolder(FormSelectCategoryParentItemBinding viewBinding) {
        super(viewBinding);
        nameView = viewBinding.categoryParentName;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            notifySelect();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        wrapLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Zero width and height keep the row in the adapter but make it take no space, so blocked
        // categories vanish without shifting any item positions.
        hiddenLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
    }

    private void notifySelect() {
        if (null != selectListener) {
            selectListener.onCategoryParentSelect(getLayoutPosition(), option);
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoFormCategoryResultBean data) {
        // Both branches set params because holders are recycled: a row hidden for a blocked
        // category must be restored to full size when it is rebound to a visible one.
        if (data.isBlock()) {
            binding.getRoot().setLayoutParams(hiddenLayoutParams);
        } else {
            binding.getRoot().setLayoutParams(wrapLayoutParams);
        }
        option = data;
        nameView.setText(data.getName());
        nameView.setSelected(option.isSelect());
    }

    public void setSelectListener(FormSelectAdapter.OnFormCategorySelectListener l) {
        this.selectListener = l;
    }
}
