/*
 * RecyclerView adapter for the tag screen's items, whose view type is each AdapterData's type.
 * TITLE_TYPE items get a QATitleViewHolder and TAG_TYPE items get a UserTagViewHolder, and any
 * other type throws. Binding passes the item's data, when it is not null, to holders that
 * implement OnHolderBindDataListener. Tag holders report clicks by layout position to the listener
 * that was set before they were created.
 */
package com.bralalix.newstudios.usertag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.UserTagBean;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.QATitleViewHolder;
import clickaspect.ViewClickTracker;

public class UserTagAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * Shared with the activity and the decoration to tell the title apart from tags.
     */
    static final int TITLE_TYPE = 1;

    static final int TAG_TYPE = 2;

    private OnUserTagItemClickListener itemClickListener;

    /**
     * Each holder captures the listener when it is created, so set it before the adapter is
     * attached; a later change does not reach existing holders.
     */
    void setItemClickListener(OnUserTagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> adapterData = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            // The cast is unchecked. If a holder is given data of another type, onBindData throws
            // ClassCastException.
            OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            // Items with null data are not bound, so the holder keeps whatever it showed before.
            if (adapterData.getData() != null) {
                listener.onBindData(position, adapterData.getData());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_TYPE: {
                View view = layoutInflater.inflate(R.layout.item_user_tag_title, parent, false);
                return new QATitleViewHolder(view);
            }
            case TAG_TYPE: {
                View view = layoutInflater.inflate(R.layout.item_user_tag, parent, false);
                return new UserTagViewHolder(view, itemClickListener);
            }
            default:
                // Types other than TITLE_TYPE and TAG_TYPE are rejected.
                throw new IllegalArgumentException("invalid type");
        }
    }

    static class UserTagViewHolder extends BaseViewHolder implements OnHolderBindDataListener<UserTagBean> {

        ImageView coverView;

        TextView nameView;

        View selectedMaskView;

        View selectedIconView;

        UserTagViewHolder(View itemView, OnUserTagItemClickListener listener) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.item_user_tag_cover);
            nameView = (TextView) itemView.findViewById(R.id.item_user_tag_name);
            selectedMaskView = itemView.findViewById(R.id.item_user_tag_selected_mask);
            selectedIconView = itemView.findViewById(R.id.item_user_tag_selected_icon);
            // Three tags fit across the screen after 144 dp is removed; integer division drops any
            // remainder. For example, a 1080 px screen at 3x density gives (1080 − 432) / 3 = 216
            // px per tag.
            int fixWidth = (DensityUtil2.getScreenWidth(itemView.getContext()) -
                    DensityUtil2.dp2px(itemView.getContext(), 144.0F)) / 3;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = fixWidth;
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(view -> {
                ViewClickTracker.trackClick(view);
                if (listener != null) {
                    // The layout position is what the activity uses as an index into its items
                    // list.
                    listener.onUserTagItemClick(getLayoutPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public void onBindData(int position, UserTagBean userTagBean) {
            ImageLoader2.loadCover(itemView.getContext(), userTagBean.getIcon(), coverView);
            nameView.setText(userTagBean.getName());
            // The mask and the icon are always shown or hidden together.
            if (userTagBean.isSelected()) {
                selectedMaskView.setVisibility(View.VISIBLE);
                selectedIconView.setVisibility(View.VISIBLE);
            } else {
                selectedMaskView.setVisibility(View.GONE);
                selectedIconView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnUserTagItemClickListener {

        void onUserTagItemClick(int position);
    }
}
