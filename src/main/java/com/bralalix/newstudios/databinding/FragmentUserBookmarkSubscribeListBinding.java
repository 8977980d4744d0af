/*
 * Holds the root FrameLayout of the bookmark-subscribe-list layout and its four required child
 * views. inflate inflates the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all four are
 * found; otherwise it throws a NullPointerException that names the first missing id.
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

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.R;

public final class FragmentUserBookmarkSubscribeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final CanForbidRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final AppBarNestedScrollFrameLayout stateLayout;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already found.
   */
  private FragmentUserBookmarkSubscribeListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull CanForbidRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout,
      @NonNull AppBarNestedScrollFrameLayout stateLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBookmarkSubscribeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBookmarkSubscribeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and adds the view separately. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_user_bookmark_subscribe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBookmarkSubscribeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id. When several
    // views are missing, the lookup order decides which one is reported: if both empty_layout and
    // state_layout are absent, empty_layout is named.
    missingId: {
      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      CanForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      AppBarNestedScrollFrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new FragmentUserBookmarkSubscribeListBinding((FrameLayout) rootView, emptyLayout,
          recyclerView, refreshLayout, stateLayout);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
