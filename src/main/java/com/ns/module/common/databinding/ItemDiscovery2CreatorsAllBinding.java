/*
 * Binds a layout with a LinearLayout root and one required child TextView found under the title
 * id. The inflate overloads create the view tree and route it to bind, which looks the child up
 * and fails fast if it is absent, so a returned binding never holds a null field.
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

public final class ItemDiscovery2CreatorsAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ItemDiscovery2CreatorsAllBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscovery2CreatorsAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscovery2CreatorsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root. Attaching happens in the next step,
    // and only when requested.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery2_creators_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscovery2CreatorsAllBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, while id keeps
    // the last id tried so the message names the view that was not found.
    missingId: {
      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here rather than at lookup.
      return new ItemDiscovery2CreatorsAllBinding((LinearLayout) rootView, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
