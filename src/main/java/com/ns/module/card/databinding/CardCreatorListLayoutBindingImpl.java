/*
 * Turns a CreatorListItem into the state of a creator list card. setItemViewModel stores the item,
 * sets a dirty bit and requests a rebind. executeBindings later reads the item's HeaderData and
 * pushes the creator resources, title, visibility, arrow icon and action name into the views
 * through CardBindingAdapterKt. One long of dirty bits, guarded by synchronized(this), is shared
 * by the setter, invalidateAll, hasPendingBindings and executeBindings. Clicks on nameText reach
 * _internalCallbackOnClick, which hands them to the current item.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardCreatorListLayoutBindingImpl extends CardCreatorListLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts or extra id-only views are declared, so mapBindings resolves just
        // the views the constructor lists.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CardCreatorListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: index 0 is the root ConstraintLayout, 1 is descText, 2 is
        // nameText and 3 is list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardCreatorListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.list.setTag(null);
        this.nameText.setTag(null);
        this.descText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is created, so the first executeBindings, which sees bit 0x4,
        // attaches a non-null listener to nameText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already passes both the 0x5 and 0x4
                // tests in executeBindings, so every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave everything untouched and return false, so a caller can tell this
        // layout has no such variable.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.CreatorListItem) variable);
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
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.CreatorListItem ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // ORing keeps a pending 0x4: an item set right after construction gives 0x5, so the
            // click listener and the content are both bound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value; it sets no dirty bit and requests no rebind, and executeBindings
        // never reads it, so changing it alone leaves the views unchanged.
        this.position = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.CreatorListItem itemViewModel = this.itemViewModel;
        int visible1 = 0;
        com.ns.module.common.bean.CardFromData fromData = null;
        java.lang.String dataModelTitle = null;
        com.ns.module.card.holder.data.HeaderData dataModel = null;
        int dataModelActionRes = 0;
        java.lang.String dataModelTitle1 = null;
        java.util.List<com.ns.module.common.bean.CreatorCardResourceDataBean> dataModelResoucers = null;
        boolean dataModelVisible = false;

        // Runs for a new item or a full invalidation; for example flags 0x1 give 0x1 & 0x5 = 0x1,
        // so the content is rebound while the 0x4-only listener step below is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item or a null data model keeps the defaults: null resources and texts,
                // icon 0 and hasAction false, which hides nameText.
                if (itemViewModel != null) {
                    // read itemViewModel.fromData
                    fromData = itemViewModel.getFromData();
                    // read itemViewModel.dataModel
                    dataModel = itemViewModel.getDataModel();
                }


                if (dataModel != null) {
                    // read dataModel.title
                    dataModelTitle = dataModel.getTitle();
                    // read dataModel.visible
                    dataModelVisible = dataModel.getHasAction();
                    // read dataModel.description
                    dataModelTitle1 = dataModel.getActionName();
                    // read dataModel.actionRes
                    dataModelActionRes = dataModel.getArrowIcon();
                    // read dataModel.creatorResources
                    dataModelResoucers = dataModel.getCreatorResources();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(dataModelVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read dataModelVisible ? 0 : 8
                visible1 = ((dataModelVisible) ? (0) : (8));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The list receives the creator resources together with fromData; both are null when
            // no item is bound.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreators(this.list, dataModelResoucers, fromData);
            // 0 is View.VISIBLE and 8 is View.GONE, so nameText is shown only when the header's
            // getHasAction is true.
            this.nameText.setVisibility(visible1);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.nameText, dataModelTitle);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindEndIconDrawable(this.nameText, dataModelActionRes);
            // descText shows the data model's action name, not its title.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.descText, dataModelTitle1);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation, because mCallback1 is final and reads the
            // current item at click time.
            this.nameText.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        com.ns.module.card.holder.item.CreatorListItem itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // The field is read into a local once, so the null test and the call use the same item; a
        // click with no item bound does nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {


            itemViewModel.reportCreatorsExposure();
        }
    }
}
