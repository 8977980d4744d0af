/*
 * Gives typed access to the views of the activity_share_article_selected layout. inflate loads the
 * layout without attaching it, optionally adds it to a parent, and passes the root to bind. bind
 * finds the back button, confirm text, empty-state frame, list and count label by ID. It returns
 * an immutable holder, or throws naming the first ID it could not find. The screen reads these
 * fields to show the list, or the empty frame, and the selected count.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;

public final class ActivityShareArticleSelectedBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedCount;

  private ActivityShareArticleSelectedBinding(@NonNull FitFrameLayout rootView,
      @NonNull ImageView back, @NonNull TextView confirm, @NonNull FrameLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectedCount) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareArticleSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareArticleSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is always the layout root, never parent, because attach is false here.
    // Adding to parent afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_article_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareArticleSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run back, confirm, empty_layout, recycler_view, selected_count. The first null
    // ends the block, leaving id set to that view's ID for the error below.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Each cast follows the type declared for the field. If the layout uses a different widget
      // class under this ID, the cast throws ClassCastException rather than the missing-view
      // error.
      FrameLayout emptyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null, so every field of the holder is set.
      return new ActivityShareArticleSelectedBinding((FitFrameLayout) rootView, back, confirm,
          emptyLayout, recyclerView, selectedCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The label
    // missingId and this local variable share a name without conflict, because Java keeps
    // statement labels in a separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
