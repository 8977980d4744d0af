/*
 * Binds the activity_badge_list layout to typed fields: an avatar, a back control inside a
 * toolbar, name and description text, and a MagicRefreshLayout alongside a LoadMoreRecyclerView.
 * inflate builds the tree and passes its root to bind. bind checks the seven IDs in order and
 * builds the holder only if every view is present; otherwise it throws, naming the first absent
 * ID.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ActivityBadgeListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied view to FrameLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Toolbar backContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  /**
   * Typed as LoadMoreRecyclerView, so the view under recycler_view must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * Private; bind calls it only after all seven lookups returned views, so no field is null.
   */
  private ActivityBadgeListBinding(@NonNull FrameLayout rootView, @NonNull AvatarWithVView avatar,
      @NonNull ImageView back, @NonNull Toolbar backContainer, @NonNull TextView description,
      @NonNull TextView name, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.backContainer = backContainer;
    this.description = description;
    this.name = name;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout root instead of the parent, while a
    // non-null parent still sets its layout params.
    View root = inflater.inflate(R.layout.activity_badge_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failing ID is still known after a break.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_container;
      Toolbar backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic lookup casts its result to LoadMoreRecyclerView. A plain RecyclerView under
      // this ID would throw ClassCastException instead of breaking.
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is another view type, even when
      // all children were found.
      return new ActivityBadgeListBinding((FrameLayout) rootView, avatar, back, backContainer,
          description, name, recyclerView, refreshLayout);
    }
    // Example: with name and refresh_layout both absent, name is checked earlier, so the exception
    // reports name's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
