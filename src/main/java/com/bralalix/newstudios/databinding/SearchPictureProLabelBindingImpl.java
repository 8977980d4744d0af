/*
 * Keeps the filter label's text and selection state in step with its item data, and forwards
 * clicks on the label to a label holder. Each setter stores its value, ORs a bit into mDirtyFlags
 * under the object's lock and requests a rebind. executeBindings later takes and clears those bits
 * and updates only what they cover. The item is also registered as an observable, so a change it
 * reports sets the same bit as calling setItemData again. The holder never changes the view and is
 * read only when the label is clicked.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchPictureProLabelBindingImpl extends SearchPictureProLabelBinding implements com.bralalix.newstudios.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty bits: 0x1 itemData, 0x2 labelHolder, 0x4 full rebind
  private long mDirtyFlags = -1L;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public SearchPictureProLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a one-slot array, and the private constructor casts slot 0 to the label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SearchPictureProLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[0]
        );
    // The tag was needed only while mapBindings located the view, so it is cleared.
    this.itemFilterLabel.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new com.bralalix.newstudios.generated.callback.OnClickListener(this, 1);
    // Sets the full-rebind bit, so the first pass applies the text, the selection and the click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x4 alone satisfies every check in executeBindings: 0x4
        // & 0x5 and 0x4 & 0x4 are both non-zero.
        mDirtyFlags = 0x4L;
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
    // Ids 9 and 5 are the same ids that setLabelHolder and setItemData pass to
    // notifyPropertyChanged. Any other id returns false and changes nothing.
    if (9 == variableId) {
      setLabelHolder((com.bralalix.newstudios.search.picture.filter.SearchPictureProItemLabelHolder) variable);
    }
    else if (5 == variableId) {
      setItemData((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemData(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData ItemData) {
    // Moves change listening from the previous item to this one at local slot 0, which is the slot
    // that onFieldChange dispatches on.
    updateRegistration(0, ItemData);
    this.mItemData = ItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setLabelHolder(@Nullable com.bralalix.newstudios.search.picture.filter.SearchPictureProItemLabelHolder labelHolder) {
    this.mLabelHolder = labelHolder;
    synchronized(this) {
      // Bit 0x2 matches neither 0x5 nor 0x4 in executeBindings, so a new holder by itself updates
      // no view and only takes effect on the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemData((com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemData(com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData ItemData, int fieldId) {
    // Only fieldId 0 marks the item dirty; any other field id returns false and leaves the label
    // as it is.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class that this change needs a rebind.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a setter called during this pass
    // sets a fresh bit for the next pass instead of having it wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemDataNameValue = null;
    com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData itemData = mItemData;

    // Runs for an item change (0x1) or a full rebind (0x4). A null item gives null text, and
    // bindLabelSelect still receives that null item.
    if ((dirtyFlags & 0x5L) != 0) {



                    // read itemData.nameValue
                    itemDataNameValue = (itemData != null) ? itemData.getNameValue() : null;


                    // read com.bralalix.newstudios.search.picture.filter.SearchPictureBindingAdapters.bindLabelSelect(android.widget.TextView, com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData)
                    com.bralalix.newstudios.search.picture.filter.SearchPictureBindingAdapters.bindLabelSelect(this.itemFilterLabel, itemData);
                    // read androidx.databinding.adapters.TextViewBindingAdapter.setText(android.widget.TextView, java.lang.CharSequence)
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFilterLabel, itemDataNameValue);
    }
    // Only a full rebind attaches the listener; later item or holder changes keep the one already
    // set.
    if ((dirtyFlags & 0x4L) != 0) {

        this.itemFilterLabel.setOnClickListener(mCallback3);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Both fields are copied into locals once, so the null check and the dispatch see the same
    // holder.
    com.bralalix.newstudios.search.picture.filter.SearchPictureProItemLabelHolder labelHolder = mLabelHolder;
    com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData itemData = mItemData;
    boolean labelHolderJavaLangObjectNull = false;



    labelHolderJavaLangObjectNull = (labelHolder) != (null);
    // With no holder set, the click is dropped. The item is passed on as is and may be null.
    if (labelHolderJavaLangObjectNull) {



      labelHolder.dispatchLabelClick(callbackArg_0, itemData);
    }
  }
}
