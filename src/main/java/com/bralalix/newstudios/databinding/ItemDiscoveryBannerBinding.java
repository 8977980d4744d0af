/*
 * Binds the layout item_discovery_banner: a BannerView plus two TextViews,
 * item_discovery_banner_cur_indicator and item_discovery_banner_total_indicator, under a
 * ConstraintLayout root. inflate builds the layout and calls bind. bind looks up the three ids in
 * order and throws NullPointerException naming the first one that is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.banner.BannerView;
import com.bralalix.newstudios.R;

public final class ItemDiscoveryBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind types this lookup as BannerView; a view under this id with another class causes
   * ClassCastException at the assignment.
   */
  @NonNull
  public final BannerView itemDiscoveryBanner;

  @NonNull
  public final TextView itemDiscoveryBannerCurIndicator;

  @NonNull
  public final TextView itemDiscoveryBannerTotalIndicator;

  /**
   * Private; the parameter order must match the call in bind, where the two indicator TextViews
   * share a type and could be swapped without a compile error.
   */
  private ItemDiscoveryBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView itemDiscoveryBanner,
      @NonNull TextView itemDiscoveryBannerCurIndicator,
      @NonNull TextView itemDiscoveryBannerTotalIndicator) {
    this.rootView = rootView;
    this.itemDiscoveryBanner = itemDiscoveryBanner;
    this.itemDiscoveryBannerCurIndicator = itemDiscoveryBannerCurIndicator;
    this.itemDiscoveryBannerTotalIndicator = itemDiscoveryBannerTotalIndicator;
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
    // parent supplies layout params while attach stays false, so the layout's own root comes back;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discovery_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order is banner, then cur indicator, then total indicator; for example, with both
      // indicators absent the error names item_discovery_banner_cur_indicator.
      id = R.id.item_discovery_banner;
      BannerView itemDiscoveryBanner = rootView.findViewById(id);
      if (itemDiscoveryBanner == null) {
        break missingId;
      }

      id = R.id.item_discovery_banner_cur_indicator;
      TextView itemDiscoveryBannerCurIndicator = rootView.findViewById(id);
      if (itemDiscoveryBannerCurIndicator == null) {
        break missingId;
      }

      id = R.id.item_discovery_banner_total_indicator;
      TextView itemDiscoveryBannerTotalIndicator = rootView.findViewById(id);
      if (itemDiscoveryBannerTotalIndicator == null) {
        break missingId;
      }

      return new ItemDiscoveryBannerBinding((ConstraintLayout) rootView, itemDiscoveryBanner,
          itemDiscoveryBannerCurIndicator, itemDiscoveryBannerTotalIndicator);
    }
    // Reached only by a break; getResourceName expands the stored id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
