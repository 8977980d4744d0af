/*
 * Binds an inflated fragment_academy tree into an immutable holder with a FrameLayout root, a
 * SwipeRefreshLayout and a MagicWebView. inflate loads the layout and calls bind. bind fails with
 * the resource name of the first of the two IDs it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;

public final class FragmentAcademyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout academySwipeRefreshLayout;

  @NonNull
  public final MagicWebView academyWebView;

  private FragmentAcademyBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout academySwipeRefreshLayout,
      @NonNull MagicWebView academyWebView) {
    this.rootView = rootView;
    this.academySwipeRefreshLayout = academySwipeRefreshLayout;
    this.academyWebView = academyWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcademyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so bind sees the layout root. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentAcademyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_academy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcademyBinding bind(@NonNull View rootView) {
    int id;
    // The swipe layout is checked first, so if both views are missing, only its ID appears in the
    // error.
    missingId: {
      id = R.id.academy_swipeRefreshLayout;
      SwipeRefreshLayout academySwipeRefreshLayout = rootView.findViewById(id);
      if (academySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.academy_webView;
      // findViewById infers MagicWebView here, so a different view class under this ID throws
      // ClassCastException instead of breaking.
      MagicWebView academyWebView = rootView.findViewById(id);
      if (academyWebView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FragmentAcademyBinding((FrameLayout) rootView, academySwipeRefreshLayout,
          academyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
