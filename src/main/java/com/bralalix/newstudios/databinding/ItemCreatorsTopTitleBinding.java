/*
 * Binds the two text views of a title layout, item_title_more and item_title_text, to final
 * fields, with the root typed as ConstraintLayout. inflate builds R.layout.item_creators_top_title
 * and passes its root to bind. bind looks up both ids and throws NullPointerException naming the
 * first one that is absent.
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

public final class ItemCreatorsTopTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitleMore;

  @NonNull
  public final TextView itemTitleText;

  /**
   * Private, so only bind creates instances, and only after both lookups succeed.
   */
  private ItemCreatorsTopTitleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCreatorsTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorsTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false, so the layout's own root is
    // returned; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_creators_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorsTopTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // item_title_more is checked first, so if both views are absent the error names
      // item_title_more.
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemCreatorsTopTitleBinding((ConstraintLayout) rootView, itemTitleMore,
          itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
