/*
 * Binds a layout whose root element is itself a TextView, so bind does no child lookups at all.
 * The binding holds that single view under two fields, root and text. inflate creates the view and
 * passes it to bind, and bind can also wrap a TextView inflated elsewhere.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the view R.layout.{@code item_title_viewpager_indicator_button}.
 */
public final class ItemTitleViewpagerIndicatorButtonBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private ItemTitleViewpagerIndicatorButtonBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.item_title_viewpager_indicator_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding with null fields could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    TextView text = (TextView) rootView;

    // root and text are the same instance, so a change made through either field affects one view;
    // a non-TextView root throws a ClassCastException.
    return new ItemTitleViewpagerIndicatorButtonBinding((TextView) rootView, text);
  }
}
