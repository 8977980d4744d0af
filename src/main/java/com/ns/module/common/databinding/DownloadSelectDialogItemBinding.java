/*
 * Binds a FrameLayout-rooted layout to five required children: two TextViews, two ImageViews and
 * one plain View. inflate creates the view tree and passes it to bind, which resolves the ids in a
 * fixed order. The private constructor runs only after all five resolve, so a constructed binding
 * never has a null field. A missing child makes bind throw a NullPointerException carrying that
 * id's resource name.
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

public final class DownloadSelectDialogItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clarityText;

  /**
   * Declared as a plain View, so callers get no widget-specific methods on it without a cast.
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

  /**
   * With attachToParent false, parent may be null; the root is then returned unattached, as the
   * single-argument overload does.
   */
  @NonNull
  public static DownloadSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.download_select_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving the label leaves id pointing at the missing
    // view; for example, a layout lacking sign_image but having the three ids checked before it
    // exits with id equal to ResourceIds.Id.sign_image.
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

      // The cast assumes the layout's root is a FrameLayout and throws ClassCastException
      // otherwise.
      return new DownloadSelectDialogItemBinding((FrameLayout) rootView, clarityText, cover,
          dimenText, signImage, vipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
