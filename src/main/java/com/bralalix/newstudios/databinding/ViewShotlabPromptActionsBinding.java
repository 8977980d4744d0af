/*
 * Wraps the view_shotlab_prompt_actions layout so callers get typed references to its LinearLayout
 * root and its two TextViews. Both inflate overloads end in bind. bind looks up each child by ID
 * and builds the instance through the private constructor, so an instance can only come from
 * inflate or bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewShotlabPromptActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shotlabOptimize;

  @NonNull
  public final TextView shotlabTranslate;

  private ViewShotlabPromptActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shotlabOptimize, @NonNull TextView shotlabTranslate) {
    this.rootView = rootView;
    this.shotlabOptimize = shotlabOptimize;
    this.shotlabTranslate = shotlabTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShotlabPromptActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so the
    // root's layout_* attributes are not turned into params until the view is later added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShotlabPromptActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, not the
    // parent; attaching is done by hand below. A true attachToParent therefore needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.view_shotlab_prompt_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShotlabPromptActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves id naming the
    // first absent child. For example, if shotlab_optimize is found but shotlab_translate is not,
    // id holds R.id.shotlab_translate.
    missingId: {
      id = R.id.shotlab_optimize;
      TextView shotlabOptimize = ViewBindings.findChildViewById(rootView, id);
      if (shotlabOptimize == null) {
        break missingId;
      }

      id = R.id.shotlab_translate;
      TextView shotlabTranslate = ViewBindings.findChildViewById(rootView, id);
      if (shotlabTranslate == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewShotlabPromptActionsBinding((LinearLayout) rootView, shotlabOptimize,
          shotlabTranslate);
    }
    // Turns the numeric ID into its resource name so the exception message says which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
