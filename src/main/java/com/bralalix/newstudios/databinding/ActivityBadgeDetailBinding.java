/*
 * Binds the activity_badge_detail layout, a screen with badge logos, a light background, text and
 * a creator block, to seventeen typed view fields. inflate builds the view tree and passes its
 * root to bind. bind looks each child up by ID in a fixed order, stops at the first absent one and
 * reports it, and otherwise builds the holder. The fields are final and set once, so a binding
 * stays tied to the tree it was built from.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public final class ActivityBadgeDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied view to FrameLayout, so
   * the layout's top element must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as the AppCompat Toolbar. The view under back_container must be that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final Toolbar backContainer;

  /**
   * Custom avatar view type; its behaviour lives outside this class.
   */
  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final LinearLayout creatorContainer;

  @NonNull
  public final TextView creatorDescription;

  @NonNull
  public final CompoundDrawablesTextView creatorName;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionHonor;

  @NonNull
  public final ImageView lightBg;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoLighted;

  @NonNull
  public final ImageView logoOut;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selfGet;

  @NonNull
  public final TextView selfLight;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which passes every view only after confirming it
   * exists.
   */
  private ActivityBadgeDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull Toolbar backContainer, @NonNull AvatarWithVView creatorAvatar,
      @NonNull LinearLayout creatorContainer, @NonNull TextView creatorDescription,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull TextView description,
      @NonNull TextView descriptionHonor, @NonNull ImageView lightBg, @NonNull ImageView logo,
      @NonNull ImageView logoLighted, @NonNull ImageView logoOut, @NonNull TextView name,
      @NonNull TextView selfGet, @NonNull TextView selfLight, @NonNull ImageView star,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.back = back;
    this.backContainer = backContainer;
    this.creatorAvatar = creatorAvatar;
    this.creatorContainer = creatorContainer;
    this.creatorDescription = creatorDescription;
    this.creatorName = creatorName;
    this.description = description;
    this.descriptionHonor = descriptionHonor;
    this.lightBg = lightBg;
    this.logo = logo;
    this.logoLighted = logoLighted;
    this.logoOut = logoOut;
    this.name = name;
    this.selfGet = selfGet;
    this.selfLight = selfLight;
    this.star = star;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so inflate returns the layout root itself rather than
    // the parent. A non-null parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.activity_badge_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; after a break it still holds the ID that failed, which
    // feeds the error message.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips the constructor and falls
    // through to the throw below.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so its result is cast to the declared field type here; a
      // view of another class under this ID throws ClassCastException instead of returning null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_container;
      Toolbar backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.creator_avatar;
      AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_container;
      LinearLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creator_description;
      TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (creatorDescription == null) {
        break missingId;
      }

      id = R.id.creator_name;
      // Must resolve to CompoundDrawablesTextView, not a plain TextView, for the same cast reason.
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_honor;
      TextView descriptionHonor = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHonor == null) {
        break missingId;
      }

      id = R.id.light_bg;
      ImageView lightBg = ViewBindings.findChildViewById(rootView, id);
      if (lightBg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_lighted;
      ImageView logoLighted = ViewBindings.findChildViewById(rootView, id);
      if (logoLighted == null) {
        break missingId;
      }

      id = R.id.logo_out;
      ImageView logoOut = ViewBindings.findChildViewById(rootView, id);
      if (logoOut == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.self_get;
      TextView selfGet = ViewBindings.findChildViewById(rootView, id);
      if (selfGet == null) {
        break missingId;
      }

      id = R.id.self_light;
      TextView selfLight = ViewBindings.findChildViewById(rootView, id);
      if (selfLight == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The FrameLayout cast throws
      // ClassCastException if the root is some other view type.
      return new ActivityBadgeDetailBinding((FrameLayout) rootView, back, backContainer,
          creatorAvatar, creatorContainer, creatorDescription, creatorName, description,
          descriptionHonor, lightBg, logo, logoLighted, logoOut, name, selfGet, selfLight, star,
          time);
    }
    // Example: with logo_out and time both absent, the break fires at logo_out because it is
    // checked first, so only logo_out's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
