/*
 * Connects a WebViewShareDialog to its views. The constructor finds six required views under the
 * source and stores the three share entries the dialog keeps as fields. It attaches a debounced
 * click listener to each view that calls the matching dialog method. References to all six views
 * are held here so unbind can clear each listener and null the dialog's fields. unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class WebViewShareDialog_ViewBinding implements Unbinder {
    private WebViewShareDialog target;
    private View view2131362096;
    private View view2131362100;
    private View view2131362101;
    private View view2131362104;
    private View view2131362105;
    private View view2131362106;

    @UiThread
    public WebViewShareDialog_ViewBinding(WebViewShareDialog target) {
        // The one-argument form searches the dialog window's decor view, so the dialog's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewShareDialog_ViewBinding(final WebViewShareDialog target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, so all six ids must be present in the
        // layout used; the description string names the field and method for that error message.
        View e5 = Utils.findRequiredView(source, R.id.dialog_share_wechat, "field 'mWechatView' and method 'wechatShare'");
        target.mWechatView = e5;
        this.view2131362104 = e5;
        e5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.wechatShare();
            }
        });
        View e6 = Utils.findRequiredView(source, R.id.dialog_share_wechat_circle, "field 'mWechatCircleView' and method 'wecharCircleShare'");
        target.mWechatCircleView = e6;
        this.view2131362105 = e6;
        e6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.wecharCircleShare();
            }
        });
        View e7 = Utils.findRequiredView(source, R.id.dialog_share_qq, "field 'mQQView' and method 'qqShare'");
        target.mQQView = e7;
        this.view2131362101 = e7;
        e7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.qqShare();
            }
        });
        // The weibo, link and cancel views are not stored on the dialog; only this binding keeps
        // them, for unbind.
        View e8 = Utils.findRequiredView(source, R.id.dialog_share_weibo, "method 'weiboShare'");
        this.view2131362106 = e8;
        e8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.weiboShare();
            }
        });
        View e9 = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'linkShare'");
        this.view2131362100 = e9;
        e9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.linkShare();
            }
        });
        View e10 = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
        this.view2131362096 = e10;
        e10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                // castParam casts the clicked view to ViewGroup for cancelShareDialog and fails
                // with an exception if the cancel view is not a ViewGroup.
                target.cancelShareDialog(Utils.castParam(view, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WebViewShareDialog target = this.target;
        if (target != null) {
            // Clearing target first makes a repeated unbind reach the exception below. Detaching
            // the listeners keeps the views from calling into the dialog afterwards.
            this.target = null;
            target.mWechatView = null;
            target.mWechatCircleView = null;
            target.mQQView = null;
            this.view2131362104.setOnClickListener(null);
            this.view2131362104 = null;
            this.view2131362105.setOnClickListener(null);
            this.view2131362105 = null;
            this.view2131362101.setOnClickListener(null);
            this.view2131362101 = null;
            this.view2131362106.setOnClickListener(null);
            this.view2131362106 = null;
            this.view2131362100.setOnClickListener(null);
            this.view2131362100 = null;
            this.view2131362096.setOnClickListener(null);
            this.view2131362096 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
