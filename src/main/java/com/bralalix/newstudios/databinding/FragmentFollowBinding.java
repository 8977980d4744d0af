/*
 * Exposes the views of R.layout.fragment_follow: a FrameLayout root, a nested binding for
 * follow_not_login, a load-more recycler view, a refresh layout and a FrameLayout. inflate creates
 * the hierarchy and passes its root to bind, which looks up the four ids in turn. The
 * follow_not_login view is not stored directly but wrapped by ItemFollowNotLoginBinding.bind, so
 * callers reach its children through followNotLogin. Any missing id stops binding with an
 * exception naming that id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemFollowNotLoginBinding followNotLogin;

  @NonNull
  public final LoadMoreRecyclerView followRecyclerView;

  @NonNull
  public final MagicRefreshLayout followRefreshLayout;

  @NonNull
  public final FrameLayout shareLayout;

  private FragmentFollowBinding(@NonNull FrameLayout rootView,
      @NonNull ItemFollowNotLoginBinding followNotLogin,
      @NonNull LoadMoreRecyclerView followRecyclerView,
      @NonNull MagicRefreshLayout followRefreshLayout, @NonNull FrameLayout shareLayout) {
    this.rootView = rootView;
    this.followNotLogin = followNotLogin;
    this.followRecyclerView = followRecyclerView;
    this.followRefreshLayout = followRefreshLayout;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, so bind searches and casts
    // the right view.
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_not_login;
      // Looked up as a plain View because only the nested binding below works with its children.
      View followNotLogin = rootView.findViewById(id);
      if (followNotLogin == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so its bind runs even if a later
      // id turns out to be missing.
      ItemFollowNotLoginBinding binding_followNotLogin = ItemFollowNotLoginBinding.bind(followNotLogin);

      id = R.id.follow_recyclerView;
      LoadMoreRecyclerView followRecyclerView = rootView.findViewById(id);
      if (followRecyclerView == null) {
        break missingId;
      }

      id = R.id.followRefreshLayout;
      MagicRefreshLayout followRefreshLayout = rootView.findViewById(id);
      if (followRefreshLayout == null) {
        break missingId;
      }

      // The field shareLayout is backed by the id video_detail_share_layout, not by an id matching
      // its own name.
      id = R.id.video_detail_share_layout;
      FrameLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      return new FragmentFollowBinding((FrameLayout) rootView, binding_followNotLogin,
          followRecyclerView, followRefreshLayout, shareLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
