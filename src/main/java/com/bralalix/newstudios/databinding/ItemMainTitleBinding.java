/*
 * Wraps the item_main_title layout, a ConstraintLayout root with three TextViews, in a binding
 * that exposes each view as a typed field. Both inflate overloads end in bind, and a view inflated
 * elsewhere can also be passed to bind directly. bind looks each child up by id and throws a
 * NullPointerException naming the first id it cannot find, so a finished binding never holds a
 * null view.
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

import com.bralalix.newstudios.R;

public final class ItemMainTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitleBubble;

  @NonNull
  public final TextView itemTitleMore;

  @NonNull
  public final TextView itemTitleText;

  private ItemMainTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitleBubble, @NonNull TextView itemTitleMore,
      @NonNull TextView itemTitleText) {
    this.rootView = rootView;
    this.itemTitleBubble = itemTitleBubble;
    this.itemTitleMore = itemTitleMore;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root then gets no layout params
   * from a parent.
   */
  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when a parent is given, so the parent only
   * supplies layout params and attaching is done afterwards by hand; with attachToParent true the
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set to it, and the code after the block
    // turns that id into the error; reaching the return means all three views were found.
    missingId: {
      id = R.id.item_title_bubble;
      TextView itemTitleBubble = rootView.findViewById(id);
      if (itemTitleBubble == null) {
        break missingId;
      }

      id = R.id.item_title_more;
      TextView itemTitleMore = rootView.findViewById(id);
      if (itemTitleMore == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextView itemTitleText = rootView.findViewById(id);
      if (itemTitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here instead of the missing-view error.
      return new ItemMainTitleBinding((ConstraintLayout) rootView, itemTitleBubble, itemTitleMore,
          itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
