/*
 * Feeds a RecyclerView with CityInfoModel rows of three rendered kinds: brand rows with a name, a
 * cover icon and a state badge, a course block, and a "see all" button row. Each row's model type
 * is returned as its view type, so onCreateViewHolder builds the matching holder and
 * onBindViewHolder can cast by the same type. Brand row taps go to the OnCityItemClickListener,
 * while the two course holders receive the OnHolderItemClickListener on every bind. The list is
 * kept by reference, so its owner changes it and then calls a notify method.
 */
package com.bralalix.newstudios.views.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clicktrack.ClickTracker;
import com.ns.module.common.databinding.ItemDiscovery2CreatorsAllBinding;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDiscovery2CourseBinding;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2CourseViewHolder;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2CreatorAllViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import java.util.List;

class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Same list instance the caller passed in, not copied, so rows the owner adds or clears show
     * up after a notify call.
     */
    private List<CityInfoModel> cityInfoList;

    public CityAdapter(Context context, List<CityInfoModel> cityInfoList) {
        this.cityInfoList = cityInfoList;
        this.context = context;
    }

    private OnCityItemClickListener itemClickListener;
    /**
     * Handed as is to the course holders on each bind; it may still be null when the adapter is
     * built.
     */
    private OnHolderItemClickListener holderClickListener;

    public void setItemClickListener(OnCityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHolderClickListener(OnHolderItemClickListener holderClickListener) {
        this.holderClickListener = holderClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return cityInfoList != null ? cityInfoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the model type, which keeps onCreateViewHolder's switch and
        // onBindViewHolder's casts in step.
        return cityInfoList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityInfoModel item = cityInfoList.get(position);
        int type = item.getType();
        switch (type) {
            case CityInfoModel.TYPE_NORMAL:
                BrandViewHolder holder1 = (BrandViewHolder) holder;
                holder1.nameView.setText(item.getCityName());
                ImageLoader2.loadCover(holder1.iconView.getContext(),item.getIconUrl(), holder1.iconView);
                // A listener is set on every bind and replaces the one left from the item a
                // recycled holder showed before; it reports the holder's current layout position
                // together with the item bound at this position.
                holder1.itemView.setOnClickListener(v -> {
                    ClickTracker.onViewClick(v);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getLayoutPosition(), cityInfoList.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Maps itemState to a badge: NORMAL, SELECTED and DISABLE each pick an icon, and
                // any other value, such as the default -1 from CityInfoModel, gives -1 and hides
                // the badge.
                int itemState = item.getItemState();
                int imageResId;
                if (itemState == CityInfoModel.ItemState.NORMAL) {
                    imageResId = R.mipmap.item_brand_add_normal;
                }else if (itemState == CityInfoModel.ItemState.SELECTED) {
                    imageResId = R.mipmap.item_brand_add_selected;
                }else if (itemState == CityInfoModel.ItemState.DISABLE){
                    imageResId = R.mipmap.item_brand_add_disable;
                }else {
                    imageResId = -1;
                }
                // Both branches set visibility, so a recycled holder that showed a badge loses it
                // when the new item has none.
                if (imageResId != -1) {
                    holder1.stateView.setVisibility(View.VISIBLE);
                    holder1.stateIconView.setImageResource(imageResId);
                }else {
                    holder1.stateView.setVisibility(View.GONE);
                }
                break;
            case CityInfoModel.TYPE_COURSE:
                ItemDiscovery2CourseViewHolder courseViewHolder = (ItemDiscovery2CourseViewHolder) holder;
                // The listener is set on each bind because CitySelectView may pass it in after the
                // adapter was created.
                courseViewHolder.setItemClickListener(holderClickListener);
                courseViewHolder.onBindData(position, item.getCourseList());
                break;
            case CityInfoModel.TYPE_ALL_COURSE:
                ItemDiscovery2CreatorAllViewHolder creatorAllViewHolder = (ItemDiscovery2CreatorAllViewHolder) holder;
                creatorAllViewHolder.setItemClickListener(holderClickListener);
                creatorAllViewHolder.onBindData(position,item.getAllCourseButtonTitle());
                break;
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CityInfoModel.TYPE_NORMAL:
                View view0 = LayoutInflater.from(context).inflate(R.layout.item_brand_list_layout, parent, false);
                return new BrandViewHolder(view0);
            case CityInfoModel.TYPE_COURSE:
                return new ItemDiscovery2CourseViewHolder(ItemDiscovery2CourseBinding.inflate(
                        LayoutInflater.from(context), parent, false));
            case CityInfoModel.TYPE_ALL_COURSE:
                return new ItemDiscovery2CreatorAllViewHolder(ItemDiscovery2CreatorsAllBinding.inflate(
                        LayoutInflater.from(context),parent, false));
            default:
                return new BrandViewHolder(null);
        }
    }

    /**
     * Looks up the name, icon, state container and state icon once per holder; onBindViewHolder
     * only fills them.
     */
    private class BrandViewHolder extends BaseViewHolder2 {

        TextView nameView;
        ImageView iconView;
        ImageView stateIconView;
        View stateView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.icon);
            stateView = itemView.findViewById(R.id.state_view);
            stateIconView = itemView.findViewById(R.id.state_icon);
        }
    }

    static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }

}
