/*
 * Holds typed references to the views of the item_shotlab_point_log layout: a constraint-layout
 * root with four text views and a nested constraint-layout container. The inflate overloads create
 * the tree and pass it to bind. bind looks up the five children by id in a fixed order and returns
 * a binding only when every lookup succeeds; the first failure ends the search and throws with
 * that id's resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_point_log.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabPointLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView expiredTime;

  @NonNull
  public final TextView logPoint;

  @NonNull
  public final TextView logTime;

  @NonNull
  public final TextView logTitle;

  /**
   * Comes from its own id lookup in bind, not from the root, so it is a separate ConstraintLayout
   * nested inside the root.
   */
  @NonNull
  public final ConstraintLayout pointContainer;

  private ItemShotlabPointLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expiredTime, @NonNull TextView logPoint, @NonNull TextView logTime,
      @NonNull TextView logTitle, @NonNull ConstraintLayout pointContainer) {
    this.root = rootView;
    this.expiredTime = expiredTime;
    this.logPoint = logPoint;
    this.logTime = logTime;
    this.logTitle = logTitle;
    this.pointContainer = pointContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabPointLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabPointLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true makes addView run on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_shotlab_point_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabPointLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is expired_time, log_point, log_time, log_title, point_container. Example: if
    // log_point and log_title are both missing, the block is left at log_point, so only that id
    // appears in the message.
    missingId: {
      id = R.id.expired_time;
      TextView expiredTime = ViewBindings.findChildViewById(rootView, id);
      if (expiredTime == null) {
        break missingId;
      }

      id = R.id.log_point;
      TextView logPoint = ViewBindings.findChildViewById(rootView, id);
      if (logPoint == null) {
        break missingId;
      }

      id = R.id.log_time;
      TextView logTime = ViewBindings.findChildViewById(rootView, id);
      if (logTime == null) {
        break missingId;
      }

      id = R.id.log_title;
      TextView logTitle = ViewBindings.findChildViewById(rootView, id);
      if (logTitle == null) {
        break missingId;
      }

      id = R.id.point_container;
      ConstraintLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemShotlabPointLogBinding((ConstraintLayout) rootView, expiredTime, logPoint,
          logTime, logTitle, pointContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
