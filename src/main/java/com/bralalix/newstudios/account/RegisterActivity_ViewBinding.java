/*
 * Connects RegisterActivity's annotated fields and click handlers to the views under a root view.
 * Each field is looked up by id and cast to its declared widget type. Each clickable view gets a
 * debouncing listener that calls the matching activity method. unbind reverses this by clearing
 * the activity's fields and detaching every listener, and it can run only once.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

/**
 * The superclass binds the base activity's views in the same constructor chain and clears them at
 * the end of unbind.
 */
public class RegisterActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    /**
     * Needed only so unbind can clear the activity's fields; null means the bindings are already
     * cleared.
     */
    private RegisterActivity target;

    /**
     * These view references are kept only so unbind can detach the click listeners set in the
     * constructor.
     */
    private View viewClickAccept;

    private View viewAcceptSelector;

    private View viewSendCode;

    private View viewRegister;

    private View viewRegionLayout;

    private View viewUserProtocols;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // The superclass binds first, so base-class views exist before this class's bindings.
        super(target, source);

        this.target = target;

        View view;
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.register_nick, "field 'mNickName'", EditText.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_editext, "field 'mPhoneNumber'", EditText.class);
        // The send-code view is both a field and a click target, so it is found once and then
        // cast. The description string names both for the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mSendCodeBtn' and method 'onSendCodeClick'");
        target.mSendCodeBtn = Utils.castView(view, R.id.get_verification_code, "field 'mSendCodeBtn'", TextView.class);
        viewSendCode = view;
        // The debouncing listener drops a second click that comes right after the first, so a
        // double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendCodeClick();
            }
        });
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'mVerificationCode'", EditText.class);
        target.mRegionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'mRegionText'", TextView.class);
        target.mRegionNumber = Utils.findRequiredViewAsType(source, R.id.region_code, "field 'mRegionNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.register, "field 'mRegisterBtn' and method 'onRegisterClick'");
        target.mRegisterBtn = Utils.castView(view, R.id.register, "field 'mRegisterBtn'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterClick();
            }
        });
        // selector_accept is bound as a field and as a click target, and click_accept below calls
        // the same onAcceptSelectorClick.
        view = Utils.findRequiredView(source, R.id.selector_accept, "field 'mAcceptSelector' and method 'onAcceptSelectorClick'");
        target.mAcceptSelector = Utils.castView(view, R.id.selector_accept, "field 'mAcceptSelector'", ImageView.class);
        viewAcceptSelector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAcceptSelectorClick();
            }
        });
        // region_layout has no field in the activity and only gets a click listener.
        view = Utils.findRequiredView(source, R.id.region_layout, "method 'onRegionClick'");
        viewRegionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.click_accept, "method 'onAcceptSelectorClick'");
        viewClickAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAcceptSelectorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_protocols, "method 'onUserProtocolsClick'");
        viewUserProtocols = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserProtocolsClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call to unbind throws instead of acting on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views; after this point, code
        // that reads them has to check for null, as onTimeChange does.
        target.mNickName = null;
        target.mPhoneNumber = null;
        target.mSendCodeBtn = null;
        target.mVerificationCode = null;
        target.mRegionText = null;
        target.mRegionNumber = null;
        target.mRegisterBtn = null;
        target.mAcceptSelector = null;

        // Each listener is detached before its reference is dropped, in the same order the
        // constructor set them.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewAcceptSelector.setOnClickListener(null);
        viewAcceptSelector = null;
        viewRegionLayout.setOnClickListener(null);
        viewRegionLayout = null;
        viewClickAccept.setOnClickListener(null);
        viewClickAccept = null;
        viewUserProtocols.setOnClickListener(null);
        viewUserProtocols = null;

        // The superclass is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
