/*
 * Holds typed references to the children of the item_video_detail_private layout: a
 * ConstraintLayout root with two TextViews and an ImageView. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and throws on the first one absent, so a
 * returned binding never has a null field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the layout: `com.ns.module.common:layout/item_video_detail_private`
 */
public final class ItemVideoDetailPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ItemVideoDetailPrivateBinding(@NonNull ConstraintLayout root,
      @NonNull TextView downloadText, @NonNull ImageView icon, @NonNull TextView text) {
    this.root = root;
    this.downloadText = downloadText;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build the root's layout params,
    // and the next line does the attaching when asked. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailPrivateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it on the first view not
    // found, and the exception below names that view.
    missingId: {
      id = ResourceIds.Id.item_video_detail_private_download;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_detail_private_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_detail_private_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemVideoDetailPrivateBinding((ConstraintLayout) rootView, downloadText, icon,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
