/*
 * Binds a layout with a FrameLayout root and one looked-up child, a RoundRectImageView under the
 * cover id. The root is exposed twice, through getRoot and through container, so both hand back
 * the same view. bind throws a NullPointerException naming cover if that child is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemDiscoveryBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  /**
   * container is the root view itself rather than a child, so changes made through it affect the
   * whole item.
   */
  @NonNull
  public final FrameLayout container;

  private ItemDiscoveryBannerItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.cover = cover;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means root is the FrameLayout itself; attachment happens by hand
    // afterwards, when requested.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // cover is the only lookup, so it is the only id the error message can name.
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // This cast runs only after cover was found, so a non-FrameLayout root surfaces as
      // ClassCastException, not as a missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemDiscoveryBannerItemBinding((FrameLayout) rootView, cover, container);
    }
    // The numeric id is converted to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
