/*
 * Binds the activity_yong_setting layout to typed references for a FitFrameLayout root, a
 * code-entry field, a title, enable and disable tips and an inner main_content frame. The inflate
 * methods hand the tree to bind, which resolves each child id in order. bind either returns a
 * binding with every field non-null or throws a NullPointerException naming the first id it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.common.views.verify.VerificationCodeEditText;
import com.bralalix.newstudios.R;

public final class ActivityYongSettingBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final ImageView disableTip;

  @NonNull
  public final TextView enableTip;

  /**
   * The root view itself rather than a looked-up child, so it is the same object getRoot returns.
   */
  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final VerificationCodeEditText input;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView title;

  private ActivityYongSettingBinding(@NonNull FitFrameLayout rootView,
      @NonNull ImageView disableTip, @NonNull TextView enableTip,
      @NonNull FitFrameLayout fitContainer, @NonNull VerificationCodeEditText input,
      @NonNull FrameLayout mainContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.disableTip = disableTip;
    this.enableTip = enableTip;
    this.fitContainer = fitContainer;
    this.input = input;
    this.mainContent = mainContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYongSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYongSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attachment happens separately
    // below, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_yong_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYongSettingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.disable_tip;
      ImageView disableTip = ViewBindings.findChildViewById(rootView, id);
      if (disableTip == null) {
        break missingId;
      }

      id = R.id.enable_tip;
      TextView enableTip = ViewBindings.findChildViewById(rootView, id);
      if (enableTip == null) {
        break missingId;
      }

      // The root is cast at this point, so a root of another type throws ClassCastException after
      // disable_tip and enable_tip are found but before input is looked up.
      FitFrameLayout fitContainer = (FitFrameLayout) rootView;

      id = R.id.input;
      VerificationCodeEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as fitContainer.
      return new ActivityYongSettingBinding((FitFrameLayout) rootView, disableTip, enableTip,
          fitContainer, input, mainContent, title);
    }
    // id holds the id whose lookup failed, since only a break leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
