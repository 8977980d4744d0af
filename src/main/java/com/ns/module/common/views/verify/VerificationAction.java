package com.ns.module.common.views.verify;

/**
 * A view that takes a verification code (or a short password) one figure at a time and reports
 * each change and the completed input.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /**
         * Called on every change of the text, with the arguments of TextWatcher.onTextChanged.
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * Called once the text holds every figure.
         */
        void onInputCompleted(CharSequence s);
    }
}
