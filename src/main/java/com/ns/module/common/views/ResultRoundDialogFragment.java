/*
 * Result-reporting dialog sized and styled like RoundDialogFragment: in onStart it asks the base
 * class for the screen width minus a margin on each side and wrap-content height, and it puts the
 * dialog_corner_bg drawable behind the content view.
 */
package com.ns.module.common.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

public class ResultRoundDialogFragment extends ResultDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // E.g. a 1080 px screen and a 32 px margin give 1080 - 64 = 1016 px.
        setDialogSize(DensityUtil2.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(ResourceIds.DimenIds.dialog_fragment_margin) * 2, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, ResourceIds.DrawableRes2.dialog_corner_bg);
    }
}
