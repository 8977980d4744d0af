/*
 * Wraps the item_report_title layout's root ConstraintLayout and its two TextViews so callers
 * reach them as typed fields. Both inflate overloads end in bind. bind looks up each child by
 * resource id and either builds the holder or throws an exception naming the first id not found.
 * bind can also be called on a view that was inflated elsewhere.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemReportTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView title;

  private ItemReportTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView prefix,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.prefix = prefix;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it.
    // Attaching is done by the addView call below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_report_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportTitleBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break the message names the id that failed. For
    // example, a root with a prefix child but no title child reports the title id.
    int id;
    missingId: {
      id = ResourceIds.Id.item_report_title_prefix;
      TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_report_title_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemReportTitleBinding((ConstraintLayout) rootView, prefix, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
