/*
 * A ResultDialogFragment shown at screen width minus dialog_fragment_margin on each side, with
 * wrap-content height and a rounded-corner background on its root view.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.bralalix.newstudios.R;

public class ResultRoundDialogFragment extends ResultDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        int width = DensityUtil2.getScreenWidth(getContext());
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_fragment_margin);
        // E.g. a 1080 px screen with a 48 px margin gives a 984 px wide dialog.
        setDialogSize(width - margin * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRoundedBackground(view, R.drawable.dialog_corner_bg);
    }
}
