/*
 * Binds one item of the download selection dialog, exposing clarity and dimen texts, a cover view,
 * and sign and VIP images under a FrameLayout root. inflate creates the layout from its resource
 * and passes its root to bind. bind resolves five ids in order and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class DownloadSelectDialogItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind needs the top view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clarityText;

  /**
   * Plain View, so only generic View methods are available for it.
   */
  @NonNull
  public final View cover;

  @NonNull
  public final TextView dimenText;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final ImageView vipImage;

  private DownloadSelectDialogItemBinding(@NonNull FrameLayout rootView,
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
  public static DownloadSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that fit it; when attachToParent is true, parent
    // must be non-null because it receives the addView call.
    View root = inflater.inflate(R.layout.download_select_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves the missing view's id behind.
    missingId: {
      id = R.id.clarity_text;
      TextView clarityText = rootView.findViewById(id);
      if (clarityText == null) {
        break missingId;
      }

      id = R.id.cover;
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

      // Reached only when all five lookups returned non-null, so every field of the new instance
      // is set.
      return new DownloadSelectDialogItemBinding((FrameLayout) rootView, clarityText, cover,
          dimenText, signImage, vipImage);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
