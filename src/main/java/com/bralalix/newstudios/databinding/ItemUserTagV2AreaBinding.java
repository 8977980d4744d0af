/*
 * Binds the item_user_tag_v2_area layout, a FrameLayout root holding one TextView, the area label.
 * inflate creates the view and hands it to bind, which fails with the resource name of
 * item_area_label if that child cannot be found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemUserTagV2AreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Looked up under R.id.item_area_label.
   */
  @NonNull
  public final TextView areaLabel;

  private ItemUserTagV2AreaBinding(@NonNull FrameLayout root, @NonNull TextView areaLabel) {
    this.root = root;
    this.areaLabel = areaLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserTagV2AreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagV2AreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_user_tag_v2_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagV2AreaBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the code after this block always means item_area_label was
    // missing.
    missingId: {
      id = R.id.item_area_label;
      TextView areaLabel = ViewBindings.findChildViewById(rootView, id);
      if (areaLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemUserTagV2AreaBinding((FrameLayout) rootView, areaLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
