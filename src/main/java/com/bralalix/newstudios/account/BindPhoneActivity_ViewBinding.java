/*
 * Binds BindPhoneActivity to its layout. It finds the code and phone edit fields, the region label
 * and code views, and the send-code and title-bar text views, and assigns them to the activity's
 * fields. Debounced clicks on send-code, the title-bar text and the region row go to
 * onSendCodeClick, onBindPhoneClick and onRegionClick. The clickable views are kept here so unbind
 * can remove their listeners before it releases the base binding.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {

    private BindPhoneActivity target;

    private View viewGetVerificationCode;

    private View viewTitleRightText;

    private View viewRegionLayout;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // The decor view is the lookup root, so any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView and fails with the quoted description if it is not.
        view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mBindPhoneSendCodeBtn' and method 'onSendCodeClick'");
        target.mBindPhoneSendCodeBtn = Utils.castView(view, R.id.get_verification_code, "field 'mBindPhoneSendCodeBtn'", TextView.class);
        viewGetVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendCodeClick();
            }
        });
        // A missing id fails here at bind time, with an exception naming the quoted field, rather
        // than later as a null field.
        target.mBindPhoneCodeEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_code, "field 'mBindPhoneCodeEdit'", EditText.class);
        target.mBindPhonePhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_editext, "field 'mBindPhonePhoneNumber'", EditText.class);
        target.mRegionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'mRegionText'", TextView.class);
        target.mRegionNumber = Utils.findRequiredViewAsType(source, R.id.region_code, "field 'mRegionNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mBindPhoneBtn' and method 'onBindPhoneClick'");
        target.mBindPhoneBtn = Utils.castView(view, R.id.title_right_text, "field 'mBindPhoneBtn'", TextView.class);
        viewTitleRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindPhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.region_layout, "method 'onRegionClick'");
        viewRegionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegionClick();
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws here, because the first unbind already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBindPhoneSendCodeBtn = null;
        target.mBindPhoneCodeEdit = null;
        target.mBindPhonePhoneNumber = null;
        target.mRegionText = null;
        target.mRegionNumber = null;
        target.mBindPhoneBtn = null;

        // Clearing each listener releases the anonymous class that captures target, so the views
        // stop referencing the activity.
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
        viewTitleRightText.setOnClickListener(null);
        viewTitleRightText = null;
        viewRegionLayout.setOnClickListener(null);
        viewRegionLayout = null;

        super.unbind();
    }
}
