/*
 * Binds the activity_article_relate_content_selected layout to typed fields. inflate turns the
 * layout into a view tree and passes its root to bind, which looks up seven child views by ID, one
 * after another, and only then builds the holder. Callers reach the views through the public final
 * fields and the tree through getRoot. A missing child stops binding with an exception, so no
 * field is left null.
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

public final class ActivityArticleRelateContentSelectedBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied view to FitFrameLayout,
   * so the layout root must be that type.
   */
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
  public final ImageView search;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is set to
   * a non-null view.
   */
  private ActivityArticleRelateContentSelectedBinding(@NonNull FitFrameLayout rootView,
      @NonNull ImageView back, @NonNull TextView confirm, @NonNull FrameLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView search, @NonNull TextView selectedCount,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.search = search;
    this.selectedCount = selectedCount;
    this.title = title;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleRelateContentSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, for callers that add the view
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleRelateContentSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, while a
    // non-null parent still supplies the layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_article_relate_content_selected, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleRelateContentSelectedBinding bind(@NonNull View rootView) {
    // Holds the ID looked up last, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FitFrameLayout, even when every
      // child was found.
      return new ActivityArticleRelateContentSelectedBinding((FitFrameLayout) rootView, back,
          confirm, emptyLayout, recyclerView, search, selectedCount, title);
    }
    // Example: if confirm and title are both absent, the break happens at confirm, so the message
    // carries confirm's full resource name, not title's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
