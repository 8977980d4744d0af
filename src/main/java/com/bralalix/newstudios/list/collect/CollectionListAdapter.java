/*
 * Adapter for the collection list that adds one extra row kind on top of the base list adapter.
 * Rows with INVALID_LIST_TYPE get a holder that only reacts to long presses; every other view type
 * is built by the base adapter. The long-press listener is handed to each invalid-row holder when
 * it is created.
 */
package com.bralalix.newstudios.list.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

public class CollectionListAdapter extends BaseListRecyclerAdapter {

    /**
     * View type for collected entries that are not normal; the activity assigns it in
     * convertToAdapterItems.
     */
    public static final int INVALID_LIST_TYPE = 201;

    private OnInvalidVideoItemLongClickListener invalidVideoItemLongClickListener;

    /**
     * Must be set before rows are created, since each holder keeps the listener it was given at
     * creation.
     */
    public void setInvalidVideoItemLongClickListener(OnInvalidVideoItemLongClickListener listener) {
        invalidVideoItemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == INVALID_LIST_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_invalid_video_list_layout, parent, false);
            InvalidVideoViewHolder viewHolder = new InvalidVideoViewHolder(
                    view, invalidVideoItemLongClickListener);
            return viewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private static class InvalidVideoViewHolder extends BaseViewHolder {

        private InvalidVideoViewHolder(View itemView, OnInvalidVideoItemLongClickListener listener) {
            super(itemView);
            // Consumes the long press only when a listener exists, reporting the row's current
            // layout position; with no listener it returns false so the event passes on.
            itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onInvalidVideoItemLongClick(getLayoutPosition());
                    return true;
                }
                return false;
            });
        }

    }

    public interface OnInvalidVideoItemLongClickListener {

        /**
         * 收藏的视频无效的item被长时按下
         * @param position 索引位置
         */
        void onInvalidVideoItemLongClick(int position);

    }

}
