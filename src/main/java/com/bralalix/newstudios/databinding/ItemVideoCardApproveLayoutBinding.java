/*
 * Wraps the item_video_card_approve_layout view tree so its required children are public final
 * fields, with four included sub-layouts held as their own bindings. Callers can use either
 * inflate overload or pass an already-inflated root to bind. Every path ends in bind, which looks
 * up each child, stops at the first one missing, and otherwise builds the instance through the
 * private constructor. It has the same shape as ItemVideoCardPublishLayoutBinding, plus the
 * itemVideoApproveViewLayout sub-binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemVideoCardApproveLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to RoundRectRelativeLayout, so a root of
   * another type throws ClassCastException there.
   */
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

  @NonNull
  public final ItemVideoCardActionLayoutBinding itemVideoActionLayout;

  /**
   * Built by ItemVideoCardApproveViewLayout2Binding.bind, so the included view must be a
   * ConstraintLayout that holds the approve text and user name views.
   */
  @NonNull
  public final ItemVideoCardApproveViewLayout2Binding itemVideoApproveViewLayout;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUserActionArrow;

  @NonNull
  public final ItemVideoCardUserLayoutBinding itemVideoUserLayout;

  private ItemVideoCardApproveLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull ItemVideoCardActionLayoutBinding itemVideoActionLayout,
      @NonNull ItemVideoCardApproveViewLayout2Binding itemVideoApproveViewLayout,
      @NonNull TextView itemVideoTitle, @NonNull ImageView itemVideoUserActionArrow,
      @NonNull ItemVideoCardUserLayoutBinding itemVideoUserLayout) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
    this.itemVideoActionLayout = itemVideoActionLayout;
    this.itemVideoApproveViewLayout = itemVideoApproveViewLayout;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoUserActionArrow = itemVideoUserActionArrow;
    this.itemVideoUserLayout = itemVideoUserLayout;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardApproveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's parent-derived layout params are not created and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardApproveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type, while attaching is left to addView below; attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_video_card_approve_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardApproveLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching and breaks out of this block when the view is
    // absent, so afterwards id names exactly the first missing view and later views are never
    // checked.
    missingId: {
      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_container_layout;
      View coverContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLayout == null) {
        break missingId;
      }
      // The nested bind checks the included view on its own and can throw, naming an id from the
      // included layout rather than one from this list.
      ItemVideoCardCoverLayoutBinding binding_coverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

      id = R.id.item_video_action_layout;
      View itemVideoActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoActionLayout == null) {
        break missingId;
      }
      ItemVideoCardActionLayoutBinding binding_itemVideoActionLayout = ItemVideoCardActionLayoutBinding.bind(itemVideoActionLayout);

      id = R.id.item_video_approve_view_layout;
      View itemVideoApproveViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoApproveViewLayout == null) {
        break missingId;
      }
      ItemVideoCardApproveViewLayout2Binding binding_itemVideoApproveViewLayout = ItemVideoCardApproveViewLayout2Binding.bind(itemVideoApproveViewLayout);

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.item_video_user_action_arrow;
      ImageView itemVideoUserActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserActionArrow == null) {
        break missingId;
      }

      id = R.id.item_video_user_layout;
      View itemVideoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserLayout == null) {
        break missingId;
      }
      ItemVideoCardUserLayoutBinding binding_itemVideoUserLayout = ItemVideoCardUserLayoutBinding.bind(itemVideoUserLayout);

      // Reached only when all seven lookups succeeded.
      return new ItemVideoCardApproveLayoutBinding((RoundRectRelativeLayout) rootView,
          coverContainer, binding_coverContainerLayout, binding_itemVideoActionLayout,
          binding_itemVideoApproveViewLayout, itemVideoTitle, itemVideoUserActionArrow,
          binding_itemVideoUserLayout);
    }
    // Turns the numeric id into its full resource name for the message; a layout lacking
    // item_video_title, for example, reports that id's name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
