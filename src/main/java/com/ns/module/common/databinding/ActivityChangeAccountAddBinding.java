/*
 * Binds a layout with five required children: two TextViews, an EditText, a ScrollView and a
 * LinearLayout. Both inflate overloads finish in bind, which searches the ids in a fixed order and
 * either builds the binding or throws for the first missing one.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * The private constructor is called only from bind, after every view has been found.
 */
public final class ActivityChangeAccountAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText loginPasswordOrCode;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LinearLayout top;

  private ActivityChangeAccountAddBinding(@NonNull FrameLayout root, @NonNull TextView login,
      @NonNull EditText loginPasswordOrCode, @NonNull TextView loginTitle,
      @NonNull ScrollView scrollContainer, @NonNull LinearLayout top) {
    this.root = root;
    this.login = login;
    this.loginPasswordOrCode = loginPasswordOrCode;
    this.loginTitle = loginTitle;
    this.scrollContainer = scrollContainer;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChangeAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself; attaching, when asked
    // for, happens separately so that bind still gets that root.
    View root = inflater.inflate(ResourceIds.Layout2.activity_change_account_add, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountAddBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block with id set to the failing id. With
    // login_title absent, id is ResourceIds.Id.login_title, and scroll_container and top are never
    // searched.
    missingId: {
      id = ResourceIds.Id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = ResourceIds.Id.login_password_or_code;
      EditText loginPasswordOrCode = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordOrCode == null) {
        break missingId;
      }

      id = ResourceIds.Id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Only reached when all five views exist; the root must be a FrameLayout for the cast to
      // succeed.
      return new ActivityChangeAccountAddBinding((FrameLayout) rootView, login,
          loginPasswordOrCode, loginTitle, scrollContainer, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
