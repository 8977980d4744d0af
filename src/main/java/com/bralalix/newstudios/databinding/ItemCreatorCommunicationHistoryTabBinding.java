/*
 * Holds a history-tab layout whose root element is itself a TextView, so there are no child views
 * to look up. bind only checks for null and casts, and getRoot returns that same TextView for
 * setting the tab text.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemCreatorCommunicationHistoryTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCreatorCommunicationHistoryTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_creator_communication_history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryTabBinding bind(@NonNull View rootView) {
    // Guards explicitly, since the @NonNull annotation alone does not stop a null argument at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not a TextView makes this cast throw ClassCastException.
    return new ItemCreatorCommunicationHistoryTabBinding((TextView) rootView);
  }
}
