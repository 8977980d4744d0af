/*
 * Binds a two-row author card: the first row (avatar, name text, name view, follow button) shows
 * the model's creator card, and the zpt row shows its user info and author. Setters and four
 * observable callbacks OR bits into mDirtyFlags under a lock and request a rebind. executeBindings
 * takes and clears the bits and touches only the views whose masks they hit. Both rows share the
 * model's un-follow text, request id and source. Clicks on the first row open user info through
 * the view model, and clicks on the zpt row call its content handler.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardBig2ZptUserLayoutBindingImpl extends CardBig2ZptUserLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 12 are views found by id: line, item_name_layout, line2 and
        // item_zpt_name_layout. Slot 0 is the root and slots 1 to 8 hold the bound avatars, names
        // and follow buttons.
        sViewsWithIds.put(com.ns.module.card.CardResources.id.line, 9);
        sViewsWithIds.put(com.ns.module.card.CardResources.id.item_name_layout, 10);
        sViewsWithIds.put(com.ns.module.card.CardResources.id.line2, 11);
        sViewsWithIds.put(com.ns.module.card.CardResources.id.item_zpt_name_layout, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback2;
    @Nullable
    private final android.view.View.OnClickListener clickCallback3;
    @Nullable
    private final android.view.View.OnClickListener clickCallback4;
    @Nullable
    private final android.view.View.OnClickListener clickCallback1;

    public CardBig2ZptUserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Thirteen slots, indexes 0 to 12, cover the highest id index 12 registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardBig2ZptUserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observable local fields match cases 0 to 3 of onFieldChange. The public rootLayout
        // field receives slot 10, the item_name_layout container, while the real root LinearLayout
        // at slot 0 is held privately.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.ns.module.common.views.FollowVMButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.ns.module.common.views.AvatarWithVView) bindings[1]
            , (com.ns.module.common.views.NSCustomNameView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.ns.module.common.views.AvatarWithVView) bindings[5]
            , (com.ns.module.common.views.NSCustomNameView) bindings[6]
            , (com.ns.module.common.views.FollowVMButton) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            );
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.zptFollowButton.setTag(null);
        this.zptNameText.setTag(null);
        this.zptAvatar.setTag(null);
        this.zptNameView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        clickCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        clickCallback4 = new com.ns.module.card.generated.callback.OnClickListener(this, 4);
        clickCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 belongs to every mask tested in executeBindings (0xbf, 0xb5, 0xb1, 0x90,
                // 0x92, 0xb4, 0xb0, 0x98), so assigning it alone reruns all branches, including
                // the one-time click wiring.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter, an observable or invalidateAll has requested work that
            // executeBindings has not yet done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by BR id to the three setters and returns false for any other id; a value of the
        // wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.userDataModel == variableId) {
            setUserDataModel((com.ns.module.card.holder.data.AuthorCardData) variable);
        }
        else if (BR.userViewModel == variableId) {
            setUserViewModel((com.ns.module.card.holder.item.CreatorCardViewHolder) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 followStatus, 1 followedState, 2 authorFollowStatus and 3
        // followButtonVisible, all read from the model and registered in executeBindings. Each
        // handler sets bit 1 << slot, for example slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeIntField0((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBooleanField1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIntField2((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeBooleanField3((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntField0(androidx.databinding.ObservableInt IntField0, int fieldId) {
        // Only BR._all notifications, which an ObservableInt sends on set, mark the bit. Returning
        // true asks the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField1(androidx.databinding.ObservableBoolean BooleanField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntField2(androidx.databinding.ObservableInt IntField2, int fieldId) {
        // Bit 0x4 appears only in 0xbf, 0xb5 and 0xb4, so an author status change rebinds just the
        // zpt follow button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField3(androidx.databinding.ObservableBoolean BooleanField3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 appears only in 0xbf and 0x98, so it changes just the zpt follow
                    // button's visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Stored without any dirty bit or rebind request, so changing position alone updates no
        // view.
        this.position = Position;
    }
    @Override
    public void setUserDataModel(@Nullable com.ns.module.card.holder.data.AuthorCardData UserDataModel) {
        this.userDataModel = UserDataModel;
        synchronized(this) {
            // 0x10 is in every mask except the click-wiring one, so a new model rebinds both rows
            // and re-registers all four observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userDataModel);
        super.requestRebind();
    }
    @Override
    public void setUserViewModel(@Nullable com.ns.module.card.holder.item.CreatorCardViewHolder UserViewModel) {
        this.userViewModel = UserViewModel;
        synchronized(this) {
            // 0x20 is in 0xb5, 0xb1, 0xb4 and 0xb0. A new view model re-reads its listeners and
            // rebinds both follow buttons and both name views, but not the avatars, name texts or
            // visibilities.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.userViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving during the pass set new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null, 0 or false; those defaults reach the views when the model or
        // view model is null. Each view's mask is contained in the masks of the branches that load
        // its inputs, so a view never binds stale defaults on a partial pass.
        com.ns.module.common.views.IFollowVM.OnFollowStateChangedListenerV2 authorFollowStateListenerV2 = null;
        int userDataModelUnFollowPlusTextRes = 0;
        com.ns.module.common.bean.CreatorCardBean userDataModelUserInfo = null;
        com.ns.module.common.bean.CreatorCardBean userDataModelCreatorCard = null;
        com.ns.module.common.bean.CreatorCardBean userDataModelAuthorUserinfo = null;
        androidx.databinding.ObservableInt userDataModelFollowStatus = null;
        int userDataModelAvatarRes = 0;
        java.lang.String userDataModelFrom = null;
        int userDataModelAuthorFollowStatusGet = 0;
        boolean userDataModelHideFollow = false;
        androidx.databinding.ObservableBoolean userDataModelFollowButtonVisible = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener contentClickListener = null;
        int userDataModelFollowStatusGet = 0;
        androidx.databinding.ObservableInt userDataModelAuthorFollowStatus = null;
        com.ns.module.common.views.IFollowVM.OnFollowStateChangedListenerV2 followStateListenerV2 = null;
        boolean userDataModelFollowedStateGet = false;
        boolean userDataModelFollowButtonVisibleGet = false;
        com.ns.module.common.utils.NSNameViewUtil.OnNameVipIconClickListener vipIconClickListener = null;
        int userDataModelFollowButtonVisibleViewVISIBLEViewGONE = 0;
        java.lang.String userDataModelUserName = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener userLabelClickListener = null;
        java.lang.String userDataModelAvatarUrl = null;
        int userDataModelLargeVBadgeRes = 0;
        com.ns.module.common.bean.AuthorBean userDataModelAuthor = null;
        java.lang.String userDataModelRecommendedRequestId = null;
        androidx.databinding.ObservableBoolean userDataModelFollowedState = null;
        boolean userDataModelMigrated = false;
        com.ns.module.card.holder.data.AuthorCardData userDataModel1 = userDataModel;
        java.lang.String userDataModelUserAvatar = null;
        java.lang.String userDataModelAuthorRole = null;
        int followButtonVisibility = 0;
        com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel1 = userViewModel;

        // Bit meanings: 0x1 followStatus, 0x2 followedState, 0x4 authorFollowStatus, 0x8
        // followButtonVisible, 0x10 model set, 0x20 view model set, 0x80 full rebind. Example:
        // authorFollowStatus.set gives 0x4. Masks 0xb5 and 0xb4 match, while 0xb1, 0x90, 0x92,
        // 0xb0 and 0x98 do not. Only the shared values, authorFollowStatus, author.userinfo and
        // authorFollowStateListenerV2 are read, and only the zpt follow button is rebound.
        if ((dirtyFlags & 0xbfL) != 0) {

            // 0xb5 is the union of 0xb1 and 0xb4, the masks of the two follow buttons, because
            // both buttons take the un-follow-plus text, request id and source.
            if ((dirtyFlags & 0xb5L) != 0 && userDataModel1 != null) {
                // read userDataModel.unFollowPlusTextRes
                userDataModelUnFollowPlusTextRes = userDataModel1.getUnFollowPlusTextRes();
                // read userDataModel.recommendedRequestId
                userDataModelRecommendedRequestId = userDataModel1.getRecommendedRequestId();
                // read userDataModel.from
                userDataModelFrom = userDataModel1.getFrom();
            }

            if ((dirtyFlags & 0xb1L) != 0) {

                if (userDataModel1 != null) {
                    // read userDataModel.followStatus
                    userDataModelFollowStatus = userDataModel1.getFollowStatus();
                    // read userDataModel.creatorCard
                    userDataModelCreatorCard = userDataModel1.getCreatorCard();
                }
                // Registers followStatus as slot 0, replacing any earlier registration; a null
                // value unregisters the slot, so a previous model's observable stops triggering
                // rebinds.
                updateRegistration(0, userDataModelFollowStatus);


                if (userDataModelFollowStatus != null) {
                    // read userDataModel.followStatus.get()
                    userDataModelFollowStatusGet = userDataModelFollowStatus.get();
                }
            }

            // 0x90 means only a new model or a full rebind. These plain values feed both avatars
            // and both name texts.
            if ((dirtyFlags & 0x90L) != 0 && userDataModel1 != null) {
                // read userDataModel.avatarRes
                userDataModelAvatarRes = userDataModel1.getAvatarRes();
                // read userDataModel.avatarUrl
                userDataModelAvatarUrl = userDataModel1.getAvatarUrl();
                // read userDataModel.userAvatar
                userDataModelUserAvatar = userDataModel1.getUserAvatar();
                // read userDataModel.authorRole
                userDataModelAuthorRole = userDataModel1.getAuthorRole();
                // read userDataModel.migrated
                userDataModelMigrated = userDataModel1.isMigrated();
                // read userDataModel.userName
                userDataModelUserName = userDataModel1.getUsername();
                // read userDataModel.largeVBadgeRes
                userDataModelLargeVBadgeRes = userDataModel1.getLargeVBadgeRes();
                // read userDataModel.hideFollow
                userDataModelHideFollow = userDataModel1.getHideFollow();
            }

            if ((dirtyFlags & 0x92L) != 0) {

                if (userDataModel1 != null) {
                    // read userDataModel.followedState
                    userDataModelFollowedState = userDataModel1.getFollowedState();
                }
                // Registers followedState as slot 1; its changes set 0x2 and reach only the first
                // follow button's visibility.
                updateRegistration(1, userDataModelFollowedState);


                if (userDataModelFollowedState != null) {
                    // read userDataModel.followedState.get()
                    userDataModelFollowedStateGet = userDataModelFollowedState.get();
                }
                if((dirtyFlags & 0x92L) != 0) {
                    if(userDataModelFollowedStateGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read (userDataModel.followedState.get()) ? (View.GONE) : (View.VISIBLE)
                followButtonVisibility = ((userDataModelFollowedStateGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0xb4L) != 0) {

                if (userDataModel1 != null) {
                    // read userDataModel.authorFollowStatus
                    userDataModelAuthorFollowStatus = userDataModel1.getAuthorFollowStatus();
                    // read userDataModel.author
                    userDataModelAuthor = userDataModel1.getAuthor();
                }
                // Registers authorFollowStatus as slot 2.
                updateRegistration(2, userDataModelAuthorFollowStatus);


                if (userDataModelAuthorFollowStatus != null) {
                    // read userDataModel.authorFollowStatus.get()
                    userDataModelAuthorFollowStatusGet = userDataModelAuthorFollowStatus.get();
                }

                // When the model has no author, userDataModelAuthorUserinfo stays null and that
                // null is passed to the zpt follow button.
                if (userDataModelAuthor != null) {
                    // read userDataModel.author.userinfo
                    userDataModelAuthorUserinfo = userDataModelAuthor.getUserinfo();
                }
            }

            if ((dirtyFlags & 0xb0L) != 0 && userDataModel1 != null) {
                // read userDataModel.userInfo
                userDataModelUserInfo = userDataModel1.getUserInfo();
            }

            if ((dirtyFlags & 0x98L) != 0) {

                if (userDataModel1 != null) {
                    // read userDataModel.followButtonVisible
                    userDataModelFollowButtonVisible = userDataModel1.getFollowButtonVisible();
                }
                // Registers followButtonVisible as slot 3.
                updateRegistration(3, userDataModelFollowButtonVisible);


                if (userDataModelFollowButtonVisible != null) {
                    // read userDataModel.followButtonVisible.get()
                    userDataModelFollowButtonVisibleGet = userDataModelFollowButtonVisible.get();
                }
                if((dirtyFlags & 0x98L) != 0) {
                    if(userDataModelFollowButtonVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (userDataModel.followButtonVisible.get()) ? (View.GONE) : (View.VISIBLE)
                userDataModelFollowButtonVisibleViewVISIBLEViewGONE = ((userDataModelFollowButtonVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xb5L) != 0) {

            // Listener reads are split by mask so an observable change re-reads only what its view
            // needs: 0xb0 for the name views, 0xb1 for the first follow button and 0xb4 for the
            // zpt one.
            if ((dirtyFlags & 0xb0L) != 0 && userViewModel1 != null) {
                // read userViewModel.vipIconClickListener
                vipIconClickListener = userViewModel1.getVipIconClickListener();
                // read userViewModel.userLabelClickListener
                userLabelClickListener = userViewModel1.getUserLabelClickListener();
                // read userViewModel.contentClickListener
                contentClickListener = userViewModel1.getContentClickListener();
            }
            if ((dirtyFlags & 0xb1L) != 0 && userViewModel1 != null) {
                // read userViewModel.followStateListenerV2
                followStateListenerV2 = userViewModel1.getFollowStateListenerV2();
            }
            if ((dirtyFlags & 0xb4L) != 0 && userViewModel1 != null) {
                // read userViewModel.authorFollowStateListenerV2
                authorFollowStateListenerV2 = userViewModel1.getAuthorFollowStateListenerV2();
            }
        }

        if ((dirtyFlags & 0x92L) != 0) {

            // The first button's visibility follows followedState and is applied on a new model, a
            // full rebind or a change of that observable.
            this.followButton.setVisibility(followButtonVisibility);
        }
        if ((dirtyFlags & 0xb1L) != 0) {

                // The first follow button tracks creatorCard, with followStatus and
                // followStateListenerV2.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindFollowUserInfoV2(this.followButton, userDataModelCreatorCard, userDataModelUnFollowPlusTextRes, userDataModelFollowStatusGet, userDataModelRecommendedRequestId, userDataModelFrom, followStateListenerV2);
        }
        // Listeners are attached once; the callbacks read the view model at click time, so a
        // view-model change needs no rewiring.
        if ((dirtyFlags & 0x80L) != 0) {

            this.avatar.setOnClickListener(clickCallback1);
            this.nameText.setOnClickListener(clickCallback2);
            this.zptAvatar.setOnClickListener(clickCallback3);
            this.zptNameText.setOnClickListener(clickCallback4);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userDataModelUserName);
                // The first avatar uses hideFollow, avatarUrl and largeVBadgeRes.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatar, userDataModelHideFollow, userDataModelAvatarUrl, userDataModelLargeVBadgeRes, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zptNameText, userDataModelAuthorRole);
                // The zpt avatar uses migrated, userAvatar and avatarRes in the same argument
                // positions.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.zptAvatar, userDataModelMigrated, userDataModelUserAvatar, userDataModelAvatarRes, null, null);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

                // creatorCard here was loaded under 0xb1, which contains every bit of 0xb0, so it
                // is current whenever this line runs.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.nameView, userDataModelCreatorCard, false, java.lang.Boolean.FALSE, userLabelClickListener, vipIconClickListener);
                // The zpt name view shows userInfo and uses contentClickListener for label clicks,
                // while sharing the VIP-icon listener with the first row.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.zptNameView, userDataModelUserInfo, false, java.lang.Boolean.FALSE, contentClickListener, vipIconClickListener);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            this.zptFollowButton.setVisibility(userDataModelFollowButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xb4L) != 0) {

                // The zpt follow button tracks author.userinfo, with authorFollowStatus and
                // authorFollowStateListenerV2. It shares the text, request id and source read
                // under 0xb5 with the first button.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindFollowUserInfoV2(this.zptFollowButton, userDataModelAuthorUserinfo, userDataModelUnFollowPlusTextRes, userDataModelAuthorFollowStatusGet, userDataModelRecommendedRequestId, userDataModelFrom, authorFollowStateListenerV2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 (first row) call toUserInfoActivity, and ids 3 and 4 (zpt row) call
        // handleContentClick. The view model is read at click time, and a null one ignores the
        // click.
        switch(sourceId) {
            case 2: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.toUserInfoActivity();
                }
                break;
            }
            case 3: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.handleContentClick();
                }
                break;
            }
            case 4: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.handleContentClick();
                }
                break;
            }
            case 1: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = this.userViewModel;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.toUserInfoActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
