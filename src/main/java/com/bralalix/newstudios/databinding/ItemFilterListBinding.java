/*
 * Binds item_filter_list to a ConstraintLayout root with an ImageView selectedIcon and a TextView
 * text. inflate builds the view tree and passes it to bind. bind looks up the icon, then the text,
 * and stops at the first id it cannot find, throwing with that id's resource name, so a returned
 * binding always holds both views.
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

/**
 * A view binding class for the layout 'item_filter_list.xml'.
 */
public final class ItemFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_filter_list_selected; non-null in every constructed instance.
   */
  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView text;

  private ItemFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // attaching it; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if the icon is present but item_filter_list_text is missing, id is already the text
    // id when the break runs, so that name is reported.
    missingId: {
      id = R.id.item_filter_list_selected;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.item_filter_list_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemFilterListBinding((ConstraintLayout) rootView, selectedIcon, text);
    }
    // getResourceName maps the int id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
