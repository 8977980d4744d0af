/*
 * Pins the dialog to the bottom of the screen at full screen width and content height, and it
 * slides in with the DialogFragmentBottom animation. Its content view gets a rounded background
 * that clips the content on Lollipop and later.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.bralalix.newstudios.R;

/**
 * 底部显示的dialog，圆角
 */
public class BottomCornerDialogFragment extends BaseDialogFragment {
    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        // Without a context, the window keeps its default size and animation.
        if (context == null) {
            return;
        }
        int width = DensityUtil2.getScreenWidth(context);
        setDialogLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setWindowAnimation(R.style.DialogFragmentBottom);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRoundedBackground(view, R.drawable.bottom_show_corner_bg);
    }
}
