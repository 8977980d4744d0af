/*
 * Gives typed access to the section_verification_code layout: a LinearLayout root with a text view
 * used as a button and an EditText. inflate loads the layout and passes the root to bind. bind
 * resolves both children and throws at the first missing one. The binding keeps final references
 * to the two children and the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class SectionVerificationCodeBinding implements ViewBinding {

    /**
     * The get verification code.
     */
    @NonNull
    public final TextView verificationCodeButton;

    /**
     * The phone editext.
     */
    @NonNull
    public final EditText phoneEditText;

    /**
     * The root instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private and called only from bind once both children are known to be non-null; each argument
     * is stored as is.
     */
    private SectionVerificationCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView verificationCodeButton, @NonNull EditText phoneEditText) {
        this.rootView = rootView;
        this.verificationCodeButton = verificationCodeButton;
        this.phoneEditText = phoneEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionVerificationCodeBinding bind(@NonNull View view) {
        int _viewId;
        missingId: {
            // The get_verification_code id is checked before phone_editext, so when both are
            // missing only get_verification_code is reported.
            _viewId = R.id.get_verification_code;
            @Nullable TextView verificationCodeButton = view.findViewById(_viewId);
            if (verificationCodeButton == null) {
                break missingId;
            }
            _viewId = R.id.phone_editext;
            // The found view must be an EditText, matching the type of the variable it is assigned
            // to.
            @Nullable EditText phoneEditText = view.findViewById(_viewId);
            if (phoneEditText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a root of another type fails with
            // ClassCastException after both lookups succeed.
            return new SectionVerificationCodeBinding((LinearLayout) view, verificationCodeButton, phoneEditText);
        }
        // Resolves the failed id to its resource name for the exception message.
        String _resourceName = view.getResources().getResourceName(_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(_resourceName));
    }

    @NonNull
    public static SectionVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation; the root is attached only by the addView below, which requires a
        // non-null parent when attachToParent is true.
        @NonNull View root = inflater.inflate(R.layout.section_verification_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
