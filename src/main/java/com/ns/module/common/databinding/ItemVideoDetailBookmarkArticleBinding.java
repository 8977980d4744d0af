/*
 * Declares the data-binding type for the item_video_detail_bookmark_article layout, exposing five
 * of its views as final fields. All of its static bind and inflate overloads pass the layout id
 * and a binding component to ViewDataBinding and cast the result to this type. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). Construction is left to a
 * subclass, which passes in the views it has found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.R;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public abstract class ItemVideoDetailBookmarkArticleBinding extends ViewDataBinding {

  @NonNull
  public final RoundRectRelativeLayout card;
  @NonNull
  public final ImageView cover;
  @NonNull
  public final ImageView coverError;
  @NonNull
  public final TextView duration;
  @NonNull
  public final TextView title;

  /**
   * Only passes the component, root and local field count to ViewDataBinding and stores the five
   * views. A subclass decides which found view becomes each field, and the argument order here is
   * card, cover, coverError, duration, title.
   */
  protected ItemVideoDetailBookmarkArticleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundRectRelativeLayout card, ImageView cover, ImageView coverError,
      TextView duration, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cover = cover;
    this.coverError = coverError;
    this.duration = duration;
    this.title = title;
  }

  public static ItemVideoDetailBookmarkArticleBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated overload below does the actual work.
    return bind(view,  DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoDetailBookmarkArticleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind is told which layout the view came from; the cast assumes the binding
    // it creates for that layout is of this type.
    return (ItemVideoDetailBookmarkArticleBinding)bind(component, view,  R.layout.item_video_detail_bookmark_article);
  }

  /**
   * The returned ViewDataBinding is not fully bound yet.  Invoke {@link #executePendingBindings()}
   * if a binding is required immediately.
   */
  @NonNull
  public static ItemVideoDetailBookmarkArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoDetailBookmarkArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and calls the four-argument form, which passes root and
    // attachToRoot to inflateInternal unchanged.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoDetailBookmarkArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation for this type goes through inflateInternal with this layout id; only the
    // parent and attach flag differ between the callers.
    return (ItemVideoDetailBookmarkArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_detail_bookmark_article, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoDetailBookmarkArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and its
    // layout_* attributes are not resolved against a container.
    return (ItemVideoDetailBookmarkArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_detail_bookmark_article, null, false, component);
  }
}
