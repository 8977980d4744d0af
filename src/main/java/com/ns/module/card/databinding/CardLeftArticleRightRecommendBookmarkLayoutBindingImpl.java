/*
 * Builds one card from two included bindings under a root LinearLayout. Slot 1 is a
 * CardMiddleLayoutBinding fed the view model's articleModel, slot 2 is a
 * CardMiddleRecommendBookmarkLayoutBinding fed its bookmarkModel, and both get the same position.
 * The dirty bits are 0x1 for the view model, 0x2 for position and 0x4 for invalidate all.
 * executeBindings splits the view model into its two parts only when 0x1 or 0x4 is set, and
 * forwards position only when 0x2 or 0x4 is set, before running each child's pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to both children, so
 * the three bindings act as one.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.BR;

public class CardLeftArticleRightRecommendBookmarkLayoutBindingImpl extends CardLeftArticleRightRecommendBookmarkLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: slot 0 is the root, and slots 1 and 2 are the includes. setIncludes(0, ...)
        // states that both includes sit inside the view at slot 0, matched by layout name and
        // stored at indices 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"card_middle_layout", "card_middle_recommend_bookmark_layout"},
            new int[] {1, 2},
            new int[] {com.ns.module.card.CardResources.LayoutRes2.card_middle_layout, com.ns.module.card.CardResources.LayoutRes2.card_middle_recommend_bookmark_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final CardMiddleLayoutBinding mboundView1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final CardMiddleRecommendBookmarkLayoutBinding mboundView2;

    public CardLeftArticleRightRecommendBookmarkLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardLeftArticleRightRecommendBookmarkLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.ns.module.card.databinding.CardMiddleLayoutBinding) bindings[1];
        // Registering the child as contained routes the child's own rebind requests through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (com.ns.module.card.databinding.CardMiddleRecommendBookmarkLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Runs only after both children are assigned, because invalidateAll calls into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh here also redraws every view they
        // own, not only the values pushed from this binding.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because this binding's
        // executeBindings is what runs the children's bindings.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.BookmarkArticleItemViewModel) variable);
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
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.BookmarkArticleItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        // Suppose setPosition(3) is called on a card that is already bound, leaving flags of 0x2.
        // Then 0x2 & 0x5 is 0, so the article and bookmark are not read again. But 0x2 & 0x6 is 2,
        // so the value 3 goes to both children.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both included bindings use the same owner as this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.BookmarkArticleItemViewModel itemViewModel = mItemViewModel;
        com.ns.module.card.holder.item.BookmarkCardItem itemViewModelBookmarkModel = null;
        java.lang.Integer position = mPosition;
        com.ns.module.card.holder.item.VideoCardItem2 itemViewModelArticleModel = null;

        // 0x5 means the view model (0x1) or invalidate all (0x4). A position-only change skips
        // reading the view model.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null view model, both children are given null items.
                if (itemViewModel != null) {
                    // read itemViewModel.articleModel
                    itemViewModelArticleModel = itemViewModel.getArticleModel();
                    // read itemViewModel.bookmarkModel
                    itemViewModelBookmarkModel = itemViewModel.getBookmarkModel();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setItemViewModel(itemViewModelArticleModel);
            this.mboundView2.setItem(itemViewModelBookmarkModel);
        }
        // 0x6 means position (0x2) or invalidate all (0x4). A view-model-only change leaves the
        // children's position untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setPosition(position);
            this.mboundView2.setPosition(position);
        }
        // Values set on the children above only take effect when their bindings run. Running them
        // here updates the children's views in the same pass as this binding.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
