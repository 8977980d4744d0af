/*
 * Holds the two text views of the user-tag title item, finding them once in bind, which both
 * inflate overloads call, and failing with a NullPointerException that names the first id it
 * cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemUserTagTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  /**
   * Only bind calls this, after every child has been found, so no field is ever null.
   */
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
    // The inflater is told not to attach so it returns the inflated root rather than parent; the
    // optional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_tag_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // mainTitle and subTitle are bound to the views carrying these ids; a view with the id that
      // is not a TextView fails the cast with ClassCastException instead of reaching the
      // missing-id message.
      id = R.id.item_qa_form_title_main;
      TextView mainTitle = (TextView) rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.item_qa_form_title_sub;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      return new ItemUserTagTitleBinding((ConstraintLayout) rootView, mainTitle, subTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
