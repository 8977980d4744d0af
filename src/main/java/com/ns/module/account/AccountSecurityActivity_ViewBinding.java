/*
 * Binds the account-security screen's layout to its activity: five status text views and two row
 * layouts go into the activity's fields, and clicks on seven rows are routed to the activity's
 * handler methods. The constructor looks each view up under the source root and stores each
 * clickable view in its own field so that unbind can detach its listener later. Binding must
 * happen after the layout is inflated, because a missing required view makes the lookup throw.
 * unbind reverses all of this exactly once and then hands over to the base class.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource.CommonIdResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class AccountSecurityActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings have
   * already been released.
   */
  private AccountSecurityActivity target;

  /**
   * view2 through view8 exist only so unbind can remove listeners; they hold the wechat, qq,
   * phone, password, mail, weibo and security-center views in that order.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    // The base class binds the views it owns before this class binds its own.
    super(target, source);

    this.target = target;

    target.phoneText = Utils.findRequiredViewAsType(source, CommonIdResource.phone, "field 'mPhoneView'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, CommonIdResource.mail, "field 'mEmail'", TextView.class);
    target.wechatBindState = Utils.findRequiredViewAsType(source, CommonIdResource.wechat_bind_state, "field 'mWechatBindState'", TextView.class);
    target.weiboBindState = Utils.findRequiredViewAsType(source, CommonIdResource.weibo_bind_state, "field 'mWeiboBindState'", TextView.class);
    target.qqBindState = Utils.findRequiredViewAsType(source, CommonIdResource.qq_bind_state, "field 'mQQBindState'", TextView.class);
    View view;
    // findRequiredView throws if the id is not found under source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, CommonIdResource.wechat_layout, "field 'mWechatView' and method 'onWechatBindState'");
    target.wechatLayout = view;
    view2 = view;
    // The listener captures target, which is why unbind must remove it; the debouncing listener
    // ignores extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatClick();
      }
    });
    view = Utils.findRequiredView(source, CommonIdResource.qq_layout, "field 'mQQView' and method 'onTencentBindStateClick'");
    target.qqLayout = view;
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQqClick();
      }
    });
    // The phone, password, mail, weibo and security-center rows get click handlers only and are
    // not stored on the activity.
    view = Utils.findRequiredView(source, CommonIdResource.phone_layout, "method 'onModifyPhoneClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, CommonIdResource.password_layout, "method 'onModifyPwdClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, CommonIdResource.mail_layout, "method 'onMailClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, CommonIdResource.weibo_layout, "method 'onWeiboBindStateClick'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, CommonIdResource.security_center, "method 'onStartSecurityCenter'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecurityCenterClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call fails fast instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and removing the listeners drops the references between
    // the views and the activity.
    target.phoneText = null;
    target.emailText = null;
    target.wechatBindState = null;
    target.weiboBindState = null;
    target.qqBindState = null;
    target.wechatLayout = null;
    target.qqLayout = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;

    // The base class's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
