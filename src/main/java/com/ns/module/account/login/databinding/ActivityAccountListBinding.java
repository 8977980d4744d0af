/*
 * Binds the account list layout: a FrameLayout root with an add button, a divider from an included
 * layout, and two LinearLayouts. inflate creates the view tree and hands it to bind, which looks
 * up each child in a fixed order and builds the binding only when all four are found.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class ActivityAccountListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView addButton;

  /**
   * Binding for the included divider layout, built by ItemAccountListDividerBinding.bind from the
   * view found under add_divider.
   */
  @NonNull
  public final ItemAccountListDividerBinding divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout listContainer;

  private ActivityAccountListBinding(@NonNull FrameLayout root, @NonNull TextView addButton,
      @NonNull ItemAccountListDividerBinding divider, @NonNull LinearLayout container,
      @NonNull LinearLayout listContainer) {
    this.root = root;
    this.addButton = addButton;
    this.divider = divider;
    this.container = container;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; attaching happens below, so bind sees
    // the same root either way.
    View root = inflater.inflate(LoginResources.layout.activity_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order add, add_divider, container, list_container, so when several are
    // missing the error names the earliest, e.g. add_divider when both it and container are
    // absent.
    missingId: {
      id = LoginResources.id.add;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = LoginResources.id.add_divider;
      // Looked up as a plain View because it is the root of an included layout; the nested binding
      // on the next step covers its children.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      ItemAccountListDividerBinding binding_divider = ItemAccountListDividerBinding.bind(divider);

      id = LoginResources.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LoginResources.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new ActivityAccountListBinding((FrameLayout) rootView, addButton, binding_divider,
          container, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
