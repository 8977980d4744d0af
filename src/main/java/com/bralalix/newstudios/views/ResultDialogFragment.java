/*
 * Base for dialogs that hand a request code, result code and Intent back to whoever opened them.
 * Subclasses record the outcome through setResult or setResultCode, and the last values set are
 * delivered on dismissal, defaulting to RESULT_CANCELED with a null Intent. showForFragment makes
 * the caller a target fragment, while showForActivity stores the request code in the arguments
 * under a key built from the activity class name, which deliverResult reads back when no target
 * fragment exists.
 */
package com.bralalix.newstudios.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class ResultDialogFragment extends BaseDialogFragment {
    private static final String TAG = ResultDialogFragment.class.getSimpleName();

    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultIntent;

    public interface Callback {
        void onDialogResult(int requestCode, int resultCode, Intent data);
    }

    private void deliverResult(int resultCode, Intent intent) {
        Callback callback = null;
        int requestCode = 0;
        Fragment target = getTargetFragment();
        // A target fragment that is not a Callback receives nothing, and the activity is then not
        // tried either.
        if (target != null && target instanceof Callback) {
            callback = (Callback) target;
            requestCode = getTargetRequestCode();
        } else if (target == null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof Callback) {
                callback = (Callback) activity;
                // Key matches the one showForActivity writes, e.g. for class a.Main it is
                // "a.MainrequestCode"; with no arguments or no such key the request code is 0.
                requestCode = getArguments() == null ? 0 : getArguments().getInt(activity.getClass().getName() + "requestCode");
            }
        }

        if (callback != null) {
            callback.onDialogResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal except one caused by the activity being recreated, and sends
        // the values from the most recent setResult call.
        FragmentActivity activity = getActivity();
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        deliverResult(resultCode, resultIntent);
    }

    protected void setResultCode(int resultCode) {
        setResult(resultCode, null);
    }

    protected void setResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.resultIntent = intent;
    }

    public void showForActivity(AppCompatActivity activity, int requestCode) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Adds to any existing arguments rather than replacing them, so arguments set before
        // showing are kept.
        args.putInt(activity.getClass().getName() + "requestCode", requestCode);
        setArguments(args);
        show(activity.getSupportFragmentManager(), getClass().getName());
    }

    public void showForFragment(Fragment target, int requestCode) {
        setTargetFragment(target, requestCode);
        show(target.getFragmentManager(), getClass().getName());
    }
}
