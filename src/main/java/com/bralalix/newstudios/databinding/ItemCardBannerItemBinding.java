/*
 * Declares the data-binding contract for one banner item. It holds four view fields plus three
 * bindable variables: position, banner data and a click listener. The abstract setters are
 * implemented by the generated subclass, which marks the matching part dirty and schedules a
 * rebind. The getters return the last value stored. The static inflate and bind overloads all
 * delegate to ViewDataBinding with the item layout. The overloads without a component parameter
 * pass DataBindingUtil's default component.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.BannerBean;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

public abstract class ItemCardBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView title;

  /**
   * Read back by the click callback in the subclass and passed to the listener together with the
   * data, so it should be set before the item can be clicked.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Supplies the title text. A null value leaves the title text null rather than failing.
   */
  @Bindable
  protected BannerBean mData;

  /**
   * May be null, in which case clicks on the item do nothing.
   */
  @Bindable
  protected OnHolderItemClickListener mClickListener;

  protected ItemCardBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, ConstraintLayout coverContainer, ImageView coverScreen, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.coverScreen = coverScreen;
    this.title = title;
  }

  /**
   * Implementations store the value, raise its dirty bit and request a rebind. Views are therefore
   * updated on the next binding pass, not inside this call.
   */
  public abstract void setPosition(@Nullable Integer Position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setData(@Nullable BannerBean Data);

  @Nullable
  public BannerBean getData() {
    return mData;
  }

  public abstract void setClickListener(@Nullable OnHolderItemClickListener ClickListener);

  @Nullable
  public OnHolderItemClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemCardBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the item layout through ViewDataBinding, which also instantiates the concrete binding
   * class for that layout.
   */
  @NonNull
  @Deprecated
  public static ItemCardBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCardBannerItemBinding>inflateInternal(inflater, R.layout.item_card_banner_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCardBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCardBannerItemBinding>inflateInternal(inflater, R.layout.item_card_banner_item, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from the item layout; the result is
   * cast to this type.
   */
  public static ItemCardBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCardBannerItemBinding)bind(component, view, R.layout.item_card_banner_item);
  }
}
