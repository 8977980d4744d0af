package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.BannerCardViewModel;
import com.dorrono.libs.banner.BannerView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

/**
 * Base binding for card_banner_layout. It holds the four view references and the two bindable
 * variables. Subclasses decide how setting a variable is turned into view updates.
 */
public abstract class CardBannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectRelativeLayout roundLayout;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected BannerCardViewModel itemViewModel;

  @Bindable
  protected Integer position;

  /**
   * Each view is assigned exactly once here and stays final. _localFieldCount is how many
   * observable slots the subclass may register listeners in.
   */
  protected CardBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectRelativeLayout roundLayout, BannerView bannerView, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundLayout = roundLayout;
    this.bannerView = bannerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Binds the passed in <code>view</code> to the data-binding layout specified by <code>R.layout.card_banner_layout</code>
   * and returns an instance of <code>CardBannerLayoutBinding</code>.
   * @param view The root view of the layout.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  public static CardBannerLayoutBinding bind(@NonNull View view) {
    // Uses the process-wide default component, so custom binding adapters registered there apply.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the passed in <code>view</code> to the data-binding layout specified by <code>R.layout.card_banner_layout</code>
   * and returns an instance of <code>CardBannerLayoutBinding</code>.
   * @param view The root view of the layout.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  @Deprecated
  public static CardBannerLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from card_banner_layout. Another layout yields
    // a different binding type.
    return (CardBannerLayoutBinding)ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_banner_layout);
  }

  /**
   * Inflate and returns an instance of <code>CardBannerLayoutBinding</code> with view hierarchy represented by previously specified data-binding layout <code>R.layout.card_banner_layout</code>.
   * @param inflater LayoutInflater used to inflate the view.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  @NonNull
  public static CardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_banner_layout</code>,
   * optionally attaches it to the parent, and returns an instance of <code>CardBannerLayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param container The parent view that the inflated view hierarchy is attached to if attachToParent is true.
   * @param attachToParent If true, the inflated view hierarchy will be attached to the parent view.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  @NonNull
  public static CardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_banner_layout</code>,
   * optionally attaches it to the parent, and returns an instance of <code>CardBannerLayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param container The parent view that the inflated view hierarchy is attached to if attachToParent is true.
   * @param attachToParent If true, the inflated view hierarchy will be attached to the parent view.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  @Deprecated
  @NonNull
  public static CardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return (CardBannerLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_banner_layout, container, attachToParent, component);
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_banner_layout</code> and returns an instance of <code>CardBannerLayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBannerLayoutBinding viewDataBinding.
   */
  @Deprecated
  @NonNull
  public static CardBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root gets no parent layout params until the
    // caller adds it somewhere.
    return (CardBannerLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_banner_layout, null, false, component);
  }

  /**
   * Abstract so the concrete binding can mark its variable dirty and schedule a rebind.
   */
  public abstract void setItemViewModel(@Nullable BannerCardViewModel itemViewModel);

  @Nullable
  public BannerCardViewModel getItemViewModel() {
    // Returns the last value passed to the setter, or null before any call.
    return itemViewModel;
  }

  /**
   * What a position change triggers is left to the subclass.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }
}
