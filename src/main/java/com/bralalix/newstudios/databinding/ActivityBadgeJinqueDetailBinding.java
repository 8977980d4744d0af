/*
 * Binds the activity_badge_jinque_detail layout to sixteen typed view fields: logos, a light
 * background, name and time text, a description container with a "more" text, and a creator block.
 * inflate builds the tree and passes its root to bind. bind looks up every child by ID in a fixed
 * order and builds the holder only when all are present; otherwise it throws, naming the first
 * absent ID. The fields are final, so a binding always refers to one tree.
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

public final class ActivityBadgeJinqueDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to FrameLayout, so the
   * layout root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Toolbar backContainer;

  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final LinearLayout creatorContainer;

  @NonNull
  public final TextView creatorDescription;

  @NonNull
  public final CompoundDrawablesTextView creatorName;

  /**
   * Typed as a LinearLayout, so the view under description_container must be a LinearLayout or
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView descriptionContainerMore;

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
  public final ImageView star;

  @NonNull
  public final TextView time;

  /**
   * Private; only bind calls this, once every lookup has produced a non-null view.
   */
  private ActivityBadgeJinqueDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull Toolbar backContainer, @NonNull AvatarWithVView creatorAvatar,
      @NonNull LinearLayout creatorContainer, @NonNull TextView creatorDescription,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull LinearLayout descriptionContainer,
      @NonNull TextView descriptionContainerMore, @NonNull TextView descriptionHonor,
      @NonNull ImageView lightBg, @NonNull ImageView logo, @NonNull ImageView logoLighted,
      @NonNull ImageView logoOut, @NonNull TextView name, @NonNull ImageView star,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.back = back;
    this.backContainer = backContainer;
    this.creatorAvatar = creatorAvatar;
    this.creatorContainer = creatorContainer;
    this.creatorDescription = creatorDescription;
    this.creatorName = creatorName;
    this.descriptionContainer = descriptionContainer;
    this.descriptionContainerMore = descriptionContainerMore;
    this.descriptionHonor = descriptionHonor;
    this.lightBg = lightBg;
    this.logo = logo;
    this.logoLighted = logoLighted;
    this.logoOut = logoOut;
    this.name = name;
    this.star = star;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeJinqueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgeJinqueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than the parent. A
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_badge_jinque_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeJinqueDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it holds the ID that was not found.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor and jumping to the
    // exception after it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_container;
      // The generic lookup casts its result to Toolbar here. A view of another class under this ID
      // causes ClassCastException rather than a null.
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
      // Requires the CompoundDrawablesTextView type; a plain TextView under creator_name would
      // fail the cast.
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_container_more;
      TextView descriptionContainerMore = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainerMore == null) {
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

      // Reached only after all sixteen lookups succeed. The FrameLayout cast throws
      // ClassCastException if the root view has another type.
      return new ActivityBadgeJinqueDetailBinding((FrameLayout) rootView, back, backContainer,
          creatorAvatar, creatorContainer, creatorDescription, creatorName, descriptionContainer,
          descriptionContainerMore, descriptionHonor, lightBg, logo, logoLighted, logoOut, name,
          star, time);
    }
    // Example: if description_container and star are both absent, description_container is checked
    // first, so its full resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
