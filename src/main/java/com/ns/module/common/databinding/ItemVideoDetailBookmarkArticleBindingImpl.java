/*
 * Implements the bookmark-article binding for a layout that has no variables or expressions. The
 * constructor calls mapBindings to collect the root and five id-tagged views into a six-slot
 * array, then passes slots 1 to 5 to the parent class and keeps slot 0 as the root layout.
 * dirtyFlags follows the ViewDataBinding protocol: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. With nothing bound, a rebind only
 * resets that flag.
 */
package com.ns.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.R;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public class ItemVideoDetailBookmarkArticleBindingImpl extends ItemVideoDetailBookmarkArticleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout has no included layouts to bind.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, which is why the numbers start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.duration, 3);
        sViewsWithIds.put(R.id.cover_error, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    /**
     * Slot 0 of the bindings array; the constructor requires the root element to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts as -1L, with every bit set, so the binding counts as pending even before
     * invalidateAll runs; 0 means nothing is left to bind.
     */
    private long dirtyFlags = -1L;

    public ItemVideoDetailBookmarkArticleBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                     @NonNull View root) {
        // 6 is the array size: one root slot plus the five ids in sViewsWithIds. Adding an id
        // means raising it, or the new slot falls outside the array.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes,
                        sViewsWithIds));
    }

    private ItemVideoDetailBookmarkArticleBindingImpl(DataBindingComponent bindingComponent,
                                                      View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The slot order differs from the
        // parent's argument order: duration is slot 3 and coverError slot 4, so they are passed
        // swapped.
        super(bindingComponent, root,
                0,
                (RoundRectRelativeLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, which mapBindings read to find it, and setRootTag then stores
        // this binding against the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is only read or written under this object's lock, because a rebind can run at
        // a different time from the thread that calls invalidateAll.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1L, means a bind is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId without storing the value; a layout without variables
        // has nothing to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 there are no observed fields whose changes
        // could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag, since the layout has no expressions to evaluate.
            dirtyFlags = 0;
        }
    }
}
