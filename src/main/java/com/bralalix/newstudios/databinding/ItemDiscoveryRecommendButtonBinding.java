/*
 * Binds the item_discovery_recommend_button layout: a ConstraintLayout root holding two ImageViews
 * and a TextView, each exposed as a final field. inflate builds the tree and hands it to bind.
 * bind looks up the three children in a fixed order and throws on the first one it cannot find, so
 * a returned binding has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDiscoveryRecommendButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDiscoveryRecommendButtonBg;

  @NonNull
  public final ImageView itemDiscoveryRecommendButtonIcon;

  @NonNull
  public final TextView itemDiscoveryRecommendButtonText;

  private ItemDiscoveryRecommendButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDiscoveryRecommendButtonBg,
      @NonNull ImageView itemDiscoveryRecommendButtonIcon,
      @NonNull TextView itemDiscoveryRecommendButtonText) {
    this.rootView = rootView;
    this.itemDiscoveryRecommendButtonBg = itemDiscoveryRecommendButtonBg;
    this.itemDiscoveryRecommendButtonIcon = itemDiscoveryRecommendButtonIcon;
    this.itemDiscoveryRecommendButtonText = itemDiscoveryRecommendButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRecommendButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRecommendButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done separately below, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_discovery_recommend_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryRecommendButtonBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order bg, icon, text. When several are missing, the exception names
    // the first of these that is absent.
    missingId: {
      id = R.id.item_discovery_recommend_button_bg;
      // findViewById's result is cast to the field type, so a view with this id that is not an
      // ImageView throws ClassCastException instead of reaching the missing-view path.
      ImageView itemDiscoveryRecommendButtonBg = rootView.findViewById(id);
      if (itemDiscoveryRecommendButtonBg == null) {
        break missingId;
      }

      id = R.id.item_discovery_recommend_button_icon;
      ImageView itemDiscoveryRecommendButtonIcon = rootView.findViewById(id);
      if (itemDiscoveryRecommendButtonIcon == null) {
        break missingId;
      }

      id = R.id.item_discovery_recommend_button_text;
      TextView itemDiscoveryRecommendButtonText = rootView.findViewById(id);
      if (itemDiscoveryRecommendButtonText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. Any other root type
      // fails with ClassCastException, even when all three children are present.
      return new ItemDiscoveryRecommendButtonBinding((ConstraintLayout) rootView,
          itemDiscoveryRecommendButtonBg, itemDiscoveryRecommendButtonIcon,
          itemDiscoveryRecommendButtonText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
