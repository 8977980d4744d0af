/*
 * Wraps the item_user_tag_title header. inflate builds the view tree, and bind finds two text
 * views, a main and a sub title, keeping them with the root ConstraintLayout in final public
 * fields. bind looks them up by the item_qa_form_title_main and item_qa_form_title_sub ids, so
 * both ids must be present in this layout or bind throws.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemUserTagTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  private ItemUserTagTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mainTitle,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTagTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so it only supplies layout params. The view is added
    // below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_user_tag_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.item_qa_form_title_main;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // If main is present but this sub id is missing, the break leaves id at this value and the
      // message names it.
      id = ResourceIds.Id.item_qa_form_title_sub;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ItemUserTagTitleBinding((ConstraintLayout) rootView, mainTitle, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
