package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

/**
 * The note a profile shows when its popularity count is tapped: what popularity is, as the
 * dialog_popularity layout states it. The profile passes its user_id; dialog_popularity_close
 * (bound by PopularityDialog_ViewBinding) closes it.
 */
public class PopularityDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_popularity, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void onCloseClick() {
        dismissAllowingStateLoss();
    }
}
