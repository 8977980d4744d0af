/*
 * Declares the binding type for the card_big2_tag_list_layout layout. It exposes that layout's
 * left and right TextViews and two bindable variables, a position and a CardItemViewModel. The
 * setters are abstract, so a subclass decides how a new value leads to a rebind. Instances come
 * from the static inflate overloads, which inflate this layout, or from bind, which attaches to a
 * view already inflated from it. Overloads without a component argument supply DataBindingUtil's
 * default component and forward to the overloads that take one.
 */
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

import com.ns.module.card.R;
import com.ns.module.card.holder.item.CardItemViewModel;

public abstract class CardBig2TagListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView rightTextView;

  /**
   * These backing fields are returned by getPosition and getItemViewModel. Only the subclass
   * setters write them, so both stay null until a setter runs.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected CardItemViewModel mItemViewModel;

  /**
   * Receives the views the subclass located in the inflated hierarchy and fixes them in final
   * fields for the binding's lifetime.
   */
  protected CardBig2TagListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftTextView, TextView rightTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setItemViewModel(@Nullable CardItemViewModel itemViewModel);

  @Nullable
  public CardItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @Deprecated
  @NonNull
  public static CardBig2TagListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.card_big2_tag_list_layout under root. attachToRoot decides whether the new
    // hierarchy is added to root or only takes its layout params.
    return ViewDataBinding.<CardBig2TagListLayoutBinding>inflateInternal(inflater, R.layout.card_big2_tag_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardBig2TagListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBig2TagListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBig2TagListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardBig2TagListLayoutBinding>inflateInternal(inflater, R.layout.card_big2_tag_list_layout, null, false, component);
  }

  public static CardBig2TagListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBig2TagListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to ViewDataBinding's static three-argument bind with this layout id. The cast
    // narrows its general return type to this class.
    return (CardBig2TagListLayoutBinding)bind(component, view, R.layout.card_big2_tag_list_layout);
  }
}
