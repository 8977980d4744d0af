/*
 * Binds an author card row (avatar, name text, custom name view and follow button) to an
 * AuthorCardData model and a CreatorCardViewHolder, and routes clicks on the avatar or name back
 * to the holder. Setters and observable-field callbacks OR bits into mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits and rebinds only the views
 * whose masks they hit. The model's followStatus and followedState observables are registered as
 * local fields 0 and 1, so their changes come back in through onFieldChange. invalidateAll must
 * run once, as the constructor does, so the first pass binds everything.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.card.BR;

/**
 * Implements the click-callback Listener so the two OnClickListener instances made in the
 * constructor, with source ids 1 and 2, report back through _internalCallbackOnClick.
 */
public class CardBig2UserLayoutBindingImpl extends CardBig2UserLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by resource id: line goes to slot 5 and
        // item_name_layout to slot 6 of the array mapBindings fills. Slot 0 is the root and slots
        // 1 to 4 are the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.id.line, 5);
        sViewsWithIds.put(com.ns.module.card.CardResources.id.item_name_layout, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback1;
    @Nullable
    private final android.view.View.OnClickListener clickCallback2;

    public CardBig2UserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks root and fills seven slots, indexes 0 to 6, which covers the highest
        // index 6 registered above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardBig2UserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, matching cases 0 and 1 of onFieldChange.
        // The view arguments must follow the base constructor's parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.ns.module.common.views.FollowVMButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.ns.module.common.views.AvatarWithVView) bindings[1]
            , (com.ns.module.common.views.NSCustomNameView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Tags used to locate the bound views while mapping are cleared once the views are held in
        // fields.
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.customNameView.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // Ties this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        clickCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings binds every view; this replaces
        // the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is assigned rather than ORed because it belongs to every mask tested in
                // executeBindings (0x35, 0x34, 0x37, 0x30, 0x32, 0x20). On its own it reruns all
                // branches, including the one-time click-listener wiring.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether from a setter, an observable change or invalidateAll, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by BR id: userViewModel goes to setItemViewModel, position to setPosition and
        // userDataModel to setUserData. Any other id returns false, so the caller knows this
        // layout does not declare it. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.userViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.CreatorCardViewHolder) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.userDataModel == variableId) {
            setUserData((com.ns.module.card.holder.data.AuthorCardData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is the
        // model's followStatus and 1 its followedState. Unknown slots return false and schedule
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIntField0((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBooleanField1((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntField0(androidx.databinding.ObservableInt IntField0, int fieldId) {
        // Only whole-object notifications (BR._all, which ObservableInt sends on set) mark bit
        // 0x1. Returning true asks the base class to schedule a rebind.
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

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Stores the position without touching mDirtyFlags or requesting a rebind, so a position
        // change alone rebinds no view.
        this.position = Position;
    }
    @Override
    public void setUserData(@Nullable com.ns.module.card.holder.data.AuthorCardData UserData) {
        this.userData = UserData;
        // Bit 0x10 is in every mask except the click-wiring one. A new model therefore rebinds the
        // name text, avatar, name view and follow button, and re-registers both observables.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userDataModel);
        super.requestRebind();
    }
    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.CreatorCardViewHolder UserViewModel) {
        this.itemViewModel = UserViewModel;
        synchronized(this) {
            // Bit 0x4 hits masks 0x35 and 0x34. The label, VIP-icon and follow-state listeners are
            // re-read, and the follow button and custom name view are rebound; the avatar, name
            // text and visibility are not.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change arriving while views are being
        // bound then sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, 0 or false; when the model or view model is null, these
        // defaults are what the views receive.
        com.ns.module.common.views.IFollowVM.OnFollowStateChangedListenerV2 followStateListenerV2 = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener userLabelClickListener = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameVipIconClickListener vipIconClickListener = null;
        androidx.databinding.ObservableInt userDataModelFollowStatus = null;
        androidx.databinding.ObservableBoolean userDataModelFollowedState = null;
        int userDataModelUnFollowTextRes = 0;
        java.lang.String userDataModelRecommendedRequestId = null;
        java.lang.String userDataModelFrom = null;
        java.lang.CharSequence userDataModelCategoryOther = null;
        java.lang.String userDataModelAvatarUrl = null;
        com.ns.module.common.bean.CreatorCardBean userDataModelCreatorCard = null;
        com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = itemViewModel;
        boolean userDataModelHideFollow = false;
        int userDataModelLargeVBadgeRes = 0;
        com.ns.module.card.holder.data.AuthorCardData userDataModel1 = userData;
        int userDataModelFollowStatusGet = 0;
        boolean userDataModelFollowedStateGet = false;
        int followButtonVisibility = 0;

        // Bit meanings: 0x1 followStatus changed, 0x2 followedState changed, 0x4 view model set,
        // 0x10 model set, 0x20 full rebind. Example: followStatus.set gives 0x1. Mask 0x35 matches
        // but 0x34 does not, so only followStateListenerV2 is read here, and later only
        // bindFollowUserInfoV2 runs.
        if ((dirtyFlags & 0x35L) != 0) {

            if ((dirtyFlags & 0x34L) != 0 && userViewModel != null) {
                // read userViewModel.vipIconClickListener
                vipIconClickListener = userViewModel.getVipIconClickListener();
                // read userViewModel.userLabelClickListener
                userLabelClickListener = userViewModel.getUserLabelClickListener();
            }
            if (userViewModel != null) {
                // read userViewModel.followStateListenerV2
                followStateListenerV2 = userViewModel.getFollowStateListenerV2();
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x30 means only a new model or a full rebind. The category text, badge, hide-follow
            // flag and avatar URL are plain values, so observable changes skip them.
            if ((dirtyFlags & 0x30L) != 0 && userDataModel1 != null) {
                // read userDataModel.categoryOther
                userDataModelCategoryOther = userDataModel1.getCategoryOther();
                // read userDataModel.largeVBadgeRes
                userDataModelLargeVBadgeRes = userDataModel1.getLargeVBadgeRes();
                // read userDataModel.hideFollow
                userDataModelHideFollow = userDataModel1.getHideFollow();
                // read userDataModel.avatarUrl
                userDataModelAvatarUrl = userDataModel1.getAvatarUrl();
            }

            if ((dirtyFlags & 0x35L) != 0) {

                    // creatorCard is read under 0x35, which contains every bit of 0x34, so it is
                    // already loaded whenever the custom name view is bound below.
                    if (userDataModel1 != null) {
                        // read userDataModel.recommendedRequestId
                        userDataModelRecommendedRequestId = userDataModel1.getRecommendedRequestId();
                        // read userDataModel.unFollowTextRes
                        userDataModelUnFollowTextRes = userDataModel1.getUnFollowTextRes();
                        // read userDataModel.followStatus
                        userDataModelFollowStatus = userDataModel1.getFollowStatus();
                        // read userDataModel.from
                        userDataModelFrom = userDataModel1.getFrom();
                        // read userDataModel.creatorCard
                        userDataModelCreatorCard = userDataModel1.getCreatorCard();
                    }
                    // Registers the current followStatus as local field 0, replacing any earlier
                    // registration. A null value unregisters the slot, so after the model is
                    // swapped the old observable no longer triggers rebinds.
                    updateRegistration(0, userDataModelFollowStatus);


                    if (userDataModelFollowStatus != null) {
                        // read userDataModel.followStatus.get()
                        userDataModelFollowStatusGet = userDataModelFollowStatus.get();
                    }
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (userDataModel1 != null) {
                        // read userDataModel.followedState
                        userDataModelFollowedState = userDataModel1.getFollowedState();
                    }
                    // Registers followedState the same way in slot 1; its changes set 0x2 and
                    // reach only the visibility branch.
                    updateRegistration(1, userDataModelFollowedState);


                    if (userDataModelFollowedState != null) {
                        // read userDataModel.followedState.get()
                        userDataModelFollowedStateGet = userDataModelFollowedState.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(userDataModelFollowedStateGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read (userDataModel.followedState.get()) ? (View.GONE) : (View.VISIBLE)
                    if (userDataModelFollowedStateGet) {
                        // followButtonVisibility otherwise stays 0, which is View.VISIBLE. It is
                        // used when the state is false or the model has no followedState.
                        followButtonVisibility = android.view.View.GONE;
                    }
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on followedState changes as well as on a new model, so toggling that observable
            // alone updates the button's visibility.
            this.followButton.setVisibility(followButtonVisibility);
        }
        if ((dirtyFlags & 0x35L) != 0) {

                // The follow button gets creatorCard, the un-follow text resource, the current
                // status value, the request id, the source and the view model's listener. When the
                // model is null these are null or 0.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindFollowUserInfoV2(this.followButton, userDataModelCreatorCard, userDataModelUnFollowTextRes, userDataModelFollowStatusGet, userDataModelRecommendedRequestId, userDataModelFrom, followStateListenerV2);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on a full rebind: the callbacks are final and read the
            // view model at click time, so they never need rebinding.
            this.nameText.setOnClickListener(clickCallback2);
            this.avatarView.setOnClickListener(clickCallback1);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The name text shows categoryOther. bindAvatar gets the hide-follow flag, avatar URL
            // and badge resource, with its last two arguments null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userDataModelCategoryOther);
                com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatarView, userDataModelHideFollow, userDataModelAvatarUrl, userDataModelLargeVBadgeRes, null, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // The name view gets creatorCard, fixed false flags and the view model's label and
                // VIP-icon listeners; the listeners are null when no view model is set.
                com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.customNameView, userDataModelCreatorCard, false, java.lang.Boolean.FALSE, userLabelClickListener, vipIconClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both ids lead to toUserInfoActivity. itemViewModel is read when the click happens, so a
        // click while it is null does nothing.
        switch(sourceId) {
            case 1: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = itemViewModel;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.toUserInfoActivity();
                }
                break;
            }
            case 2: {
                // userViewModel
                com.ns.module.card.holder.item.CreatorCardViewHolder userViewModel = itemViewModel;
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
