/*
 * Binds the transfer page layout, a FrameLayout root holding a load-more list, a loading progress
 * bar, a refresh layout and a state text, and hands them to callers as typed fields. Callers
 * obtain an instance only through inflate or bind. inflate builds the view tree and defers to
 * bind. bind resolves the four children in list, loading, refresh, state order before the private
 * constructor stores them. The first child not found stops the sequence with a
 * NullPointerException naming its id.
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
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

/**
 * View binding for {@link R.layout#item_transfer_page}.
 */
public final class ItemTransferPageBinding implements ViewBinding {
  /**
   * Named rootView here, unlike root in the other bindings. getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView pageTransferList;

  @NonNull
  public final NSLoadingProgressBar pageTransferLoading;

  @NonNull
  public final MagicRefreshLayout pageTransferRefresh;

  @NonNull
  public final TextView pageTransferState;

  private ItemTransferPageBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView pageTransferList,
      @NonNull NSLoadingProgressBar pageTransferLoading,
      @NonNull MagicRefreshLayout pageTransferRefresh, @NonNull TextView pageTransferState) {
    this.rootView = rootView;
    this.pageTransferList = pageTransferList;
    this.pageTransferLoading = pageTransferLoading;
    this.pageTransferRefresh = pageTransferRefresh;
    this.pageTransferState = pageTransferState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transfer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferPageBinding bind(@NonNull View rootView) {
    // rootView in this static method is the parameter, not the field of the same name, which
    // belongs to an instance that does not exist until the constructor runs.
    int id;
    missingId: {
      // These ids use camelCase resource names, so a missing list would be reported as
      // package:id/pageTransferList.
      id = R.id.pageTransferList;
      LoadMoreRecyclerView pageTransferList = ViewBindings.findChildViewById(rootView, id);
      if (pageTransferList == null) {
        break missingId;
      }

      id = R.id.pageTransferLoading;
      NSLoadingProgressBar pageTransferLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageTransferLoading == null) {
        break missingId;
      }

      id = R.id.pageTransferRefresh;
      MagicRefreshLayout pageTransferRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pageTransferRefresh == null) {
        break missingId;
      }

      id = R.id.pageTransferState;
      TextView pageTransferState = ViewBindings.findChildViewById(rootView, id);
      if (pageTransferState == null) {
        break missingId;
      }

      return new ItemTransferPageBinding((FrameLayout) rootView, pageTransferList,
          pageTransferLoading, pageTransferRefresh, pageTransferState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
