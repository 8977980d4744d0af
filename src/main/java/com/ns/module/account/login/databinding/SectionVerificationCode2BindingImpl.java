/*
 * Keeps the send-code button's enabled state and text in step with two LiveData values exposed by
 * the view model. A bitmask of dirty flags records what changed. Setting the view model, a
 * LiveData change routed through onFieldChange, and invalidateAll each set a bit and request a
 * rebind. executeBindings later takes and clears the mask under the lock, re-reads only the
 * affected values and applies them to the button. Registering each LiveData as local field 0 or 1
 * is what sends its later changes back into onFieldChange.
 */
package com.ns.module.account.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.account.login.LoginResources;
import com.ns.module.account.login.ViewIds;
import com.ns.module.account.verify.VerifyPhoneModel;
import com.ns.module.common.utils.SingleLiveData;

public class SectionVerificationCode2BindingImpl extends SectionVerificationCode2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(LoginResources.Id.phone_editext, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public SectionVerificationCode2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 is the root layout, 1 the send-code button and 2 the phone
        // field, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SectionVerificationCode2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: field 0 is the enable LiveData and field 1 the text
        // LiveData.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.sendCodeBtn.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 3 so the first executeBindings pass refreshes both button properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial all-ones value with 0x8, which
                // alone matches both masks 0xd and 0xe in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a binding pass is still due; executeBindings resets the mask
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and changes nothing.
        if (ViewIds.viewModel == variableId) {
            setViewModel((VerifyPhoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VerifyPhoneModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 lies in both 0xd and 0xe, so a new view model causes both LiveData fields to
            // be re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ViewIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSendCodeBtnEnableChanged((SingleLiveData<Boolean>) object, fieldId);
            case 1 :
                return onSendCodeBtnTextChanged((SingleLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSendCodeBtnEnableChanged(SingleLiveData<Boolean> SendCodeBtnEnable, int fieldId) {
        // Only the whole-object change ID marks flag 0; any other field ID reports no change.
        if (fieldId == ViewIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSendCodeBtnTextChanged(SingleLiveData<String> SendCodeBtnText, int fieldId) {
        if (fieldId == ViewIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableNull = null;
        java.lang.String viewModelSendCodeBtnTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSendCodeBtnEnable = null;
        com.ns.module.common.utils.SingleLiveData<java.lang.String> viewModelSendCodeBtnText = null;
        boolean androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableGetValue = false;
        com.ns.module.account.verify.VerifyPhoneModel viewModel = mViewModel;
        java.lang.Boolean androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnable = null;
        java.lang.String viewModelSendCodeBtnTextAndroidXLifecycleLiveDataNull = null;
        java.lang.String androidXLifecycleLiveDataGetValueViewModelSendCodeBtnText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3. For example, after setViewModel alone the mask is 0x4,
            // and 0x4 & 0xd = 0x4, so this branch runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendCodeBtnEnable
                        viewModelSendCodeBtnEnable = viewModel.getSendCodeBtnEnable();
                    }
                    // With no view model this registers null, which drops any observer held for
                    // field 0.
                    updateLiveDataRegistration(0, viewModelSendCodeBtnEnable);


                    if (viewModelSendCodeBtnEnable != null) {
                        // read viewModel.sendCodeBtnEnable.getValue()
                        androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnable = viewModelSendCodeBtnEnable.getValue();
                    }


                    androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableNull = androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnable;

                // safeUnbox maps a null Boolean to false, so a missing model or unset value leaves
                // the button disabled.
                androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableNull);
            }
            // 0xe covers flags 1, 2 and 3. A text change alone gives 0x2 & 0xe = 0x2 but 0x2 & 0xd
            // = 0, so the enabled state is left alone.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendCodeBtnText
                        viewModelSendCodeBtnText = viewModel.getSendCodeBtnText();
                    }
                    updateLiveDataRegistration(1, viewModelSendCodeBtnText);


                    if (viewModelSendCodeBtnText != null) {
                        // read viewModel.sendCodeBtnText.getValue()
                        viewModelSendCodeBtnTextAndroidXLifecycleLiveDataNull = viewModelSendCodeBtnText.getValue();
                    }


                    androidXLifecycleLiveDataGetValueViewModelSendCodeBtnText = viewModelSendCodeBtnTextAndroidXLifecycleLiveDataNull;

                viewModelSendCodeBtnTextGetValue = androidXLifecycleLiveDataGetValueViewModelSendCodeBtnText;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.sendCodeBtn.setEnabled(androidXLifecycleLiveDataGetValueViewModelSendCodeBtnEnableGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null text, from a missing model or an unset value, is handed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeBtn, viewModelSendCodeBtnTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sendCodeBtnEnable
        flag 1 (0x2L): viewModel.sendCodeBtnText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
