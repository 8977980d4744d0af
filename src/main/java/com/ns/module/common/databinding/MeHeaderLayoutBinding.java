/*
 * Binds the header layout's views to typed fields so callers can reach them without repeated id
 * lookups. Both inflate overloads inflate the layout resource and hand the new view tree to bind,
 * and bind can also be called directly on a tree that already exists. bind fetches each child by
 * id in a fixed order, stops at the first one it cannot find and throws with that id's resource
 * name. Otherwise it passes every view to the private constructor. The resulting object only holds
 * references into the tree; it keeps no other state and changes nothing in the views.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Each instance holds one LinearLayout root and 28 child views from the same tree, all set once in
 * the constructor and never reassigned.
 */
public final class MeHeaderLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout so callers
   * can add it to a parent or set it as content.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Field names do not always match their ids: this one is bound from animation_creator_v, and
   * animationOrganization from animation_organization_v, as bind shows.
   */
  @NonNull
  public final LottieAnimationView animationCreator;

  @NonNull
  public final LottieAnimationView animationOrganization;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final ImageView badgeDot;

  @NonNull
  public final ImageView badgeLogo;

  /**
   * Declared with the AvatarWithVView type, so the view under me_header_avatar must be of that
   * class or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AvatarWithVView meHeaderAvatar;

  /**
   * Fields with NoLogin in their names exist alongside their logged-in counterparts; the binding
   * holds both sets at once and does not switch between them.
   */
  @NonNull
  public final ImageView meHeaderAvatarNoLogin;

  @NonNull
  public final LinearLayout meHeaderBadge;

  /**
   * Count text views are paired by name with RelativeLayout fields, such as meHeaderFansCountCount
   * with meHeaderFansCountLayout, so the text and the layout can be reached separately.
   */
  @NonNull
  public final TextView meHeaderFansCountCount;

  @NonNull
  public final RelativeLayout meHeaderFansCountLayout;

  @NonNull
  public final TextView meHeaderFollowCount;

  @NonNull
  public final RelativeLayout meHeaderFollowCountLayout;

  @NonNull
  public final TextView meHeaderLocation;

  @NonNull
  public final NSCustomNameView meHeaderName;

  @NonNull
  public final LinearLayout meHeaderNameContainer;

  @NonNull
  public final ConstraintLayout meHeaderNoLoginLayout;

  @NonNull
  public final TextView meHeaderOccupation;

  @NonNull
  public final TextView meHeaderTipNoLogin;

  @NonNull
  public final ConstraintLayout meHeaderUserLayout;

  @NonNull
  public final FrameLayout meHeaderUserPage;

  @NonNull
  public final FrameLayout meHeaderUserPageNoLogin;

  @NonNull
  public final TextView meHeaderVideoCount;

  @NonNull
  public final RelativeLayout meHeaderVideoCountLayout;

  /**
   * The visit count has the most related fields: the text, a blur image, a dot image, a
   * LinearLayout container and a RelativeLayout, each looked up under its own id.
   */
  @NonNull
  public final TextView meHeaderVisitCount;

  @NonNull
  public final ImageView meHeaderVisitCountBlur;

  @NonNull
  public final LinearLayout meHeaderVisitCountContainer;

  @NonNull
  public final ImageView meHeaderVisitCountDot;

  @NonNull
  public final RelativeLayout meHeaderVisitCountLayout;

  /**
   * Private so that instances only come from bind, which reaches this call only after every
   * argument has been found non-null.
   */
  private MeHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationCreator,
      @NonNull LottieAnimationView animationOrganization, @NonNull TextView badgeDescription,
      @NonNull ImageView badgeDot, @NonNull ImageView badgeLogo,
      @NonNull AvatarWithVView meHeaderAvatar, @NonNull ImageView meHeaderAvatarNoLogin,
      @NonNull LinearLayout meHeaderBadge, @NonNull TextView meHeaderFansCountCount,
      @NonNull RelativeLayout meHeaderFansCountLayout, @NonNull TextView meHeaderFollowCount,
      @NonNull RelativeLayout meHeaderFollowCountLayout, @NonNull TextView meHeaderLocation,
      @NonNull NSCustomNameView meHeaderName, @NonNull LinearLayout meHeaderNameContainer,
      @NonNull ConstraintLayout meHeaderNoLoginLayout, @NonNull TextView meHeaderOccupation,
      @NonNull TextView meHeaderTipNoLogin, @NonNull ConstraintLayout meHeaderUserLayout,
      @NonNull FrameLayout meHeaderUserPage, @NonNull FrameLayout meHeaderUserPageNoLogin,
      @NonNull TextView meHeaderVideoCount, @NonNull RelativeLayout meHeaderVideoCountLayout,
      @NonNull TextView meHeaderVisitCount, @NonNull ImageView meHeaderVisitCountBlur,
      @NonNull LinearLayout meHeaderVisitCountContainer,
      @NonNull ImageView meHeaderVisitCountDot,
      @NonNull RelativeLayout meHeaderVisitCountLayout) {
    // Plain assignments in parameter order; adding a view means adding a field, a parameter here,
    // an assignment, and a lookup in bind passed in the same position of the constructor call
    // there.
    this.root = rootView;
    this.animationCreator = animationCreator;
    this.animationOrganization = animationOrganization;
    this.badgeDescription = badgeDescription;
    this.badgeDot = badgeDot;
    this.badgeLogo = badgeLogo;
    this.meHeaderAvatar = meHeaderAvatar;
    this.meHeaderAvatarNoLogin = meHeaderAvatarNoLogin;
    this.meHeaderBadge = meHeaderBadge;
    this.meHeaderFansCountCount = meHeaderFansCountCount;
    this.meHeaderFansCountLayout = meHeaderFansCountLayout;
    this.meHeaderFollowCount = meHeaderFollowCount;
    this.meHeaderFollowCountLayout = meHeaderFollowCountLayout;
    this.meHeaderLocation = meHeaderLocation;
    this.meHeaderName = meHeaderName;
    this.meHeaderNameContainer = meHeaderNameContainer;
    this.meHeaderNoLoginLayout = meHeaderNoLoginLayout;
    this.meHeaderOccupation = meHeaderOccupation;
    this.meHeaderTipNoLogin = meHeaderTipNoLogin;
    this.meHeaderUserLayout = meHeaderUserLayout;
    this.meHeaderUserPage = meHeaderUserPage;
    this.meHeaderUserPageNoLogin = meHeaderUserPageNoLogin;
    this.meHeaderVideoCount = meHeaderVideoCount;
    this.meHeaderVideoCountLayout = meHeaderVideoCountLayout;
    this.meHeaderVisitCount = meHeaderVisitCount;
    this.meHeaderVisitCountBlur = meHeaderVisitCountBlur;
    this.meHeaderVisitCountContainer = meHeaderVisitCountContainer;
    this.meHeaderVisitCountDot = meHeaderVisitCountDot;
    this.meHeaderVisitCountLayout = meHeaderVisitCountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, namely the view that was passed to bind.
    return root;
  }

  /**
   * Shorthand with no parent: the root gets no LayoutParams from a parent's layout attributes and
   * is left unattached.
   */
  @NonNull
  public static MeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required whenever attachToParent is true; if it is null then, parent.addView throws
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static MeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // layout attributes while leaving it unattached, so the returned view is the layout's own root
    // rather than parent.
    View root = inflater.inflate(ResourceIds.Layout2.me_header_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated LinearLayout, which the cast in bind
      // needs.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree holds all 28 ids; a root of another type makes the
   * cast at the return throw ClassCastException.
   */
  @NonNull
  public static MeHeaderLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // A failed lookup leaves this labeled block with id still holding the id just tried; only a
    // run where all 28 lookups succeed reaches the return inside it.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the view
      // that came back null.
      id = ResourceIds.Id.animation_creator_v;
      LottieAnimationView animationCreator = ViewBindings.findChildViewById(rootView, id);
      if (animationCreator == null) {
        break missingId;
      }

      id = ResourceIds.Id.animation_organization_v;
      LottieAnimationView animationOrganization = ViewBindings.findChildViewById(rootView, id);
      if (animationOrganization == null) {
        break missingId;
      }

      id = ResourceIds.Id.badge_description;
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

      id = ResourceIds.Id.badge_dot;
      ImageView badgeDot = ViewBindings.findChildViewById(rootView, id);
      if (badgeDot == null) {
        break missingId;
      }

      id = ResourceIds.Id.badge_logo;
      ImageView badgeLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgeLogo == null) {
        break missingId;
      }

      // The lookup's target type comes from the local it is assigned to; a view of another class
      // under the same id throws ClassCastException here instead of yielding null.
      id = ResourceIds.Id.me_header_avatar;
      AvatarWithVView meHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_avatar_no_login;
      ImageView meHeaderAvatarNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderAvatarNoLogin == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_badge;
      LinearLayout meHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderBadge == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_fans_count_count;
      TextView meHeaderFansCountCount = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderFansCountCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_fans_count_layout;
      RelativeLayout meHeaderFansCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderFansCountLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_follow_count;
      TextView meHeaderFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderFollowCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_follow_count_layout;
      RelativeLayout meHeaderFollowCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderFollowCountLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_location;
      TextView meHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderLocation == null) {
        break missingId;
      }

      // Example: if me_header_name were absent, lookups 1 to 13 succeed, this 14th returns null,
      // the block breaks with id at me_header_name, and the 14 later ids are never checked.
      id = ResourceIds.Id.me_header_name;
      NSCustomNameView meHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderName == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_name_container;
      LinearLayout meHeaderNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderNameContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_no_login_layout;
      ConstraintLayout meHeaderNoLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderNoLoginLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_occupation;
      TextView meHeaderOccupation = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderOccupation == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_tip_no_login;
      TextView meHeaderTipNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderTipNoLogin == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_user_layout;
      ConstraintLayout meHeaderUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderUserLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_user_page;
      FrameLayout meHeaderUserPage = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderUserPage == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_user_page_no_login;
      FrameLayout meHeaderUserPageNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderUserPageNoLogin == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_video_count;
      TextView meHeaderVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVideoCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_video_count_layout;
      RelativeLayout meHeaderVideoCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVideoCountLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_visit_count;
      TextView meHeaderVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVisitCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_visit_count_blur;
      ImageView meHeaderVisitCountBlur = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVisitCountBlur == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_visit_count_container;
      LinearLayout meHeaderVisitCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVisitCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_visit_count_dot;
      ImageView meHeaderVisitCountDot = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVisitCountDot == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_header_visit_count_layout;
      RelativeLayout meHeaderVisitCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (meHeaderVisitCountLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrong root type shows up as
      // ClassCastException rather than a missing-id error.
      return new MeHeaderLayoutBinding((LinearLayout) rootView, animationCreator,
          animationOrganization, badgeDescription, badgeDot, badgeLogo, meHeaderAvatar,
          meHeaderAvatarNoLogin, meHeaderBadge, meHeaderFansCountCount, meHeaderFansCountLayout,
          meHeaderFollowCount, meHeaderFollowCountLayout, meHeaderLocation, meHeaderName,
          meHeaderNameContainer, meHeaderNoLoginLayout, meHeaderOccupation, meHeaderTipNoLogin,
          meHeaderUserLayout, meHeaderUserPage, meHeaderUserPageNoLogin, meHeaderVideoCount,
          meHeaderVideoCountLayout, meHeaderVisitCount, meHeaderVisitCountBlur,
          meHeaderVisitCountContainer, meHeaderVisitCountDot, meHeaderVisitCountLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that wants to handle a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
