/*
 * Row view holder for a child category in the category picker. It binds a bean's name and select
 * state to a text view. On tap, it reports the row's layout position and the bound bean to the
 * listener set through setSelectListener, with tracking calls before and after.
 */
package com.bralalix.newstudios.form.v2;

import clickaspect.ViewClickTracker;

import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.databinding.ArticleForm2SelectCategoryChildItemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.form.FormSelectAdapter;

public class ArticleForm2SelectCategoryChildItemHolder extends BaseViewBindingViewHolder<ArticleForm2SelectCategoryChildItemBinding> implements OnHolderBindDataListener<VideoFormOptionResultBean> {

    private final TextView nameView;
    /**
     * May be null; until a listener is set, taps only run the tracking calls.
     */
    private FormSelectAdapter.OnFormCategorySelectListener categoryListener;
    /**
     * Replaced on every bind, so a recycled holder reports the item it currently shows, not an
     * earlier one.
     */
    private VideoFormOptionResultBean bean;

    public ArticleForm2SelectCategoryChildItemHolder(ArticleForm2SelectCategoryChildItemBinding binding) {
        super(binding);
        nameView = binding.categoryChildName;

        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            notifySelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void notifySelected() {
        if (categoryListener != null) {
            // getLayoutPosition reflects the latest layout pass and can differ from the adapter
            // position while updates are pending.
            categoryListener.onCategoryChildSelect(getLayoutPosition(), bean);
        }
    }

    @CallSuper
    @Override
    public void onBindData(int position, VideoFormOptionResultBean item) {
        this.bean = item;
        nameView.setText(bean.getName());
        // The selected state lets state-based drawables or colors on the text view mark the chosen
        // category.
        nameView.setSelected(bean.isSelect());
    }

    public void setSelectListener(FormSelectAdapter.OnFormCategorySelectListener categoryListener) {
        this.categoryListener = categoryListener;
    }
}
