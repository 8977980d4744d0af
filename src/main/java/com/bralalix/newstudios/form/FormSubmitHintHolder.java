/*
 * Keeps one process-wide SingleLiveData flag, starting at false, that any part of the app can set
 * or observe to show the form submit hint.
 */
package com.bralalix.newstudios.form;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class FormSubmitHintHolder {

    @NotNull
    public static final FormSubmitHintHolder INSTANCE = new FormSubmitHintHolder();

    private FormSubmitHintHolder() {

    }

    @JvmField
    @NotNull
    public static SingleLiveData<Boolean> showFormSubmitHint = new SingleLiveData<>(false);
}
