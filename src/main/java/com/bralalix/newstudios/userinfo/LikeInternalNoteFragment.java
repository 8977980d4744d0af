/*
 * Shows the notes a user liked in a two-column staggered grid through LikedNoteGridAdapter,
 * loading them from the approved-notes endpoint for userId. Each note is flagged to show its eye
 * indicator and labelled with its source, and its view type is chosen per note by the adapter.
 * Taps on a card, its creator or its comment entry open the note detail or the creator's page.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.UserInfoLikeNoteResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.utils.StatisticsManager;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.like.LikedNoteGridAdapter;
import com.bralalix.newstudios.util.AppRouter;

import app.route.ActionRouter;

import java.util.ArrayList;
import java.util.List;

public class LikeInternalNoteFragment extends BaseUserInfoFragment<UserInfoLikeNoteResult, NoteDetailBean> {
    @Override
    protected String getSourceName() {
        return "喜欢-手记";
    }

    @Override
    protected List<AdapterData<?>> createItems(List<NoteDetailBean> data, boolean isLoadMore) {
        List<AdapterData<?>> list = new ArrayList<>();
        if (data != null) {
            for (NoteDetailBean item : data) {
                // The eye flag and source label are stored on the bean itself, so the adapter
                // reads them from the item.
                item.setShowEye(true);
                item.setCardFrom(StatisticsManager.pageTitle(isMine, getSourceName()));//设置来源
                // The view type is chosen per note by LikedNoteGridAdapter.getNoteType.
                list.add(new AdapterData<>(LikedNoteGridAdapter.getNoteType(item), item));
            }
        }
        return list;
    }

    @Override
    protected boolean canAutoPlay() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the list layout with two vertical staggered columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Removing index 0 until the count reaches 0 clears every existing decoration, so no
        // earlier spacing is applied to the grid.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // Adds 2.5 dp of horizontal padding on both sides and keeps the top and bottom padding
        // unchanged.
        int padding = com.dorrono.libs.basiclib.ScreenUtils.dpToPx(requireContext(), 2.5f);
        recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        recyclerView.setBackgroundResource(R.color.profile_content_list_background);
        setActionText("还没有喜欢的手记");
        videoAdapter.setLikeInternalNoteListener(new UserInfoVideoAdapter.OnLikeInternalNoteListener() {
            @Override
            public void onLikeInternalNoteLike() {
            }

            @Override
            public void onLikeInternalCreatorDetail(CreatorCardBean creatorCardBean) {
                if (creatorCardBean != null && getActivity() != null) {
                    // Opens the creator's page by id and author type; ignored when the creator is
                    // null or the fragment has no activity.
                    AppRouter.openUserListByAuth(getActivity(), creatorCardBean.getId(), creatorCardBean.getAuthor_type(), null);
                }
            }

            @Override
            public void onLikeInternalDetail(NoteDetailBean bean) {
                if (bean != null && bean.getId() != null) {
                    // Opens the note detail with false as the third argument; the comment handler
                    // below makes the same call with true. Both require a non-null id.
                    ActionRouter.openNoteDetailAuto(bean.getId(), bean, false, null, null);
                }
            }

            @Override
            public void onLikeInternalNoteComment(NoteDetailBean bean) {
                if (bean != null && bean.getId() != null) {
                    ActionRouter.openNoteDetailAuto(bean.getId(), bean, true, null, null);
                }
            }
        });
    }

    @Override
    protected UserInfoVideoAdapter createAdapter() {
        // Supplies LikedNoteGridAdapter as this fragment's adapter.
        return new LikedNoteGridAdapter();
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikeNoteResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoLikeNoteResult.class);
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikeNoteResult> createRefreshRequest() {
        // The refresh URL is ApiConfig.NOTES_APPROVED formatted with userId.
        return MagicApiRequest.builder(UserInfoLikeNoteResult.class).get(String.format(ApiConfig.NOTES_APPROVED, userId));
    }
}
