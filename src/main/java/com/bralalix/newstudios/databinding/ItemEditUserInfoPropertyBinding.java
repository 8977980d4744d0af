/*
 * Binds item_edit_user_info_property as a ConstraintLayout root with a key TextView, an ImageView
 * arrow and a value TextView. inflate builds the layout and passes its root to bind. bind checks
 * the key, arrow and value ids in that order, ends at the first missing one, and throws with its
 * resource name. A binding is thus never built with a missing view.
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
 * A view binding class for the layout 'item_edit_user_info_property.xml'.
 */
public final class ItemEditUserInfoPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_edit_user_info_property_key; like the other view fields it is non-null for
   * any constructed instance.
   */
  @NonNull
  public final TextView keyText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView valueText;

  /**
   * Private; reached only from bind once all three views are found.
   */
  private ItemEditUserInfoPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keyText, @NonNull ImageView arrow, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.arrow = arrow;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_edit_user_info_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if only item_edit_user_info_property_value is absent, keyText and arrow are found,
    // id ends on the value id, and the exception names it.
    missingId: {
      id = R.id.item_edit_user_info_property_key;
      TextView keyText = rootView.findViewById(id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.item_edit_user_info_property_right_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.item_edit_user_info_property_value;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new ItemEditUserInfoPropertyBinding((ConstraintLayout) rootView, keyText, arrow,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
