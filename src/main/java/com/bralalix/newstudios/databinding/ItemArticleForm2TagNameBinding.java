/*
 * Gives typed access to the selected ImageView and the title TextView of the form2 tag-name
 * layout, whose root is a ConstraintLayout. inflate creates the view tree and passes it to bind.
 * bind looks up selected and then title, and it creates the binding only if both exist and the
 * root casts to ConstraintLayout. Otherwise it throws, naming the first absent view.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemArticleForm2TagNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView title;

  private ItemArticleForm2TagNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selected, @NonNull TextView title) {
    this.rootView = rootView;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleForm2TagNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleForm2TagNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params, and the attach step is left to the check
    // below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_article_form2_tag_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleForm2TagNameBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is reported by its id.
    int id;
    // id holds the id of the lookup currently being tried, so a break reports exactly the view
    // that failed.
    missingId: {
      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemArticleForm2TagNameBinding((ConstraintLayout) rootView, selected, title);
    }
    // For example, when selected is found but title is not, id is R.id.title here. If selected
    // itself is missing, title is never searched for and the message names selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
