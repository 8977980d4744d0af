/*
 * Base dialog fragment that gives subclasses window sizing, enter and exit animation,
 * outside-touch cancelling, a reusable loading dialog and short toasts, and reports lifecycle and
 * visibility changes to the analytics FragmentTrackHelper. The window helpers act on getDialog()
 * and do nothing while it is null, so subclasses call them once the dialog exists, as the bottom
 * dialog does from onStart. The loading dialog is created on its first show and kept for later
 * ones.
 */
package com.ns.module.common.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础弹框类
 */
@SuppressWarnings("unused")
public class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Created on the first showProgressDialog that has a context, then reused.
     */
    private SimpleProgressDialog progressDialog;

    /**
     * 判断加载框是否显示
     */
    public boolean isProgressDialogShowing(){
        // False when no loading dialog was ever created.
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 弹框设置固定大小
     * @param width 弹框宽度
     * @param height 弹框高度
     */
    protected void setDialogSize(int width, int height){
        // Centers the dialog; width and height may be pixel sizes or LayoutParams constants such
        // as WRAP_CONTENT.
        setDialogLayout(width,height,Gravity.CENTER);
    }

    /**
     * 弹框设置固定大小和位置
     * @param width 弹框宽度
     * @param height 弹框高度
     * @param gravity 弹框位置
     */
    protected void setDialogLayout(int width,int height, int gravity){
        final Dialog dialog = getDialog();
        if(dialog != null){
            // Copies the current attributes first, so only width, height and gravity change and
            // the other window settings are kept.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            // A transparent window background leaves the content view's own background to decide
            // what is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.copyFrom(window.getAttributes());
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }

    /**
     * 设置View的背景图片/形状
     * @param view 要操作的View控件
     * @param id 背景资源id
     */
    protected void setViewBackground(View view, int id){
        view.setBackgroundResource(id);
        // Clips the view to the outline of its new background, so the content follows that shape,
        // for example rounded corners.
        view.setClipToOutline(true);
    }

    /**
     * 显示加载框
     */
    public SimpleProgressDialog showProgressDialog(){
        // Returns null only when no dialog exists yet and the fragment has no context; otherwise
        // the same instance is shown again.
        if(progressDialog == null){
            if (getContext() == null) {
                return null;
            }
            progressDialog = new SimpleProgressDialog(getContext());
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 空实现，子类可覆盖
     */
    protected void onDialogReady() {}

    /**
     * 隐藏加载框
     */
    public void dismissProgressDialog() {
        // The instance is kept after dismissing, so the next showProgressDialog reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 弹框填充View完成
     * @param savedInstanceState 保存的数据
     */
    @CallSuper
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Reports the created view to the analytics helper; @CallSuper makes overriding subclasses
        // call this through super.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 显示状态变化时上报
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 暂停时上报
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 恢复时上报
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 设置弹框是否在可点击弹框外部时隐藏弹框
     * @param canceledTouchOutside 是否在可点击弹框外部时隐藏弹框
     */
    protected void setCanceledOnTouchOutside(boolean canceledTouchOutside) {
        final Dialog dialog = getDialog();
        // Has no effect when called before the dialog is created.
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(canceledTouchOutside);
        }
    }

    /**
     * 设置弹框出入场动画
     * @param resId 动画资源id
     */
    protected void setTransitionAnim(int resId){
        final Dialog dialog = getDialog();
        if(dialog != null){
            final Window window = dialog.getWindow();
            // The window can be null, so the animation is set only when one exists.
            if(window != null){
                window.setWindowAnimations(resId);
            }
        }
    }

    /**
     * 用户可见状态变化时上报
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 弹框Toast展示
     * @param content Toast内容
     */
    protected void toast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹框Toast展示
     * @param resId 资源文本id
     */
    protected void toast(int resId){
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
