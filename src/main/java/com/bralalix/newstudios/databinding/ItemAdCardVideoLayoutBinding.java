/*
 * Wraps the view tree inflated from item_ad_card_video_layout in typed, final references to a
 * cover container, the nested cover and user layouts, and the ad tag, title and view-now texts.
 * Both inflate overloads build the tree from the layout resource and pass its root to bind. bind
 * resolves the children in a fixed order, wrapping each included layout in its own binding as soon
 * as it is found. It builds the object only when every lookup succeeds, and otherwise throws
 * naming the first missing id. roundRectContainer and getRoot both refer to the root view.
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

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemAdCardVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  /**
   * A RoundRectRelativeLayout found under the root by R.id.cover_container; it is separate from
   * the root container below.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  /**
   * Holds the binding for the view found by R.id.cover_container_layout, built by
   * ItemVideoCardCoverLayoutBinding.bind, not the raw view.
   */
  @NonNull
  public final ItemVideoCardCoverLayoutBinding coverContainerLayout;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final TextView adTitle;

  /**
   * Holds the binding for the included user layout, built the same way as the cover layout
   * binding.
   */
  @NonNull
  public final ItemVideoCardUserLayoutBinding userLayout;

  @NonNull
  public final TextView viewNow;

  /**
   * This is the same object that getRoot returns; bind casts rootView once for each of the two
   * fields.
   */
  @NonNull
  public final RoundRectRelativeLayout roundRectContainer;

  private ItemAdCardVideoLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull ItemVideoCardCoverLayoutBinding coverContainerLayout,
      @NonNull TextView itemAdCardAdTag, @NonNull TextView itemAdCardAdTitle,
      @NonNull ItemVideoCardUserLayoutBinding itemAdCardUserLayout, @NonNull TextView itemAdCardViewNow,
      @NonNull RoundRectRelativeLayout roundRectContainer) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.coverContainerLayout = coverContainerLayout;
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

  @NonNull
  public static ItemAdCardVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdCardVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; attaching happens through the
    // addView call below.
    View root = inflater.inflate(R.layout.item_ad_card_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdCardVideoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cover_container;
      // The cover container is checked first, so when it and any later view are both absent the
      // exception names cover_container.
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_container_layout;
      View coverContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLayout == null) {
        break missingId;
      }
      // The cover layout is wrapped in its own binding before any ad text view is looked up.
      ItemVideoCardCoverLayoutBinding bindcoverContainerLayout = ItemVideoCardCoverLayoutBinding.bind(coverContainerLayout);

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
      // The user layout gets its own binding before the view-now lookup, the last one that can
      // break out.
      ItemVideoCardUserLayoutBinding binditemAdCardUserLayout = ItemVideoCardUserLayoutBinding.bind(itemAdCardUserLayout);

      id = R.id.item_ad_card_view_now;
      TextView itemAdCardViewNow = ViewBindings.findChildViewById(rootView, id);
      if (itemAdCardViewNow == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root of the wrong type fails with
      // ClassCastException, not with the missing-view message.
      RoundRectRelativeLayout roundRectContainer = (RoundRectRelativeLayout) rootView;

      return new ItemAdCardVideoLayoutBinding((RoundRectRelativeLayout) rootView, coverContainer,
          bindcoverContainerLayout, itemAdCardAdTag, itemAdCardAdTitle, binditemAdCardUserLayout,
          itemAdCardViewNow, roundRectContainer);
    }
    // Only a break reaches this point; id holds the failed lookup, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
