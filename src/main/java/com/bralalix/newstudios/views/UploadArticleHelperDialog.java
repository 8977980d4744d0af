package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

/**
 * The upload-article help (dialog_upload_article_helper: two steps). Its close button
 * (dialog_upload_article_helper_close, bound by UploadArticleHelperDialog_ViewBinding) closes it.
 */
public class UploadArticleHelperDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_article_helper, container, false);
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
