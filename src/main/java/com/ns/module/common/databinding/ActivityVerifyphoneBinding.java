/*
 * Gives typed access to an inflated verify-phone layout: its FrameLayout root and a required title
 * TextView. Each inflate path ends in bind, which looks the title up by resource ID and throws if
 * it is absent, so a returned binding always holds a non-null title.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityVerifyphoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView verifyPhoneTitle;

    private ActivityVerifyphoneBinding(@NonNull FrameLayout root, @NonNull TextView verifyPhoneTitle) {
        this.root = root;
        this.verifyPhoneTitle = verifyPhoneTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating detached lets the parent provide layout params while attaching stays under the
        // flag below.
        View view = inflater.inflate(ResourceIds.Layout2.activity_verifyphone, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, so callers asking to attach must
            // pass a parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVerifyphoneBinding bind(@NonNull View rootView) {
        int id = ResourceIds.Id.verify_phone_title;
        // Looks the title up among the root's descendants.
        TextView verifyPhoneTitle = ViewBindings.findChildViewById(rootView, id);
        if (verifyPhoneTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Passing a root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ActivityVerifyphoneBinding((FrameLayout) rootView, verifyPhoneTitle);
    }
}
