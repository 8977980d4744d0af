package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

/**
 * The one-per-version notice MainActivity shows while the app's push notifications are off. Its
 * only action (dialog_message_notify_close, bound by MessageNotifyDialog_ViewBinding) closes it;
 * the top-right close icon does the same.
 */
public class MessageNotifyDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_message_notify, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View close = view.findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(v -> onCloseClick());
        }
    }

    void onCloseClick() {
        dismissAllowingStateLoss();
    }
}
