/*
 * Extends QAFormAdapter with a coupon row type: view type COUPON_TYPE is created here from
 * item_qa_form_coupon, and every other type is passed to the parent. Binding hands each item's
 * data to holders that implement OnHolderBindDataListener, using the items list and layoutInflater
 * inherited from QAFormAdapter.
 */
package com.bralalix.newstudios.qa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.QAResultBean;
import com.bralalix.newstudios.R;

public class QAResultAdapter extends QAFormAdapter {
    /**
     * Shared with CouponSpaceDecoration and QAResultActivity to mark coupon rows.
     */
    static final int COUPON_TYPE = 201;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        // Holders without the listener interface, and items whose data is null, are left unbound.
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener listener = ((OnHolderBindDataListener) holder);
            if (data.getData() != null) {
                // The listener is used as a raw type, so the holder's declared data type must
                // match the item's data.
                listener.onBindData(position, (data.getData()));
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case COUPON_TYPE:
                holder = new CouponViewHolder(layoutInflater.inflate(R.layout.item_qa_form_coupon, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Shows one CouponsBean, and the titles are not mapped in order: title1 goes to the count
     * text, title2 to the title, title3 to the tips and title4 to the subtitle.
     */
    static class CouponViewHolder extends BaseViewHolder implements OnHolderBindDataListener<QAResultBean.CouponsBean> {

        TextView countText;
        TextView tipsText;
        TextView titleText;
        TextView subtitleText;
        CouponViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.item_qa_coupon_count);
            tipsText = itemView.findViewById(R.id.item_qa_coupon_tips);
            titleText = itemView.findViewById(R.id.item_qa_coupon_title);
            subtitleText = itemView.findViewById(R.id.item_qa_coupon_subtitle);
        }

        @Override
        public void onBindData(int pos, QAResultBean.CouponsBean data) {
            countText.setText(data.getTitle1());
            tipsText.setText(data.getTitle3());
            titleText.setText(data.getTitle2());
            subtitleText.setText(data.getTitle4());
        }
    }
}
