/*
 * Wraps the inflated account cancellation layout, a FrameLayout holding one fragment container
 * view. Callers get an instance through inflate, which inflates the layout and hands the root to
 * bind, or through bind on a view that is already inflated. bind looks up the required child and
 * throws if it is absent.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class ActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FragmentContainerView navHost;

  private ActivityAccountCancellationBinding(@NonNull FrameLayout root,
      @NonNull FragmentContainerView navHost) {
    this.root = root;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so this method decides about attaching; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LoginResources.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = LoginResources.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityAccountCancellationBinding((FrameLayout) rootView, navHost);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
