/*
 * Concrete binding for the banner card layout that tracks pending work in a bit mask and writes
 * the two indicator strings into their TextViews. Each setter stores a value, ORs in its flag,
 * notifies listeners and requests a rebind. executeBindings later takes the flags under the lock,
 * clears them and updates only the views whose flags are set. invalidateAll sets a shared flag
 * that forces both views to refresh, and the constructor calls it once.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class ItemCardBannerLayoutBindingImpl extends ItemCardBannerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the banner is listed, mapped to slot 3 of the bindings array that the constructor
        // casts to BannerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_card_banner, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public ItemCardBannerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, which the casts below read as slot 0 the root, slots 1 and 2
        // the current and total indicator views, and slot 3 the banner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCardBannerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorrono.libs.banner.BannerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags of both text views and the root are reset to null once mapping has used them.
        this.curIndicatorView.setTag(null);
        this.totalIndicatorView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // The root is tagged with this binding so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 is set here. Both masks in executeBindings include it, so the next
                // pass writes both text views even if neither setter has run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the flag set by invalidateAll and the
            // all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 26 and 4 leave the binding untouched and return false, so the caller can
        // tell the variable does not belong to this layout.
        if (26 == variableId) {
            setTotalIndicator((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setCurIndicator((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotalIndicator(@Nullable java.lang.String TotalIndicator) {
        this.totalIndicator = TotalIndicator;
        synchronized(this) {
            // OR keeps flags that are already pending; for example, if curIndicator was set
            // earlier, the mask becomes 0x3 and both views update on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 26, and requestRebind schedules executeBindings
        // instead of writing the view now.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCurIndicator(@Nullable java.lang.String CurIndicator) {
        this.curIndicator = CurIndicator;
        synchronized(this) {
            // Flag 1 marks curIndicator as changed without clearing other pending flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the base constructor, nothing is observed, so field
        // changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass sets fresh flags for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String totalIndicator = this.totalIndicator;
        java.lang.String curIndicator = this.curIndicator;

        // 0x6 is curIndicator's flag plus the invalidate flag. After setCurIndicator alone
        // dirtyFlags is 0x2, so 0x2 & 0x6 updates curIndicatorView, while 0x2 & 0x5 is 0 and
        // totalIndicatorView is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.curIndicatorView, curIndicator);
        }
        // 0x5 combines the totalIndicator flag and the invalidate flag, so a change to the total
        // string or a full invalidation both rewrite totalIndicatorView.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalIndicatorView, totalIndicator);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): totalIndicator
        flag 1 (0x2L): curIndicator
        flag 2 (0x4L): null
    flag mapping end*/
}
