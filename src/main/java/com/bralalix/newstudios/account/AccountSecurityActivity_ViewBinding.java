/*
 * Binds an AccountSecurityActivity to its layout. The constructor finds the activity's text views
 * and row layouts by id and stores them in the activity's fields. It also attaches debounced click
 * listeners that pass taps on the WeChat, QQ, phone, password, mail and Weibo rows to the
 * activity's handlers. The rows are kept in this object's own fields so unbind can detach their
 * listeners later.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class AccountSecurityActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    /**
     * Holds the activity being bound. unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    private AccountSecurityActivity target;

    /**
     * Each row view is held here only so unbind can remove its click listener. The activity keeps
     * no field of its own for the phone, password, mail or Weibo rows.
     */
    private View viewMailLayout;

    private View viewPhoneLayout;

    private View viewPasswordLayout;

    private View viewQqLayout;

    private View viewWeiboLayout;

    private View viewWechatLayout;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        // Uses the window's decor view as the root for every id lookup, so any view in the
        // activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The
        // quoted description names the failing field in the error, so layout edits must keep these
        // ids.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneView'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mEmail'", TextView.class);
        target.mWechatBindState = Utils.findRequiredViewAsType(source, R.id.wechat_bind_state, "field 'mWechatBindState'", TextView.class);
        target.mWeiboBindState = Utils.findRequiredViewAsType(source, R.id.weibo_bind_state, "field 'mWeiboBindState'", TextView.class);
        target.mQQBindState = Utils.findRequiredViewAsType(source, R.id.qq_bind_state, "field 'mQQBindState'", TextView.class);
        // The WeChat and QQ rows are looked up once and used twice: they are assigned to activity
        // fields and also wired to click handlers.
        view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatView' and method 'onWechatBindState'");
        target.mWechatView = view;
        viewWechatLayout = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWechatBindState();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_layout, "field 'mQQView' and method 'onTencentBindStateClick'");
        target.mQQView = view;
        viewQqLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTencentBindStateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onModifyPhoneClick'");
        viewPhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyPhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_layout, "method 'onModifyPwdClick'");
        viewPasswordLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyPwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mail_layout, "method 'onMailClick'");
        viewMailLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo_layout, "method 'onWeiboBindStateClick'");
        viewWeiboLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeiboBindStateClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes a second unbind throw instead of clearing
        // everything twice.
        AccountSecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneView = null;
        target.mEmail = null;
        target.mWechatBindState = null;
        target.mWeiboBindState = null;
        target.mQQBindState = null;
        target.mWechatView = null;
        target.mQQView = null;

        // Removing each listener drops the anonymous class, which captures target. After this the
        // views no longer keep the activity reachable.
        viewWechatLayout.setOnClickListener(null);
        viewWechatLayout = null;
        viewQqLayout.setOnClickListener(null);
        viewQqLayout = null;
        viewPhoneLayout.setOnClickListener(null);
        viewPhoneLayout = null;
        viewPasswordLayout.setOnClickListener(null);
        viewPasswordLayout = null;
        viewMailLayout.setOnClickListener(null);
        viewMailLayout = null;
        viewWeiboLayout.setOnClickListener(null);
        viewWeiboLayout = null;

        // The base binding is released last, after this subclass's own fields, in the reverse
        // order of the constructor.
        super.unbind();
    }
}
