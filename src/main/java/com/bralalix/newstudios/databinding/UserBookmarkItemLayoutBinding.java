/*
 * Declares the view holder for the bookmark folder item layout. It has seven non-null view
 * references, each set once by the constructor, and three bindable variables: info, selected and
 * name. The getters here return the stored fields, while the setters are abstract, so the concrete
 * subclass decides whether a change reaches the views. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both with
 * R.layout.user_bookmark_item_layout, using the default component when none is given.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.views.BookmarkSubscribeButtonViewV4;
import com.bralalix.newstudios.R;

public abstract class UserBookmarkItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView articleRecycleView;

  @NonNull
  public final BookmarkSubscribeButtonViewV4 bookmarkSubscribe;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView editArrow;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout optionBtnContainer;

  @NonNull
  public final TextView title;

  /**
   * Starts as null and changes only through setInfo or setVariable.
   */
  @Bindable
  protected String info;

  /**
   * A boxed Boolean, so it can be null as well as true or false; callers must check for null
   * before unboxing.
   */
  @Bindable
  protected Boolean selected;

  @Bindable
  protected String name;

  protected UserBookmarkItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView articleRecycleView, BookmarkSubscribeButtonViewV4 bookmarkSubscribe,
      TextView description, ImageView editArrow, TextView emptyText,
      FrameLayout optionBtnContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleRecycleView = articleRecycleView;
    this.bookmarkSubscribe = bookmarkSubscribe;
    this.description = description;
    this.editArrow = editArrow;
    this.emptyText = emptyText;
    this.optionBtnContainer = optionBtnContainer;
    this.title = title;
  }

  @Nullable
  public String getInfo() {
    return info;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public String getName() {
    return name;
  }

  public abstract void setName(@Nullable String name);

  @NonNull
  public static UserBookmarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserBookmarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserBookmarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is non-null it supplies the layout parameters for the inflated layout.
    return ViewDataBinding.<UserBookmarkItemLayoutBinding>inflateInternal(inflater, R.layout.user_bookmark_item_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static UserBookmarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserBookmarkItemLayoutBinding>inflateInternal(inflater, R.layout.user_bookmark_item_layout, null, false, bindingComponent);
  }

  public static UserBookmarkItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserBookmarkItemLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this layout; the result is cast to this type.
    return (UserBookmarkItemLayoutBinding)bind(bindingComponent, view, R.layout.user_bookmark_item_layout);
  }
}
