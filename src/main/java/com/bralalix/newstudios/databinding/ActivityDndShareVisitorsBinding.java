/*
 * Binds R.layout.activity_dnd_share_visitors, whose single required child is an included page
 * wrapped in its own ItemDndTabListPageBinding. bind finds that child, hands the binding of the
 * views inside it to ItemDndTabListPageBinding.bind, and stores the nested binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityDndShareVisitorsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a View, so callers reach the page's views as fields of
   * visitorsPage.
   */
  @NonNull
  public final ItemDndTabListPageBinding visitorsPage;

  private ActivityDndShareVisitorsBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDndTabListPageBinding visitorsPage) {
    this.rootView = rootView;
    this.visitorsPage = visitorsPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDndShareVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dnd_share_visitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareVisitorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.visitorsPage;
      View visitorsPage = ViewBindings.findChildViewById(rootView, id);
      if (visitorsPage == null) {
        break missingId;
      }
      // The included view is found by id under this root, then its own children are bound by the
      // nested class; any failure inside that step comes from ItemDndTabListPageBinding.bind, not
      // from the missing-id path here.
      ItemDndTabListPageBinding binding_visitorsPage = ItemDndTabListPageBinding.bind(visitorsPage);

      return new ActivityDndShareVisitorsBinding((FrameLayout) rootView, binding_visitorsPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
