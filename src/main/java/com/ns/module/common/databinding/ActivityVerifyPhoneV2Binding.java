/*
 * Wraps an inflated verify-phone layout so callers get its root and its one required code-entry
 * field as typed fields. Both inflate overloads end in bind, which finds the field by resource ID,
 * fails fast if it is absent, then casts the root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityVerifyPhoneV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final EditText bindPhoneCode;

    private ActivityVerifyPhoneV2Binding(@NonNull FrameLayout root, @NonNull EditText bindPhoneCode) {
        this.root = root;
        this.bindPhoneCode = bindPhoneCode;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVerifyPhoneV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyPhoneV2Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params; attaching is done below.
        View view = inflater.inflate(ResourceIds.Layout2.activity_verify_phone_v2, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVerifyPhoneV2Binding bind(@NonNull View rootView) {
        int id = ResourceIds.Id.bind_phone_code;
        EditText bindPhoneCode = ViewBindings.findChildViewById(rootView, id);
        if (bindPhoneCode == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The resource name makes the error say which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view must be a FrameLayout; any other type makes this cast throw
        // ClassCastException.
        return new ActivityVerifyPhoneV2Binding((FrameLayout) rootView, bindPhoneCode);
    }
}
