/*
 * Contract for fragments that are shown for a result and later hand a result Bundle back to a
 * LifecycleOwner under an int request key. Each owner resolves its own FragmentManager. The nested
 * ResultFragmentDefaults forwards its mask-style calls unchanged to DialogUtils.showForResult and
 * DialogUtils.setResult, passing this fragment as the first argument.
 */
package com.ns.module.common.views.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IResultFragment {
    @Nullable
    LifecycleOwner getLifecycleOwnerOrNull();

    @Nullable
    Integer getRequestKeyOrNull();

    void setResult(@NotNull LifecycleOwner lifecycleOwner, int i, @Nullable Bundle result);

    void showForResult(@Nullable LifecycleOwner lifecycleOwner, int i, @Nullable Boolean showKeyboard);

    /**
     * Declared non-null, so an implementation must return a manager even when the owner or the
     * flag is null.
     */
    @NotNull
    FragmentManager getFragmentManager(@Nullable LifecycleOwner lifecycleOwner, @Nullable Boolean useParentFragmentManager);

    public static final class ResultFragmentDefaults {
        public static void showForResult2(IResultFragment iResultFragment, LifecycleOwner lifecycleOwner, int i, Boolean bool, int i2, Object obj) {
            DialogUtils.showForResult(iResultFragment, lifecycleOwner, i, bool, i2, obj);
        }

        public static void setResult2(IResultFragment iResultFragment, LifecycleOwner lifecycleOwner, int i, Bundle bundle, int i2, Object obj) {
            DialogUtils.setResult(iResultFragment, lifecycleOwner, i, bundle, i2, obj);
        }
    }
}
