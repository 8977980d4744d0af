/*
 * Lists locations for the picker as letter headings and name rows, with each AdapterData carrying
 * its own view type. getItemViewType returns that type, and onCreateViewHolder picks the letter or
 * name layout from it. onBindViewHolder passes non-null row data to holders that implement
 * OnHolderBindDataListener. Name rows report taps to the LocationItemClickListener captured when
 * the holder was built, so setClickListener must come before layout.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.LocationLetterBean;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

class LocationAdapter extends AbstractRecyclerAdapter<AdapterData<?>>{

    /**
     * Codes stored in each AdapterData. LETTER_TYPE rows carry a String heading, and NAME_TYPE
     * rows carry a LocationLetterBean.
     */
    static final int LETTER_TYPE = 1;
    static final int NAME_TYPE = 2;

    private LocationItemClickListener clickListener;

    void setClickListener(LocationItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData item = items.get(position);
        if(holder instanceof OnHolderBindDataListener){
            // Because of the unchecked cast, a row whose data does not match its holder's type,
            // such as a String on a NAME_TYPE row, fails with ClassCastException inside
            // onBindData.
            OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            if(item.getData() != null){
                listener.onBindData(position, item.getData());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View itemView;
        // Any view type other than 1 or 2 leaves holder null and ends in the
        // IllegalArgumentException below.
        switch (viewType){
            case LETTER_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_location_province_letter, parent, false);
                holder = new LetterViewHolder(itemView);
                break;
            case NAME_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_location_province, parent, false);
                holder = new NameViewHolder(itemView, clickListener);
                break;
        }

        if(holder != null){
            return holder;
        }

        throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
    }

    static class NameViewHolder extends BaseViewHolder implements OnHolderBindDataListener<LocationLetterBean>{

        @BindView(R.id.item_edit_location_province_tv)
        TextView nameView;
        @BindView(R.id.item_edit_location_province_arrow)
        View moreView;

        NameViewHolder(View view, LocationItemClickListener clickListener) {
            super(view);
            // Only name rows are clickable; letter headings get no listener.
            view.setOnClickListener(v -> onItemClicked(clickListener, v));
        }

        @SensorsDataInstrumented
        private void onItemClicked(LocationItemClickListener clickListener, View view) {
            // The reported value is getLayoutPosition, the row's current laid-out position. The
            // analytics click is recorded even when no listener is set.
            if(clickListener != null){
                clickListener.onItemClick(getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void onBindData(int position, LocationLetterBean location) {
            nameView.setText(location.getName());
            // A null sub list marks a leaf: the arrow becomes INVISIBLE but keeps its layout
            // space. An empty non-null list still shows the arrow.
            moreView.setVisibility(location.getSub() == null ? View.INVISIBLE : View.VISIBLE);
        }
    }

    static class LetterViewHolder extends BaseViewHolder implements OnHolderBindDataListener<String>{

        @BindView(R.id.item_edit_location_province_letter_tv)
        TextView titleView;

        LetterViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindData(int position, String data) {
            titleView.setText(data);
        }
    }

    interface LocationItemClickListener{
        void onItemClick(int position);
    }

}
