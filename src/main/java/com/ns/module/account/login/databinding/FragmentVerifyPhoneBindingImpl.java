/*
 * Binds the verify-phone layout to a VerifyPhoneModel and manages the included
 * section_verification_code2 binding as a child. The include table lets mapBindings create that
 * child in slot 3, and setContainedBinding wires its changes back through onFieldChange.
 * Invalidation, pending-binding checks and lifecycle owner are each passed on to the child.
 * executeBindings sets the title text from the model, then always runs the child's pending
 * bindings.
 */
package com.ns.module.account.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.ns.module.account.login.BR;

public class FragmentVerifyPhoneBindingImpl extends FragmentVerifyPhoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots, with one include under the root (index 0): section_verification_code2 is
        // bound into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"section_verification_code2"},
            new int[] {3},
            new int[] {com.ns.module.account.login.R.layout.section_verification_code2});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // included divider layout binding
        @Nullable
        private final com.ns.module.common.databinding.Grey7DividerBinding dividerBinding;

    public FragmentVerifyPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 4 covers the root, the title, the divider include at 2 and the code
        // section at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ns.module.account.login.databinding.SectionVerificationCode2Binding) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        Object childBinding_2 = bindings[2];
        // The divider include may be absent, which leaves its binding null.
        this.dividerBinding = childBinding_2 != null ? com.ns.module.common.databinding.Grey7DividerBinding.bind((android.view.View)childBinding_2) : null;
        this.titleView.setTag(null);
        // Registers the child in local slot 0, so its changes reach onCodeSectionChanged; this
        // matches the local field count of 1.
        setContainedBinding(this.codeSectionBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so a full rebind also refreshes the code section.
        codeSectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding, even when this binding's
        // own flags are zero.
        if (codeSectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ns.module.account.verify.VerifyPhoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so LiveData it observes follows the same lifecycle.
        codeSectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.ns.module.account.verify.VerifyPhoneModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x2 so other pending bits survive until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCodeSectionChanged((com.ns.module.account.login.databinding.SectionVerificationCode2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onCodeSectionChanged(com.ns.module.account.login.databinding.SectionVerificationCode2Binding CodeSection, int fieldId) {
        switch (fieldId) {
            // Only BR._all from the child sets bit 0x1; other field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes during the pass queue another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.ns.module.account.verify.VerifyPhoneModel viewModel = mViewModel;

        // 0x6 combines the model bit 0x2 and the invalidation bit 0x4; a child-only change (0x1)
        // does not reset the title.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // viewModelTitle is null when no model is set, so the title gets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        // Runs outside the flag checks, so the child's own pending bindings run on every pass of
        // this binding.
        executeBindingsOn(codeSectionBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): codeSection
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
