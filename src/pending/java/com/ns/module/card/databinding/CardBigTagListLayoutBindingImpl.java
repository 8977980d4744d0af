/*
 * Implements the binding for the big tag list. A synchronized dirty mask, 0x1 for a new view model
 * and 0x4 for a full refresh, decides what executeBindings updates. Setting the view model marks
 * 0x1 and requests a rebind, and executeBindings then hands the data model's left and right
 * TagBean to CardBindingAdapterKt for the two TextViews. Click listeners, created once with source
 * ids 2 (left) and 1 (right), are attached only when 0x4 is set. Clicks come back through
 * _internalCallbackOnClick, which calls onTagClick on the current view model with the clicked
 * tag's link and title.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.BR;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.CardTagDataModel;
import com.ns.module.card.holder.item.CardItemViewModel;
import com.ns.module.common.bean.TagBean;

public class CardBigTagListLayoutBindingImpl extends CardBigTagListLayoutBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Holds the root layout from mapped slot 0. Its only use is clearing its tag in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Fixed callback with source id 2. executeBindings sets it on leftTextView during a full
   * refresh.
   */
  @Nullable
  private final View.OnClickListener leftClickListener;

  /**
   * Fixed callback with source id 1, set on rightTextView during a full refresh.
   */
  @Nullable
  private final android.view.View.OnClickListener rightClickListener;

  /**
   * Bit 0x1 marks a changed view model and bit 0x4 a full invalidation. invalidateAll in the
   * constructor overwrites the initializer, so the first pass starts from 0x4.
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public CardBigTagListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps 3 views from the root. The private constructor treats slot 0 as the ConstraintLayout,
    // slot 1 as the right TextView and slot 2 as the left TextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CardBigTagListLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removing the lookup tags that mapBindings relied on. setRootTag then ties this binding to
    // the root view.
    this.rootLayout.setTag(null);
    this.leftTextView.setTag(null);
    this.rightTextView.setTag(null);
    setRootTag(root);
    // listeners
        this.leftClickListener = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        this.rightClickListener = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
    // Placed after listener creation, since the full refresh it triggers installs both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with 0x4. Nothing is lost, because 0x4 alone already passes
      // the 0x5 check that re-binds the tags.
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stays true only for itemViewModel or position, so an unknown id yields false.
    boolean variableSet = true;
    if (BR.itemViewModel == variableId) {
      setItemViewModel((CardItemViewModel) variable);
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
  public void setItemViewModel(@Nullable CardItemViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
      // Adds only 0x1. The next pass refreshes the tags, and the listener branch is skipped
      // because 0x1 & 0x4 is 0.
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of the itemViewModel property, then schedules executeBindings via the
    // base requestRebind.
    notifyPropertyChanged(BR.itemViewModel);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    // Only stores the value. Without a dirty bit or a rebind request, changing position alone does
    // not update the views.
    this.mPosition = Position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were registered in the constructor, so no field change ever needs
    // handling.
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Dispatches on the source id given to each OnClickListener: 1 is the right TextView and 2 the
    // left.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // itemViewModel
        CardItemViewModel itemViewModel = mItemViewModel;
        // itemViewModel.dataModel.rightTag.link
        java.lang.String itemViewModelDataModelRightTagLink = null;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // itemViewModel.dataModel.rightTag
        TagBean itemViewModelDataModelRightTag = null;
        // itemViewModel.dataModel.rightTag.title
        java.lang.String itemViewModelDataModelRightTagTitle = null;
        // itemViewModel.dataModel.rightTag != null
        boolean itemViewModelDataModelRightTagJavaLangObjectNull = false;
        // itemViewModel.dataModel
        CardTagDataModel itemViewModelDataModel = null;



        // Uses a local copy of mItemViewModel so the view model cannot change between the checks.
        // If it, its data model or the right tag is null, the click does nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




          itemViewModelDataModel = itemViewModel.getDataModel();

          itemViewModelDataModelRightTagJavaLangObjectNull = (itemViewModelDataModel) != (null);
          if (itemViewModelDataModelRightTagJavaLangObjectNull) {


            itemViewModelDataModelRightTag = itemViewModelDataModel.getRightTag();

            itemViewModelDataModelRightTagJavaLangObjectNull = (itemViewModelDataModelRightTag) != (null);
            if (itemViewModelDataModelRightTagJavaLangObjectNull) {


              itemViewModelDataModelRightTagLink = itemViewModelDataModelRightTag.getLink();
              itemViewModelDataModelRightTagTitle = itemViewModelDataModelRightTag.getTitle();

              // Forwards the right tag's link and title unchanged, so either may be null.
              itemViewModel.onTagClick(itemViewModelDataModelRightTagLink, itemViewModelDataModelRightTagTitle);
            }
          }
        }
        break;
      }
      // The click reaches onTagClick only when the view model, the data model and the left tag read
      // below are non-null.
      case 2: {
        // localize variables for thread safety
        // itemViewModel
        CardItemViewModel itemViewModel = mItemViewModel;
        // itemViewModel.dataModel.leftTag
        TagBean itemViewModelDataModelLeftTag = null;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // itemViewModel.dataModel.rightTag != null
        boolean itemViewModelDataModelRightTagJavaLangObjectNull = false;
        // itemViewModel.dataModel.leftTag.link
        java.lang.String itemViewModelDataModelLeftTagLink = null;
        // itemViewModel.dataModel.leftTag != null
        boolean itemViewModelDataModelLeftTagJavaLangObjectNull = false;
        // itemViewModel.dataModel
        CardTagDataModel itemViewModelDataModel = null;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




          itemViewModelDataModel = itemViewModel.getDataModel();

          itemViewModelDataModelRightTagJavaLangObjectNull = (itemViewModelDataModel) != (null);
          if (itemViewModelDataModelRightTagJavaLangObjectNull) {


            itemViewModelDataModelLeftTag = itemViewModelDataModel.getLeftTag();

            itemViewModelDataModelLeftTagJavaLangObjectNull = (itemViewModelDataModelLeftTag) != (null);
            if (itemViewModelDataModelLeftTagJavaLangObjectNull) {


              itemViewModelDataModelLeftTagLink = itemViewModelDataModelLeftTag.getLink();
              itemViewModel.onTagClick(itemViewModelDataModelLeftTagLink, itemViewModelDataModelLeftTag.getTitle());
            }
          }
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Takes the mask and resets it inside the lock. A setter that fires during this pass leaves
    // its bit for the next one instead of being cleared.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // itemViewModel
    CardItemViewModel itemViewModel = mItemViewModel;
    // itemViewModel.dataModel.rightTag
    TagBean itemViewModelDataModelRightTag = null;
    // itemViewModel.dataModel.leftTag
    TagBean itemViewModelDataModelLeftTag = null;
    // itemViewModel.dataModel
    CardTagDataModel itemViewModelDataModel = null;

    // Example: a mask of 0x1 gives 0x1 & 0x5 = 1 and a mask of 0x4 gives 4, so both a new view
    // model and a full refresh read the tags here.
    if ((dirtyFlags & 0x5L) != 0) {



        if (itemViewModel != null) {
          // read itemViewModel.dataModel
          itemViewModelDataModel = itemViewModel.getDataModel();
        }
        // Both tags remain null when the view model or its data model is null, and the adapters
        // below are still called with those nulls.
        if (itemViewModelDataModel != null) {
          // read itemViewModel.dataModel.rightTag
          itemViewModelDataModelRightTag = itemViewModelDataModel.getRightTag();
          // read itemViewModel.dataModel.leftTag
          itemViewModelDataModelLeftTag = itemViewModelDataModel.getLeftTag();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      CardBindingAdapterKt.bindLeftTag(this.leftTextView, itemViewModelDataModelLeftTag);
      CardBindingAdapterKt.bindRightTag(this.rightTextView, itemViewModelDataModelRightTag);
    }
    // Only a full refresh reaches this branch. The listeners are constant objects, so a view-model
    // change alone never reattaches them.
    if ((dirtyFlags & 0x4L) != 0) {

      this.leftTextView.setOnClickListener(this.leftClickListener);
      this.rightTextView.setOnClickListener(this.rightClickListener);
    }
  }
}
