/*
 * Connects a creator card's data object and its view holder to the avatar, name text, custom name
 * view and follow button. The setters store a variable, set a bit in dirtyFlags and request a
 * rebind. Two observable fields of the data object, the follow status int and the followed-state
 * boolean, also set bits through onFieldChange. executeBindings takes and clears the bits under a
 * lock, reads only the model properties those bits need, and updates only the views they affect.
 * Clicks on the avatar and the name text come back through _internalCallbackOnClick.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;
import com.ns.module.card.generated.callback.OnClickListener;

/**
 * Implements the callback interface so the two click listeners created in the constructor report
 * to this object with their source ids.
 */
public class CardBigUserLayoutBindingImpl extends CardBigUserLayoutBinding implements OnClickListener.Listener {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both are null, so mapBindings collects no included layouts and no extra id-only views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener avatarClickListener;
    /**
     * Created once with source id 2; id 1 belongs to avatarClickListener.
     */
    @Nullable
    private final android.view.View.OnClickListener nameClickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CardBigUserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: index 0 is the root, 1 the avatar, 2 the name view, 3
        // the name text and 4 the follow button, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardBigUserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields watched: local id 0 for the follow status and local
        // id 1 for the followed state.
        super(bindingComponent, root, 2
            , (com.ns.module.common.views.FollowVMButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.ns.module.common.views.AvatarWithVView) bindings[1]
            , (com.ns.module.common.views.NSCustomNameView) bindings[2]
            );
        // Resets the mapped views' tags to null now that the views are held in fields.
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        avatarClickListener = new OnClickListener(this, 1);
        nameClickListener = new OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings pass sets up every view, including
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is in every mask that executeBindings checks, so
                // all blocks run whatever other bits were set.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x20 from invalidateAll, means the views are out of date.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.userViewModel == variableId) {
            setUserViewModel((com.ns.module.card.holder.item.CreatorCardViewHolder) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.userDataModel == variableId) {
            setUserDataModel((com.ns.module.card.holder.data.AuthorCardData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Only stores the value; no dirty bit, notification or rebind follows, so setting position
        // alone does not run executeBindings.
        this.position = Position;
    }
    @Override
    public void setUserViewModel(@Nullable com.ns.module.card.holder.item.CreatorCardViewHolder UserViewModel) {
        this.userViewModel = UserViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view holder. It is part of masks 0x34 and 0x35, so it refreshes
            // the name view and the follow button.
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding, then schedules executeBindings for a later pass.
        notifyPropertyChanged(BR.userViewModel);
        super.requestRebind();
    }
    @Override
    public void setUserDataModel(@Nullable com.ns.module.card.holder.data.AuthorCardData UserDataModel) {
        this.userDataModel = UserDataModel;
        synchronized(this) {
            // Bit 0x10 marks the data object and is part of every data mask, so replacing the
            // object refreshes every view except the click listeners.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userDataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration; a true result tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserDataModelFollowed((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeUserDataModelFollowedState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDataModelFollowed(androidx.databinding.ObservableInt UserDataModelFollowed, int fieldId) {
        // Only a change reported as BR._all marks the view dirty; any other field id returns false
        // and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, a follow status change sets 0x1, which is in 0x35 but not in
                    // 0x30, 0x32 or 0x34, so the next pass only calls bindFollowUserInfoV2.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserDataModelFollowedState(androidx.databinding.ObservableBoolean UserDataModelFollowedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 appears only in 0x32 and 0x37, so a followed-state change rebinds only
                    // the follow button's visibility.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when a model is null or its section is not dirty, so the views then
        // receive 0, null or false.
        int userDataModelFollowStatus = 0;
        java.lang.String userDataModelExtraRequestId = null;
        java.lang.String userDataModelExtraFrom = null;
        boolean userDataModelIsHideFollow = false;
        boolean userDataModelFollowedStateGet = false;
        java.lang.CharSequence userDataModelCategoryOther = null;
        int userDataModelUnFollowPlusTextRes = 0;
        java.lang.String userDataModelAvatarUrl = null;
        com.ns.module.common.bean.CreatorCardBean userDataModelCreatorCard = null;
        com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;
        com.ns.module.common.views.IFollowVM.OnFollowStateChangedListenerV2 androidxDatabindingCastFragmentEventListenerOfBooleanOrFollowBeanToKotlinUnit = null;
        com.ns.module.card.holder.data.AuthorCardData userDataModel = this.userDataModel;
        androidx.databinding.ObservableInt userDataModelFollowed = null;
        int userDataModelLargeVBadgeRes = 0;
        androidx.databinding.ObservableBoolean userDataModelFollowedState = null;
        int userDataModelFollowedGetViewGONEViewVISIBLE = 0;
        com.ns.module.common.utils.NSNameViewUtil.OnNameVipIconClickListener userViewModelGetVipIconClickListener = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener userViewModelGetUserLabelClickListener = null;

        // 0x35 combines invalidate (0x20), data object (0x10), view holder (0x4) and follow status
        // (0x1).
        if ((dirtyFlags & 0x35L) != 0) {


            // The name view's listeners come only from the view holder, so a follow-status bit on
            // its own skips this read.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (userViewModel != null) {
                        // read userViewModel.vipIconClickListener
                        userViewModelGetVipIconClickListener = userViewModel.getVipIconClickListener();
                        // read userViewModel.userLabelClickListener
                        userViewModelGetUserLabelClickListener = userViewModel.getUserLabelClickListener();
                    }
            }


                // read userViewModel.followStateListenerV2
                androidxDatabindingCastFragmentEventListenerOfBooleanOrFollowBeanToKotlinUnit = (((dirtyFlags & 0x35L) != 0) && (userViewModel) != null) ? userViewModel.getFollowStateListenerV2() : null;
        }
        // 0x37 adds the followed-state bit 0x2 to 0x35, covering every data read below.
        if ((dirtyFlags & 0x37L) != 0) {


            // Plain properties of the data object are read only after invalidateAll or a new data
            // object.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (userDataModel != null) {
                        // read userDataModel.categoryOther
                        userDataModelCategoryOther = userDataModel.getCategoryOther();
                        // read userDataModel.largeVBadgeRes
                        userDataModelLargeVBadgeRes = userDataModel.getLargeVBadgeRes();
                        // read userDataModel.isHideFollow
                        userDataModelIsHideFollow = userDataModel.getHideFollow();
                        // read userDataModel.avatarUrl
                        userDataModelAvatarUrl = userDataModel.getAvatarUrl();
                    }
            }
            if ((dirtyFlags & 0x35L) != 0) {

                    if (userDataModel != null) {
                        // read userDataModel.recommendedRequestId
                        userDataModelExtraRequestId = userDataModel.getRecommendedRequestId();
                        // read userDataModel.unFollowPlusTextRes
                        userDataModelUnFollowPlusTextRes = userDataModel.getUnFollowPlusTextRes();
                        // read userDataModel.followed
                        userDataModelFollowed = userDataModel.getFollowStatus();
                        // read userDataModel.from
                        userDataModelExtraFrom = userDataModel.getFrom();
                        // read userDataModel.creatorCard
                        userDataModelCreatorCard = userDataModel.getCreatorCard();
                    }
                // Registers the current ObservableInt under local id 0 so its later changes arrive
                // through onFieldChange; with a null data object the status stays 0.
                updateRegistration(0, userDataModelFollowed);


                    // read userDataModelFollowed.get()
                    userDataModelFollowStatus = (userDataModelFollowed != null) ? userDataModelFollowed.get() : 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (userDataModel != null) {
                        // read userDataModel.followedState
                        userDataModelFollowedState = userDataModel.getFollowedState();
                    }
                // Registers the followed-state ObservableBoolean under local id 1 in the same way;
                // with no data object the value stays false.
                updateRegistration(1, userDataModelFollowedState);


                    // read userDataModelFollowedState.get()
                    userDataModelFollowedStateGet = (userDataModelFollowedState != null) ? userDataModelFollowedState.get() : false;
                if((dirtyFlags & 0x32L) != 0) {
                    if(userDataModelFollowedStateGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read userDataModelFollowedStateGet ? View.GONE : View.VISIBLE
                    userDataModelFollowedGetViewGONEViewVISIBLE = ((userDataModelFollowedStateGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            // A followed state of true hides the button (GONE); false shows it (VISIBLE).
            this.followButton.setVisibility(userDataModelFollowedGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // Runs for any bit in 0x35, so a follow status change alone pushes the new status to
            // the button together with the card, request id, source and listener read above.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindFollowUserInfoV2(this.followButton, userDataModelCreatorCard, userDataModelUnFollowPlusTextRes, userDataModelFollowStatus, userDataModelExtraRequestId, userDataModelExtraFrom, androidxDatabindingCastFragmentEventListenerOfBooleanOrFollowBeanToKotlinUnit);
        }
        // 0x20 is set only by invalidateAll, so the final click listeners are attached on the
        // first pass and not again on ordinary data changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.nameText.setOnClickListener(nameClickListener);
            this.avatarView.setOnClickListener(avatarClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userDataModelCategoryOther);
            // The two trailing null arguments are passed unchanged on every call.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatarView, userDataModelIsHideFollow, userDataModelAvatarUrl, userDataModelLargeVBadgeRes, null, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // userDataModelCreatorCard was read in the 0x35 block, and 0x34 is a subset of 0x35,
            // so it is current whenever this runs.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.nameView, userDataModelCreatorCard, (boolean) false, (java.lang.Boolean) false, userViewModelGetUserLabelClickListener, userViewModelGetVipIconClickListener);
        }
    }
    // callback impls: both the avatar (1) and the name (2) open the user's page
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 1: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;

                // With no view holder set, the click does nothing.
                if (userViewModel != null) {
                    userViewModel.toUserInfoActivity();
                }
                break;
            }
            case 2: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;

                // Reads the field at click time, so it uses whichever view holder was set last,
                // even if no rebind has run since.
                if (userViewModel != null) {
                    userViewModel.toUserInfoActivity();
                }
                break;
            }
        }
    }
}
