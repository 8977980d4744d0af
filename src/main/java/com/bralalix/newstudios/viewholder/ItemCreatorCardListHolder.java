/*
 * Shows a horizontal row of creator cards. Each bind builds a fresh adapter from the result's
 * resources and shares the holder's click listener with it. It then requests follow status for all
 * listed creators at once and, on success, writes each status into the creator beans and refreshes
 * the row.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorCardListResult;
import com.ns.module.common.bean.CreatorCardResourceDataBean;
import com.bralalix.newstudios.bean.MultiUserStausBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.FollowRequests;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.SimpleResolver;

public class ItemCreatorCardListHolder extends BaseCardViewHolder implements OnHolderBindDataListener<CreatorCardListResult> {

    private static class CreatorCardListAdapter extends BaseListRecyclerAdapter {

    }

    RecyclerView recyclerView;

    public ItemCreatorCardListHolder(View itemView) {
        super(itemView);
        // The layout manager is set once here; binds only replace the adapter.
        recyclerView = (RecyclerView) itemView.findViewById(R.id.item_creator_card_list_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each resource becomes one adapter item of view type 107 whose bean gets the list's from
     * value, preserving list order.
     */
    private List<AdapterData<?>> buildCardItems(CreatorCardListResult model) {
        List<CreatorCardResourceDataBean> resourceList = model.getList();

        List<AdapterData<?>> ret = new ArrayList<>();

        for (CreatorCardResourceDataBean v : resourceList) {
            CreatorCardBean creatorCardBean = v.getResource();
            creatorCardBean.setFrom(model.getFrom());
            ret.add(new AdapterData<>(107, creatorCardBean));
        }

        return ret;
    }

    @Override
    public void onBindData(int position, CreatorCardListResult model) {
        ArrayList<AdapterData<?>> cards = new ArrayList<>(buildCardItems(model));
        CreatorCardListAdapter cardListAdapter = new CreatorCardListAdapter();
        cardListAdapter.setData(cards);
        // Passing the holder's listener lets clicks inside the nested cards reach the same handler
        // as the outer list.
        cardListAdapter.setOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(cardListAdapter);

        // fetch follow state
        StringBuilder sb = new StringBuilder();
        List<CreatorCardResourceDataBean> creatorList = model.getList();
        // Builds a comma-separated id list with no trailing comma; ids 5, 9 and 12 give "5,9,12".
        for (int i = 0; i < creatorList.size(); i++) {
            CreatorCardResourceDataBean creatorCard = creatorList.get(i);
            sb.append(creatorCard.getResource().getId());
            if (i != creatorList.size() - 1) {
                sb.append(",");
            }
        }
        FollowRequests.fetchMultiUserFollowStatus(sb.toString())
            .then(new SimpleResolver<MagicApiResponse<MultiUserStausBean>, Void>() {
                @Override
                public Void resolve(MagicApiResponse<MultiUserStausBean> t) {
                    // A failed response leaves every status and the adapter untouched.
                    if (t.isSuccess) {
                        if (recyclerView == null) return null;

                        List<com.bralalix.newstudios.bean.UserStatusBean> followList = t.data.getList();
                        // For each creator a missing user_status is created first, then the
                        // response list is scanned for the matching user id. Creators absent from
                        // the response keep their existing status, or an empty new one.
                        for (CreatorCardResourceDataBean creatorCard : creatorList) {
                            CreatorCardBean creator = creatorCard.getResource();
                            UserStatusBean followBean = creator.getUser_status();
                            if (followBean == null) {
                                followBean = new UserStatusBean();
                                creator.setUser_status(followBean);
                            }
                            for (com.bralalix.newstudios.bean.UserStatusBean followBean2 : followList) {
                                if (creator.getId() == followBean2.getUser_id()) {
                                    followBean.setFollow_status(followBean2.getFollow_status());
                                    break;
                                }
                            }
                        }

                        // Refreshes the adapter created in this bind so its cards rebind with the
                        // updated follow states.
                        cardListAdapter.notifyDataSetChanged();
                    }

                    return null;
                }
            });
    }
}
