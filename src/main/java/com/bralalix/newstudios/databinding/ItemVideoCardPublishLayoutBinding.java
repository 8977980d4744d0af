/*
 * Holds typed references into item_video_card_publish_layout: the cover container, the title, the
 * user action arrow, and three included sub-layouts bound through their own binding classes.
 * Instances come only from bind, reached directly or through the inflate overloads. bind walks six
 * ids in a fixed order and either returns a fully populated object or throws on the first absent
 * view. It matches ItemVideoCardApproveLayoutBinding except that it has no approve view
 * sub-layout, so the two bind routines differ by one lookup.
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

public final class ItemVideoCardPublishLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  /**
   * Wraps the included cover layout in its own binding, so its children are reached through this
   * object.
   */
  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

  @NonNull
  public final ItemVideoCardActionLayoutBinding itemVideoActionLayout;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUserActionArrow;

  @NonNull
  public final ItemVideoCardUserLayoutBinding itemVideoUserLayout;

  private ItemVideoCardPublishLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull ItemVideoCardActionLayoutBinding itemVideoActionLayout,
      @NonNull TextView itemVideoTitle, @NonNull ImageView itemVideoUserActionArrow,
      @NonNull ItemVideoCardUserLayoutBinding itemVideoUserLayout) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
    this.itemVideoActionLayout = itemVideoActionLayout;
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
  public static ItemVideoCardPublishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardPublishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params the inflater creates; attaching is done by addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_card_publish_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardPublishLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // id is assigned before each lookup, so on a break it identifies the failing view; views after
    // that point are never looked up or bound.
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
      // Bound right after its view is found, so a missing child inside the cover layout throws
      // from the nested bind before the action layout is even looked up.
      ItemVideoCardCoverLayoutBinding binding_coverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

      id = R.id.item_video_action_layout;
      View itemVideoActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoActionLayout == null) {
        break missingId;
      }
      ItemVideoCardActionLayoutBinding binding_itemVideoActionLayout = ItemVideoCardActionLayoutBinding.bind(itemVideoActionLayout);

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

      // Reached only after all six lookups; the root must be a RoundRectRelativeLayout or the cast
      // throws ClassCastException.
      return new ItemVideoCardPublishLayoutBinding((RoundRectRelativeLayout) rootView,
          coverContainer, binding_coverContainerLayout, binding_itemVideoActionLayout,
          itemVideoTitle, itemVideoUserActionArrow, binding_itemVideoUserLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see the failure as a NullPointerException whose message ends with the resource name
    // resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
