/*
 * Abstract binding for card_left_article_right_recommend_bookmark_layout. It holds a bindable
 * position and a BookmarkArticleItemViewModel, declares their setters for a subclass to implement,
 * and offers static factories. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The shorter
 * overloads fill in DataBindingUtil's default component.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.BookmarkArticleItemViewModel;

public abstract class CardLeftArticleRightRecommendBookmarkLayoutBinding extends ViewDataBinding {
  /**
   * Written only through the abstract setters. The getters return whatever was last stored, or
   * null before any set.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected BookmarkArticleItemViewModel mItemViewModel;

  protected CardLeftArticleRightRecommendBookmarkLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation in this module stores the value, sets dirty bit 0x2 and requests a rebind,
   * so the change reaches both included children on the next pass.
   */
  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemViewModel(@Nullable BookmarkArticleItemViewModel itemViewModel);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @Nullable
  public BookmarkArticleItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged. With a null root, the inflated layout's own
    // layout params are not applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The component is passed as a plain Object. The result is cast because inflateInternal
    // returns the common ViewDataBinding type.
    return (CardLeftArticleRightRecommendBookmarkLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_left_article_right_recommend_bookmark_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (CardLeftArticleRightRecommendBookmarkLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_left_article_right_recommend_bookmark_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardLeftArticleRightRecommendBookmarkLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here must be the one the view was inflated from for the cast to this
    // type to hold.
    return (CardLeftArticleRightRecommendBookmarkLayoutBinding) ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_left_article_right_recommend_bookmark_layout);
  }
}
