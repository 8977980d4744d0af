/*
 * Binds a card layout: a RoundRectImageView cover and a TextView name under a ConstraintLayout
 * root. inflate builds R.layout.item_discovery_card and passes its root to bind. bind checks the
 * cover id, then the name id, and throws NullPointerException with the resource name of the first
 * one missing.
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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemDiscoveryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectImageView by the lookup in bind; a view of another class under this id
   * throws ClassCastException there.
   */
  @NonNull
  public final RoundRectImageView itemDiscoveryCardCover;

  @NonNull
  public final TextView itemDiscoveryCardName;

  /**
   * Private, so a binding exists only after both lookups have succeeded.
   */
  private ItemDiscoveryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemDiscoveryCardCover, @NonNull TextView itemDiscoveryCardName) {
    this.rootView = rootView;
    this.itemDiscoveryCardCover = itemDiscoveryCardCover;
    this.itemDiscoveryCardName = itemDiscoveryCardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false, so the card's own root is returned;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_discovery_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so with attachToParent true a missing id throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cover is checked first, so if both views are absent the error names
      // item_discovery_card_cover.
      id = R.id.item_discovery_card_cover;
      RoundRectImageView itemDiscoveryCardCover = rootView.findViewById(id);
      if (itemDiscoveryCardCover == null) {
        break missingId;
      }

      id = R.id.item_discovery_card_name;
      TextView itemDiscoveryCardName = rootView.findViewById(id);
      if (itemDiscoveryCardName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemDiscoveryCardBinding((ConstraintLayout) rootView, itemDiscoveryCardCover,
          itemDiscoveryCardName);
    }
    // Reached only by a break, with id holding the id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
