/*
 * Inflates or wraps the activity_shotlab_point_detail layout, whose root is a ConstraintLayout,
 * and exposes eleven of its descendant views as typed final fields. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so every instance holds views that
 * were all found. bind checks the views one at a time in a fixed order and throws on the first
 * absent one, naming its resource.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bralalix.newstudios.R;

public final class ActivityShotlabPointDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of another type
   * fails with ClassCastException and no instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and set only in the constructor, so they keep referring to the
   * views found at bind time.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bodyContainer;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final TextView expireTip;

  @NonNull
  public final LinearLayout expireTipContainer;

  @NonNull
  public final TextView memberGiftPoint;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final LinearLayout pointSummaryCard;

  @NonNull
  public final ViewPager pointViewpager;

  @NonNull
  public final TextView purchasedPoint;

  @NonNull
  public final TextView remainPoint;

  /**
   * Private, so instances come only from bind after all eleven lookups returned non-null; the
   * arguments are stored as given.
   */
  private ActivityShotlabPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout bodyContainer,
      @NonNull FrameLayout contentRoot, @NonNull TextView expireTip,
      @NonNull LinearLayout expireTipContainer, @NonNull TextView memberGiftPoint,
      @NonNull LinearLayout modeContainer, @NonNull LinearLayout pointSummaryCard,
      @NonNull ViewPager pointViewpager, @NonNull TextView purchasedPoint,
      @NonNull TextView remainPoint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bodyContainer = bodyContainer;
    this.contentRoot = contentRoot;
    this.expireTip = expireTip;
    this.expireTipContainer = expireTipContainer;
    this.memberGiftPoint = memberGiftPoint;
    this.modeContainer = modeContainer;
    this.pointSummaryCard = pointSummaryCard;
    this.pointViewpager = pointViewpager;
    this.purchasedPoint = purchasedPoint;
    this.remainPoint = remainPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root's layout_ attributes get no
   * layout params, and nothing is attached.
   */
  @NonNull
  public static ActivityShotlabPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching
    // separately below means bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_shotlab_point_detail, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run through ViewBindings.findChildViewById below rootView, and their order decides
   * which id is reported: if expire_tip and remain_point were both absent, the message would name
   * expire_tip.
   */
  @NonNull
  public static ActivityShotlabPointDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      // A view that has this id but is not an AppBarLayout fails here with ClassCastException
      // instead of the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
         break missingId;
      }

      id = R.id.body_container;
      FrameLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
         break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
         break missingId;
      }

      id = R.id.expire_tip;
      TextView expireTip = ViewBindings.findChildViewById(rootView, id);
      if (expireTip == null) {
         break missingId;
      }

      id = R.id.expire_tip_container;
      LinearLayout expireTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (expireTipContainer == null) {
         break missingId;
      }

      id = R.id.member_gift_point;
      TextView memberGiftPoint = ViewBindings.findChildViewById(rootView, id);
      if (memberGiftPoint == null) {
         break missingId;
      }

      id = R.id.mode_container;
      LinearLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
         break missingId;
      }

      id = R.id.point_summary_card;
      LinearLayout pointSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (pointSummaryCard == null) {
         break missingId;
      }

      id = R.id.point_viewpager;
      ViewPager pointViewpager = ViewBindings.findChildViewById(rootView, id);
      if (pointViewpager == null) {
         break missingId;
      }

      id = R.id.purchased_point;
      TextView purchasedPoint = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPoint == null) {
         break missingId;
      }

      id = R.id.remain_point;
      TextView remainPoint = ViewBindings.findChildViewById(rootView, id);
      if (remainPoint == null) {
         break missingId;
      }

      return new ActivityShotlabPointDetailBinding((ConstraintLayout) rootView, appBar, bodyContainer,
          contentRoot, expireTip, expireTipContainer, memberGiftPoint, modeContainer,
          pointSummaryCard, pointViewpager, purchasedPoint, remainPoint);
    }
    // id still holds the value from the failed check, and getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
