/*
 * Routes clicks on the fragment's not-logged-in view to its openLogin method; the constructor
 * finds and wires the view, and unbind releases the listener and references, allowed only once.
 */
package com.bralalix.newstudios.main.home.follow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class FollowFragment_ViewBinding implements Unbinder {
    private FollowFragment target;

    private View followNotLoginView;

    @UiThread
    public FollowFragment_ViewBinding(final FollowFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this view, instead of leaving a null.
        view = Utils.findRequiredView(source, R.id.follow_not_login, "method 'onLoginClick'");
        followNotLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops its captured fragment reference.
        followNotLoginView.setOnClickListener(null);
        followNotLoginView = null;
    }
}
