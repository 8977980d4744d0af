/*
 * Wraps an inflated item_discovery_card_title tree and exposes its two TextView children as
 * fields, so callers skip repeated lookups. Both inflate overloads build the tree and pass it to
 * bind, which resolves each child by id; bind can also be called on a root that was inflated
 * elsewhere.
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

import com.bralalix.newstudios.R;

public final class ItemDiscoveryCardTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitleMore;

  @NonNull
  public final TextView itemTitleText;

  private ItemDiscoveryCardTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitleMore, @NonNull TextView itemTitleText) {
    this.rootView = rootView;
    this.itemTitleMore = itemTitleMore;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters from parent
    // without attaching it. Attaching happens below only when asked, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_discovery_card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the id that was not found. For example, if item_title_more exists but
    // item_title_text does not, the message names item_title_text.
    missingId: {
      id = R.id.item_title_more;
      TextView itemTitleMore = rootView.findViewById(id);
      if (itemTitleMore == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextView itemTitleText = rootView.findViewById(id);
      if (itemTitleText == null) {
        break missingId;
      }

      return new ItemDiscoveryCardTitleBinding((ConstraintLayout) rootView, itemTitleMore,
          itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
