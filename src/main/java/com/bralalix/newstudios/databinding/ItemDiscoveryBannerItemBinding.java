/*
 * Binds the layout item_discovery_banner_item, exposing its RoundRectImageView cover and the
 * ConstraintLayout root. bind looks up only the cover id. The root needs no lookup, because it is
 * the view passed in.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemDiscoveryBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  /**
   * Same object as rootView, made public under the name root; both come from casting the one bound
   * view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemDiscoveryBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.cover = cover;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_discovery_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBannerItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // With only one lookup, any missing-view error can only name the cover id.
      id = R.id.cover;
      RoundRectImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // This cast and the one in the constructor call both require a ConstraintLayout root;
      // otherwise ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemDiscoveryBannerItemBinding((ConstraintLayout) rootView, cover, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
