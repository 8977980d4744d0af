/*
 * Binds the outer big card around a VideoCardItem2 and a position, and drives three included
 * bindings: cover, user and action. From the item it derives the values each child needs, with a
 * null check at each step, and passes them through the children's setters. It then runs every
 * child's pending bindings in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner reach the children too, so the card and its nested layouts are refreshed and
 * scoped together.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.data.VideoCardViewModel;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.ns.module.card.holder.item.VideoCardItem2;

public class CardBigLayoutBindingImpl extends CardBigLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: slot 1, the ConstraintLayout, hosts the user and action includes at
        // slots 6 and 7. Slot 2, the rounded layout, hosts the cover include at slot 5, and the
        // touch bar is found by id into slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"card_big_user_layout", "card_big_action_layout"},
            new int[] {6, 7},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_big_user_layout,
                        com.ns.module.card.CardResources.LayoutRes2.card_big_action_layout});
        sIncludes.setIncludes(2, 
            new String[] {"card_big_cover_layout"},
            new int[] {5},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_big_cover_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(CardResources.IdRes2.touch_video_bar, 8);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout roundRectLayout2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener detailClickListener;
    @Nullable
    private final android.view.View.OnClickListener likeClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CardBigLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardBigLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, one for each included binding as handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[2]
            , (com.ns.module.card.databinding.CardBigCoverLayoutBinding) bindings[5]
            , (com.ns.module.card.databinding.CardBigActionLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.ns.module.card.databinding.CardBigUserLayoutBinding) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.roundRectLayout.setTag(null);
        // Each include is registered as a child binding of this one.
        setContainedBinding(this.coverLayout);
        setContainedBinding(this.actionLayout);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        setContainedBinding(this.userLayout);
        this.roundRectLayout2 = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.roundRectLayout2.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        detailClickListener = new OnClickListener(this, 1);
        likeClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 passes all three masks in executeBindings, and the children are
                // invalidated as well, so a full rebind reaches every view in the card.
                dirtyFlags = 0x20L;
        }
        coverLayout.invalidateAll();
        userLayout.invalidateAll();
        actionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with its own pending work makes the whole card report pending, even when this
        // binding's flag is zero.
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        if (userLayout.hasPendingBindings()) {
            return true;
        }
        if (actionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.itemViewModel == variableId) {
                setItemViewModel((com.ns.module.card.holder.item.VideoCardItem2) variable);
            }
            else if (BR.position == variableId) {
                setPosition((java.lang.Integer) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.VideoCardItem2 ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass derive every child input again from the new item.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Unlike the cover binding's setter, this one marks bit 0x10, so the new position is
            // pushed to all three children.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down ties each child's lifecycle-aware observation to the same owner
        // as the card.
        super.setLifecycleOwner(lifecycleOwner);
        coverLayout.setLifecycleOwner(lifecycleOwner);
        userLayout.setLifecycleOwner(lifecycleOwner);
        actionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 stand for the action, cover and user bindings. A BR._all change on one ORs
        // in bit 0x1, 0x2 or 0x4 and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActionLayout((com.ns.module.card.databinding.CardBigActionLayoutBinding) object, fieldId);
            case 1 :
                return onChangeCoverLayout((com.ns.module.card.databinding.CardBigCoverLayoutBinding) object, fieldId);
            case 2 :
                return onChangeUserLayout((com.ns.module.card.databinding.CardBigUserLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionLayout(com.ns.module.card.databinding.CardBigActionLayoutBinding ActionLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoverLayout(com.ns.module.card.databinding.CardBigCoverLayoutBinding CoverLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserLayout(com.ns.module.card.databinding.CardBigUserLayoutBinding UserLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // dirty bits: 0x1-0x4 included layouts, 0x8 itemViewModel, 0x10 position, 0x20 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are taken and cleared under the lock, so changes arriving mid-pass start a new
            // pass instead of being lost.
            this.dirtyFlags = 0;
        }
        VideoCardItem2 itemViewModel = this.itemViewModel;
        java.lang.Integer position = this.position;
        AuthorCardData authorData = null;
        java.lang.String videoCard3ViewModelTitle = null;
        VideoCardViewModel videoCard = null;
        VideoCardItem dataModel2 = null;
        AdCardActions videoCard4 = null;
        CreatorCardViewHolder linkHolder = null;

        // Each step falls back to null when the one before it is null. Example: an item whose
        // stats holder is null still yields a title and author data from its data model, but the
        // cover gets a null data model and a null handler.
        if ((dirtyFlags & 0x28L) != 0) {
                    videoCard4 = ((itemViewModel) != (null)) ? (itemViewModel.getStatsHolder()) : (null);
                    videoCard = ((itemViewModel) != (null)) ? (itemViewModel.getDataModel()) : (null);
                    linkHolder = ((itemViewModel) != (null)) ? (itemViewModel.getLinkHolder()) : (null);
                    dataModel2 = ((videoCard4) != (null)) ? (videoCard4.getDataModel()) : (null);
                    authorData = ((videoCard) != (null)) ? (videoCard.getAuthorData()) : (null);
                    videoCard3ViewModelTitle = ((videoCard) != (null)) ? (videoCard.getTitle()) : (null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // These setters mark dirty bits on the children and request rebinds, and the
            // executeBindingsOn calls at the end carry them out in this same pass.
            this.coverLayout.setDataModel(dataModel2);
            this.coverLayout.setItemViewModel(videoCard4);
            this.actionLayout.setItemViewModel(itemViewModel);
            CardBindingAdapterKt.bindTextString(this.titleText, videoCard3ViewModelTitle);
            this.userLayout.setUserDataModel(authorData);
            this.userLayout.setUserViewModel(linkHolder);
        }
        // 0x30 covers a new position or a full rebind; the children receive the boxed value as it
        // is, null included.
        if ((dirtyFlags & 0x30L) != 0) {
            this.coverLayout.setPosition(position);
            this.actionLayout.setPosition(position);
            this.userLayout.setPosition(position);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are set only on a full rebind, since they never change after construction.
            this.titleText.setOnClickListener(this.detailClickListener);
            this.coverImage.setOnClickListener(this.likeClickListener);
        }
        // Called on every pass whatever the flags, so each child decides from its own dirty bits
        // what to rewrite.
        executeBindingsOn(coverLayout);
        executeBindingsOn(userLayout);
        executeBindingsOn(actionLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from detailClickListener on titleText, and 2 from likeClickListener on
        // coverImage.
        switch(sourceId) {
            case 2: {
                VideoCardItem2 itemViewModel = this.itemViewModel;
                java.lang.Integer position = this.position;
                if (itemViewModel != null) {
                    // The position passed may be null if none has been set; a missing item or link
                    // holder makes the click do nothing.
                    CreatorCardViewHolder linkHolder = itemViewModel.getLinkHolder();
                    if (linkHolder != null) {
                        linkHolder.showUserAction(position);
                    }
                }
                break;
            }
            case 1: {
                VideoCardItem2 itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    // Only the item is needed, so a title click reaches toDetailActivity whatever
                    // the position.
                    itemViewModel.toDetailActivity();
                }
                break;
            }
        }
    }
}
