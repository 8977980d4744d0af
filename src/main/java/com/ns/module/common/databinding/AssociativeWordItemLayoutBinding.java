/*
 * Wraps the inflated word-item layout, a FrameLayout root with one required TextView, so callers
 * reach the text view through a typed field instead of repeated lookups. Both inflate overloads
 * end in bind, which either builds the binding or throws a NullPointerException naming the missing
 * child, so any binding that exists has all its fields set.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class AssociativeWordItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView wordText;

  private AssociativeWordItemLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView wordText) {
    this.rootLayout = rootLayout;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AssociativeWordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociativeWordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and the manual addView
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.associative_word_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociativeWordItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      TextView wordText = ViewBindings.findChildViewById(rootView, ResourceIds.Id.word_text);
      if (wordText == null) {
        id = ResourceIds.Id.word_text;
        break missingId;
      }
      return new AssociativeWordItemLayoutBinding((FrameLayout) rootView, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
