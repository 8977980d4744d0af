package com.ns.module.common.views.verify;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Numeric input of a fixed number of figures (four: the restricted-mode password). Each change is
 * passed to the listener, and a full input is reported through onInputCompleted.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private static final int FIGURES = 4;

    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Also called while the super constructor sets up the view, before any listener is set.
        if (listener == null) {
            return;
        }
        listener.onVerCodeChanged(s, start, before, count);
        if (s != null && s.length() == FIGURES) {
            listener.onInputCompleted(s);
        }
    }
}
