/*
 * Inflates fragment_bookmark_recommend_internal and binds its one required descendant, a
 * LoadMoreRecyclerView with id recyclerView, under a FrameLayout root. Both inflate overloads end
 * in bind, which either returns a binding with a non-null recyclerView or throws
 * NullPointerException carrying that id's resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.bralalix.newstudios.R;

public final class FragmentBookmarkRecommendInternalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private FragmentBookmarkRecommendInternalBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView) {
    this.root = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookmarkRecommendInternalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkRecommendInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation; the addView below attaches it,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bookmark_recommend_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkRecommendInternalBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // A view with this id but of another class fails the cast to LoadMoreRecyclerView with
      // ClassCastException and never reaches the break.
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws after the lookup has succeeded.
      return new FragmentBookmarkRecommendInternalBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
