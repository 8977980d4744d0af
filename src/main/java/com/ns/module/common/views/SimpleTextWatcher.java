/*
 * Implements all three TextWatcher callbacks as empty methods. A subclass then overrides only the
 * callback it needs, and the rest do nothing.
 */
package com.ns.module.common.views;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
