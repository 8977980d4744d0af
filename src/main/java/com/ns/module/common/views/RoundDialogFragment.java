/*
 * Plain dialog base that asks the base class, in every onStart, for the screen width minus
 * dialog_fragment_margin on each side with wrap-content height, and sets dialog_corner_bg as the
 * content view's background.
 */
package com.ns.module.common.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

public class RoundDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on each onStart, so the width follows the screen width then current.
        setDialogSize(DensityUtil2.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(ResourceIds.DimenIds.dialog_fragment_margin) * 2, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, ResourceIds.DrawableRes2.dialog_corner_bg);
    }
}
