/*
 * Binds EmailBindActivity's email field and sends debounced clicks on the title-bar text view to
 * onSendClick. unbind may run only once; it clears the field, removes the listener and then
 * releases the base binding.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class EmailBindActivity_ViewBinding extends BaseMagicActivity_ViewBinding {

    private EmailBindActivity target;

    private View viewTitleRightText;


    @UiThread
    public EmailBindActivity_ViewBinding(EmailBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmailBindActivity_ViewBinding(final EmailBindActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws, naming the quoted field, if the id is missing or the view is not an EditText.
        target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'mEmailText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSendClick'");
        viewTitleRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        EmailBindActivity target = this.target;
        // target also serves as the once-only flag for unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailText = null;

        // Removing the listener drops the anonymous class that captures the activity.
        viewTitleRightText.setOnClickListener(null);
        viewTitleRightText = null;

        super.unbind();
    }
}
