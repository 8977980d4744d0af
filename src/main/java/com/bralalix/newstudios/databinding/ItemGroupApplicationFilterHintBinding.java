/*
 * Binds the filter hint layout, which is a single TextView with no children to look up. The
 * inflate overloads inflate the layout and pass its root to bind. bind only checks the view for
 * null and casts it, so the binding is just a typed handle on that TextView.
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

/**
 * Has no view fields besides the root, because the whole layout is one TextView.
 */
public final class ItemGroupApplicationFilterHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGroupApplicationFilterHintBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupApplicationFilterHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupApplicationFilterHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the TextView itself is returned. It is added to the parent by hand
    // only on request.
    View root = inflater.inflate(R.layout.item_group_application_filter_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupApplicationFilterHintBinding bind(@NonNull View rootView) {
    // Explicit guard so that a null view fails with a message naming rootView instead of passing a
    // null root into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the given view is not a TextView.
    return new ItemGroupApplicationFilterHintBinding((TextView) rootView);
  }
}
