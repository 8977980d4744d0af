/*
 * Binds the FrameLayout root of R.layout.fragment_featured and its refresh layout, load-more
 * recycler view and text view into typed fields. inflate inflates without attaching, optionally
 * adds the root to parent, and then calls bind; bind can also be used alone on an existing
 * hierarchy. bind resolves the three ids in order and either returns a fully populated binding or
 * throws, naming the first id it could not find.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Typed view references for R.layout.fragment_featured. The field videoTipsText is bound to
 * R.id.dorrono_video_tips, so the field and id names differ.
 */
public final class FragmentFeaturedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicRefreshLayout homeRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView homeRefreshView;

  @NonNull
  public final TextView videoTipsText;

  private FragmentFeaturedBinding(@NonNull FrameLayout rootView,
      @NonNull MagicRefreshLayout homeRefreshLayout,
      @NonNull LoadMoreRecyclerView homeRefreshView, @NonNull TextView videoTipsText) {
    this.rootView = rootView;
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeRefreshView = homeRefreshView;
    this.videoTipsText = videoTipsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts to
    // FrameLayout; a true value would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_featured, parent, false);
    // parent is dereferenced only here, so it may be null unless attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is refresh layout, recycler view, then tips text; the first null breaks out
    // with id still pointing at that view.
    missingId: {
      id = R.id.homeRefreshLayout;
      MagicRefreshLayout homeRefreshLayout = rootView.findViewById(id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.homeRefreshView;
      LoadMoreRecyclerView homeRefreshView = rootView.findViewById(id);
      if (homeRefreshView == null) {
        break missingId;
      }

      id = R.id.dorrono_video_tips;
      TextView videoTipsText = rootView.findViewById(id);
      if (videoTipsText == null) {
        break missingId;
      }

      return new FragmentFeaturedBinding((FrameLayout) rootView, homeRefreshLayout, homeRefreshView,
          videoTipsText);
    }
    // Reached only when a lookup breaks out; id holds the view that was null and is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
