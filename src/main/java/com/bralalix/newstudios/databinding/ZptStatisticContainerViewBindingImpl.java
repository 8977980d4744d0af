/*
 * Concrete binding for zpt_statistic_container_view. The constructor maps the layout's views into
 * an array by index, passes each one to the parent constructor and then schedules a first rebind.
 * It stores no variables and observes no fields, so setVariable, onFieldChange and executeBindings
 * do only dirty-flag bookkeeping. dirtyFlags, guarded by synchronized(this), is the one piece of
 * state shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public class ZptStatisticContainerViewBindingImpl extends ZptStatisticContainerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 holds the root, which has no
        // entry here. For example, R.id.cover lands in bindings[2] and becomes the cover field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.article_container_layout, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.avatar_line, 3);
        sViewsWithIds.put(R.id.user_avatar_view, 4);
        sViewsWithIds.put(R.id.user_avatar_view_level, 5);
        sViewsWithIds.put(R.id.user_nickname, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.article_container_line, 8);
        sViewsWithIds.put(R.id.article_statistic_layout, 9);
        sViewsWithIds.put(R.id.article_statistic_title, 10);
        sViewsWithIds.put(R.id.viewed_count, 11);
        sViewsWithIds.put(R.id.like_count, 12);
        sViewsWithIds.put(R.id.collect_count, 13);
        sViewsWithIds.put(R.id.article_honours_layout, 14);
        sViewsWithIds.put(R.id.article_honours_title, 15);
        sViewsWithIds.put(R.id.article_honours_list, 16);
    }

    public ZptStatisticContainerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root plus 16 ID-mapped views, matching indices 0 through 16
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ZptStatisticContainerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the parent there are no observable local fields. Each index must match the
        // map above, placed in the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.dorrono.libs.views.CircleImageView) bindings[4]
            , (com.dorrono.libs.views.CircleImageView) bindings[5]
            , (com.bralalix.newstudios.views.CompoundDrawablesTextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root view's plain tag before setRootTag stores this binding on the root, so
        // the view can later lead back to its binding.
        this.zptStatisticLayoutContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets; any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
                dirtyFlags = 0x1L;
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
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to data here, so executing bindings only clears the pending flags.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
