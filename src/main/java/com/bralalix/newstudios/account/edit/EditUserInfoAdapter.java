/*
 * Drives the list on the edit-user-info screen as a RecyclerView adapter in which each row carries
 * its own view type. getItemViewType reads the type stored in each AdapterData, and
 * onCreateViewHolder maps that type to a layout and holder class. onBindViewHolder then hands the
 * row's data to any holder that implements OnHolderBindDataListener. Property and avatar holders
 * forward taps to the shared EditUserInfoItemClickListener with their layout position. The
 * listener is captured when a holder is created, so setClickListener must run before the first
 * rows are laid out.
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
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.PersonalProperty;
import com.ns.module.common.image.ImageLoader2;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

class EditUserInfoAdapter extends AbstractRecyclerAdapter<AdapterData<?>>{

    /**
     * View type codes stored in each AdapterData. Every code here has a matching case in
     * onCreateViewHolder, so a new code needs a new case there too.
     */
    static final int TITLE_TYPE = 1;
    static final int AVATAR_PROPERTY_TYPE = 2;
    static final int PROPERTY_TYPE = 3;
    static final int DIVIDER_TYPE = 4;
    static final int LAST_DIVIDER_TYPE = 5;

    private EditUserInfoItemClickListener clickListener;

    /**
     * Only holders created after this call see the new listener, because each holder captures the
     * value passed to its constructor.
     */
    void setClickListener(EditUserInfoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * The raw AdapterData and the unchecked cast let one method serve every holder type. The data
     * class must match the holder's generic type, e.g. a String for TITLE_TYPE and a
     * PersonalProperty for PROPERTY_TYPE, or the holder's onBindData fails with a
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData item = items.get(position);
        if(holder instanceof OnHolderBindDataListener){
            OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            // Rows with null data are skipped, leaving the holder's views as they were inflated or
            // last bound.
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
        // Example: a row with view type 4 inflates the divider layout into an ItemPlaceHolder. Any
        // code outside 1 to 5 leaves holder null and reaches the exception below.
        switch (viewType){
            case TITLE_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_user_info_title, parent, false);
                holder = new TitleViewHolder(itemView);
                break;
            case PROPERTY_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_user_info_property, parent, false);
                holder = new PropertyViewHolder(itemView, clickListener);
                break;
            case DIVIDER_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_user_info_divider, parent, false);
                holder = new ItemPlaceHolder(itemView);
                break;
            case LAST_DIVIDER_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_user_info_last_divider, parent, false);
                holder = new ItemPlaceHolder(itemView);
                break;
            case AVATAR_PROPERTY_TYPE:
                itemView = inflater.inflate(R.layout.item_edit_user_info_avatar_property, parent, false);
                holder = new AvatarPropertyViewHolder(itemView, clickListener);
                break;
        }

        if(holder != null){
            return holder;
        }

        // An unknown view type ends here with IllegalArgumentException instead of returning null
        // from a method declared @NonNull.
        throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
    }

    /**
     * Row showing a section title; its bound data is the String displayed.
     */
    static class TitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<String>{

        @BindView(R.id.item_edit_user_info_title_tv)
        TextView titleView;

        TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindData(int position, String data) {
            titleView.setText(data);
        }
    }

    interface EditUserInfoItemClickListener{
        void onItemClick(int position);
    }

    static class PropertyViewHolder extends BaseViewHolder implements OnHolderBindDataListener<PersonalProperty>{

        @BindView(R.id.item_edit_user_info_property_key)
        TextView keyView;
        @BindView(R.id.item_edit_user_info_property_value)
        TextView valueView;

        PropertyViewHolder(View view, EditUserInfoItemClickListener clickListener) {
            super(view);
            // The lambda closes over the listener given at construction, so this holder keeps
            // reporting to that listener even if the adapter's field changes later.
            view.setOnClickListener(v -> onItemClicked(clickListener, v));
        }

        @SensorsDataInstrumented
        private void onItemClicked(EditUserInfoItemClickListener clickListener, View view) {
            if(clickListener != null){
                clickListener.onItemClick(getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void onBindData(int position, PersonalProperty data) {
            keyView.setText(data.getKey());
            valueView.setText(data.getValue());
        }
    }

    /**
     * Row showing the avatar image; it reuses PersonalProperty but reads only its value.
     */
    static class AvatarPropertyViewHolder extends BaseViewHolder implements OnHolderBindDataListener<PersonalProperty>{

        @BindView(R.id.item_edit_user_info_avatar)
        CircleImageView avatarView;

        AvatarPropertyViewHolder(View view, EditUserInfoItemClickListener clickListener) {
            super(view);
            view.setOnClickListener(v -> onItemClicked(clickListener, v));
        }

        @SensorsDataInstrumented
        private void onItemClicked(EditUserInfoItemClickListener clickListener, View view) {
            if(clickListener != null){
                clickListener.onItemClick(getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void onBindData(int position, PersonalProperty data) {
            // The property's value and the item view's context are passed to
            // ImageLoader2.loadAvatar to fill the circular image.
            ImageLoader2.loadAvatar(itemView.getContext(), data.getValue(), avatarView);
        }
    }

}
