/*
 * Wraps the view tree inflated from item_ad_card_image_layout in typed, final references to its
 * cover image, ad tag, ad title, nested user layout and view-now text. Both inflate overloads
 * build the tree from the layout resource and hand its root to bind. bind looks up each required
 * child by id and builds the object only when all of them are found; otherwise it throws, naming
 * the first id that was not found. The root view is held twice, as rootView and as
 * roundRectContainer.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemAdCardImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final TextView adTitle;

  /**
   * Holds the binding built by ItemVideoCardUserLayoutBinding.bind on the included layout's root,
   * not the raw view, so callers reach that layout's children through it.
   */
  @NonNull
  public final ItemVideoCardUserLayoutBinding userLayout;

  @NonNull
  public final TextView viewNow;

  /**
   * This is the same object that getRoot returns, because bind casts rootView once for each of the
   * two fields.
   */
  @NonNull
  public final RoundRectRelativeLayout roundRectContainer;

  private ItemAdCardImageLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView itemAdCardAdTag,
      @NonNull TextView itemAdCardAdTitle, @NonNull ItemVideoCardUserLayoutBinding itemAdCardUserLayout,
      @NonNull TextView itemAdCardViewNow, @NonNull RoundRectRelativeLayout roundRectContainer) {
    this.rootView = rootView;
    this.coverImage = cover;
    this.adTag = itemAdCardAdTag;
    this.adTitle = itemAdCardAdTitle;
    this.userLayout = itemAdCardUserLayout;
    this.viewNow = itemAdCardViewNow;
    this.roundRectContainer = roundRectContainer;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ItemAdCardImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdCardImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the addView call below does any attaching.
    View root = inflater.inflate(R.layout.item_ad_card_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdCardImageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cover;
      // Lookups run in a fixed order, so when both cover and the ad tag are absent the exception
      // names cover, not the ad tag.
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_ad_card_ad_tag;
      TextView itemAdCardAdTag = ViewBindings.findChildViewById(rootView, id);
      if (itemAdCardAdTag == null) {
        break missingId;
      }

      id = R.id.item_ad_card_ad_title;
      TextView itemAdCardAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAdCardAdTitle == null) {
        break missingId;
      }

      id = R.id.item_ad_card_user_layout;
      View itemAdCardUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAdCardUserLayout == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding right away, before the view-now lookup
      // runs.
      ItemVideoCardUserLayoutBinding binditemAdCardUserLayout = ItemVideoCardUserLayoutBinding.bind(itemAdCardUserLayout);

      id = R.id.item_ad_card_view_now;
      TextView itemAdCardViewNow = ViewBindings.findChildViewById(rootView, id);
      if (itemAdCardViewNow == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of another type fails
      // here with ClassCastException, not with the missing-view message.
      RoundRectRelativeLayout roundRectContainer = (RoundRectRelativeLayout) rootView;

      return new ItemAdCardImageLayoutBinding((RoundRectRelativeLayout) rootView, cover,
          itemAdCardAdTag, itemAdCardAdTitle, binditemAdCardUserLayout, itemAdCardViewNow,
          roundRectContainer);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
