/*
 * View binding for a LinearLayout row holding a Material TabLayout; inflate creates the row and
 * bind resolves the tab view or throws when it is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

public final class ItemBookmarkDetailRelateTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout relateContainerTab;

  private ItemBookmarkDetailRelateTabBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout relateContainerTab) {
    this.rootView = rootView;
    this.relateContainerTab = relateContainerTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailRelateTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelateTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies LayoutParams, then added only when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark_detail_relate_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelateTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relate_container_tab;
      TabLayout relateContainerTab = ViewBindings.findChildViewById(rootView, id);
      if (relateContainerTab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ItemBookmarkDetailRelateTabBinding((LinearLayout) rootView, relateContainerTab);
    }
    // Resolves the id to its resource name and throws NullPointerException with it, so a layout
    // without the tab fails at bind time rather than later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
