/*
 * Wraps the dialog_message_my_qr layout so callers get typed references to its FrameLayout root
 * and twenty child views. Either inflate method builds the view tree and hands it to bind. bind
 * looks up each required id in turn, stops at the first one not found and throws; otherwise it
 * passes every view to the private constructor. Fields are final and set once, so a binding always
 * describes the one tree it was built from, and a re-inflated tree needs a new binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class DialogMessageMyQrBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to FrameLayout; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final LinearLayout articleCountContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CircleImageView creatorAvatar;

  /**
   * creatorAvatar and creatorAvatarV come from two separate ids, creator_avatar and
   * creator_avatar_v, so the layout must contain both.
   */
  @NonNull
  public final CircleImageView creatorAvatarV;

  @NonNull
  public final ImageView creatorEdu;

  @NonNull
  public final TextView creatorLocation;

  /**
   * creatorName is typed as CompoundDrawablesTextView rather than TextView, so the view with id
   * creator_name must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CompoundDrawablesTextView creatorName;

  @NonNull
  public final LinearLayout creatorNameContainer;

  @NonNull
  public final ImageView creatorStock;

  @NonNull
  public final TextView creatorVerify;

  @NonNull
  public final TextView eduCreatorVerify;

  @NonNull
  public final TextView fanCount;

  @NonNull
  public final LinearLayout fanCountContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView popularityCount;

  @NonNull
  public final LinearLayout popularityCountContainer;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockCreatorVerify;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to create an instance; arguments are stored without checks
   * because bind has already rejected every null lookup.
   */
  private DialogMessageMyQrBinding(@NonNull FrameLayout rootView, @NonNull TextView articleCount,
      @NonNull LinearLayout articleCountContainer, @NonNull ImageView close,
      @NonNull CircleImageView creatorAvatar, @NonNull CircleImageView creatorAvatarV,
      @NonNull ImageView creatorEdu, @NonNull TextView creatorLocation,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull LinearLayout creatorNameContainer,
      @NonNull ImageView creatorStock, @NonNull TextView creatorVerify,
      @NonNull TextView eduCreatorVerify, @NonNull TextView fanCount,
      @NonNull LinearLayout fanCountContainer, @NonNull TextView ok,
      @NonNull TextView popularityCount, @NonNull LinearLayout popularityCountContainer,
      @NonNull TextView shotlabArtist, @NonNull TextView stockCreatorVerify,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.articleCountContainer = articleCountContainer;
    this.close = close;
    this.creatorAvatar = creatorAvatar;
    this.creatorAvatarV = creatorAvatarV;
    this.creatorEdu = creatorEdu;
    this.creatorLocation = creatorLocation;
    this.creatorName = creatorName;
    this.creatorNameContainer = creatorNameContainer;
    this.creatorStock = creatorStock;
    this.creatorVerify = creatorVerify;
    this.eduCreatorVerify = eduCreatorVerify;
    this.fanCount = fanCount;
    this.fanCountContainer = fanCountContainer;
    this.ok = ok;
    this.popularityCount = popularityCount;
    this.popularityCountContainer = popularityCountContainer;
    this.shotlabArtist = shotlabArtist;
    this.stockCreatorVerify = stockCreatorVerify;
    this.titleText = titleText;
  }

  /**
   * Returns the view to add to a window or parent; every public field is a view found inside this
   * root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root element's layout_ attributes are ignored and the returned
   * root is unattached; the caller must attach getRoot() itself.
   */
  @NonNull
  public static DialogMessageMyQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root;
    // attachToRoot is false so inflate returns the layout root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_message_my_qr, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogMessageMyQrBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before every lookup, so after a
    // break it still holds the id that failed and the code below can name it.
    int id;
    // A failed lookup breaks out of this block instead of returning, so the code after the block
    // is reached only when a view is missing. Lookups run in field order, so only the first
    // missing id is reported; if both fan_count and ok are absent, the message names fan_count.
    missingId: {
      id = ResourceIds.Id.article_count;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on rootView's
      // own id does not count.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.article_count_container;
      LinearLayout articleCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar;
      CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar_v;
      CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatarV == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_edu;
      ImageView creatorEdu = ViewBindings.findChildViewById(rootView, id);
      if (creatorEdu == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_location;
      TextView creatorLocation = ViewBindings.findChildViewById(rootView, id);
      if (creatorLocation == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name;
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name_container;
      LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_stock;
      ImageView creatorStock = ViewBindings.findChildViewById(rootView, id);
      if (creatorStock == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_verify;
      TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_creator_verify;
      TextView eduCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count;
      TextView fanCount = ViewBindings.findChildViewById(rootView, id);
      if (fanCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count_container;
      LinearLayout fanCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (fanCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count;
      TextView popularityCount = ViewBindings.findChildViewById(rootView, id);
      if (popularityCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count_container;
      LinearLayout popularityCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularityCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new DialogMessageMyQrBinding((FrameLayout) rootView, articleCount,
          articleCountContainer, close, creatorAvatar, creatorAvatarV, creatorEdu, creatorLocation,
          creatorName, creatorNameContainer, creatorStock, creatorVerify, eduCreatorVerify,
          fanCount, fanCountContainer, ok, popularityCount, popularityCountContainer,
          shotlabArtist, stockCreatorVerify, titleText);
    }
    // getResourceName turns the int id into its readable package:type/entry form, so the message
    // names the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers get either a fully populated, non-null binding or an exception,
    // never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
