/*
 * Holds a TextView and a TableLayout from the me_community_layout layout, under a ConstraintLayout
 * root. inflate builds the view tree and passes it to bind, which can also wrap a tree inflated
 * elsewhere. bind finds each child by id and throws NullPointerException naming the first absent
 * one, so both fields are non-null once a binding exists.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the layout: `com.ns.module.common:layout/me_community_layout`
 */
public final class MeCommunityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView service;

  /**
   * Exposed as a TableLayout, so callers get its row methods directly; a view of another class
   * under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final TableLayout serviceContainer;

  private MeCommunityLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView service,
      @NonNull TableLayout serviceContainer) {
    this.root = root;
    this.service = service;
    this.serviceContainer = serviceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.me_community_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeCommunityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.me_community_service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_community_service_container;
      TableLayout serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      return new MeCommunityLayoutBinding((ConstraintLayout) rootView, service, serviceContainer);
    }
    // Example: if only me_community_service_container is missing, the first lookup succeeds and
    // the second breaks out. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
