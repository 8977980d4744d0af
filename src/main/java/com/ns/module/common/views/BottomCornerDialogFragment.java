/*
 * Bottom-anchored dialog fragment spanning the screen width with content height, using the bottom
 * transition animation and giving its root view the bottom_show_corner_bg background, clipped to
 * its outline.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * 弹框底部固定位置
 */
public class BottomCornerDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context == null) {
            return;
        }
        // By onStart the dialog exists, so the sizing takes effect; without a context the screen
        // width is unknown and sizing is skipped.
        setDialogLayout(DensityUtil2.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom);
    }

    /**
     * 把Fragment的根部填充的布局View获得后回调通知
     * @param savedInstanceState 保存的参数
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so a recreated view gets the background again.
        setViewBackground(view, ResourceIds.DrawableRes2.bottom_show_corner_bg);
    }
}
