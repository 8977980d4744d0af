package com.ns.module.common.views.verify;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Numeric input of a fixed number of figures, taken from the screen's layout (android:maxLength; four
 * where it gives none). Each change is passed to the listener, and a full input is reported through
 * onInputCompleted.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private static final int FIGURES = 4;

    private final int figures;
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
        figures = attrs == null ? FIGURES : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", FIGURES);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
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
        if (s != null && s.length() == figures) {
            listener.onInputCompleted(s);
        }
    }
}
