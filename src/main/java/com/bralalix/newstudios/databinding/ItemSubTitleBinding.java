/*
 * Exposes the three text views of the subtitle item (more, sub text and main text) with the
 * ConstraintLayout root. inflate creates the view and passes it to bind. bind looks up the three
 * IDs in a fixed order and constructs the binding once all resolve. The first missing one aborts
 * with a named exception.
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

/**
 * A view binding class for the view R.layout.{@code item_sub_title}.
 */
public final class ItemSubTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  private ItemSubTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView more,
      @NonNull TextView subText, @NonNull TextView text) {
    this.root = root;
    this.more = more;
    this.subText = subText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; a null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is item_title_more, item_title_sub_text, item_title_text; if the first two exist and
    // the third is missing, id holds item_title_text when the break jumps out.
    missingId: {
      id = R.id.item_title_more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.item_title_sub_text;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Only reached with all three views found; the cast throws unless the root is a
      // ConstraintLayout.
      return new ItemSubTitleBinding((ConstraintLayout) rootView, more, subText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
