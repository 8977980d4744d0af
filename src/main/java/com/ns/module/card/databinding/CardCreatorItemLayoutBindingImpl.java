/*
 * Fills the creator card's avatar, name, description, stats, follow button and badge from a
 * CreatorCardViewModel and forwards a tap on the card container to it. mDirtyFlags uses bit 0x1
 * for a new view model and 0x2 for a full invalidate. executeBindings reads all values when either
 * bit is set, and only 0x2 also enables the scale animation and attaches the click listener. No
 * observable fields are registered, so the views change only when setItemViewModel or
 * invalidateAll runs.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardCreatorItemLayoutBindingImpl extends CardCreatorItemLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id map, every view in the 8-slot array is located by mapBindings from the
        // layout alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Carries the card's click listener and scale animation.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    /**
     * Shown only when the creator bean reports the recommending flag.
     */
    @NonNull
    private final android.widget.ImageView badgeIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills an 8-slot view array from root before the private constructor unpacks it.
     */
    public CardCreatorItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardCreatorItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.ns.module.common.views.AvatarWithVView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.ns.module.common.views.FollowVMButton) bindings[7]
            , (com.ns.module.common.views.NSCustomNameView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.avatarView.setTag(null);
        this.descriptionView.setTag(null);
        this.followButton.setTag(null);
        this.creatorNameView.setTag(null);
        this.statsView.setTag(null);
        // Slots 0 to 2 hold views with no public field, so they are kept in private fields here.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.badgeIcon = (android.widget.ImageView) bindings[2];
        this.badgeIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass binds all data and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is in both masks executeBindings tests, so it refreshes data and also runs
                // the listener block that 0x1 alone skips.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.CreatorCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.CreatorCardViewModel ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // 0x1 refreshes all data-driven views; the listener is left in place because it reads
            // itemViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter call made during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.CreatorCardViewModel itemViewModel = this.itemViewModel;
        java.lang.Boolean itemViewModelDataModelShowAvatarBadge = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelShowAvatarBadge = false;
        boolean itemViewModelDataModelIsMeta = false;
        java.lang.String itemViewModelDataModelViewWorkCount = null;
        com.ns.module.common.bean.CreatorCardBean itemViewModelDataModelCreatorCardBean = null;
        boolean creatorCardBeanIsRecommendingFlag = false;
        java.lang.String itemViewModelDataModelDescription = null;
        int itemViewModelDataModelAvatarViewSize = 0;
        int itemViewModelDataModelIsMetaViewGONEViewVISIBLE = 0;
        com.ns.module.card.holder.data.CreatorCardData itemViewModelDataModel = null;
        com.ns.module.common.views.IFollowVM.OnFollowStateChangedListenerV2 itemViewModelOnFollowStateChangedListener = null;
        int creatorCardBeanIsRecommendingFlagViewVISIBLEViewGONE = 0;
        java.lang.String itemViewModelDataModelAvatarInfo = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameVipIconClickListener itemViewModelVipClickListener = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener itemViewModelLabelClickListener = null;

        // A null view model or null data model binds every view to defaults: null text, size 0 and
        // false flags.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.onNameLabelClickListener
                    itemViewModelLabelClickListener = itemViewModel.getNameLabelClickListener();
                    // read itemViewModel.onFollowStateChangedListener
                    itemViewModelOnFollowStateChangedListener = itemViewModel.getFollowListenerV2();
                    // read itemViewModel.getDataModel()
                    itemViewModelDataModel = itemViewModel.getDataModel();
                    // read itemViewModel.onNameVipClickListener
                    itemViewModelVipClickListener = itemViewModel.getVipIconClickListener();
                }


                if (itemViewModelDataModel != null) {
                    // read itemViewModel.dataModel.avatarViewSize
                    itemViewModelDataModelAvatarViewSize = itemViewModelDataModel.getVuiRes();
                    // read itemViewModel.dataModel.creatorCardBean
                    itemViewModelDataModelCreatorCardBean = itemViewModelDataModel.getCreator();
                    // read itemViewModel.dataModel.description
                    itemViewModelDataModelDescription = itemViewModelDataModel.getFormattedName();
                    // read itemViewModel.dataModel.isMeta
                    itemViewModelDataModelIsMeta = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelDataModel.getMigrateUser());
                    // read itemViewModel.dataModel.showAvatarBadge
                    itemViewModelDataModelShowAvatarBadge = itemViewModelDataModel.isHidden();
                    // read itemViewModel.dataModel.viewWorkCount
                    itemViewModelDataModelViewWorkCount = itemViewModelDataModel.getCountText();
                    // read itemViewModel.dataModel.avatarInfo
                    itemViewModelDataModelAvatarInfo = itemViewModelDataModel.getAvatarUrl();
                }

                // safeUnbox turns a null migrate-user value into false, so the follow button
                // defaults to VISIBLE; true hides it with GONE, which also frees its space.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemViewModelDataModelIsMeta) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read itemViewModel.dataModel.isMeta ? View.GONE : View.VISIBLE
                itemViewModelDataModelIsMetaViewGONEViewVISIBLE = ((itemViewModelDataModelIsMeta) ? android.view.View.GONE : android.view.View.VISIBLE);
                // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.dataModel.showAvatarBadge)
                androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelShowAvatarBadge = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelDataModelShowAvatarBadge);
                // read itemViewModel.dataModel.creatorCardBean.isRecommendingFlag()
                if (itemViewModelDataModelCreatorCardBean != null) {
                    // A null creator bean leaves the flag false, so the badge is GONE.
                    creatorCardBeanIsRecommendingFlag = itemViewModelDataModelCreatorCardBean.isRecommendingFlag();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(creatorCardBeanIsRecommendingFlag) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

            // read itemViewModel.dataModel.creatorCardBean.isRecommendingFlag() ? View.VISIBLE : View.GONE
            creatorCardBeanIsRecommendingFlagViewVISIBLEViewGONE = ((creatorCardBeanIsRecommendingFlag) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Same mask as the read block, so the values and the views always update together.
        if ((dirtyFlags & 0x3L) != 0) {

            // The badge flag passed here comes from isHidden and is unboxed, so null counts as
            // false.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatarView, androidxDatabindingViewDataBindingSafeUnboxItemViewModelDataModelShowAvatarBadge, itemViewModelDataModelAvatarInfo, itemViewModelDataModelAvatarViewSize, null, null);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.descriptionView, itemViewModelDataModelDescription);
            this.followButton.setVisibility(itemViewModelDataModelIsMetaViewGONEViewVISIBLE);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorFollowDataV2(this.followButton, itemViewModelDataModelCreatorCardBean, itemViewModelOnFollowStateChangedListener);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.creatorNameView, itemViewModelDataModelCreatorCardBean, false, java.lang.Boolean.FALSE, itemViewModelLabelClickListener, itemViewModelVipClickListener);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.statsView, itemViewModelDataModelViewWorkCount);
            this.badgeIcon.setVisibility(creatorCardBeanIsRecommendingFlagViewVISIBLEViewGONE);
        }
        // Only a full invalidate reaches here; the scale animation is always enabled with the
        // constant true.
        if ((dirtyFlags & 0x2L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindEnableImageScaleAnimation(this.containerLayout, true);
            this.containerLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ns.module.card.holder.item.CreatorCardViewModel itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // With a single listener the sourceId is not checked; a tap before any view model is set
        // is ignored.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.handleClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
