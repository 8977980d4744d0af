/*
 * Binds a layout with a RelativeLayout root and two TextView children, and exposes the root a
 * second time as regionLayout. inflate builds the tree, optionally attaches it, and calls bind.
 * bind looks up region_code, takes the root for regionLayout, then looks up region_text, and
 * throws on the first id that is missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class SectionRegionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView regionCodeText;

  /**
   * The same object as rootView, so regionLayout and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final TextView regionText;

  private SectionRegionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView regionCodeText, @NonNull RelativeLayout regionLayout,
      @NonNull TextView regionText) {
    this.rootView = rootView;
    this.regionCodeText = regionCodeText;
    this.regionLayout = regionLayout;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRegionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRegionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the new root; addView below does any
    // attaching.
    View root = inflater.inflate(ResourceIds.Layout.section_region_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRegionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.region_code;
      TextView regionCodeText = ViewBindings.findChildViewById(rootView, id);
      if (regionCodeText == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById searches only below
      // rootView and would never match the root itself. This step never yields null, so id is left
      // unchanged.
      RelativeLayout regionLayout = (RelativeLayout) rootView;

      // Checked after region_code, so with both missing the error names region_code.
      id = ResourceIds.Id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout, and it is
      // passed twice, once as the root and once as regionLayout.
      return new SectionRegionLayoutBinding((RelativeLayout) rootView, regionCodeText, regionLayout,
          regionText);
    }
    // id holds the first missing id, which is rendered as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
