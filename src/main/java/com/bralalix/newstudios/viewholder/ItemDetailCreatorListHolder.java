/*
 * Shows a detail page's list of AuthorBeans as a horizontal RecyclerView, creating a new adapter
 * on each bind. buildItems gives each author one adapter item in order, choosing the view type
 * from the team status and marking the last entry. While attached, the holder watches the creator
 * status stream. When a follow state changes, it updates the matching author's status and
 * refreshes that one item.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.status.StatusBus;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.views.ForbidRecyclerView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailCreatorListHolder extends BaseCardViewHolder implements OnHolderBindDataListener<List<AuthorBean>> {
    ForbidRecyclerView recyclerView;
    private CreatorAdapter adapter;
    /**
     * Kept as a single instance so removeObserver gets the same object that observeForever
     * registered.
     */
    private final Observer<UserStatusBean> statusObserver = this::changeStatusForCreator;
    List<AuthorBean> authorBeans;

    public ItemDetailCreatorListHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.item_creator_card_list_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is turned off and a direction lock is added. Change animations were
        // disabled just above, so notifyItemChanged after a follow update redraws the card without
        // a change animation.
        recyclerView.setNestedEnable(false);
        RecyclerViewDirectionLock.addDirectionLock(recyclerView);
    }

    /**
     * Items match the input list one to one and in order, so list index equals adapter position,
     * which changeStatusForCreator relies on. It also writes the last flag onto each bean.
     */
    private List<AdapterData<?>> buildItems(List<AuthorBean> datas) {
        List<AdapterData<?>> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            AuthorBean data = datas.get(i);
            data.setLast(i == datas.size() - 1);
            int teamStatus = data.getTeamStatus();
            // invited (5) and declined (6) team members use the invite card layout
            if (teamStatus == 5 || teamStatus == 6) {
                // Statuses 5 and 6 get view type 134, and all others get 168.
                items.add(new AdapterData<>(134, data));
            } else {
                items.add(new AdapterData<>(168, data));
            }
        }
        return items;
    }

    /**
     * The observer is removed on recycle and registered again with observeForever on each attach.
     */
    @Override
    public void onViewRecycled2() {
        super.onViewRecycled2();
        StatusBus.getCreatorLiveData().removeObserver(statusObserver);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        StatusBus.getCreatorLiveData().observeForever(statusObserver);
    }

    /**
     * Scans authors in order and skips entries missing the bean, its user info or its status. On
     * the first creator whose follow state StatusBus reports as changed, it copies in the new
     * follow status, refreshes that position and stops, so one event updates at most one card. It
     * uses authorBeans and adapter from onBindData.
     */
    public void changeStatusForCreator(UserStatusBean bean) {
        for (int i = 0; i < authorBeans.size(); i++) {
            AuthorBean authorBean = authorBeans.get(i);
            if (authorBean == null || authorBean.getUserinfo() == null) {
                continue;
            }
            CreatorCardBean creatorBean = authorBean.getUserinfo();
            if (creatorBean == null) {
                continue;
            }
            UserStatusBean user_status = creatorBean.getUser_status();
            if (user_status == null) {
                continue;
            }
            if (StatusBus.isFollowChanged(creatorBean.getId(), user_status.getFollow_status(), bean)) {
                user_status.setFollow_status(bean.getFollow_status());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindData(int position, List<AuthorBean> item) {
        // The list reference is kept for the status observer. Each bind builds a fresh adapter
        // that takes the holder's current itemClickListener.
        authorBeans = item;
        List<AdapterData<?>> items = buildItems(item);
        items = new ArrayList<>(items);


        adapter = new CreatorAdapter();
        adapter.setData(items);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds nothing to BaseListRecyclerAdapter.
     */
    private static class CreatorAdapter extends BaseListRecyclerAdapter {

    }
}
