/*
 * Binds the card banner layout, whose root is a ConstraintLayout, to typed fields. Both inflate
 * overloads end in bind, which looks up the included banner layout by ID and wraps it in its own
 * binding. A missing child makes bind throw instead of returning a partial binding.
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

import com.bralalix.newstudios.R;

public final class ItemCardBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardBannerLayoutBinding bannerLayout;

  private ItemCardBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardBannerLayoutBinding bannerLayout) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added by hand. That way bind
    // receives the inflated root, not the parent. A null parent is only allowed when
    // attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.item_card_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the ID that was not
    // found. The code after the block turns that ID into a resource name for the exception
    // message.
    missingId: {
      id = R.id.banner_layout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      ItemCardBannerLayoutBinding bindingBannerLayout = ItemCardBannerLayoutBinding.bind(bannerLayout);

      // The cast assumes the root of the layout is a ConstraintLayout, matching the type getRoot
      // declares.
      return new ItemCardBannerBinding((ConstraintLayout) rootView, bindingBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
