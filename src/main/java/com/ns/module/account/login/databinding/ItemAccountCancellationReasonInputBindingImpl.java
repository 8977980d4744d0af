/*
 * Keeps a free-text reason row in step with its view model. The EditText is fed through bindInput
 * from the inputText SingleLiveData, and the root layout through bindInputVisibility from the
 * inputVisibility MutableLiveData. Each adapter gets the LiveData object itself. dirtyFlags uses
 * bit 0 for a text change, bit 1 for a visibility change, bit 2 for a new view model and bit 3 for
 * a full rebind. Each LiveData is observed in its own slot and marks only its own bit, so
 * executeBindings can refresh one view without touching the other.
 */
package com.ns.module.account.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ns.module.account.login.ViewIds;

public class ItemAccountCancellationReasonInputBindingImpl extends ItemAccountCancellationReasonInputBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bit 0: input text, bit 1: input visibility, bit 2: itemViewModel, bit 3: full rebind
    private long dirtyFlags = -1;

    public ItemAccountCancellationReasonInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two mapped views: index 0 is the root layout, index 1 the input field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemAccountCancellationReasonInputBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two local fields: slot 0 for the input text and slot 1 for the visibility LiveData.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            );
        this.inputField.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 lies inside both 0xd and 0xe, so a full rebind drives both adapters.
                dirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (ViewIds.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.account.cancellation.InputReasonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.account.cancellation.InputReasonViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            // 0x4 falls in both 0xd (bits 0, 2, 3) and 0xe (bits 1, 2, 3), so a new view model
            // rebinds both views.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.ns.module.account.login.ViewIds.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers must match the indices passed to updateLiveDataRegistration,
                // because each cast assumes that pairing.
                return onTextChange((com.ns.module.common.utils.SingleLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEnabledChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTextChange(com.ns.module.common.utils.SingleLiveData<java.lang.String> itemViewModelInputText, int fieldId) {
        // Only the _all field id marks the text bit; other ids are ignored.
        if (fieldId == ViewIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelInputVisibility, int fieldId) {
        if (fieldId == ViewIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ns.module.account.cancellation.InputReasonViewModel itemViewModel = this.itemViewModel;
        com.ns.module.common.utils.SingleLiveData<java.lang.String> ldItemViewModelInputText = null;
        java.lang.Boolean ldItemViewModelInputVisibilityGet = null;
        java.lang.String ldItemViewModelInputText1Get = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ldItemViewModelInputVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // A visibility-only change gives 0x2 & 0xd = 0, so the text LiveData is neither
            // re-read nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.inputText
                    ldItemViewModelInputText = itemViewModel.getInputText();
                }
                // Observes the current text LiveData in slot 0; null drops any earlier
                // observation.
                updateLiveDataRegistration(0, ldItemViewModelInputText);


                if (ldItemViewModelInputText != null) {
                    // read itemViewModel.inputText.getValue()
                    ldItemViewModelInputText1Get = ldItemViewModelInputText.getValue();
                }
            }
            // A text-only change gives 0x1 & 0xe = 0, so the visibility path is skipped.
            if ((dirtyFlags & 0xeL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.inputVisibility
                    ldItemViewModelInputVisibility = itemViewModel.getInputVisibility();
                }
                updateLiveDataRegistration(1, ldItemViewModelInputVisibility);


                if (ldItemViewModelInputVisibility != null) {
                    // read itemViewModel.inputVisibility.getValue()
                    ldItemViewModelInputVisibilityGet = ldItemViewModelInputVisibility.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives the LiveData, which is null when there is no view model or no inputText.
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindInput(this.inputField, ldItemViewModelInputText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The visibility adapter acts on the root layout, not the input field.
            com.ns.module.account.cancellation.CancellationBindingAdapters.bindInputVisibility(this.rootLayout, ldItemViewModelInputVisibility);
        }
    }
}
