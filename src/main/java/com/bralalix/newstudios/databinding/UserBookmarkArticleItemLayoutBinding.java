/*
 * Declares the view holder for the bookmarked-article item layout: six non-null view references,
 * each set once by the constructor, plus static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.user_bookmark_article_item_layout, and both bind
 * overloads end in ViewDataBinding.bind with the same layout id. The overloads that take no
 * component use DataBindingUtil's default component. The class declares no bindable variables, so
 * the subclass only has to map views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public abstract class UserBookmarkArticleItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectRelativeLayout cardContainer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ImageView coverError;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; the subclass
   * passes 0.
   */
  protected UserBookmarkArticleItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundRectRelativeLayout cardContainer, ImageView cover,
      ImageView coverBadge, ImageView coverError, TextView duration, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverError = coverError;
    this.duration = duration;
    this.title = title;
  }

  @NonNull
  public static UserBookmarkArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and without attaching,
    // so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserBookmarkArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserBookmarkArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<UserBookmarkArticleItemLayoutBinding>inflateInternal(inflater, R.layout.user_bookmark_article_item_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static UserBookmarkArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserBookmarkArticleItemLayoutBinding>inflateInternal(inflater, R.layout.user_bookmark_article_item_layout, null, false, bindingComponent);
  }

  public static UserBookmarkArticleItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserBookmarkArticleItemLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this layout; the result is cast to this type.
    return (UserBookmarkArticleItemLayoutBinding)bind(bindingComponent, view, R.layout.user_bookmark_article_item_layout);
  }
}
