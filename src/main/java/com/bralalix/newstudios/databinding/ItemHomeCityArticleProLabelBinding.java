/*
 * Declares the binding for item_home_city_article_pro_label. It exposes the itemFilterLabel
 * TextView and holds a filter item and a label holder as bindable variables. The setters are
 * abstract, so a subclass decides how assignments reach the view. The inflate and bind overloads
 * all resolve to the library's inflateInternal or bind with this layout ID, using
 * DataBindingUtil's default component unless one is supplied.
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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleProItemLabelHolder;

public abstract class ItemHomeCityArticleProLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemFilterLabel;

  /**
   * Supplies the label's display text and selected state once bindings execute. It changes only
   * via setFilterItem.
   */
  @Bindable
  protected HomeCityArticleFilterItemData mFilterItem;

  /**
   * Stored through setHolder and never read in this class. Whoever handles label clicks uses it.
   */
  @Bindable
  protected HomeCityArticleProItemLabelHolder mHolder;

  protected ItemHomeCityArticleProLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemFilterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFilterLabel = itemFilterLabel;
  }

  /**
   * The implementation records the change as a dirty bit and schedules a rebind rather than
   * writing to the view immediately.
   */
  public abstract void setFilterItem(@Nullable HomeCityArticleFilterItemData filterItem);

  @Nullable
  public HomeCityArticleFilterItemData getFilterItem() {
    return mFilterItem;
  }

  public abstract void setHolder(@Nullable HomeCityArticleProItemLabelHolder holder);

  @Nullable
  public HomeCityArticleProItemLabelHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static ItemHomeCityArticleProLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the deprecated overload called with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeCityArticleProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller is responsible for placing the
    // returned root.
    return ViewDataBinding.<ItemHomeCityArticleProLabelBinding>inflateInternal(inflater, R.layout.item_home_city_article_pro_label, null, false, bindingComponent);
  }

  @NonNull
  public static ItemHomeCityArticleProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeCityArticleProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Unlike the two-argument form, the given root supplies layout params and is attached to when
    // attachToRoot is true.
    return ViewDataBinding.<ItemHomeCityArticleProLabelBinding>inflateInternal(inflater, R.layout.item_home_city_article_pro_label, root, attachToRoot, bindingComponent);
  }

  public static ItemHomeCityArticleProLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeCityArticleProLabelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects a view inflated from this layout. The library's generic binding is cast to this type
    // on return.
    return (ItemHomeCityArticleProLabelBinding)bind(bindingComponent, view, R.layout.item_home_city_article_pro_label);
  }
}
