/*
 * Binds the item_invalid_video_list_layout layout, a ConstraintLayout root holding one
 * RoundRectImageView exposed as cover. inflate builds the tree and passes it to bind, which
 * resolves the cover by id and either returns a complete binding or throws naming the absent id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemInvalidVideoListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  private ItemInvalidVideoListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater, so the returned binding is
    // the same whether or not the root was added; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_invalid_video_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_invalid_video_cover;
      RoundRectImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after the cover is found, so a wrong root type
      // is reported as ClassCastException.
      return new ItemInvalidVideoListLayoutBinding((ConstraintLayout) rootView, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
