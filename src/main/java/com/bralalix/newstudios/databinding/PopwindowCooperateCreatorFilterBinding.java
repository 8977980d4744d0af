/*
 * Binds popwindow_cooperate_creator_filter, a LinearLayout root holding a RecyclerView between two
 * TextViews found under the ids ok and reset. inflate passes the new root to bind. bind fails on
 * the first absent child. On success it exposes those two TextViews as okButton and resetButton.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PopwindowCooperateCreatorFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the view whose id is ok. The field name differs from the id.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the view whose id is reset. The field name differs from the id.
   */
  @NonNull
  public final TextView resetButton;

  private PopwindowCooperateCreatorFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ok, @NonNull RecyclerView recyclerView, @NonNull TextView reset) {
    this.root = rootView;
    this.okButton = ok;
    this.recyclerView = recyclerView;
    this.resetButton = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopwindowCooperateCreatorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowCooperateCreatorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned for bind to use. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popwindow_cooperate_creator_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowCooperateCreatorFilterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // The order is ok, recyclerView, reset. If ok and reset are both absent, only ok is reported,
    // because the block is left at the first null.
    missingId: {
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new PopwindowCooperateCreatorFilterBinding((LinearLayout) rootView, ok, recyclerView,
          reset);
    }
    // getResourceName gives the full name of the failing id, for example one ending in id/reset,
    // which the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
