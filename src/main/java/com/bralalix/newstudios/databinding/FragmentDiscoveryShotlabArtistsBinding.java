/*
 * Connects the layout fragment_discovery_shotlab_artists to typed fields. Its FrameLayout root
 * holds a LoadMoreRecyclerView, a MagicRefreshLayout and a TextView. Both inflate overloads build
 * the tree and pass it to bind. bind finds the three views in a fixed order and only then calls
 * the private constructor, so each public field refers to a view that was found. The first absent
 * id ends binding with a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentDiscoveryShotlabArtistsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView artistRecyclerView;

  @NonNull
  public final MagicRefreshLayout artistRefreshLayout;

  /**
   * The TextView with id empty_layout. Its type is checked only by the cast when bind assigns the
   * lookup result.
   */
  @NonNull
  public final TextView emptyLayout;

  private FragmentDiscoveryShotlabArtistsBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView artistRecyclerView,
      @NonNull MagicRefreshLayout artistRefreshLayout, @NonNull TextView emptyLayout) {
    this.rootView = rootView;
    this.artistRecyclerView = artistRecyclerView;
    this.artistRefreshLayout = artistRefreshLayout;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryShotlabArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryShotlabArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately below, so bind always
    // receives the same root view.
    View root = inflater.inflate(R.layout.fragment_discovery_shotlab_artists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryShotlabArtistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.artist_recycler_view;
      // findChildViewById returns the requested type. If a view with this id has a different type,
      // this throws ClassCastException rather than reporting the view as missing.
      LoadMoreRecyclerView artistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (artistRecyclerView == null) {
        break missingId;
      }

      id = R.id.artist_refresh_layout;
      MagicRefreshLayout artistRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (artistRefreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      return new FragmentDiscoveryShotlabArtistsBinding((FrameLayout) rootView, artistRecyclerView,
          artistRefreshLayout, emptyLayout);
    }
    // Example: if artist_refresh_layout is absent, id still holds the value assigned just before
    // that break. The message then names artist_refresh_layout, not empty_layout, which was never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
