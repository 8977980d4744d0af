/*
 * Binds the edu screen layout: a toolbar, a left title image, two search-bar LinearLayouts with a
 * hint TextView, another TextView and a FrameLayout used as a fragment container, all under a
 * FrameLayout root. Instances come only from bind, which both inflate methods call after
 * inflating. All seven lookups must succeed, so every public field is non-null for the whole life
 * of the binding. A layout edit that drops or renames one of these ids shows up as a
 * NullPointerException naming that id the first time bind runs.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityEduBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView eduMe2;

  @NonNull
  public final LinearLayout eduSearchNotEdit2;

  @NonNull
  public final LinearLayout eduSearchbarNotEdit2;

  @NonNull
  public final TextView eduSearchbarNotEditText2;

  /**
   * Exposed as a plain FrameLayout; nothing here adds fragments to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar navigationToolbar2;

  @NonNull
  public final ImageView titleLeftImageView2;

  private ActivityEduBinding(@NonNull FrameLayout rootView, @NonNull TextView eduMe2,
      @NonNull LinearLayout eduSearchNotEdit2, @NonNull LinearLayout eduSearchbarNotEdit2,
      @NonNull TextView eduSearchbarNotEditText2, @NonNull FrameLayout fragmentContainer,
      @NonNull Toolbar navigationToolbar2, @NonNull ImageView titleLeftImageView2) {
    this.rootView = rootView;
    this.eduMe2 = eduMe2;
    this.eduSearchNotEdit2 = eduSearchNotEdit2;
    this.eduSearchbarNotEdit2 = eduSearchbarNotEdit2;
    this.eduSearchbarNotEditText2 = eduSearchbarNotEditText2;
    this.fragmentContainer = fragmentContainer;
    this.navigationToolbar2 = navigationToolbar2;
    this.titleLeftImageView2 = titleLeftImageView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEduBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, so the caller adds getRoot() to the view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root that bind expects. The
    // parent, when given, only shapes layout params until the manual addView below.
    View root = inflater.inflate(ResourceIds.Layout2.activity_edu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEduBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, and id is updated before each one. If, say, fragment_container
    // is absent, the earlier four lookups succeed, the break leaves id equal to
    // fragment_container, and the later toolbar and image lookups never run.
    missingId: {
      id = ResourceIds.id.edu_me2;
      TextView eduMe2 = ViewBindings.findChildViewById(rootView, id);
      if (eduMe2 == null) {
        break missingId;
      }

      id = ResourceIds.id.edu_search_not_edit2;
      LinearLayout eduSearchNotEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchNotEdit2 == null) {
        break missingId;
      }

      id = ResourceIds.id.edu_searchbar_not_edit2;
      LinearLayout eduSearchbarNotEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarNotEdit2 == null) {
        break missingId;
      }

      id = ResourceIds.id.edu_searchbar_not_edit_text2;
      TextView eduSearchbarNotEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarNotEditText2 == null) {
        break missingId;
      }

      id = ResourceIds.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.navigation_toolbar2;
      Toolbar navigationToolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar2 == null) {
        break missingId;
      }

      id = ResourceIds.id.title_left_image_view2;
      ImageView titleLeftImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftImageView2 == null) {
        break missingId;
      }

      // All seven views were found; the cast still needs the root itself to be a FrameLayout or it
      // throws ClassCastException.
      return new ActivityEduBinding((FrameLayout) rootView, eduMe2, eduSearchNotEdit2,
          eduSearchbarNotEdit2, eduSearchbarNotEditText2, fragmentContainer, navigationToolbar2,
          titleLeftImageView2);
    }
    // Builds the message from the resource's full name, so a missing id reads as package:id/name
    // rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
