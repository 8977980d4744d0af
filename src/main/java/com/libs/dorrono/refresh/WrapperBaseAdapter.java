/*
 * Adapter that puts header views before another adapter's items and footer views after them, and
 * presents the whole as one list. Rows run headers, then wrapped items, then footers. Positions
 * and view types are translated between the two numberings, and header and footer rows get fixed
 * negative view types that encode their index. Binding, recycling, attach and detach calls go on
 * to the wrapped adapter. Observers registered on the wrapper are attached to the wrapped adapter
 * through a shifting observer, so its change notifications arrive at wrapper positions.
 */
package com.libs.dorrono.refresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包裹原始适配器的适配器
 */

public class WrapperBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for extra rows start at these bases and count up by index, so the wrapped
     * adapter's own view types must stay outside both ranges.
     */
    private static final int FOOTER_VIEW_TYPE=-2000;
    private static final int HEADER_VIEW_TYPE=-1000;
    private final RecyclerView.Adapter wrappedAdapter;
    private final List<View> headerViews=new ArrayList<>();
    private final List<View> footerViews=new ArrayList<>();
    /**
     * Maps each observer registered on the wrapper to the shifting observer registered on the
     * wrapped adapter, so unregistering removes that same instance.
     */
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> shiftedObservers=new HashMap<>();

    WrapperBaseAdapter(@NonNull RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter=wrappedAdapter;
    }

    /**
     * Called with a view type: true when it lies from -2000 up to, but not including, -2000 plus
     * the footer count.
     */
    private boolean isFooterPosition(int position){
        return position>=FOOTER_VIEW_TYPE&&position<FOOTER_VIEW_TYPE+footerViews.size() ;
    }
    private boolean isHeaderPosition(int position){
        return position>=HEADER_VIEW_TYPE&&position<HEADER_VIEW_TYPE+headerViews.size() ;
    }
    void addFooterView(@NonNull View view){
        footerViews.add(view);
    }
    void addHeaderView(@NonNull View view){
        headerViews.add(view);
    }
    public View getFooterView(int position){
        // An index at or past the footer count returns null.
        if(position < footerViews.size()){
            return footerViews.get(position);
        }
        return null;
    }
    public int getFooterCount(){
        return footerViews.size();
    }
    @Override
    public int getItemCount() {
        // Example: 1 header, 3 wrapped items and 1 footer give 5 rows.
        return headerViews.size() +wrappedAdapter.getItemCount()+footerViews.size();
    }
    @Override
    public long getItemId(int position) {
        if (position < headerViews.size()) {
            return RecyclerView.NO_ID;
        }
        if (position < headerViews.size()+wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemId(position - headerViews.size());
        }
        // Footer rows get NO_ID minus one, that is -2, which sets them apart from headers, which
        // use NO_ID.
        return RecyclerView.NO_ID-1;
    }
    @Override
    public int getItemViewType(int position) {
        if(position<headerViews.size()){
            return position+HEADER_VIEW_TYPE;
        }else if(position<headerViews.size()+wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position - headerViews.size());
        }else {
            // Continuing the example, position 4 gives 4 - 2000 - 1 - 3 = -2000, the view type of
            // footer 0.
            return position+FOOTER_VIEW_TYPE-headerViews.size()-wrappedAdapter.getItemCount();
        }
    }
    public RecyclerView.Adapter<?> getWrappedAdapter() {
        return wrappedAdapter;
    }
    public View getHeaderView(int position){
        if(position < headerViews.size()){
            return headerViews.get(position);
        }
        return null;
    }
    public int getHeaderCount(){
        return headerViews.size();
    }
    public void setFooterVisible(boolean visible){
        for(View view:footerViews){
            view.setVisibility(visible?View.VISIBLE : View.GONE);
        }

    }
    public void setHeaderVisible(boolean visible){
        for(View view:headerViews){
            view.setVisibility(visible?View.VISIBLE : View.GONE);
        }

    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows are skipped because their views are supplied whole; wrapped
        // positions are shifted down by the header count.
        if (position >= headerViews.size()
                && position < headerViews.size() + wrappedAdapter.getItemCount()){
            wrappedAdapter.onBindViewHolder(viewHolder, position - headerViews.size());
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderPosition(viewType)) {
            // The view type is at or above the base here, so the absolute difference is the list
            // index; -1000 gives header 0.
            int index=Math.abs(viewType-HEADER_VIEW_TYPE);
            final View view = headerViews.get(index);
            // The stored view itself becomes the holder's item view, and nothing is bound to it
            // later.
            return new RecyclerView.ViewHolder(view) {

            };
        } else if (isFooterPosition(viewType)) {
            int index=Math.abs(viewType-FOOTER_VIEW_TYPE);
            final View view = footerViews.get(index);
            return new RecyclerView.ViewHolder(view) {

            };
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        return wrappedAdapter.onFailedToRecycleView(viewHolder);
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        wrappedAdapter.onViewAttachedToWindow(viewHolder);
        // The wrapped adapter still receives every holder first; only header and footer rows are
        // widened after it.
        if (headerViews.contains(viewHolder.itemView) || footerViews.contains(viewHolder.itemView)) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            // In a staggered grid a header or footer spans all columns instead of sitting in one.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        wrappedAdapter.onViewDetachedFromWindow(viewHolder);
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        wrappedAdapter.onViewRecycled(viewHolder);
    }
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            // Observers get the wrapped adapter's notifications shifted by the header count, so
            // they see wrapper positions.
            RecyclerView.AdapterDataObserver shifted=new HeaderShiftObserver(observer);
            shiftedObservers.put(observer, shifted);
            wrappedAdapter.registerAdapterDataObserver(shifted);
        }
    }
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        wrappedAdapter.setHasStableIds(hasStableIds);
    }
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            wrappedAdapter.unregisterAdapterDataObserver(shiftedObservers.remove(observer));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        if (position >= headerViews.size()
                && position < headerViews.size() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(viewHolder, position - headerViews.size(), payloads);
        }
    }

    private class HeaderShiftObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.AdapterDataObserver observer;

        HeaderShiftObserver(RecyclerView.AdapterDataObserver observer) {
            this.observer=observer;
        }
        @Override
        public void onChanged() {
            // A full data-set change carries no positions, so it is passed on unchanged.
            observer.onChanged();
        }
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The header count is read at each notification, so it reflects the headers present at
            // that moment.
            observer.onItemRangeChanged(positionStart+headerViews.size(), itemCount);
        }
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onItemRangeChanged(positionStart+headerViews.size(), itemCount, payload);
        }
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Example: with 2 headers, an insert at wrapped position 0 reaches the observer as an
            // insert at 2.
            observer.onItemRangeInserted(positionStart+headerViews.size(), itemCount);
        }
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onItemRangeRemoved(positionStart+headerViews.size(), itemCount);
        }
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of a move are shifted, but the count is not.
            observer.onItemRangeMoved(fromPosition+headerViews.size(), toPosition+headerViews.size(), itemCount);
        }
        @Override
        public void onStateRestorationPolicyChanged() {
            observer.onStateRestorationPolicyChanged();
        }
    }
}
