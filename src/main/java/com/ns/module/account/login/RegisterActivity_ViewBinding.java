/*
 * Binds RegisterActivity's nickname, phone, verification-code and region views, its send-code and
 * register buttons and its terms-accept selector to views found by common ids. Six clickable views
 * are routed to activity methods through debounced listeners. The accept selector and a separate
 * click_accept view both call toggleAcceptProtocol, so either one flips the same state. unbind,
 * allowed once, clears the nine activity fields, then the six listeners, then the base binding.
 */
package com.ns.module.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.CommonResource;

public class RegisterActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Kept for unbind only. The region row, click_accept and user_protocols views have no activity
   * field, so these fields are the sole handles to them.
   */
  private View viewSendCode;

  private View viewRegister;

  private View viewSelectorAccept;

  private View viewRegionLayout;

  private View viewClickAccept;

  private View viewUserProtocols;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickEdit = null;
    target.nickDivider = null;
    target.phoneEdit = null;
    target.sendCodeButton = null;
    target.codeEdit = null;
    target.regionNameText = null;
    target.regionCodeText = null;
    target.registerButton = null;
    target.acceptCheckBox = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    // Both accept views are detached separately even though they share a handler, because each one
    // holds its own listener instance.
    viewSelectorAccept.setOnClickListener(null);
    viewSelectorAccept = null;
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;
    viewClickAccept.setOnClickListener(null);
    viewClickAccept = null;
    viewUserProtocols.setOnClickListener(null);
    viewUserProtocols = null;

    super.unbind();
  }
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);
    this.target = target;

    target.nickEdit = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.register_nick, "field 'mNickName'", EditText.class);
    // The divider is fetched as a plain View with no type check, unlike the inputs around it.
    target.nickDivider = Utils.findRequiredView(source, CommonResource.CommonIdResource.register_nick_divider, "field 'nickNameDivider'");
    target.phoneEdit = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.phone_editext, "field 'mPhoneNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.get_verification_code, "field 'mSendCodeBtn' and method 'onSendCodeClick'");
    target.sendCodeButton = Utils.castView(view, CommonResource.CommonIdResource.get_verification_code, "field 'mSendCodeBtn'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClick();
      }
    });
    // Lookup order does not matter here. Any missing id still aborts the whole constructor with
    // IllegalStateException, leaving the listeners after it unset.
    target.codeEdit = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.verification_code_edit, "field 'mVerificationCode'", EditText.class);
    target.regionNameText = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.region_text, "field 'mRegionText'", TextView.class);
    target.regionCodeText = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.region_code, "field 'mRegionNumber'", TextView.class);
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.register, "field 'mRegisterBtn' and method 'onRegisterClick'");
    target.registerButton = Utils.castView(view, CommonResource.CommonIdResource.register, "field 'mRegisterBtn'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    // acceptCheckBox is typed as ImageView, so castView throws if the view at selector_accept is
    // of another class.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.selector_accept, "field 'mAcceptSelector' and method 'onAcceptSelectorClick'");
    target.acceptCheckBox = Utils.castView(view, CommonResource.CommonIdResource.selector_accept, "field 'mAcceptSelector'", ImageView.class);
    viewSelectorAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAcceptProtocol();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.region_layout, "method 'onRegionClick'");
    viewRegionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegionPicker();
      }
    });
    // A second view bound to toggleAcceptProtocol. ButterKnife's debouncing shares one enabled
    // flag across listener instances, so quick taps split across the two views still fire once.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.click_accept, "method 'onAcceptSelectorClick'");
    viewClickAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAcceptProtocol();
      }
    });
    // The user-protocols view only calls openUserProtocol and is not stored on the activity.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.user_protocols, "method 'onUserProtocolsClick'");
    viewUserProtocols = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUserProtocol();
      }
    });
  }
}
