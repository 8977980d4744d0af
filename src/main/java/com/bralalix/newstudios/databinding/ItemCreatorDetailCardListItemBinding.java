/*
 * Wraps the R.layout.item_creator_detail_card_list_item layout, whose ConstraintLayout root holds
 * one RecyclerView. bind finds that child by ID and throws NullPointerException naming the ID if
 * it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemCreatorDetailCardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemCreatorDetailCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_creator_detail_card_list_item, parent, false);
    // The inflater never attaches the root here, so a true attachToParent needs a non-null parent
    // for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same ID that ItemCreatorCardListItemBinding uses. Each bind searches only its
      // own root's subtree, so the two layouts are resolved independently.
      id = R.id.item_creator_card_list_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemCreatorDetailCardListItemBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Reached only through the break, with id still set to the RecyclerView ID, whose resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
