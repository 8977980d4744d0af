/*
 * Binds a layout with a ConstraintLayout root and a single required BannerView child, found under
 * the item_discovery_banner id and exposed as banner. Inflation leads into bind, which either
 * returns a fully populated binding or throws a NullPointerException that names the missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.banner.BannerView;

public final class ItemDiscoveryBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerView banner;

  private ItemDiscoveryBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The id differs from the field name; this lookup is the only thing tying banner to the
      // layout.
      id = ResourceIds.Id.item_discovery_banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout; another root type throws ClassCastException
      // here.
      return new ItemDiscoveryBannerBinding((ConstraintLayout) rootView, banner);
    }
    // This is reached only through the break above, when no BannerView was found under that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
