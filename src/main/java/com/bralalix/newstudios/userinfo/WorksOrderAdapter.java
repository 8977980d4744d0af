/*
 * Adapter over AdapterData items, where each item supplies its own view type and payload. Only
 * ORDER_TITLE is supported, and onCreateViewHolder throws for any other type. Binding hands the
 * item's payload to any holder implementing OnHolderBindDataListener. The order title holder keeps
 * the WorksOrderInfo it last bound and reports it, with its layout position, to the
 * OnOrderListener when tapped.
 */
package com.bralalix.newstudios.userinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aspect.ClickAspect;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.WorksOrderInfo;
import com.ns.module.common.databinding.ItemOrderTitleBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WorksOrderAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    public static final int ORDER_TITLE = 1;

    private OnOrderListener orderListener;

    public void setOrderListener(OnOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public int getItemViewType(int position) {
        // items comes from the base adapter, and the view type is read directly from each entry,
        // so the adapter holds no mapping of its own.
        AdapterData<?> data = items.get(position);
        return data.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> itemData = items.get(position);
        if(holder instanceof OnHolderBindDataListener) {
            // The raw cast skips generic checks, so an ORDER_TITLE item must carry a
            // WorksOrderInfo payload or the bind call fails at runtime.
            OnHolderBindDataListener listener = (OnHolderBindDataListener<?>) holder;
            // A null payload skips binding entirely, so a recycled holder keeps the text,
            // selection and orderInfo from its previous item.
            if (itemData.getData() != null) {
                listener.onBindData(position, itemData.getData());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ORDER_TITLE:
                // The listener is captured here, so setOrderListener must be called before the
                // list creates holders.
                holder = new OrderTitleViewHolder(ItemOrderTitleBinding.inflate(LayoutInflater.from(context),parent, false),orderListener);
                break;
        }
        // Reached for any view type other than ORDER_TITLE.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }

    private static class OrderTitleViewHolder extends BaseViewBindingViewHolder<ItemOrderTitleBinding> implements OnHolderBindDataListener<WorksOrderInfo>{

        public OrderTitleViewHolder(ItemOrderTitleBinding viewBinding, OnOrderListener listener) {
            super(viewBinding);
            titleView =  viewBinding.orderTitle;
            titleView.setOnClickListener(v -> {
                ClickAspect.onViewClick(v);
                // Reports the current layout position together with the info from the most recent
                // bind.
                listener.onOrderSelected(getLayoutPosition(),orderInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private TextView titleView;
        private WorksOrderInfo orderInfo;

        @Override
        public void onBindData(int position, WorksOrderInfo item) {
            this.orderInfo = item;
            titleView.setText(item.getTitle());
            // The selected state lets the layout style the chosen order differently.
            titleView.setSelected(orderInfo.isSelected());
        }
    }

    public interface OnOrderListener {
        void onOrderSelected(int position,WorksOrderInfo info);
    }
}
