/*
 * Binds a VideoCardItem to a card cover view tree. The views are looked up once, changes are
 * tracked in a bit mask, and each rebind pushes only the affected values into the views. Setting
 * the data model, or a change in either of its two observed fields (countText and loadingState),
 * ORs a flag into mDirtyFlags and schedules a rebind. executeBindings later takes and clears that
 * mask under the object's lock and updates only the view groups whose masks intersect it. At the
 * end of every pass, each view stub that has been inflated is rebound.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ns.module.card.BR;
import com.ns.module.card.holder.data.VideoCardItem;

public class CardVerticalCoverLayoutBindingImpl extends CardVerticalCoverLayoutBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are resolved for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its slot in the bindings array, which fills slots 7 to 19. The
     * other slots, 0 to 6, are the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.video_mode_end_state_group, 7);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.video_mode_playing_state_group, 8);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_mode_group, 9);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_card_loading, 10);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover, 11);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.card_loading, 12);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_badge, 13);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.zpt_type, 14);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.error_layout, 15);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.global_error_icon, 16);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.global_error_text, 17);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.speedUpView, 18);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.to_full, 19);
    }
    @NonNull
    private final com.ns.module.card.view.DetectTouchFrameLayout rootLayout;

    public CardVerticalCoverLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the whole tree once into an array of 20 slots, 0 to 19, matching the highest index
        // in sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CardVerticalCoverLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the views to the parent in its parameter order. The 2 is the count of observable
        // local fields, matching the two cases of onFieldChange. Slots 7 and 8 are ViewStubs, so
        // they are wrapped in ViewStubProxy and can be inflated later.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.ns.module.common.views.NSSpeedUpView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , new ViewStubProxy((android.view.ViewStub) bindings[7])
            , new ViewStubProxy((android.view.ViewStub) bindings[8])
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags that mapBindings used to locate these bound views now that they are held
        // in fields.
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        this.loadingBar.setTag(null);
        this.subtitleText.setTag(null);
        this.avatarImage.setTag(null);
        // Slot 0 is the root of the mapped tree; it is kept only in this class's own field.
        this.rootLayout = (com.ns.module.card.view.DetectTouchFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties each stub's binding, once inflated, to this binding; executeBindings reruns those
        // bindings at the end of each pass.
        this.topStub.setContainingBinding(this);
        this.bottomStub.setContainingBinding(this);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Field initializers have already run, so this replaces the all-ones initial mask with the
        // full-rebind flag. The first pass therefore fills every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x20 is in every mask
                // executeBindings tests (0x28, 0x29, 0x2a, 0x2b), so all views are rewritten
                // anyway.
                mDirtyFlags = 0x20L;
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
        // Routes by BR id. The coverViewModel id is stored through setItemViewModel. Unknown ids
        // change nothing and return false, and a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.coverDataModel == variableId) {
            setCoverDataModel((com.ns.module.card.holder.data.VideoCardItem) variable);
        }
        else if (BR.coverViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.AdCardActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoverDataModel(@Nullable VideoCardItem CoverDataModel) {
        // Sets flag 0x8, which lies in masks 0x28, 0x29 and 0x2a, so the next pass re-reads every
        // model value and moves both field registrations to the new model. Example: switching from
        // item A to item B with only this call still refreshes B's countText, because 0x8 & 0x29
        // is nonzero.
        this.mCoverDataModel = CoverDataModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.coverDataModel);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.AdCardActions ItemViewModel) {
        // Only stores the value: no dirty flag is set, no rebind is requested, and executeBindings
        // never reads this field.
        this.mItemViewModel = ItemViewModel;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Like setItemViewModel, this stores the value without marking anything dirty.
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // countText, 1 for loadingState. Returning true tells the base class a rebind is needed,
        // and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> CoverDataModelCountText, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new text sets flag 0x1. That flag
        // reaches only the 0x29 branch (0x1 & 0x28 is zero), so only subtitleText is rewritten.
        // Notifications with any other field id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableField<java.lang.Boolean> CoverDataModelLoadingState, int fieldId) {
        // Same pattern with flag 0x2, which reaches only the 0x2a branch, so only loadingBar's
        // visibility changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask under the lock. A change reported while the views are
            // being updated then sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverDataModelInfoText = null;
        int coverDataModelRankIndex = 0;
        boolean coverDataModelPinned = false;
        boolean coverDataModelIsSelected = false;
        boolean coverDataModelRankIndexNotZero = false;
        int coverDataModelPinnedViewVISIBLEViewGONE = 0;
        int coverDataModelRankIndexViewVISIBLEViewGONE = 0;
        int coverDataModelIsSelectedViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> coverDataModelCountText = null;
        java.lang.String coverDataModelCountTextGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> coverDataModelLoadingState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxCoverDataModelLoadingState = false;
        int coverDataModelLoadingStateViewVISIBLEViewINVISIBLE = 0;
        // The model is read once into a local. With a null model every value keeps its default
        // (null text, 0, false), which hides the pinned, rank and selected views.
        com.ns.module.card.holder.data.VideoCardItem coverDataModel = this.mCoverDataModel;

        // 0x2b is the union of all four flags; the inner tests pick out which values must be read.
        if ((dirtyFlags & 0x2bL) != 0) {
            // The plain getters are re-read only on a new model or a full rebind, because they are
            // not observable and cannot report their own changes.
            if ((dirtyFlags & 0x28L) != 0) {
                if (coverDataModel != null) {
                    // read coverDataModel.pinned
                    coverDataModelPinned = coverDataModel.isPinned();
                    // read coverDataModel.infoText
                    coverDataModelInfoText = coverDataModel.getInfoText();
                    // read coverDataModel.rankIndex
                    coverDataModelRankIndex = coverDataModel.getRankIndex();
                    // read coverDataModel.isSelected
                    coverDataModelIsSelected = coverDataModel.isSelected();
                }
            if((dirtyFlags & 0x28L) != 0) {
                if(coverDataModelPinned) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(coverDataModelIsSelected) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read coverDataModel.pinned ? View.VISIBLE : View.GONE
                coverDataModelPinnedViewVISIBLEViewGONE = ((coverDataModelPinned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read coverDataModel.rankIndex != 0
                coverDataModelRankIndexNotZero = coverDataModelRankIndex != 0;
                // read coverDataModel.isSelected ? View.VISIBLE : View.GONE
                coverDataModelIsSelectedViewVISIBLEViewGONE = ((coverDataModelIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x28L) != 0) {
                if(coverDataModelRankIndexNotZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read coverDataModel.rankIndex != 0 ? View.VISIBLE : View.GONE
                coverDataModelRankIndexViewVISIBLEViewGONE = ((coverDataModelRankIndexNotZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Runs when countText changed (0x1), on a new model (0x8) or on a full rebind (0x20);
            // a null model yields null text.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read coverDataModel.countText
                    coverDataModelCountText = coverDataModel != null ? coverDataModel.getCountText() : null;
                    // updateRegistration moves listener slot 0 to this field and drops the
                    // previous one, so text changes on an old model no longer reach this binding.
                    updateRegistration(0, coverDataModelCountText);


                    // read coverDataModel.countText.get()
                    coverDataModelCountTextGet = coverDataModelCountText != null ? coverDataModelCountText.get() : null;
            }
            // safeUnbox turns a missing field or a null value into false, so the loading bar then
            // becomes INVISIBLE.
            if ((dirtyFlags & 0x2aL) != 0) {

                    // read coverDataModel.loadingState
                    coverDataModelLoadingState = coverDataModel != null ? coverDataModel.getLoadingState() : null;
                    updateRegistration(1, coverDataModelLoadingState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(coverDataModel.loadingState.get())
                    androidxDatabindingViewDataBindingSafeUnboxCoverDataModelLoadingState = androidx.databinding.ViewDataBinding.safeUnbox(coverDataModelLoadingState != null ? coverDataModelLoadingState.get() : null);
                if((dirtyFlags & 0x2aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxCoverDataModelLoadingState) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(coverDataModel.loadingState.get()) ? View.VISIBLE : View.INVISIBLE
                    coverDataModelLoadingStateViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxCoverDataModelLoadingState) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Each view group is written only when its mask matched above, so locals left at their
        // defaults in this pass are never applied.
        if ((dirtyFlags & 0x28L) != 0) {

            this.coverImage.setVisibility(coverDataModelPinnedViewVISIBLEViewGONE);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.titleText, coverDataModelInfoText);
            // rankIndex goes as-is to bindImageResource; when it is 0, the next line also hides
            // the badge.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindImageResource(this.badgeImage, coverDataModelRankIndex);
            this.badgeImage.setVisibility(coverDataModelRankIndexViewVISIBLEViewGONE);
            this.avatarImage.setVisibility(coverDataModelIsSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // INVISIBLE rather than GONE keeps the bar's space in the layout when loading is
            // false.
            this.loadingBar.setVisibility(coverDataModelLoadingStateViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.subtitleText, coverDataModelCountTextGet);
        }
        // Inflated stubs are rebound on every pass whatever the mask holds; a stub that is not
        // inflated has no binding and is skipped.
        if (topStub.getBinding() != null) {
            executeBindingsOn(topStub.getBinding());
        }
        if (bottomStub.getBinding() != null) {
            executeBindingsOn(bottomStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coverDataModel.countText
        flag 1 (0x2L): coverDataModel.loadingState
        flag 3 (0x8L): coverDataModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
