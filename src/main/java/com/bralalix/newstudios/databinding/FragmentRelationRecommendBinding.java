/*
 * Binds the fragment_relation_recommend layout to typed view fields. inflate builds the view tree
 * and passes its root to bind, which looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. getRoot returns the root, which is cast to
 * FrameLayout, so the layout's top element must be a FrameLayout. The first view that cannot be
 * found stops the lookups and is reported by its resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentRelationRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView notLoginEmptyIcon;

  @NonNull
  public final TextView notLoginEmptyText;

  @NonNull
  public final ConstraintLayout notLoginLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  /**
   * Private, so instances come only from bind, after every child view has been found non-null.
   */
  private FragmentRelationRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull ImageView notLoginEmptyIcon,
      @NonNull TextView notLoginEmptyText, @NonNull ConstraintLayout notLoginLayout,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.notLoginEmptyIcon = notLoginEmptyIcon;
    this.notLoginEmptyText = notLoginEmptyText;
    this.notLoginLayout = notLoginLayout;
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
  public static FragmentRelationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so root is the layout's
    // own top view and not the parent. With attachToParent true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_relation_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationRecommendBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after any break it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block: a full pass returns from inside it, and each break jumps past that return to
    // the error path below.
    missingId: {
      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.notLoginEmptyIcon;
      ImageView notLoginEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notLoginEmptyIcon == null) {
        break missingId;
      }

      id = R.id.notLoginEmptyText;
      TextView notLoginEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (notLoginEmptyText == null) {
        break missingId;
      }

      id = R.id.not_login_layout;
      ConstraintLayout notLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (notLoginLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root of any other type throws
      // ClassCastException here.
      return new FragmentRelationRecommendBinding((FrameLayout) rootView, emptyIcon, emptyLayout,
          emptyText, notLoginEmptyIcon, notLoginEmptyText, notLoginLayout, recyclerView,
          refreshLayout, stateLayout);
    }
    // Example: if empty_layout is absent, id is R.id.empty_layout at the break, and the exception
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
