/*
 * Wraps the item_article_detail2_description_button_item layout, whose root view is itself a
 * TextView. That root is the only bound view, so getRoot and descriptionButton return the same
 * object; bind does no child lookup.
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

public final class ItemArticleDetail2DescriptionButtonItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView descriptionButton;

  private ItemArticleDetail2DescriptionButtonItemBinding(@NonNull TextView rootView,
      @NonNull TextView descriptionButton) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetail2DescriptionButtonItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetail2DescriptionButtonItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated TextView rather than parent; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_article_detail2_description_button_item, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetail2DescriptionButtonItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would give a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button itself, so a root that is not a TextView throws ClassCastException
    // here.
    TextView descriptionButton = (TextView) rootView;

    return new ItemArticleDetail2DescriptionButtonItemBinding((TextView) rootView, descriptionButton);
  }
}
