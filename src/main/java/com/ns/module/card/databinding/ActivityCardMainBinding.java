/*
 * Gives typed access to the card screen's layout: a RecyclerView, a FrameLayout and a bindable
 * CardsViewModel. Static inflate and bind methods build an instance from
 * CardResources.LayoutRes2.activity_card_main through ViewDataBinding. ActivityCardMainBindingImpl
 * supplies setViewModel and the rebinding logic.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.CardResources;
import com.ns.module.demo.CardsViewModel;

/**
 * Abstract: setViewModel and the rebinding work are left to ActivityCardMainBindingImpl.
 */
public abstract class ActivityCardMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  /**
   * Written only by setViewModel in the subclass, then read back by getViewModel and by the
   * binding pass.
   */
  @Bindable
  protected CardsViewModel mViewModel;

  protected ActivityCardMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, FrameLayout container) {
    // The local field count tells ViewDataBinding how many observable slots to reserve; the
    // subclass passes 1, for the LiveData of card items.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable CardsViewModel viewModel);

  @Nullable
  public CardsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and, through the two-argument overload, no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads accept an explicit binding component, while the non-deprecated ones
    // pass the default component.
    return ViewDataBinding.<ActivityCardMainBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.activity_card_main,
        root,
        attachToRoot,
        component
    );
  }

  @NonNull
  @Deprecated
  public static ActivityCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCardMainBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.activity_card_main,
        null,
        false,
        component
    );
  }

  /**
   * Binds a view of activity_card_main that is already inflated, instead of inflating a new one.
   */
  public static ActivityCardMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCardMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCardMainBinding) ViewDataBinding.bind(component, view, CardResources.LayoutRes2.activity_card_main);
  }
}
