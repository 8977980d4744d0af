package com.bralalix.newstudios.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.bralalix.newstudios.databinding.DialogShareXhsOrDouYinBinding;

/**
 * Notice shown before sharing a video to Xiaohongshu or Douyin: the message set with setMessage
 * and a confirm button that closes the dialog.
 */
public class ShareXhsOrDouYinDialog extends Dialog {

    private DialogShareXhsOrDouYinBinding binding;
    private CharSequence message;

    public ShareXhsOrDouYinDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogShareXhsOrDouYinBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.title.setText(message);
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }

    /**
     * May be called before or after show(); the text is applied once the view exists.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (binding != null) {
            binding.title.setText(message);
        }
    }
}
