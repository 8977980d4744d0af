/*
 * Follow-list adapter that extends the base list adapter with several extra rows: a
 * recommended-creators title, an empty-dynamics notice, a recommended-creators bottom row that
 * gets the follow click listener, and two title rows keyed by the raw types 117 and 118. Click
 * listeners are stored through setters and handed to holders only when those holders are created.
 * They must therefore be set before those rows are first laid out. Any unmatched view type is
 * built by BaseListRecyclerAdapter.
 */
package com.bralalix.newstudios.main.home.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.ns.module.common.databinding.ItemCreatorsTopTitleBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.main.home.viewholder.ItemCreatorTitleViewHolder;
import com.bralalix.newstudios.viewholder.ItemFollowCreatorBottomHolder;
import com.bralalix.newstudios.viewholder.ItemTitleViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 关注列表适配器
 */
class FollowListAdapter extends BaseListRecyclerAdapter {

    public static final int RECOMMEND_CREATORS_TITLE_TYPE = 301;
    public static final int EMPTY_DYNAMICS_TYPE = 302;
    public static final int RECOMMEND_CREATORS_BOTTOM_TYPE = 303;

    private ItemFollowCreatorBottomHolder.OnFollowClickListener followClickListener;
    private ItemCreatorTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener;


    public void setFollowClickListener(ItemFollowCreatorBottomHolder.OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public void setTitleMoreClickListener(ItemCreatorTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener) {
        this.titleMoreClickListener = titleMoreClickListener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == RECOMMEND_CREATORS_TITLE_TYPE) {
            itemView = layoutInflater.inflate(R.layout.item_follow_creators_title, parent, false);
            return new ItemPlaceHolder(itemView);
        }
        // Type 118 builds its row through view binding and a creator title holder that gets the
        // stored more-click listener; a null listener is passed on as it stands.
        if (viewType == 118) {
            // Uses LayoutInflater.from(context) instead of the shared layoutInflater field; both
            // inflate with attachToParent false so that RecyclerView adds the view itself.
            ItemCreatorsTopTitleBinding binding = ItemCreatorsTopTitleBinding.inflate(LayoutInflater.from(context),parent,false);
            ItemCreatorTitleViewHolder holder = new ItemCreatorTitleViewHolder(binding);
            holder.setMoreClickListener(titleMoreClickListener);
            return holder;
        }
        if (viewType == EMPTY_DYNAMICS_TYPE) {
            itemView = layoutInflater.inflate(R.layout.item_follow_empty_dynamics, parent, false);
            return new ItemPlaceHolder(itemView);
        }
        if (viewType == RECOMMEND_CREATORS_BOTTOM_TYPE) {
            itemView = layoutInflater.inflate(R.layout.item_follow_creators_bottom, parent, false);
            return new ItemFollowCreatorBottomHolder(itemView, followClickListener);
        }
        //关注作品标题
        if (viewType == 117) {
            itemView = layoutInflater.inflate(R.layout.item_main_title, parent, false);
            return new ItemTitleViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
