/*
 * Shows a list of selectable items, each wrapped in AdapterData whose type picks one of three row
 * layouts. onCreateViewHolder inflates the layout for that type and builds a holder, handing it
 * the current click listener. onBindViewHolder passes the wrapped value to the holder, which
 * stores it and fills its views. A click on a row passes the holder's last bound item to the
 * listener, between two click-tracking calls.
 */
package com.ns.module.common.adapter;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import android.text.TextUtils;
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

public class BottomShowAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {
    /**
     * View type values read from AdapterData.getType(); each of these three maps to its own layout
     * and holder class.
     */
    public static final int NORMAL_ITEM = 3;
    public static final int LINES_ITEM = 4;
    public static final int NORMAL_ITEM_WITH_SUBTEXT = 5;

    /**
     * No case builds a holder for this type, so a row of this type makes onCreateViewHolder throw.
     */
    public static final int BASE_TYPE = 1;

    private OnBottomShowItemClickListener clickListener;

    /**
     * Holders capture the listener when they are created, so a listener set later does not reach
     * holders that already exist.
     */
    public void setOnItemClickListener(OnBottomShowItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so items is non-null here.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> wrappedData = items.get(position);
        // Holders without the bind interface, and entries with null data, are left unbound; the
        // unchecked cast assumes each entry's data is the BottomShowItem its holder expects.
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
				// layoutInflater is set in onAttachedToRecyclerView, which RecyclerView calls
				// before it asks for holders.
				View view = layoutInflater.inflate(ResourceIds.Layout.item_bottom_show_lines, parent, false);
				holder = new LinesHolder(view, clickListener);
				break;
			}

            case NORMAL_ITEM: {
                View view = layoutInflater.inflate(ResourceIds.Layout.item_bottom_show_normal, parent, false);
                holder = new NormalHolder(view, clickListener);
            }
            break;

            case NORMAL_ITEM_WITH_SUBTEXT: {
                View view = layoutInflater.inflate(ResourceIds.Layout.item_bottom_show_normal_with_subtext, parent, false);
                holder = new SubtextHolder(view, clickListener);
            }
            break;

            default:
                holder = null;
        }

        // BASE_TYPE and any unknown type end here with an IllegalArgumentException, so every type
        // used in items must be 3, 4 or 5.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }

        return holder;
    }

	/**
	 * Single-line row: a title plus two optional icons, each shown or hidden per item.
	 */
	private static class NormalHolder extends BaseViewHolder
			implements OnHolderBindDataListener<BottomShowItem<?>> {
        TextView titleView;
        ImageView topEndIconView;
        View endIconView;
        private BottomShowItem<?> item;

        NormalHolder(View itemView, OnBottomShowItemClickListener clickListener) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_title);
            topEndIconView = itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_top_end_icon);
            endIconView = itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_end_icon);
			// The lambda reads the item field at click time, so it reports whatever was bound
			// last.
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

            topEndIconView.setVisibility(data.isNeedShowTopEndIcon() ? View.VISIBLE : View.GONE);
			endIconView.setVisibility(data.isNeedShowEndIcon() ? View.VISIBLE : View.GONE);
            // Checks the visibility set just above, so the icon resource is applied only when the
            // item asks for the top end icon.
            if (topEndIconView.getVisibility() == View.VISIBLE) {
                topEndIconView.setImageResource(data.getTopEndIcon());
            }
            // The enabled state goes on the title view only.
            titleView.setEnabled(data.isEnabled());
            titleView.setSelected(data.isSelected());
        }
    }

	/**
	 * Row with a title and a subtitle that is removed from the layout when the item has no
	 * subtext.
	 */
	private static class SubtextHolder extends BaseViewHolder
			implements OnHolderBindDataListener<BottomShowItem<?>> {
		TextView titleView;
		TextView subtitleView;
		private BottomShowItem<?> item;

		SubtextHolder(View itemView, OnBottomShowItemClickListener clickListener) {
			super(itemView);
			titleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_normal_title);
			subtitleView = itemView.findViewById(ResourceIds.Id.item_bottom_show_subtitle);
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
			String subText = data.getSubtext();
			subtitleView.setText(subText);
			// A null or empty subtext hides the subtitle.
			subtitleView.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
		}
	}

    /**
     * Two-line row: title, subtitle and a select tag whose selected state follows the item.
     */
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

			// The enabled flag goes on the whole row and both text views, and the selected flag on
			// both texts and the tag, so each view carries the item's state.
			itemView.setEnabled(data.isEnabled());

            titleView.setText(data.getText());

            titleView.setSelected(data.isSelected());
            titleView.setEnabled(data.isEnabled());

            subtitleView.setText(data.getSubtext());

            subtitleView.setSelected(data.isSelected());
            subtitleView.setEnabled(data.isEnabled());

            selectTagView.setSelected(data.isSelected());
        }
    }

    /**
     * Receives the BottomShowItem last bound to the clicked row.
     */
    public interface OnBottomShowItemClickListener {
        void onItemClick(BottomShowItem<?> item);
    }
}
