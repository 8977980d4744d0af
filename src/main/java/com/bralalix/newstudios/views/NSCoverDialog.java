/*
 * Shows a dialog with a cover image, a confirm button and a close button. It is configured through
 * CoverDialogBuilder, which writes the action item, image URL and cancelable flag straight into
 * fields rather than into fragment arguments. Because those fields are lost when the fragment is
 * recreated, onViewCreated dismisses any instance restored from saved state. Confirm dismisses and
 * then runs the action item's listener; close only dismisses.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import clickaspect.ViewClickTracker;
import com.bumptech.glide.Glide;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.views.ActionItem;
import com.ns.module.common.views.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class NSCoverDialog extends BaseDialogFragment {

    private ActionItem actionItem;
    private String imageUrl;
    private boolean cancelable;

    AppCompatButton confirmButton;

    ImageView coverView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ns_cover, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewBackground(view, R.drawable.cover_dialog_corner_bg);
        // A non-null saved state means this is a recreated instance whose builder-set fields are
        // null, so it is dismissed before any binding.
        if (savedInstanceState != null) {
            // 不需要恢复状态，重新创建时状态数据已被扔掉
            this.dismiss();
            return;
        }

        // cancelable only controls whether a tap outside closes the dialog.
        setCanceledOnTouchOutside(cancelable);

        coverView = view.findViewById(R.id.ns_cover_cover);
        confirmButton = view.findViewById(R.id.ns_cover_confirm);

        ImageLoader2.loadCoverWithCrossFadeForFragment(this, imageUrl, coverView);

        Glide.with(this).load(imageUrl).into(coverView);

        // actionItem must be set through the builder, since its title is read unconditionally.
        confirmButton.setText(actionItem.getTitle());

        view.findViewById(R.id.ns_cover_confirm).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onConfirmClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.ns_cover_close).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onCloseClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    void onCloseClick() {
        dismiss();
    }

    void onConfirmClick() {
        // Dismiss comes first, so the listener runs once the dialog is already closing; the
        // listener itself is optional.
        dismiss();
        if (actionItem.listener != null) {
            actionItem.listener.onActionItemClick();
        }
    }

    /**
     * Unset values stay at their defaults: a null URL and item, and false for cancelable.
     */
    public static class CoverDialogBuilder {

        private ActionItem actionItem;
        private String imageUrl;
        private boolean cancelable;

        public NSCoverDialog build() {
            final NSCoverDialog dialog = new NSCoverDialog();
            dialog.imageUrl = this.imageUrl;
            dialog.actionItem = this.actionItem;
            dialog.cancelable = this.cancelable;
            return dialog;
        }

        public CoverDialogBuilder setActionItem(final ActionItem actionItem) {
            this.actionItem = actionItem;
            return this;
        }

        public CoverDialogBuilder setCancelable(final boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        public CoverDialogBuilder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

    }

}
