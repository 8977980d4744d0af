/*
 * Binds a LinearLayout-rooted layout to its two required children: a plain View kept as indicator
 * and a TextView kept as title. inflate builds the tree and hands it to bind, which looks up the
 * indicator id first and the title id second. The binding is constructed only when both exist;
 * otherwise bind throws, naming the first id it failed to find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DiscoveryCategoryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView title;

  private DiscoveryCategoryTabBinding(@NonNull LinearLayout rootView, @NonNull View indicator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root by hand still applies the parent's layout params
    // without attaching during inflation; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.discovery_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCategoryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.discovery_tab_indicator_view;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.Id.discovery_tab_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DiscoveryCategoryTabBinding((LinearLayout) rootView, indicator, title);
    }
    // If both ids are absent, the message names discovery_tab_indicator_view, because that lookup
    // runs and fails first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
