/*
 * Binds a FrameLayout-rooted dialog layout to typed references for fourteen child views in three
 * groups named auth, comment and danmu, plus a close ImageView and a title TextView. The comment
 * and danmu groups each include a SwitchCompat. The auth group has an arrow ImageView and a second
 * TextView instead of a switch. inflate builds the tree and hands it to bind, which checks every
 * child in a fixed order before the private constructor runs. The first missing id ends binding
 * with a NullPointerException naming it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleForm2MoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView auth;

  @NonNull
  public final ImageView authArrow;

  @NonNull
  public final TextView authContainer;

  /**
   * authDivider and danmuDivider are typed as plain View, so any view class in the layout
   * satisfies these lookups.
   */
  @NonNull
  public final View authDivider;

  /**
   * Each group has a ConstraintLayout field alongside its TextView, kept so callers can act on the
   * container as well as the label.
   */
  @NonNull
  public final ConstraintLayout authLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ConstraintLayout commentLayout;

  /**
   * bind only finds the switch; it neither reads nor sets its checked state, which is left
   * entirely to callers.
   */
  @NonNull
  public final SwitchCompat commentSwitch;

  @NonNull
  public final TextView danmu;

  @NonNull
  public final View danmuDivider;

  @NonNull
  public final ConstraintLayout danmuLayout;

  @NonNull
  public final SwitchCompat danmuSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only way to obtain an instance is bind; the fifteen parameters follow the
   * field order, rootView first.
   */
  private DialogArticleForm2MoreLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView auth,
      @NonNull ImageView authArrow, @NonNull TextView authContainer, @NonNull View authDivider,
      @NonNull ConstraintLayout authLayout, @NonNull ImageView close, @NonNull TextView comment,
      @NonNull ConstraintLayout commentLayout, @NonNull SwitchCompat commentSwitch,
      @NonNull TextView danmu, @NonNull View danmuDivider, @NonNull ConstraintLayout danmuLayout,
      @NonNull SwitchCompat danmuSwitch, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.auth = auth;
    this.authArrow = authArrow;
    this.authContainer = authContainer;
    this.authDivider = authDivider;
    this.authLayout = authLayout;
    this.close = close;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.commentSwitch = commentSwitch;
    this.danmu = danmu;
    this.danmuDivider = danmuDivider;
    this.danmuLayout = danmuLayout;
    this.danmuSwitch = danmuSwitch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleForm2MoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2MoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_article_form2_more_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    // The view is already attached here, so a failure in bind leaves it in the parent.
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2MoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the block is left at the first one that returns null. For
    // example, if comment_layout is absent, every auth lookup and the close and comment lookups
    // have already passed, and id holds R.id.comment_layout when the block exits.
    missingId: {
      id = R.id.auth;
      TextView auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.auth_arrow;
      ImageView authArrow = ViewBindings.findChildViewById(rootView, id);
      if (authArrow == null) {
        break missingId;
      }

      id = R.id.auth_container;
      TextView authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.auth_divider;
      View authDivider = ViewBindings.findChildViewById(rootView, id);
      if (authDivider == null) {
        break missingId;
      }

      id = R.id.auth_layout;
      ConstraintLayout authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      ConstraintLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_switch;
      // The layout must declare a SwitchCompat, or a subclass, under this id; another class throws
      // ClassCastException on assignment rather than returning null.
      SwitchCompat commentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentSwitch == null) {
        break missingId;
      }

      id = R.id.danmu;
      TextView danmu = ViewBindings.findChildViewById(rootView, id);
      if (danmu == null) {
        break missingId;
      }

      id = R.id.danmu_divider;
      View danmuDivider = ViewBindings.findChildViewById(rootView, id);
      if (danmuDivider == null) {
        break missingId;
      }

      id = R.id.danmu_layout;
      ConstraintLayout danmuLayout = ViewBindings.findChildViewById(rootView, id);
      if (danmuLayout == null) {
        break missingId;
      }

      id = R.id.danmu_switch;
      SwitchCompat danmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuSwitch == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new DialogArticleForm2MoreLayoutBinding((FrameLayout) rootView, auth, authArrow,
          authContainer, authDivider, authLayout, close, comment, commentLayout, commentSwitch,
          danmu, danmuDivider, danmuLayout, danmuSwitch, titleText);
    }
    // getResourceName gives the package:type/entry form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
