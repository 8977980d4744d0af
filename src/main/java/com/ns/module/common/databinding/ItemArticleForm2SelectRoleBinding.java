/*
 * Holds the single TextView of a select-role row layout, under a FrameLayout root. inflate creates
 * the layout and hands it to bind, which checks that the named child exists before it builds the
 * holder.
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

public final class ItemArticleForm2SelectRoleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView name;

  private ItemArticleForm2SelectRoleBinding(@NonNull FrameLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleForm2SelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleForm2SelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached first so bind sees only the new root; attaching to a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_form2_select_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleForm2SelectRoleBinding bind(@NonNull View rootView) {
    int id = ResourceIds.Id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    // With only one child there is nothing to skip, so the missing-view error is thrown right here
    // instead of after a labeled block.
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemArticleForm2SelectRoleBinding((FrameLayout) rootView, name);
  }
}
