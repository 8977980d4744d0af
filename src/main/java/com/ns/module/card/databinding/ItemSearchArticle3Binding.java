/*
 * Base class of a data binding for the item_search_article_3 layout, holding final references to
 * its views plus two bindable variables: a VideoCardItem2 item and an Integer index. Unlike a
 * plain ViewBinding, it does no view lookup of its own. Inflating and binding go through
 * ViewDataBinding, which picks the binding class for the layout id and passes the resolved views
 * to the protected constructor. The setters are abstract, so how a variable is stored and pushed
 * into the views is left to the subclass, while the getters just read the stored fields. The
 * overloads that take no component use DataBindingUtil's default component.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem2;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Abstract, so callers hold this type while inflate and bind hand back the subclass the data
 * binding library created for this layout.
 */
public abstract class ItemSearchArticle3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final NSCustomNameView nameView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextView textView11;

  @Bindable
  protected VideoCardItem2 mItem;

  /**
   * Boxed, so the index can be absent. getIndex returns null until the field is assigned, and
   * unboxing that null into an int throws NullPointerException.
   */
  @Bindable
  protected Integer mIndex;

  /**
   * Protected, so the concrete subclass supplies views that are already resolved. The first three
   * arguments go straight to ViewDataBinding, which keeps the component, the root view and the
   * count of local fields it observes.
   */
  protected ItemSearchArticle3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, TextView textView1, LinearLayout linearLayout1, Barrier barrier,
      RelativeLayout relativeLayout, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ImageView imageView5, ConstraintLayout constraintLayout1,
      ImageView imageView6, ImageView imageView7, ImageView imageView8,
      LinearLayout linearLayout2, TextView textView2, TextView textView3, AvatarWithVView avatar,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      ConstraintLayout constraintLayout2, ImageView imageView9, ImageView imageView10,
      TextView textView8, ImageView imageView11, TextView textView9, LinearLayout linearLayout3,
      LinearLayout linearLayout4, NSCustomNameView nameView, TextView textView10,
      ImageView imageView12, TextView textView11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.linearLayout1 = linearLayout1;
    this.barrier = barrier;
    this.relativeLayout = relativeLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.constraintLayout1 = constraintLayout1;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.avatar = avatar;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.constraintLayout2 = constraintLayout2;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.textView8 = textView8;
    this.imageView11 = imageView11;
    this.textView9 = textView9;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.nameView = nameView;
    this.textView10 = textView10;
    this.imageView12 = imageView12;
    this.textView11 = textView11;
  }

  /**
   * The implementation decides how the item is kept and applied to the views. getItem only reads
   * mItem.
   */
  public abstract void setItem(@Nullable VideoCardItem2 item);

  @Nullable
  public VideoCardItem2 getItem() {
    return mItem;
  }

  /**
   * As with setItem, the implementation decides how the index reaches mIndex and the views.
   */
  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @NonNull
  public static ItemSearchArticle3Binding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the default component, then takes the deprecated component overload with no parent
    // and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchArticle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same path with the default component. The parent and the attach flag pass through unchanged
    // to the inflater.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchArticle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding the library
    // creates for it. The type argument casts that binding to this class.
    return ViewDataBinding.<ItemSearchArticle3Binding>inflateInternal(inflater, CardResources.layout.item_search_article_3, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemSearchArticle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, with a null parent and no attach.
    return ViewDataBinding.<ItemSearchArticle3Binding>inflateInternal(inflater, CardResources.layout.item_search_article_3, null, false, component);
  }

  public static ItemSearchArticle3Binding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating. The view is expected to be the
    // root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchArticle3Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind maps the layout id to its binding class and binds it to the view. The
    // result is then cast to this abstract type.
    return (ItemSearchArticle3Binding)ViewDataBinding.bind(component, view, CardResources.layout.item_search_article_3);
  }
}
