/*
 * Binds an inflated download_select_view_from_player_item tree into an immutable holder with a
 * FrameLayout root and five non-null children, one of them a plain View. inflate loads the layout
 * and calls bind. bind resolves each child by ID and throws with the resource name of the first
 * missing one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DownloadSelectViewFromPlayerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clarityText;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView dimenText;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final ImageView vipImage;

  private DownloadSelectViewFromPlayerItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clarityText, @NonNull View cover, @NonNull TextView dimenText,
      @NonNull ImageView signImage, @NonNull ImageView vipImage) {
    this.rootView = rootView;
    this.clarityText = clarityText;
    this.cover = cover;
    this.dimenText = dimenText;
    this.signImage = signImage;
    this.vipImage = vipImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSelectViewFromPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind gets the layout's root and not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.download_select_view_from_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps past the return to the throw below, leaving id on the failed lookup.
    // For example, with sign_image absent, clarity_text, cover and dimen_text pass, the break
    // fires there, and vip_image is never looked up.
    missingId: {
      id = R.id.clarity_text;
      TextView clarityText = rootView.findViewById(id);
      if (clarityText == null) {
        break missingId;
      }

      id = R.id.cover;
      // Typed as plain View, so any widget with this ID is accepted; for the others a view of the
      // wrong class causes a ClassCastException at the assignment.
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dimen_text;
      TextView dimenText = rootView.findViewById(id);
      if (dimenText == null) {
        break missingId;
      }

      id = R.id.sign_image;
      ImageView signImage = rootView.findViewById(id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.vip_image;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even if all five children exist.
      return new DownloadSelectViewFromPlayerItemBinding((FrameLayout) rootView, clarityText, cover,
          dimenText, signImage, vipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
