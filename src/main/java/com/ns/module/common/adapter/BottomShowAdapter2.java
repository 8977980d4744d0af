/*
 * Builds rows the same way as BottomShowAdapter, with two row types and other layouts. The entry's
 * type picks a layout and holder, binding passes non-null data to the holder, and a click hands
 * the last bound item to the listener the holder was built with. Selection is shown by showing or
 * hiding a marker view. Its listener interface is a separate type from the one in
 * BottomShowAdapter.
 */
package com.ns.module.common.adapter;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clickaspect.ViewClickTracker;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BottomShowAdapter2 extends AbstractRecyclerAdapter<AdapterData<?>> {
    /**
     * Only 3 and 4 produce holders here; there is no subtext row type.
     */
    public static final int NORMAL_ITEM = 3;
    public static final int LINES_ITEM = 4;

    public static final int BASE_TYPE = 1;

    private OnBottomShowItemClickListener clickListener;

    /**
     * Must be called before holders are created; each holder keeps the listener it was built with.
     */
    public void setOnItemClickListener(OnBottomShowItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> wrappedData = items.get(position);
        // Left unbound when the holder lacks the bind interface or the data is null; the unchecked
        // cast expects BottomShowItem data.
        if (holder instanceof OnHolderBindDataListener) {
            //noinspection unchecked
            OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            Object data = wrappedData.getData();
            if (data != null) {
                listener.onBindData(position, data);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case BASE_TYPE:
                holder = null;
                break;

			case LINES_ITEM: {
				// Inflates with the inflater saved on attach, so this runs only while attached to
				// a RecyclerView.
				View view = layoutInflater.inflate(ResourceIds.Layout.item_bottom_show_lines2, parent, false);
				holder = new LinesHolder(view, clickListener);
				break;
			}

            case NORMAL_ITEM: {
                View view = layoutInflater.inflate(ResourceIds.Layout.item_bottom_show_normal2, parent, false);
                holder = new NormalHolder(view, clickListener);
            }
            break;

            default:
                holder = null;
        }

        // BASE_TYPE and unknown types both leave holder null and end in this exception.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }

        return holder;
    }

    private static class NormalHolder extends BaseViewHolder
            implements OnHolderBindDataListener<BottomShowItem<?>> {
        TextView titleView;
        ImageView selectedView;
        private BottomShowItem<?> item;

        NormalHolder(View itemView, OnBottomShowItemClickListener clickListener) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_title);
			selectedView = itemView.findViewById(ResourceIds.Id.selected);
            // Reads item at click time, so the listener gets the most recently bound item.
            itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_layout).setOnClickListener(v -> {
                ViewClickTracker.onClick(v);
                clickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, BottomShowItem<?> data) {
            item = data;

			titleView.setText(data.getText());
			titleView.setSelected(data.isSelected());
			// The marker is visible only for a selected item and removed from the layout
			// otherwise.
			selectedView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    private static class LinesHolder extends BaseViewHolder
            implements OnHolderBindDataListener<BottomShowItem<?>> {
        TextView titleView;
        TextView subtitleView;
        ImageView selectTagView;
        private BottomShowItem<?> item;

        LinesHolder(View itemView, OnBottomShowItemClickListener clickListener) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_title);
            subtitleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_subtitle);
            selectTagView = itemView.findViewById(ResourceIds.Id.item_bottom_show_select_tag);
            itemView.findViewById(ResourceIds.Id.item_bottom_show_lines_layout).setOnClickListener(v -> {
                ViewClickTracker.onClick(v);
                clickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, BottomShowItem<?> data) {
			this.item = data;

			// The enabled flag goes on the row and both texts; the selected flag goes on both
			// texts.
			itemView.setEnabled(data.isEnabled());

            titleView.setText(data.getText());

            titleView.setSelected(data.isSelected());
            titleView.setEnabled(data.isEnabled());

            subtitleView.setText(data.getSubtext());

            subtitleView.setSelected(data.isSelected());
            subtitleView.setEnabled(data.isEnabled());

            // Unlike LinesHolder in the first adapter, the tag is hidden rather than deselected
            // when the item is not selected.
            selectTagView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnBottomShowItemClickListener {
        void onItemClick(BottomShowItem<?> item);
    }
}
