/*
 * Binds the views of the edu_course_detail_nav layout to typed fields so callers reach them
 * without further lookups. Both inflate overloads inflate the layout detached, optionally add it
 * to a parent, and pass the root to bind. bind finds each child by id in a fixed order and builds
 * the binding only when all are present. The root must be a ConstraintLayout, and it is exposed
 * both by getRoot and by the root field, which hold the same object.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class EduCourseDetailNavBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView l_b;

  @NonNull
  public final TextView learn;

  @NonNull
  public final TextView left_b;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView r_learn;

  @NonNull
  public final TextView right_vip;

  /**
   * Same instance as rootView, taken from the cast in bind rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView share;

  /**
   * The only child typed as ConstraintLayout; a view of another class under style_container makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout style_container;

  @NonNull
  public final TextView vip;

  private EduCourseDetailNavBinding(@NonNull ConstraintLayout rootView, @NonNull TextView b,
      @NonNull TextView l_b, @NonNull TextView learn, @NonNull TextView left_b,
      @NonNull TextView like, @NonNull TextView r_learn, @NonNull TextView right_vip,
      @NonNull ConstraintLayout root, @NonNull TextView share,
      @NonNull ConstraintLayout style_container, @NonNull TextView vip) {
    this.rootView = rootView;
    this.b = b;
    this.l_b = l_b;
    this.learn = learn;
    this.left_b = left_b;
    this.like = like;
    this.r_learn = r_learn;
    this.right_vip = right_vip;
    this.root = root;
    this.share = share;
    this.style_container = style_container;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EduCourseDetailNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EduCourseDetailNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater build layout params from
    // parent; the view is added below only if asked.
    View root = inflater.inflate(EduResources.Layout2.edu_course_detail_nav, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EduCourseDetailNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first miss, so if both like and share were absent the error would name
    // like, which is checked first.
    missingId: {
      id = EduResources.Id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = EduResources.Id.l_b;
      TextView l_b = ViewBindings.findChildViewById(rootView, id);
      if (l_b == null) {
        break missingId;
      }

      id = EduResources.Id.learn;
      TextView learn = ViewBindings.findChildViewById(rootView, id);
      if (learn == null) {
        break missingId;
      }

      id = EduResources.Id.left_b;
      TextView left_b = ViewBindings.findChildViewById(rootView, id);
      if (left_b == null) {
        break missingId;
      }

      id = EduResources.Id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = EduResources.Id.r_learn;
      TextView r_learn = ViewBindings.findChildViewById(rootView, id);
      if (r_learn == null) {
        break missingId;
      }

      id = EduResources.Id.right_vip;
      TextView right_vip = ViewBindings.findChildViewById(rootView, id);
      if (right_vip == null) {
        break missingId;
      }

      // Cast instead of looked up: a root that is not a ConstraintLayout throws ClassCastException
      // here, after the seven lookups before it have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = EduResources.Id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = EduResources.Id.style_container;
      ConstraintLayout style_container = ViewBindings.findChildViewById(rootView, id);
      if (style_container == null) {
        break missingId;
      }

      id = EduResources.Id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new EduCourseDetailNavBinding((ConstraintLayout) rootView, b, l_b, learn, left_b, like,
          r_learn, right_vip, root, share, style_container, vip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
