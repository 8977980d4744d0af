/*
 * Binds item_edit_location_province to a ConstraintLayout root with an ImageView arrow and a
 * TextView provinceText. inflate builds the view tree and passes it to bind, which looks up the
 * arrow before the text. The first id not found ends the lookups, and its resource name goes into
 * a NullPointerException, so no half-filled binding is ever returned.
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
 * A view binding class for the layout 'item_edit_location_province.xml'.
 */
public final class ItemEditLocationProvinceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_edit_location_province_arrow; non-null whenever an instance exists.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView provinceText;

  private ItemEditLocationProvinceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView provinceText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.provinceText = provinceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLocationProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLocationProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it while the inflater leaves attaching
    // to the check below.
    View root = inflater.inflate(R.layout.item_edit_location_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLocationProvinceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if only item_edit_location_province_tv is missing, the arrow lookup succeeds, id is
    // reassigned to the text id, and that id's name ends up in the message.
    missingId: {
      id = R.id.item_edit_location_province_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.item_edit_location_province_tv;
      TextView provinceText = rootView.findViewById(id);
      if (provinceText == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemEditLocationProvinceBinding((ConstraintLayout) rootView, arrow, provinceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
