/*
 * Binds the rounded-rectangle banner card layout. It exposes the RoundRectRelativeLayout container
 * and the included banner layout, which is wrapped in its own binding. bind looks up the children
 * in order, container first and then the included layout, and stops at the first one that is
 * missing. It throws with that ID's resource name instead of returning a partial binding. The
 * inflate overloads always inflate detached and attach by hand, so bind works on the layout's own
 * root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemCardBannerRoundRectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout bannerContainer;

  @NonNull
  public final ItemCardBannerLayoutBinding bannerLayout;

  private ItemCardBannerRoundRectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectRelativeLayout bannerContainer,
      @NonNull ItemCardBannerLayoutBinding bannerLayout) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBannerRoundRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBannerRoundRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, so that bind gets the inflated root and not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_card_banner_round_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBannerRoundRectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was actually
      // missing.
      id = R.id.banner_container;
      RoundRectRelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The included layout keeps its own binding object, so its child views are reached through
      // bannerLayout and not through fields on this class.
      ItemCardBannerLayoutBinding bindingBannerLayout = ItemCardBannerLayoutBinding.bind(bannerLayout);

      return new ItemCardBannerRoundRectBinding((ConstraintLayout) rootView, bannerContainer,
          bindingBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
