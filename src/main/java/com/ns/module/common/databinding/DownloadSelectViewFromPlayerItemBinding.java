/*
 * Binds a FrameLayout-rooted layout to the same five child ids, with the same field names and
 * types, that DownloadSelectDialogItemBinding binds, but inflates a different layout resource.
 * inflate creates the tree and passes it to bind, which looks up the ids in order. The binding is
 * built only when all five are found; otherwise bind throws a NullPointerException with the first
 * missing id's name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DownloadSelectViewFromPlayerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below refers to a view found under it.
   */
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
    // Inflating with false and calling addView afterwards keeps the parent's layout params without
    // attaching during inflation; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.download_select_view_from_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectViewFromPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this label reports the
    // exact view that was not found; for instance, vip_image is checked last, so its absence is
    // reported only after the other four were found.
    missingId: {
      id = ResourceIds.Id.clarity_text;
      TextView clarityText = ViewBindings.findChildViewById(rootView, id);
      if (clarityText == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.dimen_text;
      TextView dimenText = ViewBindings.findChildViewById(rootView, id);
      if (dimenText == null) {
        break missingId;
      }

      id = ResourceIds.Id.sign_image;
      ImageView signImage = ViewBindings.findChildViewById(rootView, id);
      if (signImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.vip_image;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the root cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new DownloadSelectViewFromPlayerItemBinding((FrameLayout) rootView, clarityText,
          cover, dimenText, signImage, vipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
