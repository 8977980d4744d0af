/*
 * Binds the security center layout, a FrameLayout root with one FrameLayout under the
 * account_cancellation id. inflate builds the view tree and calls bind, which finds that child or
 * throws a NullPointerException carrying the missing resource name.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class ActivitySecurityCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * A FrameLayout looked up by account_cancellation; null is never stored because bind throws
   * first.
   */
  @NonNull
  public final FrameLayout accountCancellation;

  private ActivitySecurityCenterBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout accountCancellation) {
    this.root = root;
    this.accountCancellation = accountCancellation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LoginResources.layout.activity_security_center, parent, false);
    // Adds the root only after inflation so the same view goes to bind in both cases; a null
    // parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = LoginResources.id.account_cancellation;
      FrameLayout accountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (accountCancellation == null) {
        break missingId;
      }

      // Both root and child must be FrameLayouts, or the cast and the typed lookup fail at run
      // time.
      return new ActivitySecurityCenterBinding((FrameLayout) rootView, accountCancellation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
