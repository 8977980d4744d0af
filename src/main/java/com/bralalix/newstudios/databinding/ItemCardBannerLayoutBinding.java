/*
 * Data-binding base for the banner card layout, holding the banner view, two indicator TextViews
 * and two bindable strings for the current and total indicator. Every static inflate or bind
 * overload resolves to ViewDataBinding.inflateInternal or bind with the item_card_banner_layout
 * id, and the non-deprecated ones supply DataBindingUtil.getDefaultComponent(). The setters are
 * abstract; a subclass such as ItemCardBannerLayoutBindingImpl stores the value and schedules a
 * rebind that writes the strings into the indicator views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrono.libs.banner.BannerView;
import com.bralalix.newstudios.R;

public abstract class ItemCardBannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BannerView banner;

  @NonNull
  public final TextView curIndicatorView;

  @NonNull
  public final TextView totalIndicatorView;

  /**
   * Protected so the subclass setter can store the value before rebinding; the getter returns null
   * until a setter runs.
   */
  @Bindable
  protected String curIndicator;

  @Bindable
  protected String totalIndicator;

  /**
   * The three views arrive already located. _localFieldCount goes to ViewDataBinding, which uses
   * it to size its observable-field tracking.
   */
  protected ItemCardBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView itemCardBanner, TextView itemCardBannerCurIndicator,
      TextView itemCardBannerTotalIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = itemCardBanner;
    this.curIndicatorView = itemCardBannerCurIndicator;
    this.totalIndicatorView = itemCardBannerTotalIndicator;
  }

  @NonNull
  public static ItemCardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here the caller passes the component explicitly; the non-deprecated overloads reach this one
    // with the default component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_card_banner_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_card_banner_layout, null, false, component);
  }

  public static ItemCardBannerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardBannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type for a view tree already inflated
    // from item_card_banner_layout.
    return (ItemCardBannerLayoutBinding)bind(component, view, R.layout.item_card_banner_layout);
  }

  @Nullable
  public String getCurIndicator() {
    return curIndicator;
  }

  /**
   * An implementation must both store curIndicator and mark the binding for rebind, or
   * curIndicatorView keeps showing its old text.
   */
  public abstract void setCurIndicator(@Nullable String curIndicator);

  @Nullable
  public String getTotalIndicator() {
    return totalIndicator;
  }

  public abstract void setTotalIndicator(@Nullable String totalIndicator);
}
