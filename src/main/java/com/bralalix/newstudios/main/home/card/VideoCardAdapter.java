/*
 * Adds four card row layouts on top of the shared list adapter. onCreateViewHolder picks a holder
 * by view type: 119 gives a plain title row, and 120 gives a creator title row wired to the
 * title-more listener. Types 122 and 123 give image and video ad cards wired to both the ad-card
 * listener and the inherited item click listener, and every other type is built by the base
 * adapter. Listeners are copied into holders only when those holders are created, so a setter
 * called later does not reach holders that already exist.
 */
package com.bralalix.newstudios.main.home.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.databinding.ItemAdCardImageLayoutBinding;
import com.bralalix.newstudios.databinding.ItemAdCardVideoLayoutBinding;
import com.ns.module.common.databinding.ItemCreatorsTopTitleBinding;
import com.bralalix.newstudios.main.home.viewholder.ItemAdCardImageHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemAdCardVideoHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemCreatorTitleViewHolder;
import com.bralalix.newstudios.viewholder.ItemTitleViewHolder;
import com.bralalix.newstudios.viewholder.OnAdCardItemClickListener;

import org.jetbrains.annotations.NotNull;

public class VideoCardAdapter extends BaseListRecyclerAdapter {
    /**
     * Handed to each ad card holder at creation; null if setAdCardItemClickListener has not been
     * called by then.
     */
    private OnAdCardItemClickListener adCardItemClickListener;
    /**
     * Only creator title rows (type 120) receive this listener.
     */
    private ItemCreatorTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener;

    public void setAdCardItemClickListener(OnAdCardItemClickListener adCardItemClickListener) {
        this.adCardItemClickListener = adCardItemClickListener;
    }

    public void setTitleMoreClickListener(ItemCreatorTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener) {
        this.titleMoreClickListener = titleMoreClickListener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 119) {
            // Inflates the layout resource through the base adapter's layoutInflater field, while
            // the binding-based branches below inflate from context.
            ItemTitleViewHolder titleViewHolder = new ItemTitleViewHolder(
                    layoutInflater.inflate(R.layout.item_main_title, parent, false));
            return titleViewHolder;
        } else if (viewType == 120) {
            ItemCreatorTitleViewHolder itemCreatorTitleViewHolder = new ItemCreatorTitleViewHolder(
                    ItemCreatorsTopTitleBinding.inflate(LayoutInflater.from(context), parent, false));
            itemCreatorTitleViewHolder.setMoreClickListener(titleMoreClickListener);
            return itemCreatorTitleViewHolder;
        } else if (viewType == 122) {
            // The view type is passed to the holder constructor along with the binding, so the
            // image and video holders receive it too.
            ItemAdCardImageHolder holder = new ItemAdCardImageHolder(
                    ItemAdCardImageLayoutBinding.inflate(
                            LayoutInflater.from(context), parent, false), viewType);
            holder.setClickListener(this.adCardItemClickListener);
            // itemClickListener is a field of the base adapter, so each ad card gets both the
            // card-specific listener and the generic item listener.
            holder.setItemClickListener(itemClickListener);
            return holder;
        } else if (viewType == 123) {
            ItemAdCardVideoHolder holder = new ItemAdCardVideoHolder(
                    ItemAdCardVideoLayoutBinding.inflate(
                            LayoutInflater.from(context), parent, false), viewType);
            holder.setClickListener(this.adCardItemClickListener);
            holder.setItemClickListener(itemClickListener);
            return holder;
        }
        // Types not matched above fall through to the base adapter, including 107, 118, 121, 124
        // and 125, which CardViewDecoration spaces.
        return super.onCreateViewHolder(parent, viewType);
    }
}
