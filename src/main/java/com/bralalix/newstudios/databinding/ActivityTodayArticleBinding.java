/*
 * Inflates or wraps the activity_today_article layout, whose root is a ConstraintLayout, and
 * exposes its fragment_container FrameLayout as a final field. bind returns an instance as soon as
 * that view is found, and otherwise throws a NullPointerException naming the id; the inflate
 * overloads always go through bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityTodayArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Private, so instances exist only after bind found fragment_container.
   */
  private ActivityTodayArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; attaching happens only when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_today_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayArticleBinding bind(@NonNull View rootView) {
    int id;
    // No break is used: when the view is absent the block simply ends and control falls through to
    // the throw with id still set.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      // A view with this id that is not a FrameLayout throws ClassCastException on assignment
      // rather than reaching this check.
      if (fragmentContainer != null) {
        return new ActivityTodayArticleBinding((ConstraintLayout) rootView, fragmentContainer);
      }
    }
    // Only reached when the lookup returned null; getResourceName builds the package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
