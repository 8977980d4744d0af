/*
 * Row view holder for a parent category in the category picker. It binds name and select state,
 * and hides blocked categories by swapping the root's layout params for zero-size ones. Taps
 * report the layout position and bean to the listener through onCategoryParentSelect, wrapped in
 * tracking calls.
 */
package com.bralalix.newstudios.form.v2;

import clickaspect.ViewClickTracker;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.databinding.ArticleForm2SelectCategoryParentItemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.form.FormSelectAdapter;

public class ArticleForm2SelectCategoryParentItemHolder extends BaseViewBindingViewHolder<ArticleForm2SelectCategoryParentItemBinding> implements OnHolderBindDataListener<VideoFormCategoryResultBean> {

    private final TextView nameView;
    /**
     * May be null; taps before setSelectListener only run the tracking calls.
     */
    private FormSelectAdapter.OnFormCategorySelectListener categoryListener;
    /**
     * Set on each bind so that taps report the item currently shown.
     */
    private VideoFormCategoryResultBean bean;

    //被屏蔽的分类使用零尺寸布局隐藏
    private ConstraintLayout.LayoutParams visibleLayoutParams, hiddenLayoutParams;


    public ArticleForm2SelectCategoryParentItemHolder(ArticleForm2SelectCategoryParentItemBinding binding) {
        super(binding);
        nameView = binding.categoryParentName;

        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            notifySelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Full width, height of the content. Both params objects are built once and reused on
        // every bind.
        visibleLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Zero width and height, so a blocked row takes no space while still occupying its adapter
        // position.
        hiddenLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
    }

    private void notifySelected() {
        if (categoryListener != null) {
            // Reports the parent-level callback, unlike the child holder, which calls
            // onCategoryChildSelect.
            categoryListener.onCategoryParentSelect(getLayoutPosition(), bean);
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoFormCategoryResultBean item) {

        // Params are assigned in both branches because holders are recycled: a row reused after
        // showing a blocked item would otherwise stay collapsed.
        if (item.isBlock()) {
            binding.getRoot().setLayoutParams(hiddenLayoutParams);
        } else {
            binding.getRoot().setLayoutParams(visibleLayoutParams);
        }

        this.bean = item;
        // The name and selected state are bound even for blocked rows, though a zero-size row
        // shows neither.
        nameView.setText(bean.getName());
        nameView.setSelected(bean.isSelect());
    }

    public void setSelectListener(FormSelectAdapter.OnFormCategorySelectListener categoryListener) {
        this.categoryListener = categoryListener;
    }
}
