/*
 * Binds an AdCardItem and a list position onto the ad card and its two nested layouts. Setters and
 * nested-layout change callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings
 * snapshots those bits, reads the item's ad actions, data model and interaction view model, and
 * writes the texts. It then passes the derived values and the position down to the cover and user
 * bindings and runs those nested bindings. A click on the cover image reaches
 * _internalCallbackOnClick, which asks the item's interaction view model to show the user action
 * for the current position.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ns.module.card.BR;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.CardResources;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.AdVideoCardData;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.card.holder.item.AdCardItem;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public class CardAdLayoutBindingImpl extends CardAdLayoutBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are eight binding slots. The view at slot 1 includes card_big_user_layout at slot 7,
    // and the view at slot 2 includes card_big_cover_layout at slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
            new String[] {"card_big_user_layout"},
            new int[] {7},
            new int[] {CardResources.LayoutRes2.card_big_user_layout});
    sIncludes.setIncludes(2, 
            new String[] {"card_big_cover_layout"},
            new int[] {6},
            new int[] {CardResources.LayoutRes2.card_big_cover_layout});
    // No extra views are mapped by id in this layout.
    sViewsWithIds = null;
  }
  /**
   * Created once in the constructor and attached to coverImage only during a full invalidation.
   */
  @Nullable
  private final View.OnClickListener mCallback1;
  @NonNull
  private final ConstraintLayout rootConstraint;

  /**
   * Bit 0x1 means the cover layout changed, 0x2 the user layout changed, 0x4 the item was set, 0x8
   * the position was set and 0x10 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public CardAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CardAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field count 2 reserves the observed slots that onFieldChange maps to the cover binding (0)
    // and the user binding (1).
    super(bindingComponent, root, 2
        , (RoundRectRelativeLayout) bindings[2]
        , (CardBigCoverLayoutBinding) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (CardBigUserLayoutBinding) bindings[7]
        , (ImageView) bindings[5]
        , (RoundRectRelativeLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    // Makes the nested binding a child of this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.bigCoverLayout);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setContainedBinding(this.bigUserLayout);
    this.coverImage.setTag(null);
    this.rootConstraint = (ConstraintLayout) bindings[1];
    this.rootConstraint.setTag(null);
    this.adContainer.setTag(null);
    setRootTag(root);
    // Hands this binding and id 1 to the listener. _internalCallbackOnClick does not check
    // sourceId, because this is the only callback.
    mCallback1 = new OnClickListener(this, 1);
    // Must come after mCallback1 is set, since the full pass it schedules attaches that listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the pending bits with 0x10, which lies inside all three masks in
        // executeBindings.
        mDirtyFlags = 16;
    }
    // The nested layouts are invalidated as well, so a full refresh here also refreshes them.
    bigCoverLayout.invalidateAll();
    bigUserLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending nested layout counts as pending here, because this binding runs their bindings at
    // the end of its own pass.
    if (bigCoverLayout.hasPendingBindings()) {
        return true;
    }
    if (bigUserLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts the two variables this layout declares; any other id returns false.
    if (BR.itemViewModel == variableId) {
      setItemViewModel((AdCardItem) variable);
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
  public void setItemViewModel(@Nullable AdCardItem ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
      // The lock pairs with the snapshot in executeBindings, so a bit set in the middle of a pass
      // survives for the next one.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.itemViewModel);
    super.requestRebind();
  }
  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.position);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slots 0 and 1 are the nested bindings, matching the field count of 2 passed to the
      // superclass.
      case 0 :
        return onCoverLayoutChanged((CardBigCoverLayoutBinding) object, fieldId);
      case 1 :
        return onUserLayoutChanged((CardBigUserLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCoverLayoutChanged(CardBigCoverLayoutBinding CoverLayout, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // The bits 0x1 and 0x2 fall outside every mask in executeBindings. A nested change still
          // reaches the executeBindingsOn calls that end each pass.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onUserLayoutChanged(CardBigUserLayoutBinding UserLayout, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarded so that the nested bindings use the same lifecycle owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    this.bigCoverLayout.setLifecycleOwner(lifecycleOwner);
    this.bigUserLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer position = mPosition;
    CreatorCardViewHolder interactionViewModel = null;
    AdCardItem itemViewModel = mItemViewModel;
    AuthorCardData dataModelUserInfo = null;
    AdCardActions adActions = null;
    AdVideoCardData dataModel = null;
    String dataModelPromotionText = null;
    String dataModelTitle = null;
    VideoCardItem adActionsDataModel = null;

    // Example: setItemViewModel sets 0x4. Since 0x4 & 0x14 is nonzero, the item's values are read
    // and written; since 0x4 & 0x18 is zero, the position is not resent.
    if ((dirtyFlags & 0x14L) != 0) {
                // A null item leaves every derived value null, and those nulls are still passed on
                // below.
                if (itemViewModel != null) {
                    // read itemViewModel.adActions
                    adActions = itemViewModel.getAdActions();
                    // read itemViewModel.dataModel
                    dataModel = itemViewModel.getDataModel();
                    // read itemViewModel.interactionViewModel
                    interactionViewModel = itemViewModel.getInteractionViewModel();
                }
                if (adActions != null) {
                    // read itemViewModel.adActions.dataModel
                    adActionsDataModel = adActions.getDataModel();
                }

                if (dataModel != null) {
                    // read itemViewModel.dataModel.userInfo
                    dataModelUserInfo = dataModel.getUserInfo();
                    // read itemViewModel.dataModel.promotionText
                    dataModelPromotionText = dataModel.getPromotionText();
                    // read itemViewModel.dataModel.title
                    dataModelTitle = dataModel.getTitle();
                }
        }
    if ((dirtyFlags & 0x14L) != 0) {
        this.bigCoverLayout.setDataModel(adActionsDataModel);
        this.bigCoverLayout.setItemViewModel(adActions);
        CardBindingAdapterKt.bindTextString(this.titleView, dataModelPromotionText);
        CardBindingAdapterKt.bindTextString(this.subtitleView, dataModelTitle);
        this.bigUserLayout.setUserDataModel(dataModelUserInfo);
        this.bigUserLayout.setUserViewModel(interactionViewModel);
    }
    // The position reaches both nested layouts whenever a position change or a full invalidation
    // is pending, independent of the item.
    if ((dirtyFlags & 0x18L) != 0) {
        this.bigCoverLayout.setPosition(position);
        this.bigUserLayout.setPosition(position);
    }
    // The listener changes only on a full invalidation, since mCallback1 stays fixed for the
    // binding's life.
    if ((dirtyFlags & 0x10L) != 0) {
        this.coverImage.setOnClickListener(mCallback1);
    }
    // Runs on every pass, so the values just set on the nested bindings, and any of their own
    // pending changes, are applied in this same pass.
    executeBindingsOn(bigCoverLayout);
    executeBindingsOn(bigUserLayout);
  }

  /**
   * Reads mPosition and mItemViewModel at click time, not from the last binding pass, so a click
   * uses the latest values even while a rebind is pending.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // itemViewModel != null
    boolean itemViewModelJavaLangObjectNull = false;
    // position
    Integer position = mPosition;
    // itemViewModel
    AdCardItem itemViewModel = mItemViewModel;
    // itemViewModel.interactionViewModel
    CreatorCardViewHolder interactionViewModel = null;

    itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
    if (itemViewModelJavaLangObjectNull) {
        if (itemViewModel != null) {
            // read itemViewModel.interactionViewModel
            interactionViewModel = itemViewModel.getInteractionViewModel();
        }

        // Without an item or an interaction view model the click does nothing. A null position is
        // passed through as is.
        if (interactionViewModel != null) {
            // read itemViewModel.interactionViewModel.showUserAction
            interactionViewModel.showUserAction(position);
        }
    }
  }
}
