/*
 * Builds one RecyclerView item for a video detail page by stacking eight child holders (intro,
 * full action bar, share-only bar, private bar, creator title, creator list, tags, hot comment) in
 * a vertical LinearLayout that sits over a themed background and a mask inside a FrameLayout. The
 * child holders are created once in the constructor and reused, and onBindData hands each
 * VideoDetailBean to them. Binding picks exactly one of the three action bars from the private
 * flag and the public status. It also builds the creator list and the team title state from the
 * author, the team, the folder info and the logged-in session. The getters expose four of the
 * child holders, and release tears down the action, private, creator list and tag holders.
 */
package com.bralalix.newstudios.videodetail.description.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.bean.MuseArticleFolderInfoBean;
import com.ns.module.common.bean.TeamCreatorBean;
import com.ns.module.common.bean.TeamCreatorOperateBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.databinding.ItemVideoDetailActionLayoutBinding;
import com.ns.module.common.databinding.ItemVideoDetailDescriptionBinding;
import com.ns.module.common.databinding.ItemVideoDetailNolyShareActionLayoutBinding;
import com.ns.module.common.databinding.ItemVideoDetailPrivateBinding;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemVideoDetailHotCommentBinding;
import com.bralalix.newstudios.databinding.ItemVideoDetailTagBinding;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;
import com.bralalix.newstudios.videodetail.CreatorCardSurface;
import com.bralalix.newstudios.videodetail.VideoDetailTheme2;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorListHolder;
import com.bralalix.newstudios.viewholder.ItemVideoDetailTitleViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;
import com.bralalix.newstudios.viewholder.PrivateVideoViewHolder;
import com.bralalix.newstudios.viewholder.VideDetailHotCommentViewHolder;
import com.bralalix.newstudios.viewholder.VideoDetailActionHolder;
import com.bralalix.newstudios.viewholder.VideoDetailOnlyShareActionHolder;
import com.bralalix.newstudios.viewholder.VideoDetailTagViewHolder;
import com.bralalix.newstudios.viewholder.VideoIntroViewHolder;

import app.status.ShareState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Composite header holder; the listeners passed to the constructor are not kept here but handed
 * straight to the child holders that fire them.
 */
public class ItemDescriptionHeaderViewHolder extends RecyclerView.ViewHolder implements OnHolderBindDataListener<VideoDetailBean> {

    /**
     * Child holders are assigned only in the constructor and reused for every bind, so each bind
     * must set the visibility of every conditional section again.
     */
    private VideoIntroViewHolder introHolder;
    private VideoDetailActionHolder actionHolder;
    private ItemDetailCreatorListHolder creatorListHolder;
    private VideoDetailTagViewHolder tagHolder;
    private VideDetailHotCommentViewHolder hotCommentHolder;
    private ItemVideoDetailTitleViewHolder titleHolder;
    private PrivateVideoViewHolder privateHolder;
    private VideoDetailOnlyShareActionHolder onlyShareHolder;

    private View actionRootView;
    private View privateRootView;
    private View onlyShareRootView;

    /**
     * The cast holds because the constructor passes a new FrameLayout to super, and field
     * initializers run only after super returns.
     */
    private final FrameLayout rootLayout = (FrameLayout) itemView;
    private final View themeBackgroundView;
    private final View maskView;
    private final LinearLayout contentLayout;

    public ItemDescriptionHeaderViewHolder(@NonNull ViewGroup p, VideoDetailContentAdapter.OnVideoDetailClickListener onVideoDetailClickListener, VideoDetailContentAdapter.OnVideoNavigationClickListener onVideoNavigationClickListener, SpannableContentParseUtil.OnClickAHrefListener onClickAHrefListener, OnHolderItemClickListener onHolderItemClickListener, ItemVideoDetailTitleViewHolder.OnInviteOrApplyClickListener inviterOrApplyListener){
        // The item view is a bare FrameLayout built in code rather than inflated, so every layer
        // and section below is added by hand.
        super(new FrameLayout(p.getContext()));

        themeBackgroundView = new View(p.getContext());
        maskView = new View(p.getContext());
        maskView.setBackgroundResource(R.drawable.description_mask_bg);
        // The mask is non-clickable, so it does not consume touches as a click target.
        maskView.setClickable(false);
        contentLayout = new LinearLayout(p.getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The content is full width and sized by its sections, while the background and mask fill
        // the item, so the item height follows the content.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The order of addView sets the z-order: the background is at the bottom, the mask is
        // above it and the content is on top.
        rootLayout.addView(themeBackgroundView, fullScreenLayoutParams);
        rootLayout.addView(maskView, fullScreenLayoutParams);
        rootLayout.addView(contentLayout, contentLayoutParams);

        // Each section is inflated against contentLayout so it gets the right layout params, but
        // with attachToRoot false. It is then added explicitly, so the order of these addView
        // calls is the on-screen vertical order.
        ItemVideoDetailDescriptionBinding infoBinding = ItemVideoDetailDescriptionBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(infoBinding.getRoot());
        introHolder = new VideoIntroViewHolder(infoBinding, onVideoDetailClickListener, onClickAHrefListener);

        ItemVideoDetailActionLayoutBinding actionBinding = ItemVideoDetailActionLayoutBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(actionBinding.getRoot());
        actionHolder = new VideoDetailActionHolder(actionBinding, onVideoNavigationClickListener);
        actionRootView = actionBinding.getRoot();

		ItemVideoDetailNolyShareActionLayoutBinding onlyShareBinding = ItemVideoDetailNolyShareActionLayoutBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(onlyShareBinding.getRoot());
        onlyShareHolder = new VideoDetailOnlyShareActionHolder(onlyShareBinding, onVideoNavigationClickListener);
        onlyShareRootView = onlyShareBinding.getRoot();

        ItemVideoDetailPrivateBinding privateBinding = ItemVideoDetailPrivateBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(privateBinding.getRoot());
        privateHolder = new PrivateVideoViewHolder(privateBinding, onVideoNavigationClickListener);
        privateRootView = privateBinding.getRoot();

        View teamTitleRoot = LayoutInflater.from(p.getContext()).inflate(R.layout.item_video_detail_creators_title, contentLayout, false);
        contentLayout.addView(teamTitleRoot);
        titleHolder = new ItemVideoDetailTitleViewHolder(teamTitleRoot);
        titleHolder.setInviteOrApplyClickListener(inviterOrApplyListener);

        View creatorListView = LayoutInflater.from(p.getContext()).inflate(R.layout.item_creator_detail_card_list_item, contentLayout, false);
        contentLayout.addView(creatorListView);
        creatorListHolder = new ItemDetailCreatorListHolder(creatorListView);
        creatorListHolder.setItemClickListener(onHolderItemClickListener);

        ItemVideoDetailTagBinding tagBinding = ItemVideoDetailTagBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(tagBinding.getRoot());
        tagHolder = new VideoDetailTagViewHolder(tagBinding, onVideoDetailClickListener, true);

        ItemVideoDetailHotCommentBinding hotCommentBinding = ItemVideoDetailHotCommentBinding.inflate(LayoutInflater.from(p.getContext()), contentLayout, false);
        contentLayout.addView(hotCommentBinding.getRoot());
        hotCommentHolder = new VideDetailHotCommentViewHolder(hotCommentBinding, onHolderItemClickListener);
        // The colour is read from the theme once, at construction, so a holder reused in a later
        // bind keeps the colour it was created with.
        themeBackgroundView.setBackgroundColor(VideoDetailTheme2.theme.shadedColor);
        CreatorCardSurface.attach(rootLayout, themeBackgroundView);
    }

    /**
     * find user first public bookmark folder
     * @param videoDetail video detail data class
     * @return first public bookmark data
     */
    private BookmarkBean findFirstPublicFolder(@NonNull VideoDetailBean videoDetail) {
        // Returns null both when the video has no folder info and when that info has no first
        // public folder.
        MuseArticleFolderInfoBean folderInfoBean = videoDetail.getMuse_article_folder_info();
        if (folderInfoBean == null) {
            return null;
        }

        BookmarkBean firstPublicFolder = folderInfoBean.getFirst_public_folder();
        if (firstPublicFolder != null) {
            return firstPublicFolder;
        }

        return null;
    }

    /**
     * The getters return the same instances that onBindData binds, typed as BaseViewHolder, so
     * callers can drive them directly.
     */
    public BaseViewHolder getActionHolder(){
        return actionHolder;
    }

    public BaseViewHolder getIntroHolder(){
        return introHolder;
    }

    public BaseViewHolder getOnlyShareHolder(){
        return onlyShareHolder;
    }

    public BaseViewHolder getPrivateHolder() {
        return privateHolder;
    }

    @Override
    public void onBindData(int position, VideoDetailBean data) {
        // The intro section is bound on every call, whatever the privacy state.
        introHolder.onBindData(position, data);

		boolean isPrivate = data.isIs_private();
		// A public status of 2 marks a share-only video, but the private flag takes precedence.
		// For example, private=true with status 2 shows only the private bar, because both the
		// action bar and the share-only bar require !isPrivate.
		boolean isOnlyShare = 2 == data.getPublic_status();

        actionHolder.itemView.setVisibility((!isPrivate && !isOnlyShare) ? View.VISIBLE : View.GONE);
		onlyShareHolder.itemView.setVisibility((!isPrivate && isOnlyShare) ? View.VISIBLE : View.GONE);
        privateHolder.itemView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        // Public case: the private holder is recycled first so no earlier share state lingers, and
        // then the full action bar is bound.
        if (!isPrivate && !isOnlyShare) {
            privateHolder.onViewRecycled();
            actionHolder.onBindData(position, data);
        } else {
            if (!isPrivate) {
                // Share-only case: the full action bar is released and the private holder is
                // recycled before the share-only bar is bound, so only one bar holds live state.
                actionHolder.release();
                privateHolder.onViewRecycled();
				onlyShareHolder.onBindData(position, data);
            } else {
                // 绑定分享状态
                actionHolder.release();
                // The private bar is bound with a ShareState rather than the bean. Shared is true
                // only when user permission exists and its download status is true, so a null
                // permission yields false.
                ShareState state = new ShareState();
                state.setItemId(data.getId());
                state.setLink(data.getPrivate_share_status());
                state.setShared(data.getUser_permission() != null && data.getUser_permission().isDownload_status());
                privateHolder.onBindData(position, state);
            }
        }

        // Status codes passed to setTeamStatus on collaborators and on the title info; only these
        // six values are produced here.
        final int kSelf = 6;
        final int kNoTeam = 0;
        final int kTeam = 1;
        final int kApply = 2;
        final int kInvite = 3;
        final int kOperate = 4;

        List<AuthorBean> teams = new ArrayList<>();
        AuthorBean authorBean = data.getAuthor();
        // Defaults to kTeam and changes only in the logged-in, non-author branch when the viewer
        // has applied or is already a member.
        int infoTitleState = kTeam;
        boolean hadVerified = false;
        if(authorBean != null){
            CreatorCardBean userInfo = authorBean.getUserinfo();
            // migrated dorrono account
            boolean isGroup = false;
            // the logged-in user is the author
            boolean isSelf = false;
            // Stays -1 when nobody is logged in, and isSelf then stays false.
            long userId = -1;
            if(userInfo != null){
                // When the author's user info is null, isGroup and hadVerified both stay false, so
                // the creator section is still shown.
                isGroup = userInfo.isIs_dorrono_migrate_user();
                hadVerified = userInfo.isVerify();
            }
            if (MagicSession.getInstance().isLoggedIn()) {
                userId = MagicSession.getInstance().getUser().getId();
                isSelf = userInfo != null && userInfo.getId() == userId;
            }
            if(!isGroup){
                teams.add(authorBean);
				// Labelled block: each break skips copying folder data onto the author. The copy
				// runs only for non-original works whose first public folder has a non-null id,
				// and a null permission is stored as -1.
				auto_bind:
				{
					if (data.isIs_original()) break auto_bind;
					BookmarkBean first_public_folder = findFirstPublicFolder(data);
					if (first_public_folder == null || first_public_folder.getId() == null) {
						break auto_bind;
					}
					authorBean.setMuseBookmarkId(first_public_folder.getId());
					authorBean.setMuseBookmarkName(first_public_folder.getName());
					authorBean.setMuseBookmarkPermission(first_public_folder.getPermission() == null ? -1: first_public_folder.getPermission());
				}
                // Collaborators are read only for original works, so for other works the list is
                // just the author.
                List<AuthorBean> collaborators = data.isIs_original() ? data.getTeam() : null;
                // team members are only shown for original works
                if(collaborators != null && !collaborators.isEmpty()){
                    teams.addAll(collaborators);
                    // Mutates the collaborator beans held by data: all of them get kSelf when the
                    // viewer is the author, otherwise kNoTeam.
                    for (AuthorBean team : collaborators) {
                        if(isSelf){
                            // the author is viewing their own work
                            team.setTeamStatus(kSelf);
                        }else {
                            team.setTeamStatus(kNoTeam);
                        }
                    }
                }
                TeamCreatorOperateBean operateBean = data.getTeam_operating();
                ItemTitleInfo info = new ItemTitleInfo();
                // Title text: non-original works use a fixed string; original works use the
                // creators string when the author is verified and the uploader string otherwise.
                if(!data.isIs_original()) {
                    info.setTitle("\u7075\u611f\u521b\u4f5c\u4eba");
                }else{
					if (hadVerified) {
						info.setTitle(itemView.getContext().getResources().getString(R.string.discovery_creators));
					} else {
						info.setTitle(itemView.getContext().getResources().getString(R.string.discovery_uploader));
					}
                }
                // Title status decision order: non-original gives kNoTeam, no operating bean gives
                // kTeam, and the author viewing gives kOperate; otherwise the viewer's membership
                // is checked. A logged-out viewer keeps kTeam.
                if(!data.isIs_original()){
                    info.setTeamStatus(kNoTeam);
                }else if(operateBean == null){
                    info.setTeamStatus(kTeam);
                } else if (isSelf) {
					info.setTeamStatus(kOperate);
				} else {
                    List<TeamCreatorBean> applying = operateBean.getApplying();
                    if(MagicSession.getInstance().isLoggedIn()){
                        //如果已经登录
                        boolean apply_check = false;
                        boolean add_check = false;
                        // is the current user already a team member
                        if(collaborators != null && !collaborators.isEmpty()){
                            for (AuthorBean user : collaborators) {
                                CreatorCardBean temp = user.getUserinfo();
                                if(temp != null && temp.getId() == userId){
                                    add_check = true;
                                    break;
                                }
                            }
                        }
                        // has the current user applied to join
                        if(applying != null && !applying.isEmpty()){
                            for (TeamCreatorBean team : applying) {
                                if(team.getUserid() == userId){
                                    apply_check = true;
                                    break;
                                }
                            }
                        }
                        // Applying wins over membership. For example, if user 42 appears in both
                        // applying and the team, the state is kApply, not kInvite.
                        if(apply_check){
                            infoTitleState = kApply;
                        }else if(add_check){
                            infoTitleState = kInvite;
                        }
                    }
                    info.setTeamStatus(infoTitleState);
                }
                // creator title
                titleHolder.itemView.setVisibility(View.VISIBLE);
                creatorListHolder.itemView.setVisibility(View.VISIBLE);
                titleHolder.onBindData(position, info);
                if(!teams.isEmpty()) {
                    for (AuthorBean author : teams) {
                        CreatorCardBean user = author.getUserinfo();
                        if (user != null) {
                            Objects.nonNull(user);
                        }
                    }
                }
                // creator List
                creatorListHolder.onBindData(position, teams);
            }else{
                // migrated account: hide creator card
                titleHolder.itemView.setVisibility(View.GONE);
                creatorListHolder.itemView.setVisibility(View.GONE);
            }
        }else {
            // no creator and hide
            titleHolder.itemView.setVisibility(View.GONE);
            creatorListHolder.itemView.setVisibility(View.GONE);
        }
        // Tags are bound on every call; hiding them is left to the tag holder.
        tagHolder.onBindData(position, data);
        // The hot comment section appears only when the bean carries a hot comment, and the hidden
        // case is not bound.
        if (data.getHotCommentBean() != null) {
            hotCommentHolder.itemView.setVisibility(View.VISIBLE);
            hotCommentHolder.onBindData(position, data);
        } else {
            hotCommentHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls teardown on four children: the action bar, the private bar, the creator list (through
     * onViewRecycled2) and the tags. The intro, share-only and hot comment holders are not touched
     * here.
     */
    public void release(){
        actionHolder.release();
        privateHolder.onViewRecycled();
        creatorListHolder.onViewRecycled2();
        tagHolder.onViewRecycled();
    }
}
