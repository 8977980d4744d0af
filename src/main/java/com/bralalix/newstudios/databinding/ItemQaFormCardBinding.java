/*
 * Gives typed access to the item_qa_form_card layout: a background container, a cover image and a
 * name text. bind takes the inflated or existing root and looks up the three children in order.
 * Once all are found it builds the instance; a missing one ends in an exception naming its id.
 * contentRoot and the private root refer to the same view, so either can be used to reach the top
 * of the layout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemQaFormCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout bgContainer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  private ItemQaFormCardBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentRoot, @NonNull ConstraintLayout bgContainer,
      @NonNull ImageView cover, @NonNull TextView name) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.bgContainer = bgContainer;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned for bind; the later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_qa_form_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormCardBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when all child ids exist. This same object is passed as both root
    // and contentRoot.
    ConstraintLayout contentRoot = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_qa_form_card_bg_container;
      ConstraintLayout bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.item_qa_form_card_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_qa_form_card_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemQaFormCardBinding((ConstraintLayout) rootView, contentRoot, bgContainer, cover,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
