/*
 * Connects a VipForFilterDialog to its layout. The constructor looks up the cover image,
 * description text, confirm button and close button under the given source view, and stores the
 * first three in the dialog's fields. Taps on confirm and close are routed to the dialog's
 * onConfirmClick and onCloseClick. The two clicked views are also kept here so unbind can detach
 * their listeners and drop every reference; a second unbind then throws.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class VipForFilterDialog_ViewBinding implements Unbinder {
    private VipForFilterDialog target;
    private View view2131363625;
    private View view2131363624;

    @UiThread
    public VipForFilterDialog_ViewBinding(final VipForFilterDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or has another type, so a
        // layout change shows up here rather than as a later null.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.vip_filter_cover, "field 'mCoverView'", ImageView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.vip_filter_description, "field 'mDescriptionView'", TextView.class);
        View e5 = Utils.findRequiredView(source, R.id.vip_filter_confirm, "field 'mConfirmButton' and method 'onConfirmClick'");
        target.confirmView = e5;
        this.view2131363625 = e5;
        e5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onConfirmClick();
            }
        });
        View e6 = Utils.findRequiredView(source, R.id.vip_filter_close, "method 'onCloseClick'");
        this.view2131363624 = e6;
        e6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onCloseClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VipForFilterDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.coverView = null;
            target.descriptionView = null;
            target.confirmView = null;
            this.view2131363625.setOnClickListener(null);
            this.view2131363625 = null;
            this.view2131363624.setOnClickListener(null);
            this.view2131363624 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
