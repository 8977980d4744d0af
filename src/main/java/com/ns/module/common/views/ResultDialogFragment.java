/*
 * Dialog base class that reports a result code and optional Intent to whoever opened it once it is
 * dismissed. showFromFragment records the opener as target fragment, while showFromActivity stores
 * the request code in the arguments. Subclasses set a result before dismissal, and onDismiss hands
 * it to deliverResult, which picks the receiver.
 */
package com.ns.module.common.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 包含结果的dialogFragment,如果设置了setTargetFragment,则会回调到targetFragment的onDialogResult
 * 如果没设置targetFragement会自动去寻找依附的FragmentActivity, 如果依附的Activity实现了{@link Callback}接口则会回调
 */

public abstract class ResultDialogFragment extends BaseDialogFragment {
    private static final String TAG = "ResultDialogFragment";

    /**
     * Defaults to cancelled with null data, so a dismissal without any set result reports
     * RESULT_CANCELED.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;

    /**
     * dialogFragment回调接口
     */
    public interface Callback {
        /**
         * 回调方法
         *
         * @param requestCode 请求码
         * @param resultCode  结果码
         * @param data        返回的{@link Intent}
         */
        void onDialogResult(int requestCode, int resultCode, Intent data);
    }

    private void deliverResult(int resultCode, Intent resultData) {
        Callback target = null;
        int requestCode = 0;
        Fragment targetFrag = getTargetFragment();
        // A target fragment that does not implement Callback gets nothing, and the activity is not
        // tried instead, because the else-if runs only when no target is set.
        if (targetFrag != null && targetFrag instanceof Callback) {
            target = (Callback) targetFrag;
            requestCode = getTargetRequestCode();
        } else if (targetFrag == null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof Callback) {
                target = (Callback) activity;
                // getInt yields 0 when the key is absent, e.g. if the dialog now sits in an
                // activity of another class than the one passed to showFromActivity.
                requestCode = getArguments() == null ? 0 : getArguments().getInt(activity.getClass().getName() + "requestCode");
            }
        }

        if (target != null) {
            target.onDialogResult(requestCode, resultCode, resultData);
        }
    }

    protected void setResultCode(int resultCode) {
        setResultData(resultCode, null);
    }

    protected void setResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public void showFromActivity(AppCompatActivity activity, int requestCode) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Must run before show so the arguments exist when deliverResult reads them; e.g. an
        // activity class MainActivity gives the key MainActivityrequestCode with its package
        // prefix.
        bundle.putInt(activity.getClass().getName() + "requestCode", requestCode);
        setArguments(bundle);
        show(activity.getSupportFragmentManager(), getClass().getName());
    }

    public void showFromFragment(Fragment fragment, int requestCode) {
        setTargetFragment(fragment, requestCode);
        show(fragment.getFragmentManager(), getClass().getName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, after the base handling, with the result last set.
        deliverResult(resultCode, resultData);
    }
}
