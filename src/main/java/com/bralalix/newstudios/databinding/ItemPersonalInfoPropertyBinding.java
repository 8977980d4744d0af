/*
 * Binds the item_personal_info_property layout, a ConstraintLayout with a key text view and a
 * value text view. inflate builds the tree and passes it to bind, which resolves both and throws
 * on the first one missing.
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

public final class ItemPersonalInfoPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * keyTv and valueTv are resolved separately, so a layout holding only one of them fails in bind.
   */
  @NonNull
  public final TextView keyTv;

  @NonNull
  public final TextView valueTv;

  private ItemPersonalInfoPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keyTv, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.keyTv = keyTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; attaching on request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_personal_info_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding bind(@NonNull View rootView) {
    // The key is looked up first, so if both views are missing the error names the key's ID.
    int id;
    missingId: {
      id = R.id.item_personal_info_property_key;
      TextView keyTv = rootView.findViewById(R.id.item_personal_info_property_key);
      if (keyTv == null) {
        break missingId;
      }

      id = R.id.item_personal_info_property_value;
      TextView valueTv = rootView.findViewById(R.id.item_personal_info_property_value);
      if (valueTv == null) {
        break missingId;
      }

      // Both lookups succeeded here, so the cast of the root is the last step that can fail.
      return new ItemPersonalInfoPropertyBinding((ConstraintLayout) rootView, keyTv, valueTv);
    }
    // Only reached by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
