/*
 * Binds the update-notification dialog layout,
 * ResourceIds.Layout2.dialog_activity_update_notification. Its ConstraintLayout root holds a close
 * image, a scroll container with its text, left and right TextViews, a title and a LinearLayout
 * button container. inflate loads the layout without attaching it, adds it to the parent only on
 * request, then calls bind. bind resolves the seven children one by one and constructs the binding
 * only after every one is found. Callers read the resulting views directly from the final public
 * fields.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogActivityUpdateNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as ScrollView. If the view under content_container in the layout is of another class,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userPrivacyButtonContainer;

  /**
   * The parameter order matches the lookup order in bind and the constructor call that ends it.
   * Adding a view means adding a field, a parameter, a lookup and an argument together.
   */
  private DialogActivityUpdateNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ScrollView contentContainer,
      @NonNull TextView contentText, @NonNull TextView left, @NonNull TextView right,
      @NonNull TextView title, @NonNull LinearLayout userPrivacyButtonContainer) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.contentText = contentText;
    this.left = left;
    this.right = right;
    this.title = title;
    this.userPrivacyButtonContainer = userPrivacyButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; the root is not yet inside
    // it.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_activity_update_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityUpdateNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups share one id variable, so whichever fails first decides the message.
    // Example: close, content_container and contentText pass, then left is null. The exception
    // names left, even if right and title are missing too, because those lookups never run.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.content_container;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ResourceIds.Id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ResourceIds.Id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_privacy_button_container;
      LinearLayout userPrivacyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyButtonContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which backs the @NonNull on every
      // field.
      return new DialogActivityUpdateNotificationBinding((ConstraintLayout) rootView, close,
          contentContainer, contentText, left, right, title, userPrivacyButtonContainer);
    }
    // Reached only through a break after a null lookup. The resource name comes from the same
    // root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
